/*
 * Holds the tables of a relational design as a sorted set that shares the tables-and-views name
 * controller, and creates each table with a given or generated ID. It owns a global index set,
 * built on first use, whose listener is the design part. Renames and name map updates go through
 * the name controller when one is set, and otherwise through the set's own names map.
 */
package oracle.dbtools.crest.model.design.relational;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.NameSpaceController;
import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.util.GUID;

public class TableSet extends DesignObjectSet implements SetListener{
	public static final Object[] PROTOTYPE_ARRAY = new Table[0];
    private GlobalIndexSet globalIndexSet;
	/**
	 * A non-null design part must be a RelationalDesign and a ModelObjectSetListener, since it is
	 * cast for the name controller and for the global index set created here.
	 */
	public TableSet(DesignPart designPart) {
		super(designPart);
		requireSort = true;
		if(designPart!=null){
			setNameSpaceController(((RelationalDesign)designPart).getTablesAndViewsNameController());
		}
        getGlobalIndexSet();
	}
	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}
	
	protected String getDefaultNamePrefix() {
		return getPreference("default table name");
	}
	
	public Table createTable(String oldID) {
		Table table = new Table(getDesignPart());
		table.setBeingRecreated(false);
		initialize(table, oldID);
		return table;
	}
	
	/**
	 * Differs from createTable only in marking the table as being recreated.
	 */
	public Table recreateTable(String oldID) {
		Table table = new Table(getDesignPart());
		table.setBeingRecreated(true);
		initialize(table, oldID);
		return table;
	}
	
	/**
	 * A null or empty oldID gets a fresh GUID. The table is registered with the design before it
	 * is added to this set.
	 */
	private void initialize(Table table, String oldID) {
		if ((oldID!=null)&&!(oldID.isEmpty()))
			table.setObjectID(oldID);
		else
			table.setObjectID(new GUID().toString());
		table.setDesign(getDesign());
		table.setParent(this);
		getDesign().addDesignObject(table);
		add(table);
	}
	
	public Object getParent() {
		return getDesignPart();
	}
	
	
	
	public void remove(DesignObject object) {
		object.setParent(null);
		super.remove(object);
	}

	public void changed(DesignObjectSet set, SetEvent event) {
		
	}

	public GlobalIndexSet getGlobalIndexSet() {
		if(globalIndexSet==null){
			globalIndexSet = new GlobalIndexSet(this);
			globalIndexSet.addSetListener((ModelObjectSetListener) getDesignPart());
		}
		return globalIndexSet;
	}
	
	/**
	 * Each element is removed through its own remove, walking a toArray snapshot from last to
	 * first. clearAll is reset in finally even if a removal throws.
	 */
	public void removeAll() {
		clearAll = true;
		try {
			Object[] elements = toArray();
			for(int i=elements.length-1;i>=0;i--){
				DesignObject obj = (DesignObject)elements[i];
				obj.remove();
			}
		} finally {
			clearAll = false;
		}
		super.removeAll();
	}
	
	/**
	 * Returns the first table whose schema and name both match ignoring case, or null if either
	 * argument is null or none matches.
	 */
	public Table getBySchemaAndName(String schema, String name){
		if(schema!=null&&name!=null){
			for(Iterator it=iterator();it.hasNext();){
				Table table = (Table)it.next();
				if(schema.equalsIgnoreCase(table.getSchema())&&name.equalsIgnoreCase(table.getName())){
					return table;
				}
			}
		}
		return null;
	}
	
    /**
     * With a controller, the rename is accepted only if getValidName returns newName unchanged,
     * and schema-qualified names are passed on; for example, schema HR renaming EMP to STAFF gives
     * HR.EMP and HR.STAFF. Without a controller, newName is accepted if its upper-cased entry is
     * free or already maps to this object.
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
        } else {
            Object existing = names.get(newName.toUpperCase());
            if (existing == null || existing == object) {
                doRenaming(oldName, newName, object);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * With a controller, both maps are updated but only the controller's result is returned.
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
