/*
 * Builds the text of one comparison's ALTER script into content; the setters must run before
 * generateDDLContent, and merger must be set because it is used without a null check. Each run
 * resets the shared status, clears the merger's fkMap and makes a new drop generator whose index
 * builder gets that map. The status object is given to both generators, so their counts gather in
 * one place. When design and storage design are both set, the design's selected site is swapped
 * for the storage design's site during the run and restored at the end.
 */
package oracle.dbtools.crest.exports.ddl.compare;

import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.exports.ddl.DDLGenerationStatus;
import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.compare.CompareModelToModel;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropArcConstraint;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropColumn;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropContextOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropDimensionOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropDirectoryOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropIndex;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropMViewLog;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropPlSqlObjectOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropSequence;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropSnapshot;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropSynonymOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropTable;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropTableConstraint;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropTableView;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropTriggerOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropType;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDropValidTime;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * Writes the ALTER script of a comparison (the merger): the statements that take the database of
 * the target model to the source model. The selected objects to drop come first, then the tree of
 * the source model is walked and each selected new or changed object is given to the comparison's
 * generator. A table that is created or recreated brings its columns, keys and indexes, so of its
 * children only the foreign keys are written.
 */
public class CDDLFileMaker {

    private Design design;
    private StorageDesign storageDesign;
    private CompareModelToModel merger;
    /**
     * Starts empty, so getContent before any run returns an empty string; each run replaces it
     * entirely.
     */
    private String content = "";
    /**
     * One object kept across runs and reset at the start of each, so getStatus reports only the
     * latest run.
     */
    private DDLGenerationStatus status = new DDLGenerationStatus();

    public void setDesign(Design design) {
        this.design = design;
    }

    public void setStorageDesign(StorageDesign storageDesign) {
        this.storageDesign = storageDesign;
    }

    public void setMerger(CompareModelToModel merger) {
        this.merger = merger;
    }

    public String getContent() {
        return content;
    }

    public DDLGenerationStatus getStatus() {
        return status;
    }

    public void generateDDLContent() {
        StringBuffer buffer = new StringBuffer();
        status.resetCounters();
        DDLGenerator generator = merger.getDDLGenerator();
        // Without a generator the content is a single SQL comment naming the storage design, or
        // "this database" when none is set; the status is still reset, but the fkMap and the site
        // are left untouched.
        if (generator == null) {
            content = "-- No ALTER script for " + (storageDesign != null ? storageDesign.getName() : "this database") + "\n";
            return;
        }
        Map fkMap = merger.getFkMap();
        // Cleared before the drop generator is built, because the same map is passed to
        // CSSBDropIndex below, so each run starts it empty.
        fkMap.clear();
        generator.setStatus(status);
        generator.clearTemporaryObjects();
        DDLGenerator dropGenerator = createDropGenerator(fkMap);
        dropGenerator.setStatus(status);
        // as for the DDL of a model, the design's site is the one of the physical model meanwhile
        RDBMSSite defaultSite = null;
        // Both are needed; the old site is kept in defaultSite and put back after the content is
        // built.
        if (design != null && storageDesign != null) {
            defaultSite = design.getSelectedRDBMSSite();
            design.setSelectedRDBMSSite(storageDesign.getRDBMSSite());
        }

        for (Iterator it = merger.getDeletedMappings().iterator(); it.hasNext();) {
            CompareObjectSelection node = (CompareObjectSelection) it.next();
            CompareObjectSelection table = node.getTableNode();
            // A selected deleted node is dropped unless its table is created or renamed; for
            // example, a deleted column under a table that canBeCreate is skipped, as the table is
            // written anew.
            if (node.isSelected() && (table == null || !(table.canBeCreate() || table.canBeRename()))) {
                append(buffer, dropGenerator, node);
            }
        }
        // The merger is the root node of the walk, so the whole source tree is visited after all
        // drops are written.
        walk(buffer, generator, merger);
        // Runs after every object is appended, so whatever it adds comes at the end of the script.
        generator.doOnFinish(buffer);
        content = buffer.toString();
        if (design != null && storageDesign != null) {
            design.setSelectedRDBMSSite(defaultSite);
        }
    }

    /**
     * A fresh generator each run, labelled as the drop generator, with one builder for each kind
     * of dropped object.
     */
    private DDLGenerator createDropGenerator(Map fkMap) {
        DDLGenerator generator = new DDLGeneratorSpecific();
        generator.setLabel(DDLGenerator.TYPE_DROP_GEN);
        generator.append(new CSSBDropTable());
        generator.append(new CSSBDropTableView());
        generator.append(new CSSBDropSnapshot());
        generator.append(new CSSBDropColumn());
        generator.append(new CSSBDropIndex(fkMap));
        generator.append(new CSSBDropTableConstraint());
        generator.append(new CSSBDropValidTime());
        generator.append(new CSSBDropArcConstraint());
        generator.append(new CSSBDropSequence());
        generator.append(new CSSBDropMViewLog());
        generator.append(new CSSBDropTriggerOracle());
        generator.append(new CSSBDropPlSqlObjectOracle());
        generator.append(new CSSBDropSynonymOracle());
        generator.append(new CSSBDropContextOracle());
        generator.append(new CSSBDropDirectoryOracle());
        generator.append(new CSSBDropDimensionOracle());
        generator.append(new CSSBDropType());
        return generator;
    }

    /**
     * Depth-first, each parent written before its children. Deleted children are skipped with
     * their whole subtree, since drops were handled earlier. Unselected children are still
     * descended into, so selected objects below them are written.
     */
    private void walk(StringBuffer buffer, DDLGenerator generator, CompareObjectSelection node) {
        for (Iterator it = node.getChilds().iterator(); it.hasNext();) {
            CompareObjectSelection child = (CompareObjectSelection) it.next();
            if (child.getStatus() == ModelIdObjectSelection.STATE_DELETED) {
                continue;
            }
            if (child.getObject() != null && child.isSelected()) {
                append(buffer, generator, child);
            }
            // A selected Table that is created or renamed gets only its foreign keys; its other
            // children are not visited.
            if (child.getObject() instanceof Table && child.isSelected() && (child.canBeCreate() || child.canBeRename())) {
                walkForeignKeys(buffer, generator, child);
            } else {
                walk(buffer, generator, child);
            }
        }
    }

    /**
     * Looks exactly two levels down, table to group to object; only selected FKIndexAssociation
     * objects are written, and anything deeper is not visited.
     */
    private void walkForeignKeys(StringBuffer buffer, DDLGenerator generator, CompareObjectSelection table) {
        for (Iterator groups = table.getChilds().iterator(); groups.hasNext();) {
            CompareObjectSelection group = (CompareObjectSelection) groups.next();
            for (Iterator it = group.getChilds().iterator(); it.hasNext();) {
                CompareObjectSelection node = (CompareObjectSelection) it.next();
                if (node.getObject() instanceof FKIndexAssociation && node.isSelected()) {
                    append(buffer, generator, node);
                }
            }
        }
    }

    /**
     * One object's statements, trimmed and followed by a blank line; nothing when it has none.
     */
    private static void append(StringBuffer buffer, DDLGenerator generator, CompareObjectSelection node) {
        // Trimming means an object whose DDL is only whitespace adds nothing, not even the blank
        // line.
        String statements = generator.getDDLFor(node).trim();
        if (!statements.isEmpty()) {
            buffer.append(statements).append("\n\n");
        }
    }
}
