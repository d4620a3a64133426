/*
 * Holds the views of a relational design as a sorted set and shares the tables-and-views name
 * controller with the table set, so both kinds draw on one name space. New views are registered
 * with the design and become listeners of this set. Renaming follows the same rule as for tables:
 * the controller when one is set, otherwise the local names map.
 */
package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public class TableViewSet extends DesignObjectSet implements SetListener{
	private static final TableView[] PROTO_ARRAY = new TableView[0];
	public TableViewSet(DesignPart designPart) {
		super(designPart);
		requireSort = true;
		if(designPart!=null){
			setNameSpaceController(((RelationalDesign)designPart).getTablesAndViewsNameController());
		}
	}
	protected Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
	
	protected String getDefaultNamePrefix() {
		return "VIEW";
	}
	
	/**
	 * The oldID is stored as given, with no generated fallback. The view is added to this set
	 * before it is registered as the set's listener.
	 */
	public TableView createTableView(String oldID) {
		TableView tableView = new TableView(getDesignPart());
		tableView.setObjectID(oldID);
		tableView.setDesign(getDesign());
		tableView.setParent(this);
		getDesign().addDesignObject(tableView);
		add(tableView);
		addSetListener(tableView);
		return tableView;
	}
	public void changed(DesignObjectSet set, SetEvent event) {
		
	}
	/**
	 * Each view is removed through its own remove, walking a toArray snapshot from last to first,
	 * before the base set is cleared.
	 */
	public void removeAll() {
		Object[] elements = toArray();
		for(int i=elements.length-1;i>=0;i--){
			DesignObject obj = (DesignObject)elements[i];
			obj.remove();
		}
		super.removeAll();
	}
    /**
     * Schema-qualified names such as SALES.V1 are passed to doRenaming only when a controller
     * exists; the local map check compares the upper-cased newName.
     */
    public boolean changeName(String schema, String oldName, String newName, DesignObject object) {
        NameSpaceController nsc = getNameSpaceController();
        if(nsc!=null){
            String validName = nsc.getValidName(object, schema, newName);
            if(validName.equals(newName)){
                nsc.updateNamesMap(schema, oldName, newName,object);
                String oldLongName = oldName;
                if(schema!=null&&!"".equals(schema)){
                    oldLongName = schema+"."+oldName;
                }
                String newLongName = newName;
                if(schema!=null&&!"".equals(schema)){
                    newLongName = schema+"."+newName;
                }
                doRenaming(oldLongName, newLongName, object);
                return true;
            }else {
                return false;
            }
        }else{
            Object existing = names.get(newName.toUpperCase());
            if (existing == null || existing == object) {
                doRenaming(oldName, newName, object);
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * Returns the controller's result when there is one, though the base map is updated too.
     */
    public boolean updateNamesMap(SchemaObject oldSchema, String oldName, SchemaObject newSchema, String newName, DesignObject object) {
        NameSpaceController nsc = getNameSpaceController();
    	boolean res = false;
        if(nsc!=null){
            res =  nsc.updateNamesMap(oldSchema, oldName, newSchema, newName,object);
            super.updateNamesMap(oldSchema,oldName,newSchema,newName,object);
            return res;
        } else {
        	return super.updateNamesMap(oldSchema,oldName,newSchema,newName,object);
        }
    }
}
