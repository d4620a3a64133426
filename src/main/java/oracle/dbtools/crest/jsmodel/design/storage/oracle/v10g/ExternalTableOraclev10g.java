/*
 * Models an Oracle 10g external table whose column list stays in step with the design-wide
 * external column set. The constructor builds the cols collection over that set and registers the
 * table as a listener on the set. Set events then make the table listen to each column. Both
 * changed methods add a column to cols when its external table is this instance, and remove it
 * otherwise. The tree methods expose cols as the single child at index 0. copy finds or creates
 * the same-named table in a target design and transfers its columns, owner, default directory and
 * settings, creating raw placeholders for referenced objects the target lacks.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectListener;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableColumnOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableOracle;

public class ExternalTableOraclev10g extends ExternalTableOracle implements ModelObjectSetListener, StorageObjectListener{

    public ExternalTableOraclev10g(StorageDesign storage) {
        super();
		setStorageDesign(storage);
		// The storage design must be a StorageDesignOraclev10g, because both the collection's
		// backing set and the listener registration come from its external column set.
		cols = new StorageObjectCollection(((StorageDesignOraclev10g)storage).getExternalColumnSet());
		cols.setParent(this);
		cols.setName(Messages.getString("TableProxy.Columns"));
		// These settings pair the collection with ExternalTableOracle and its setExternalTable
		// method, which is the same link the changed methods test through getExternalTable.
		cols.setClassForParent(ExternalTableOracle.class);
		cols.setSetMethod("setExternalTable");
		((StorageDesignOraclev10g) storage).getExternalColumnSet().addSetListener(this);
	}

	/**
	 * A column whose external table is now this instance joins cols, with cols as its parent. Any
	 * other column is removed, so a column moved to another table drops out of this one.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		if (event.getAffected() instanceof ExternalTableColumnOraclev10g) {
			ExternalTableColumnOraclev10g col = (ExternalTableColumnOraclev10g)event.getAffected();
			if (col.getExternalTable()!=null && col.getExternalTable() == this) {
				col.setParent(cols);
				cols.add(col);
			} else {
				cols.remove(col);
			}
		}
		
	}
	
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        // For type 1 events this table starts listening to the column, then places or drops it by
        // the same ownership test as the object-change handler. For type 0 events it drops the
        // column and stops listening. Other event types and non-column elements are ignored.
        if (event.isType(1)) {
            if (event.getAffected() instanceof ExternalTableColumnOraclev10g) {
                ExternalTableColumnOraclev10g col = (ExternalTableColumnOraclev10g)event.getAffected();
                // Registering here is what lets later edits to the column's table reference reach
                // changed(StorageObject, ObjectChangeEvent).
                col.addObjectListener(this);
                if (col.getExternalTable()!=null && col.getExternalTable() == this) {
                    col.setParent(cols);
                    cols.add(col);
                } else {
                    cols.remove(col);
                }
            }
        } else if (event.isType(0)) {
            if (event.getAffected() instanceof ExternalTableColumnOraclev10g) {
                ExternalTableColumnOraclev10g col = (ExternalTableColumnOraclev10g)event.getAffected();
                cols.remove(col);
                col.removeObjectListener(this);
            }
        }
        
    }
    
    public int getNumberOfChildren() {
        return 1;
    }

    /**
     * Index 0 is the only valid child index, and any other index yields null.
     */
    public ModelObject getChild(int index) {
        switch (index) {
            case 0:
                return cols;
            default:
                return null;
        }
    }

    public Object getChildPlain(int index) {
        return getChild(index);
    }

    /**
     * Returns -1 for anything but the cols collection itself, compared by identity.
     */
    public int getIndexForChild(ModelObject child) {
        if (child == cols) {
            return 0;
        }
        return -1;
    }
    
    public int getIndexForChild(Object child) {
        if (child == cols) {
            return 0;
        }
        return -1;
    }
    
    public boolean isLeaf() {
        return false;
    }

    /**
     * Clears only cols. The table stays registered as a listener on the external column set.
     */
    public void clearChildren() {
        cols.removeAll();
    }

    public void showPropertyDialog() {
    }

	@Override
	public StorageObjectCollection getColumns() {
		return cols;
	}
	
	/**
	 * Create a new Column and add it to the collection
	 */
	public ExternalTableColumnOracle createColumn() {
		// Returns null when the collection has no backing storage object set. Otherwise the new
		// column comes from the collection's createElement with a null id.
		if (cols.getStorageObjectSet()!=null)
			return (ExternalTableColumnOracle)cols.createElement(null);
		else
			return null;
	}
	
	/**
	 * Merges this table into targetDesign by name. A same-named target table is updated only when
	 * this table is not raw, and a missing one is always created. Every cast assumes the target is
	 * a StorageDesignOraclev10g.
	 */
	public void copy(StorageDesign targetDesign){
		ExternalTableOraclev10g extTable = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getExternalTableSet().getByName(getName());
		
		if(stObject != null){
			if(!isRawObject()){//an existing object in the target design is only overwritten by a non-raw object
				extTable = (ExternalTableOraclev10g)stObject;
			}
		}
		else{//if target design not has;create a new one
			extTable = (ExternalTableOraclev10g)((StorageDesignOraclev10g)targetDesign).getExternalTableSet().createExternalTable();
		}
		
		
		// extTable is null only when a same-named table exists and this one is raw; in that case
		// nothing is copied.
		if(extTable != null){
			extTable.setName(getName());
			
			//copy columns
			Iterator it = getColumns().iterator();
			// Each source column is matched by name in the target table. For example, if the
			// source has columns A and B and the target has only A, then A is rebound to the
			// target table and B is created as a new raw column. A source column with a null name
			// never matches, so a new column is created for it.
			while(it.hasNext()){
				ExternalTableColumnOraclev10g extTableColumn = (ExternalTableColumnOraclev10g)it.next();
				// The lookup covers only the columns of the target table, so columns of other
				// external tables are left alone.
				ExternalTableColumnOraclev10g targetExtColumn = null;
				Iterator colIt = extTable.getColumns().iterator();
				while(colIt.hasNext()){
					ExternalTableColumnOraclev10g existingColumn = (ExternalTableColumnOraclev10g)colIt.next();
					if(existingColumn.getName() != null && existingColumn.getName().equals(extTableColumn.getName())){
						targetExtColumn = existingColumn;
						break;
					}
				}
				if(targetExtColumn == null){
					ExternalTableColumnOraclev10g newExtColumn = (ExternalTableColumnOraclev10g)((StorageDesignOraclev10g)targetDesign).getExternalColumnSet().createExternalColumn();
					newExtColumn.setName(extTableColumn.getName());
					newExtColumn.setExternalTable(extTable);
					newExtColumn.setRawObject(true);//raw object
					extTable.getColumns().add(newExtColumn);
				}
				else{
					targetExtColumn.setExternalTable(extTable);
					extTable.getColumns().add(targetExtColumn);
				}
				
			}
			
			//copy owner
			if(getOwner() != null){
				// The owner is looked up by name in the target's user set. If no user matches, a
				// raw user with that name is created and assigned; otherwise the existing user is
				// reused.
				UserOraclev10g targetUser = (UserOraclev10g)(((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getOwner().getName()));
				
				if(targetUser == null){
					UserOraclev10g newUser = (UserOraclev10g)(((StorageDesignOraclev10g)targetDesign).getUserSet().createUser());
					newUser.setName(getOwner().getName());
					newUser.setRawObject(true);
					extTable.setOwner(newUser);
				}
				else{
					extTable.setOwner(targetUser);
				}
			}
			
			extTable.setAccessDriverType(getAccessDriverType());
			
			//copy default directory
			if(getDefaultDir() != null){
				// The default directory is resolved by name the same way: an existing target
				// directory is reused, or a raw one is created.
				DirectoryOraclev10g directory =  (DirectoryOraclev10g)(((StorageDesignOraclev10g)targetDesign).getDirectorySet().getByName(getDefaultDir().getName()));
				
				if(directory == null){
					DirectoryOraclev10g newDirectory = (DirectoryOraclev10g)(((StorageDesignOraclev10g)targetDesign).getDirectorySet().createDirectory());
					newDirectory.setName(getDefaultDir().getName());
					newDirectory.setRawObject(true);
					extTable.setDefaultDir(newDirectory);
				}
				else{
					extTable.setDefaultDir(directory);
				}
			}
			
			// The remaining properties pass straight from this table's getters to the target's
			// setters.
			extTable.setOpaqueFormatSpec(getOpaqueFormatSpec());
			extTable.setClobSubquery(getClobSubquery());
			extTable.setAccessParametersType(getAccessParametersType());
			extTable.setLocation(getLocation());
			extTable.setParallel(getParallel());
			extTable.setParallelNum(getParallelNum());
			extTable.setRejectLimit(getRejectLimit());
			extTable.setComment(getComment());
			// Unlike the placeholder children, the target table takes this table's raw flag, so a
			// new target created from a raw source is raw too.
			extTable.setRawObject(isRawObject());
		}
	}
	
}
