/*
 * A set of view columns that names new entries from the "default column name" preference, with
 * name variants off and an empty separator. It can also check whether any view column refers to a
 * given Column.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class ColumnViewSet extends DesignObjectSet {

    public static final Object[] PROTOTYPE_ARRAY = new ColumnView[0];

    public ColumnViewSet(DesignPart designPart) {
        super(designPart);
        setCreateNameVariants(false);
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

    public boolean containsColumnView(Column column) {
        Iterator it = iterator();
        while (it.hasNext()){
            // Matching is by object identity, not by name, so only the very same Column instance
            // matches; each element must be a ColumnView.
            if(((ColumnView)it.next()).getReferencedColumn() == column){
                return true;
            }
        }
        return false;
    }
}
