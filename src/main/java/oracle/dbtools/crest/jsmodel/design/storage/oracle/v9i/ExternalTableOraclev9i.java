/*
 * Models a v9i external table whose columns live in the storage design's shared external column
 * set and are mirrored into a per-table collection, cols. The constructor builds cols over that
 * shared set and registers the table as a set listener. When a column is added to the set, the
 * table also listens to that column. On either kind of event, the column joins cols if its
 * external table is this one and leaves it otherwise. The table shows cols as its only tree child.
 * Copy rebuilds the table in another design, resolving references by name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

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

public class ExternalTableOraclev9i extends ExternalTableOracle implements ModelObjectSetListener, StorageObjectListener {
	
	/**
	 * The storage design must be a StorageDesignOraclev9i, or the cast throws. The collection is
	 * told its parent class, ExternalTableOracle, and the setter name setExternalTable.
	 */
	public ExternalTableOraclev9i(StorageDesign storage) {
		this.setStorageDesign(storage);
		cols = new StorageObjectCollection(((StorageDesignOraclev9i)storage).getExternalColumnSet());
		cols.setParent(this);
		cols.setName(Messages.getString("TableProxy.Columns")); //$NON-NLS-1$
		cols.setClassForParent(ExternalTableOracle.class);
		cols.setSetMethod("setExternalTable"); //$NON-NLS-1$
		((StorageDesignOraclev9i)storage).getExternalColumnSet().addSetListener(this);
	}

	/**
	 * Runs when a column this table listens to changes. A column whose external table is this one
	 * is re-parented to cols and added. Any other column is removed, so pointing a column at
	 * another table drops it from this one.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		if (event.getAffected() instanceof ExternalTableColumnOraclev9i) {
			ExternalTableColumnOraclev9i col = (ExternalTableColumnOraclev9i) event.getAffected();

			if (col.getExternalTable()!=null && col.getExternalTable() == this) {
				col.setParent(cols);
				cols.add(col);
			} else {
				cols.remove(col);
			}
		}
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: a column was added to the set
		if (event.isType(1)) {
			if (event.getAffected() instanceof ExternalTableColumnOraclev9i) {
				ExternalTableColumnOraclev9i col = (ExternalTableColumnOraclev9i) event
						.getAffected();
				// Listening to the column lets later changes of its external table move it in or
				// out of cols.
				col.addObjectListener(this);
				if (col.getExternalTable()!=null && col.getExternalTable() == this) {
					col.setParent(cols);
					cols.add(col);
				} else {
					cols.remove(col);
				}
			}
		// type 0: a column was removed from the set
		} else if (event.isType(0)) {
			if (event.getAffected() instanceof ExternalTableColumnOraclev9i) {
				ExternalTableColumnOraclev9i col = (ExternalTableColumnOraclev9i) event
						.getAffected();
				// The column leaves cols before the listener is detached, so a removed column
				// stops updating this table.
				cols.remove(col);
				col.removeObjectListener(this);
			}
		}		
	}

	/**
	 * The column collection is the single child, at index 0; getChild returns null for any other
	 * index, and both getIndexForChild overloads return -1 for anything but cols.
	 */
	@Override
	public int getNumberOfChildren() {
		return 1;
	}

	@Override
	public ModelObject getChild(int index) {
		switch (index) {
		case 0:
			return cols;
		}

		return null;
	}

	@Override
	public Object getChildPlain(int index) {
		return getChild(index);
	}
	
	@Override
	public int getIndexForChild(ModelObject child) {
		if (child == cols) {
			return 0;
		}

		return -1;
	}

	@Override
	public int getIndexForChild(Object child) {
		if (child == cols) {
			return 0;
		}

		return -1;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Removes every column from cols, the table's only child.
	 */
	@Override
	public void clearChildren() {
		cols.removeAll();
	}

	@Override
	public void showPropertyDialog() {
        // do not allow editing a property for external tables
	}
	
	@Override
	public StorageObjectCollection getColumns() {
		return cols;
	}
	
	/**
	 * Returns null when the collection has no backing set; otherwise it returns a column created
	 * through the collection with a null ID.
	 */
	public ExternalTableColumnOracle createColumn() {
		if (cols.getStorageObjectSet() != null) {
			return (ExternalTableColumnOracle) cols.createElement(null);
		} else {
			return null;
		}			
	}

	/**
	 * An existing target table with this name is reused only when this one is not raw. A missing one
	 * is created. Columns are matched by name among the target table's own columns, owner and
	 * default directory by name in the target. Missing ones become raw placeholders that carry
	 * only the name.
	 */
	public void copy(StorageDesign targetDesign) {
		ExternalTableOraclev9i extTable = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i)targetDesign).getExternalTableSet().getByName(getName());
		if (stObject != null) {
			if (!isRawObject()) {
               	extTable = (ExternalTableOraclev9i)stObject;
			}	
		} else {
			extTable = (ExternalTableOraclev9i) ((StorageDesignOraclev9i)targetDesign).getExternalTableSet().createExternalTable();
		}
		if (extTable != null) {
			extTable.setName(getName());
			// The lookup searches only extTable's own columns by name, so columns of other external
			// tables are left alone. A matching column is re-pointed to extTable rather than duplicated.
			Iterator it = getColumns().iterator();
			while (it.hasNext()) {
				ExternalTableColumnOraclev9i extTableColumn = (ExternalTableColumnOraclev9i)it.next();
				ExternalTableColumnOraclev9i targetExtColumn = (ExternalTableColumnOraclev9i)extTable.getColumns().getByName(extTableColumn.getName());
				// A missing column becomes a placeholder in the target's shared column set,
				// already linked to extTable, before it is added to extTable's collection.
				if (targetExtColumn == null) {
					ExternalTableColumnOraclev9i newExtColumn = (ExternalTableColumnOraclev9i) ((StorageDesignOraclev9i)targetDesign).getExternalColumnSet().createExternalColumn();
					newExtColumn.setName(extTableColumn.getName());
					newExtColumn.setExternalTable(extTable);
				    newExtColumn.setRawObject(true);
	                extTable.getColumns().add(newExtColumn);
				}
				else {
					targetExtColumn.setExternalTable(extTable);
					extTable.getColumns().add(targetExtColumn);
				}
			}
			// With no owner here, the target table keeps whatever owner it had.
			if (getOwner() != null) {
			   UserOraclev9i targetUser = (UserOraclev9i)((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getOwner().getName());
			   if (targetUser == null) {
			       UserOraclev9i newUser = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
			       newUser.setName(getOwner().getName());
			       newUser.setRawObject(true);
			       extTable.setOwner(newUser);
			   } else {
			       extTable.setOwner(targetUser);
			   }	
			}
			extTable.setAccessDriverType(getAccessDriverType());
			// With no default directory here, the target table keeps its current default
			// directory.
			if (getDefaultDir() != null) {
				DirectoryOraclev9i directory = (DirectoryOraclev9i)((StorageDesignOraclev9i)targetDesign).getDirectorySet().getByName(getDefaultDir().getName());
				if (directory == null) {
					DirectoryOraclev9i newDirectory = (DirectoryOraclev9i)((StorageDesignOraclev9i)targetDesign).getDirectorySet().createDirectory();
				    newDirectory.setName(getDefaultDir().getName());
				    newDirectory.setRawObject(true);
					extTable.setDefaultDir(newDirectory);
				}
	            else {
	            	extTable.setDefaultDir(directory);
	            }
			}	            
		    extTable.setOpaqueFormatSpec(getOpaqueFormatSpec());
		    extTable.setClobSubquery(getClobSubquery());
		    extTable.setAccessParametersType(getAccessParametersType());
		    extTable.setLocation(getLocation());
		    extTable.setParallel(getParallel());
		    extTable.setParallelNum(getParallelNum());
		    extTable.setRejectLimit(getRejectLimit());
		    extTable.setComment(getComment());
		    // Unlike the other copy methods, this carries rawness over. An existing target is
		    // reused only for a non-raw source, so a raw source reaches this line only through a
		    // newly created table, which then stays raw.
		    extTable.setRawObject(isRawObject());
		}
	}
}
