/*
 * Selection node for one column in the compare tree. Whenever its selected state changes, it finds
 * the enclosing table's selection node and asks that node's comparator to preset the column order
 * again.
 */
package oracle.dbtools.crest.model.design.compare;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;

public class ColumnSelection extends CompareObjectSelection {

    public ColumnSelection(ModelIDObject object) {
        super(object);
    }

    public ColumnSelection(String name) {
        super(name);
    }


    public void setSelected(boolean selected){
        super.setSelected(selected);
        CompareObjectSelection tablenode = getTableSelectionNode();
        if(tablenode != null){
            // The table node's comparator is cast to TableComparator, so a table selection node
            // must carry one.
            TableComparator tc =(TableComparator)tablenode.getPropertiesComparator();
            tc.presetColumnsOrder();
        }
    }

    /**
     * Climbs two levels: first the parent of this node, then that parent's parent. A node with no
     * parent yields null, and setSelected then skips the reorder.
     */
    private CompareObjectSelection getTableSelectionNode(){
        if(getParent() != null){
            return (CompareObjectSelection)((ModelObject)getParent()).getParent();
        }
        return null;
    }
}
