package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;

/**
 * An arc over foreign keys of one table: exactly one of them is set in each row. A reverse arc
 * groups foreign keys that refer to the table instead. A discriminator column may tell which
 * foreign key a row uses (each foreign key has its discriminator value).
 */
public class FKArc extends DesignObject {

    public static final String TYPE_NAME = "FKArc"; //$NON-NLS-1$

    private List<FKIndexAssociation> fkeys = new ArrayList<FKIndexAssociation>();
    private boolean mandatory;
    private boolean reverse;
    private Column discriminatorColumn;

    public FKArc(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "Arc"; //$NON-NLS-1$
    }

    public boolean isDesignLevelAccessibleObject() {
        return true;
    }

    /**
     * The live list of the arc's foreign keys (FKIndexAssociation.setArc keeps it).
     */
    public List getFkeys() {
        return fkeys;
    }

    /**
     * The table of the arc: the one holding the foreign keys, or for a reverse arc the one they
     * refer to.
     */
    public FKContainer getTable() {
        if (fkeys.isEmpty()) {
            return null;
        }
        FKIndexAssociation fk = fkeys.get(0);
        return reverse ? fk.getRemoteTable() : fk.getTable();
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public boolean isViewArc() {
        return getTable() instanceof TableView;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Column getDiscriminatorColumn() {
        return discriminatorColumn;
    }

    public void setDiscriminatorColumn(Column column) {
        discriminatorColumn = column;
    }

    public String getSchema() {
        FKContainer table = getTable();
        return table == null ? "" : table.getSchema(); //$NON-NLS-1$
    }

    public String getLongName() {
        FKContainer table = getTable();
        return table == null ? getName() : table.getLongName() + "." + getName(); //$NON-NLS-1$
    }

    public RDBMSSite getSelectedRDBMSSite() {
        FKContainer table = getTable();
        return table == null ? null : table.getSelectedRDBMSSite();
    }

    /**
     * True when the target arc holds exactly the foreign keys that the source arc's map to
     * (objectsMap maps source object IDs to target objects).
     */
    public static boolean isMatchingForeignKeys(FKArc source, FKArc target, Map objectsMap) {
        if (source.fkeys.size() != target.fkeys.size()) {
            return false;
        }
        for (FKIndexAssociation fk : source.fkeys) {
            if (!target.fkeys.contains(objectsMap.get(fk.getObjectID()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the target arc hold the foreign keys that the source arc's map to; with
     * keepUnmapped, target foreign keys that no source one maps to stay.
     */
    public static void synchronizeForeignKeys(FKArc source, FKArc target, Map objectsMap, boolean keepUnmapped) {
        List<FKIndexAssociation> mapped = new ArrayList<FKIndexAssociation>();
        for (FKIndexAssociation fk : source.fkeys) {
            Object t = objectsMap.get(fk.getObjectID());
            if (t instanceof FKIndexAssociation) {
                mapped.add((FKIndexAssociation) t);
            }
        }
        if (!keepUnmapped) {
            for (Iterator<FKIndexAssociation> it = new ArrayList<FKIndexAssociation>(target.fkeys).iterator(); it.hasNext();) {
                FKIndexAssociation fk = it.next();
                if (!mapped.contains(fk)) {
                    fk.setArc(null);
                }
            }
        }
        for (FKIndexAssociation fk : mapped) {
            fk.setArc(target);
        }
    }

    /**
     * True when both arcs have no discriminator column, or the target's is the one the source's
     * maps to.
     */
    public static boolean isMatchingDiscriminatorColumn(FKArc source, FKArc target, Map objectsMap) {
        if (source.discriminatorColumn == null) {
            return target.discriminatorColumn == null;
        }
        return target.discriminatorColumn != null
                && target.discriminatorColumn == objectsMap.get(source.discriminatorColumn.getObjectID());
    }

    public static void synchronizeDiscriminatorColumn(FKArc source, FKArc target, Map objectsMap) {
        Column column = null;
        if (source.discriminatorColumn != null) {
            Object t = objectsMap.get(source.discriminatorColumn.getObjectID());
            column = t instanceof Column ? (Column) t : null;
        }
        target.setDiscriminatorColumn(column);
    }

    /**
     * Frees the foreign keys from the arc.
     */
    public void remove() {
        for (FKIndexAssociation fk : new ArrayList<FKIndexAssociation>(fkeys)) {
            fk.setArc(null);
        }
        super.remove();
    }
}
