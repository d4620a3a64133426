/*
 * Models an Oracle 9i external table whose column collection tracks the design-wide external
 * column set through listeners. The constructor registers the table on that set, so every column
 * added to it gets an object listener from this table. Both change callbacks keep a column in the
 * collection only while its external table is this one. The collection is the table's single tree
 * child. The copy method rebuilds the table in another storage design, resolving its columns,
 * owner and default directory there.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableOracle;

public class ExternalTableOraclev9i extends ExternalTableOracle
		implements ModelObjectSetListener, StorageObjectListener
{

	/**
	 * The collection is backed by the design's external column set and is told the parent class
	 * and setter name it uses with its elements. The listener registration at the end means every
	 * external table instance hears each column added to or removed from that set.
	 */
	public ExternalTableOraclev9i(StorageDesign storage)
	{
		setStorageDesign(storage);
		cols = new StorageObjectCollection(((StorageDesignOraclev9i) storage).getExternalColumnSet());
		cols.setParent(this);
		cols.setName(Messages.getString("TableProxy.Columns"));
		cols.setClassForParent(ExternalTableOracle.class);
		cols.setSetMethod("setExternalTable");
		((StorageDesignOraclev9i) storage).getExternalColumnSet().addSetListener(this);
	}

	/**
	 * Reached through the object listener added when a column enters the set. A column whose table
	 * link now points here joins the collection, while one pointing at another table or at none is
	 * removed, so moving a column between tables updates both tables.
	 */
	@Override
	public void changed(StorageObject object, ObjectChangeEvent event)
	{
		if (event.getAffected() instanceof ExternalTableColumnOraclev9i) {

			ExternalTableColumnOraclev9i col = ((ExternalTableColumnOraclev9i) event.getAffected());
			if (col.getExternalTable() != null && col.getExternalTable() == this) {
				col.setParent(cols);
				cols.add(col);
			} else {
				cols.remove(col);
			}
		}

	}

	@Override
	public void changed(ModelObjectSet set, ModelObjectSetEvent event)
	{
		// type 1: element added, type 0: element removed
		if (event.isType(1)) {
			if (event.getAffected() instanceof ExternalTableColumnOraclev9i) {
				ExternalTableColumnOraclev9i col = (ExternalTableColumnOraclev9i) event.getAffected();
				// Adding the object listener before the check lets later changes to the column's
				// table link reach the other changed method.
				col.addObjectListener(this);
				if (col.getExternalTable() != null && col.getExternalTable() == this) {
					col.setParent(cols);
					cols.add(col);
				} else {
					cols.remove(col);
				}
			}
		} else if (event.isType(0)) {
			if (event.getAffected() instanceof ExternalTableColumnOraclev9i) {
				ExternalTableColumnOraclev9i col = (ExternalTableColumnOraclev9i) event.getAffected();
				// On removal the column leaves the collection and stops notifying this table.
				cols.remove(col);
				col.removeObjectListener(this);
			}
		}
	}

	@Override
	public int getNumberOfChildren()
	{
		// There is always exactly one child, the column collection at index 0; getChild returns
		// null and getIndexForChild returns -1 for anything else.
		return 1;
	}

	@Override
	public ModelObject getChild(int index)
	{
		switch (index) {
		case 0:
			return cols;

		default:
			break;
		}
		return null;
	}

	@Override
	public Object getChildPlain(int index)
	{
		return getChild(index);
	}

	@Override
	public int getIndexForChild(ModelObject child)
	{
		if (child == cols)
			return 0;
		return -1;
	}

	@Override
	public int getIndexForChild(Object child)
	{
		if (child == cols)
			return 0;
		return -1;
	}

	@Override
	public boolean isLeaf()
	{
		// Reports a non-leaf even with no columns, because the collection node is always present.
		return false;
	}

	@Override
	public void clearChildren()
	{
		// Empties the column collection; the collection object itself stays as the child.
		cols.removeAll();
	}

	@Override
	public void showPropertyDialog()
	{
	}

	@Override
	public StorageObjectCollection getColumns()
	{
		return cols;
	}

	public ExternalTableColumnOracle createColumn()
	{
		// Returns null when the collection has no backing set; otherwise the collection creates
		// the element with a null ID.
		if (cols.getStorageObjectSet() != null) {
			return (ExternalTableColumnOracle) cols.createElement(null);
		}
		return null;
	}
	
	/**
	 * A same-named target table is reused only when this table is not raw; otherwise a new one is
	 * created if none exists. Columns are matched by name among the target table's own columns,
	 * owner and default directory by name in the target, and missing ones are created as raw
	 * placeholders.
	 */
	@Override
    public void copy(StorageDesign targetDesign){
  	  ExternalTableOraclev9i extTable = null;
  	 StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getExternalTableSet().getByName(this.getName());
  	 if (stObject != null){
 		if (!this.isRawObject()){
 			extTable = (ExternalTableOraclev9i) stObject;
 		}
 	}else{
 		extTable = (ExternalTableOraclev9i) ((StorageDesignOraclev9i) targetDesign).getExternalTableSet().createExternalTable();
 	}
  	  	if (extTable != null){
  	  		extTable.setName(this.getName());
  			
  			Iterator it = this.getColumns().iterator();
  			while(it.hasNext()){
  				ExternalTableColumnOraclev9i extTableColumn = (ExternalTableColumnOraclev9i) it.next();
  				// A same-named column of another table is therefore not reused. A missing column
  				// is created in the design-wide set, linked to this table and added to its
  				// collection, while a matched one is relinked and added again.
  				ExternalTableColumnOraclev9i targetExtColumn = (ExternalTableColumnOraclev9i) extTable.getColumns().getByName(extTableColumn.getName());
  				if (targetExtColumn == null) {
  					ExternalTableColumnOraclev9i newExtColumn = (ExternalTableColumnOraclev9i)  ((StorageDesignOraclev9i) targetDesign).getExternalColumnSet().createExternalColumn();
  					newExtColumn.setName(extTableColumn.getName());
  					newExtColumn.setExternalTable(extTable);
  					newExtColumn.setRawObject(true);
  					extTable.getColumns().add(newExtColumn);
  				}else{
  					targetExtColumn.setExternalTable(extTable);
  					extTable.getColumns().add(targetExtColumn);
  				}
  			}
  			
  			if (this.getOwner() != null) {
  				UserOraclev9i targetUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(this.getOwner().getName());
  				if (targetUser == null) {
  					UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
  					newUser.setName(this.getOwner().getName());
  					newUser.setRawObject(true);
  					extTable.setOwner(newUser);
  				}else{
  					extTable.setOwner(targetUser);
  				}
  			}
  			extTable.setAccessDriverType(this.getAccessDriverType());
  			if (this.getDefaultDir() != null) {
  				DirectoryOraclev9i directory = (DirectoryOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDirectorySet().getByName(this.getDefaultDir().getName());
  				if (directory == null) {
  					DirectoryOraclev9i newDirectory = (DirectoryOraclev9i) ((StorageDesignOraclev9i) targetDesign).getDirectorySet().createDirectory();
  					newDirectory.setName(this.getDefaultDir().getName());
  					newDirectory.setRawObject(true);
  					extTable.setDefaultDir(newDirectory);
  				}else{
  					extTable.setDefaultDir(directory);
  				}
  			}
  			extTable.setOpaqueFormatSpec(this.getOpaqueFormatSpec());
  			extTable.setClobSubquery(this.getClobSubquery());
  			extTable.setAccessParametersType(this.getAccessParametersType());
  			extTable.setLocation(this.getLocation());
  			extTable.setParallel(this.getParallel());
  			extTable.setParallelNum(this.getParallelNum());
  			extTable.setRejectLimit(this.getRejectLimit());
  			extTable.setComment(this.getComment());
  			// Unlike the other copy methods, the raw flag is copied rather than cleared. A raw
  			// source whose name is absent in the target yields a new table that stays raw.
  			extTable.setRawObject(this.isRawObject());
  	  }
    }

}
