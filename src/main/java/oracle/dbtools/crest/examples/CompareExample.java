/*
 * Loads two designs from .dmd files, compares their relational models and prints two results from
 * the one comparison object: a tree of differences and an ALTER script. main opens the new and the
 * old design through open and hands their relational models to compare. It then passes the
 * resulting CompareModelToModel to printTree, which recurses through the child nodes, and to
 * alterScript. The distribution folder is a static of Design, so it is set before either design is
 * opened.
 */
package oracle.dbtools.crest.examples;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.compare.CDDLFileMaker;
import oracle.dbtools.crest.loading.FileSystemDesignLoader;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareModelToModel;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.persistence.LogicalDataTypesReader;

/**
 * Compares the relational models of two designs, prints the tree of their differences and
 * the ALTER script that takes the database of the old design to the new one. Objects only the old
 * design has are dropped.
 * <p>
 * usage: CompareExample new.dmd old.dmd [distribution folder]
 */
public class CompareExample {

    public static void main(String[] args) {
        // A third argument overrides the default distribution folder.
        Design.dmInternalsDistDir = args.length > 2 ? args[2] : "src/main/resources/datamodeler";
        // args[0] is the new design and args[1] the old one; with fewer than two arguments this
        // throws ArrayIndexOutOfBoundsException.
        Design newDesign = open(args[0]);
        Design oldDesign = open(args[1]);
        // The new model is the source and the old one the target, so both outputs describe the way
        // from old to new.
        CompareModelToModel compare = compare(newDesign.getRelationalDesign(), oldDesign.getRelationalDesign());
        System.out.println("-- Differences");
        // Depth 0 prints the direct children without indent; each level below adds two spaces.
        printTree(compare, 0, System.out);
        System.out.println("-- ALTER script");
        // The script is built from the same comparison object, so the selections made in compare
        // apply to it.
        System.out.println(alterScript(compare, oldDesign.getRelationalDesign()));
    }

    private static Design open(String path) {
        Design design = new Design();
        // The design is flagged as loading while the logical types are recreated and the file is
        // read; the flag is cleared only after both steps.
        design.setLoading(true);
        new LogicalDataTypesReader().recreateLogicalTypes(design);
        new FileSystemDesignLoader().openDesign(design, path);
        design.setLoading(false);
        return design;
    }

    /**
     * The comparison of the new model (source) with the old one (target); the objects to drop are
     * selected, as they are offered unselected.
     */
    public static CompareModelToModel compare(RelationalDesign newModel, RelationalDesign oldModel) {
        CompareModelToModel compare = new CompareModelToModel(newModel, oldModel, false, false, null, false);
        // With the raw Iterator each element is cast, so an element of another type fails with
        // ClassCastException.
        for (Iterator it = compare.getDeletedMappings().iterator(); it.hasNext();) {
            ((ModelIdObjectSelection) it.next()).setSelected(true);
        }
        return compare;
    }

    public static String alterScript(CompareModelToModel compare, RelationalDesign oldModel) {
        CDDLFileMaker fileMaker = new CDDLFileMaker();
        // The comparison is the merger the file maker reads, while the design and storage design
        // come from the old model, the one the script alters.
        fileMaker.setMerger(compare);
        fileMaker.setDesign(oldModel.getDesign());
        fileMaker.setStorageDesign(oldModel.getStorageDesign());
        // The merger, design and storage design must be set before this call; getContent returns
        // the text it produced.
        fileMaker.generateDDLContent();
        return fileMaker.getContent();
    }

    /**
     * The nodes that hold a difference: "+" new, "-" to drop, "*" changed, with the changed
     * properties as "name: old -> new".
     */
    public static void printTree(CompareObjectSelection node, int depth, PrintStream out) {
        for (Iterator it = node.getChilds().iterator(); it.hasNext();) {
            CompareObjectSelection child = (CompareObjectSelection) it.next();
            // A node counts as changed when its status is anything but unchanged, or when it is
            // flagged modified while its status is still unchanged.
            boolean changed = child.getStatus() != ModelIdObjectSelection.STATE_UNCHANGED || child.isModified();
            // An unchanged node with no changed descendant is skipped together with its whole
            // subtree.
            if (!changed && !child.hasChildsWithChangeStatus()) {
                continue;
            }
            String indent = "  ".repeat(depth);
            if (child.getStatus() == ModelIdObjectSelection.STATE_NEW) {
                out.println(indent + "+ " + child.getName());
            } else if (child.getStatus() == ModelIdObjectSelection.STATE_DELETED) {
                out.println(indent + "- " + child.getCorrespondentNode().getName());
            } else if (child.isModified()) {
                out.println(indent + "* " + child.getName());
                PropertiesComparator comparator = child.getPropertiesComparator();
                // Ordinary, storage and physical properties are printed in that order, each list
                // filtered the same way by printProperties.
                printProperties(comparator.getPropertiesList(), indent, out);
                printProperties(comparator.getStoragePropertiesList(), indent, out);
                printProperties(comparator.getPhysicalPropertiesList(), indent, out);
            } else {
                // Reached only for an unchanged node that has changed descendants; it is printed
                // without a sign, to show the path down to them.
                out.println(indent + child.getName());
            }
            // Every printed node recurses, new and deleted ones included, one level deeper.
            printTree(child, depth + 1, out);
        }
    }

    private static void printProperties(List holders, String indent, PrintStream out) {
        for (Object o : holders) {
            EngPropertyHolder ph = (EngPropertyHolder) o;
            if (ph.isModified() && !ph.isFiltered() && !ph.isExcluded()) {
                // Right is printed first as the old value and left second as the new one, so a
                // property Size going from 10 to 20 prints as "Size: 10 -> 20".
                out.println(indent + "    " + ph.getName() + ": " + ph.getRightValue() + " -> " + ph.getLeftValue());
            }
        }
    }
}
