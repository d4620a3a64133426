/*
 * Models an external table whose child collection, cols, holds the external columns linked to this
 * table. The constructor backs cols with the design's external column set and listens to that set.
 * Set events and per-column change events then add each column whose external table is this
 * instance and remove any other. copy() rebuilds the table in another design by name, together
 * with its columns, owner and default directory, creating raw placeholders for any that are
 * missing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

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

public class ExternalTableOraclev10g extends ExternalTableOracle implements ModelObjectSetListener, StorageObjectListener {

	public ExternalTableOraclev10g(StorageDesign design) {
		setStorageDesign(design);
		// The cast requires a StorageDesignOraclev10g; any other design type throws
		// ClassCastException.
		cols = new StorageObjectCollection(((StorageDesignOraclev10g)design).getExternalColumnSet());
		cols.setParent(this);
		cols.setName(Messages.getString("TableProxy.Columns"));
		cols.setClassForParent(ExternalTableOracle.class);
		cols.setSetMethod("setExternalTable");
		((StorageDesignOraclev10g)design).getExternalColumnSet().addSetListener(this);

	}
	/**
	 * Every change event from a column re-checks its external table, so reassigning a column moves
	 * it into or out of cols.
	 */
	public void changed(StorageObject source,ObjectChangeEvent evt) {
		if (evt.getAffected() instanceof  ExternalTableColumnOraclev10g ) {
			ExternalTableColumnOraclev10g col = (ExternalTableColumnOraclev10g)evt.getAffected();
			if (col.getExternalTable() != null && col.getExternalTable() == this ) {
				col.setParent(cols);
				cols.add(col);
			} else {
				cols.remove(col);
			}
		} 
	}

	/**
	 * For events of type 1, this object starts listening to the column and files it by its
	 * external table. For events of type 0, it drops the column and stops listening to it.
	 */
	public void changed(ModelObjectSet set,ModelObjectSetEvent evt) {
		if (evt.isType(1)) {
			if (evt.getAffected() instanceof  ExternalTableColumnOraclev10g ) {
				ExternalTableColumnOraclev10g col = (ExternalTableColumnOraclev10g)evt.getAffected();
				col.addObjectListener(this);
				if (col.getExternalTable() != null && col.getExternalTable() == this ) {
					col.setParent(cols);
					cols.add(col);
				} else {
					cols.remove(col);
				}
			}
		} else  if (evt.isType(0)) {
			if (evt.getAffected() instanceof  ExternalTableColumnOraclev10g) {
				ExternalTableColumnOraclev10g col = (ExternalTableColumnOraclev10g)evt.getAffected();
				cols.remove(col);
				col.removeObjectListener(this);
			} 
		} 
	}
	
	/////////////////////////////////////////////////
	// ModelObjectChildren implementation
	/////////////////////////////////////////////////

	public  int getNumberOfChildren()  {
		// The only child is cols, at index 0; lookups compare by identity.
		return 1;
	}
	public ModelObject  getChild(int index) {
		switch (index) {
		case 0: return cols;
		default: return null;
		}
	}
	
	public  Object getChildPlain(int index) {
		
		return getChild(index);
		
    }
	
	public int getIndexForChild(ModelObject child) {
		if (child == cols) return 0;
		return -1;
	}	

	public int getIndexForChild(Object child) {
		if (child == cols) return 0;
		return -1;
	}	
	public boolean isLeaf() {
		return false;
	}
	public void clearChildren() {
		cols.removeAll();
	}

	/////////////////////////////////////////////////
	// end of ModelObjectChildren implementation
	/////////////////////////////////////////////////
	public void showPropertyDialog() {

	}
	
	
	@Override
	public StorageObjectCollection getColumns() {
		return cols;
	}
	
	public ExternalTableColumnOracle createColumn() {
		// Returns null when cols has no backing set; otherwise creation is delegated with a null
		// object ID.
		if (cols.getStorageObjectSet() != null)
			return (ExternalTableColumnOracle) cols.createElement(null);
		return null;
	}
	
    @Override
    public void copy(StorageDesign design) 
    {
    	ExternalTableOraclev10g et=null;
    	
		StorageObject object=(StorageObject)((StorageDesignOraclev10g)design).getExternalTableSet().getByName(this.getName());
		if (object != null)
		{
			// An existing table of the same name is reused only when this table is not raw. Otherwise
			// nothing is copied.
			if (!isRawObject())
				et=(ExternalTableOraclev10g)object;
		}
		else
			et=(ExternalTableOraclev10g)((StorageDesignOraclev10g)design).getExternalTableSet().createExternalTable();
		
		if (et!=null)
		{
			et.setName(this.getName());
				
			ExternalTableColumnOraclev10g etc=null;
			for (Iterator it=getColumns().iterator();it.hasNext();)
			{
				ExternalTableColumnOraclev10g e=(ExternalTableColumnOraclev10g)it.next();
				// Columns are matched by name among the target table's own columns, so columns of
				// other external tables are left alone.
				etc=(ExternalTableColumnOraclev10g)et.getColumns().getByName(e.getName());
				if (etc==null)
				{
					etc=(ExternalTableColumnOraclev10g)((StorageDesignOraclev10g)design).getExternalColumnSet().createExternalColumn();
					etc.setName(e.getName());
					etc.setExternalTable(et);
					etc.setRawObject(true);
					et.getColumns().add(etc);
				}
				else
				{
					etc.setExternalTable(et);
					et.getColumns().add(etc);
				}
			}
		
			// The owner is matched by name in the target design's user set; if no user has that
			// name, one is created with that name and marked raw before it is assigned.
			if (this.getOwner()!=null)
			{
				UserOraclev10g user=(UserOraclev10g)((StorageDesignOraclev10g)design).getUserSet().getByName(this.getOwner().getName());
				if (user==null)
				{
					user=(UserOraclev10g)((StorageDesignOraclev10g)design).getUserSet().createUser();
					user.setName(this.getOwner().getName());
					user.setRawObject(true);
					et.setOwner(user);
				}
				else
					et.setOwner(user);
			}
				
		et.setAccessDriverType(this.getAccessDriverType());
		
		// The default directory is resolved the same way as the owner: matched by name in the
		// directory set, or created raw when missing.
		if (this.getDefaultDir()!=null)
		{
			DirectoryOraclev10g dir=(DirectoryOraclev10g)((StorageDesignOraclev10g)design).getDirectorySet().getByName(this.getDefaultDir().getName());
			if (dir==null)
			{
				dir=(DirectoryOraclev10g)((StorageDesignOraclev10g)design).getDirectorySet().createDirectory();
				dir.setName(this.getDefaultDir().getName());
				dir.setRawObject(true);
				et.setDefaultDir(dir);
			}
			else
				et.setDefaultDir(dir);
		}
		
		et.setOpaqueFormatSpec(this.getOpaqueFormatSpec());
		et.setClobSubquery(this.getClobSubquery());
		et.setAccessParametersType(this.getAccessParametersType());
		et.setLocation(this.getLocation());
		et.setParallel(this.getParallel());
		et.setParallelNum(this.getParallelNum());
		et.setRejectLimit(this.getRejectLimit());
		et.setComment(this.getComment());
		// The target takes this table's raw flag rather than being forced to not raw, so a table
		// created from a raw source stays raw.
		et.setRawObject(this.isRawObject());
		}
	}

}
