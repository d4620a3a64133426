/*
 * A set of columns that builds default names from the "default column name" preference, with name
 * variants on and an empty variant separator. It can also check whether a column with a given name
 * is present, ignoring case.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class ColumnSet extends DesignObjectSet {

    public static final Object[] PROTOTYPE_ARRAY = new Column[0];

    public ColumnSet(DesignPart designPart) {
        super(designPart);
        setCreateNameVariants(true);
    }

    protected Object[] getProtoTypeArray() {
        return PROTOTYPE_ARRAY;
    }

    protected String getDefaultNamePrefix() {
        return getPreference("default column name");
    }

    protected String getVariantSeparator() {
        return "";
    }

    public boolean containsColumn(String columnName) {
        Iterator it = iterator();
        while (it.hasNext()){
            // Matching ignores case, so "ID" matches "id". Each element is cast to Column, so an
            // element of another type throws ClassCastException.
            if(((Column)it.next()).getName().equalsIgnoreCase(columnName)){
                return true;
            }
        }
        return false;
    }
}
