/*
 * Holds the foreign keys (FKIndexAssociation objects) of a design part, giving the base set a
 * typed prototype array and a default name prefix read from preferences. It also finds the keys
 * that touch a given table at either end.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * The foreign keys of a relational model.
 */
public class FKIndexAssociationSet extends DesignObjectSet {

    private static final Object[] PROTOTYPE_ARRAY = new FKIndexAssociation[0];

    public FKIndexAssociationSet(DesignPart designPart) {
        super(designPart);
    }

    protected Object[] getProtoTypeArray() {
        return PROTOTYPE_ARRAY;
    }

    protected String getDefaultNamePrefix() {
        return getPreference("default fk name"); //$NON-NLS-1$
    }

    /**
     * The foreign keys that start from or end at the table or view.
     */
    public Collection getAssociationsWith(FKContainer table) {
        Collection list = new ArrayList();
        for (Iterator it = iterator(); it.hasNext();) {
            FKIndexAssociation fk = (FKIndexAssociation) it.next();
            // Identity comparison; a self-referencing key, whose local and remote table are both
            // the argument, is added once, and no match yields an empty list.
            if (fk.getTable() == table || fk.getRemoteTable() == table) {
                list.add(fk);
            }
        }
        return list;
    }
}
