package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;

/**
 * Oracle List Partition of a table
 * 
 */
public abstract class ListPartitionOracle extends AbstractStorageObjectOracle 
	implements ModelObjectSetListener, StorageObjectListener {

	/**
	 * The partition list this partition belongs to; setting it also registers the partition with
	 * that list's table.
	 */
	protected PartitionListOracle partitionList;
	protected StorageObjectCollection lobs;
	/**
	 * Holds the partition's value list; getColumns and setColumns read and write it.
	 */
	private String valueList = "";
	private String dataSegmentCompression = "";
	private TableSpaceOracle tablespace;
	private String logging = "";
	private SegmentOracle segment;
	private int position = 0;
	
	/**
	 * type name for the listPartition object
	 */
	public static final String TYPE_NAME = "ListPartition";

	/**
	 * 
	 * Constructor
	 * @param storage - storage design
	 */
	public ListPartitionOracle(StorageDesign storage) {
		// The storage design must be a StorageDesignOracle, because the lob storage set is taken
		// from it.
		this.setStorageDesign(storage);
		// The lob collection is backed by the design's lob storage set. It shows only the lobs
		// whose list partition is this object.
		this.lobs = new StorageObjectCollection(((StorageDesignOracle)storage).getLobStorageSet());
		this.lobs.setParent(this);
		this.lobs.setName(Messages.getString("ListPartitionOracle.LobStorages")); //$NON-NLS-1$
		this.lobs.setClassForParent(ListPartitionOracle.class);
		// The collection is told this class and the setter name "setListPartition" for linking a
		// lob to this partition.
		this.lobs.setSetMethod("setListPartition"); //$NON-NLS-1$
		
		((StorageDesignOracle)storage).getLobStorageSet().addSetListener(this);
	}
	

	/**
	 * returns the type name of this object
	 * @return String
	 */
	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	/**
	 * get an id for this type of object
	 * @return String
	 */
	public String getIDPrefix() {
		return "LP"; //$NON-NLS-1$
	}

 
	/**
	 * 
	 * Set columns
	 * @param valueList - value list
	 */
	public void setColumns(String valueList) {
		if (!this.valueList.equals(valueList)) {
			this.valueList = valueList;
			fireDataFieldChange();
		}
	}
	
	/**
	 * 
	 * Get columns
	 * @return String
	 */
	public String getColumns() {
		return this.valueList;
	}
	
	/**
	 * returns the data segment compression
	 * @return String
	 */
	public String getDataSegmentCompression() {
		return this.dataSegmentCompression;
	}

	/**
	 * Set the data segment compression
	 * @param dsc - data segment compression
	 */
	public void setDataSegmentCompression(String dsc) {
		// Only a yes/no value accepted by checkYesNo, or the empty string for unset, is stored.
		// Other values are ignored silently and fire no change.
		if (!this.dataSegmentCompression.equals(dsc) && (ConstantsOracle.checkYesNo(dsc) || "".equals(dsc))) { //$NON-NLS-1$
			this.dataSegmentCompression = dsc;
			fireDataFieldChange();
		}
	}

	/**
	 * returns the logging setting
	 * @return String
	 */
	public String getLogging() {
		return this.logging;
	}
			
	/**
	 * Set loggning
	 * @param logging - logging
	 */
	public void setLogging(String logging) {
		// Same rule as for data segment compression: only a yes/no value or the empty string is
		// stored.
		if (!this.logging.equals(logging) && (ConstantsOracle.checkYesNo(logging) || "".equals(logging))) { //$NON-NLS-1$
			this.logging = logging;
			fireDataFieldChange();
		}
	}

	/**
	 * get the segment
	 * @return SegmentOracle
	 */
	public SegmentOracle getSegment() {
		return this.segment;
	}

	/**
	 * set the segment
	 * @param segment - segment
	 */
	public void setSegment(SegmentOracle segment) {
		// References are compared by identity, so passing the same segment again fires no change.
		if (this.segment != segment) {
			this.segment = segment;
			fireDataFieldChange();
		}
	}
	
	/**
	 * get the tablespace
	 * @return TableSpaceOracle
	 */
	public TableSpaceOracle getTablespace() {
		return tablespace;
	}

	/**
	 * set the tablespace
	 * @param tablespace - tablespace
	 */
	public void setTablespace(TableSpaceOracle tablespace) {
		if (this.tablespace != tablespace) {
			this.tablespace = tablespace;
			fireDataFieldChange();
		}
	}

	/**
	 * get the position
	 * @return int
	 */
	public int getPosition() {
		return this.position;
	}
	
	/**
	 * set the position
	 * @param position - position
	 */
	public void setPosition(int position) {
		// The position is 1-based. For example, position 3 moves this partition to index 2 of its
		// parent collection.
		if (this.position != position) {
			this.position = position;
			// Zero, negative values, positions past the collection size, or a parent that is not a
			// collection: the number is stored but nothing is moved.
			if (position > 0) {
				Object parent = this.getParent();
				if (parent instanceof StorageObjectCollection) {
					StorageObjectCollection partitions = (StorageObjectCollection)parent;
					if (position <= partitions.size()) {
						if (partitions.getChild(position - 1) != this) {
							partitions.moveElementToIndex(this, position - 1);
						}
					}
				}
			}
			// A change is fired whenever the stored number changes, even if nothing was moved.
			fireDataFieldChange();
		}
	}
	
	/**
	 * Called if the StorageObject has been modified
	 * @param object - ModelObject
	 * @param event - ObjectChangeEvent
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		// A lob's list partition reference decides where it belongs. If it points here, the lob is
		// attached to this collection; otherwise it is dropped from it.
		if (event.getAffected() instanceof LobStorageOracle) {
			LobStorageOracle lob = (LobStorageOracle)event.getAffected();
			if (lob.getListPartition() == this) {
				lob.setParent(this.lobs);
				this.lobs.add(lob);
			} else {
				this.lobs.remove(lob);
			}
		}
	}

	/**
	 * called if an objects in the lob storage set is changed
	 * @param set - ModelObjectSet
	 * @param event - ModelObjectSetEvent
	 */	
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: object added, type 0: object removed
		if (event.isType(1)) {
			// Listening to each added lob means a later reassignment to another partition arrives
			// through the other changed method.
			if (event.getAffected() instanceof LobStorageOracle) {
				LobStorageOracle lob = (LobStorageOracle)event.getAffected();
				lob.addObjectListener(this);
				if (lob.getListPartition() == this) {
					lob.setParent(this.lobs);
					this.lobs.add(lob);
				} else {
					this.lobs.remove(lob);
				}
			}
		} else if (event.isType(0)) {
			// On removal the lob is taken out of the collection and stops being observed.
			if (event.getAffected() instanceof LobStorageOracle) {
				LobStorageOracle lob = (LobStorageOracle)event.getAffected();
				this.lobs.remove(lob);
				lob.removeObjectListener(this);
			}
		}
	}	
	
	/**
	 * Return the number of children
	 * @return int
	 */
	public int getNumberOfChildren() {
		// The only child is the lob collection, at index 0.
		return 1;
	}

	/**
	 * Return the child with a given index
	 * @param index int
	 * @return ModelObject
	 */
	public ModelObject getChild(int index) {
		switch(index) {
		case 0:
			return this.lobs;
		default:
			// Any index other than 0 has no child.
			return null;
		}
	}

	/**
	 * Return a child on the plain treeview
	 * @param index - int
	 * @return Object
	 */
	public Object getChildPlain(int index) {
		return this.getChild(index);
	}

	/**
	 * Returns the index for a child
	 * @param child - ModelObject
	 * @return int
	 */
	public int getIndexForChild(ModelObject child) {
		if (child == this.lobs) {
			return 0;
		}
		// -1 means the object is not a child of this partition.
		return -1;
	}
	
	/**
	 * Returns the index for a child (plain treeview)
	 * @param child - Object
	 * @return int
	 */
	public int getIndexForChild(Object child) {
		if (child == this.lobs) {
			return 0;
		}
		return -1;
	}

	/**
	 * Remove all children
	 */
	public void clearChildren() {
		this.lobs.removeAll();
	}
	
	/**
	 * Return true if it is a leaf in the treeview
	 * @return boolean
	 */
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Return true if it can be added to an own node in the treeview
	 * @return boolean
	 */
	public boolean isTopLevelObject() {
		return false;
	}

	/**
	 * 
	 * get partitionlist
	 * @return PartitionListOracle
	 */
	public PartitionListOracle getPartitionList() {
		return this.partitionList;
	}

	/**
	 * 
	 * Set partitionlist
	 * @param partitionList - partitionlist
	 */
	public void setPartitionList(PartitionListOracle partitionList) {
		if (this.partitionList != partitionList) {
			if (this.partitionList != null && this.partitionList.getTable() != null) {
				this.partitionList.getTable().removeObject(this);
			}
			this.partitionList = partitionList;
			// The partition is registered with the new list's table only when both the list and
			// its table exist. Passing null clears the reference after leaving the old table.
			if (partitionList != null && partitionList.getTable() != null) {
				partitionList.getTable().addObject(this);
			}
			fireDataFieldChange();
		}
	}
	
	/**
	 * Copy this ListPartitionOracle 
	 * @param targetDesign - StorageDesign
	 */
	public void copy(StorageDesign targetDesign) {
		ListPartitionOracle listPart = null;
		// Target objects are matched by name. An existing one is reused only when this partition
		// is not raw; otherwise nothing is copied.
		StorageObject object = (StorageObject)((StorageDesignOracle)targetDesign).getListPartitionSet().getByName(this.getName());
		if (object != null) {
			if (!this.isRawObject()) {
				listPart = (ListPartitionOracle)object;
			}
		} else {
			// With no object of that name in the target, a new list partition is created there.
			listPart = ((StorageDesignOracle)targetDesign).getListPartitionSet().createListPartition();
		}
		if (listPart != null) {
			listPart.setName(this.getName());
			if (this.getPartitionList() != null) {
				PartitionListOracle partList = (PartitionListOracle)((StorageDesignOracle)targetDesign).getPartitionListSet().getByName(this.getPartitionList().getName());
				// A missing partition list is created as a raw placeholder that carries only the
				// name.
				if (partList == null) {
					PartitionListOracle newPartList = ((StorageDesignOracle)targetDesign).getPartitionListSet().createPartitionList();
					newPartList.setName(this.getPartitionList().getName());
					newPartList.setRawObject(true);
					listPart.setPartitionList(newPartList);
				} else {
					listPart.setPartitionList(partList);
				}
			}
			// Each lob is relinked by name in the target, or created there as a raw placeholder
			// pointing at the copy.
			Iterator it = this.lobs.iterator();
			while (it.hasNext()) {
				LobStorageOracle lob = (LobStorageOracle)it.next();
				LobStorageOracle targetLob = (LobStorageOracle)((StorageDesignOracle)targetDesign).getLobStorageSet().getByName(lob.getName());
				if (targetLob == null) {
					LobStorageOracle newLob = ((StorageDesignOracle)targetDesign).getLobStorageSet().createLobStorage();
					newLob.setName(lob.getName());
					newLob.setRawObject(true);
					newLob.setListPartition(listPart);
				} else {
					targetLob.setListPartition(listPart);
				}
			}
			listPart.setColumns(this.getColumns());
			listPart.setDataSegmentCompression(this.getDataSegmentCompression());
			// The position is set after linking, so the copy may be moved within its parent
			// collection.
			listPart.setPosition(this.getPosition());
			if (this.getTablespace() != null) {
				TableSpaceOracle tablespace = (TableSpaceOracle)((StorageDesignOracle)targetDesign).getTableSpaceSet().getByName(this.getTablespace().getName());
				if (tablespace == null) {
					TableSpaceOracle newTablespace = ((StorageDesignOracle)targetDesign).getTableSpaceSet().createTableSpace();
					newTablespace.setName(this.getTablespace().getName());
					newTablespace.setRawObject(true);
					listPart.setTablespace(newTablespace);
				} else {
					listPart.setTablespace(tablespace);
				}
			}
			listPart.setLogging(this.getLogging());
			if (this.getSegment() != null) {
				SegmentOracle segment = (SegmentOracle)((StorageDesignOracle)targetDesign).getSegmentSet().getByName(this.getSegment().getName());
				if (segment == null) {
					SegmentOracle newSegment = ((StorageDesignOracle)targetDesign).getSegmentSet().createSegment();
					newSegment.setName(this.getSegment().getName());
					newSegment.setRawObject(true);
					listPart.setSegment(newSegment);
				} else {
					listPart.setSegment(segment);
				}
			}
			listPart.setComment(this.getComment());
			// The copy is marked non-raw last, after all its references are filled in.
			listPart.setRawObject(false);
		}
	}	
	

	/**
	 * Return the lob storages
	 * @return StorageObjectCollection
	 */
	public StorageObjectCollection getLobStorages() {
		return this.lobs;
	}
	

	/**
	 * Create a new LobStorageOracle
	 * @return LobStorageOracle
	 */
	public LobStorageOracle createLobStorage() {
		// Without a backing storage set no lob can be created, and null is returned.
		if (this.lobs.getStorageObjectSet() != null) {
			return (LobStorageOracle)this.lobs.createElement(null);
		}
		return null;
	}

	/**
	 * Return the Local Index Properties
	 * @return List
	 */
	public List getLocalIndexProperties() {
		// A new list is built on each call and is empty if nothing matches. It keeps only entries
		// tied to this partition that have an index set.
		ArrayList lips = new ArrayList();
		Iterator it = ((StorageDesignOracle)this.getStorageDesign()).getLocalIndexPropertiesSet().iterator();
		while (it.hasNext()) {
			LocalIndexProperties lip = (LocalIndexProperties)it.next();
			if (lip.getPartition() == this && lip.getIndex() != null) {
				lips.add(lip);
			}
		}
		return lips;
	}
		

	/**
	 * Create Local Index Properties
	 * @return LocalIndexProperties
	 */
	public LocalIndexProperties createLocalIndexProperties() {
		// The properties are created in the design-wide set first and then linked to this
		// partition.
		LocalIndexProperties lip = ((StorageDesignOracle)this.getStorageDesign()).getLocalIndexPropertiesSet().createLocalIndexProperties();
		lip.setPartition(this);
		return lip;
	}

		
	/**
	 * Set the parent
	 * @param parent - parent
	 */
	public void setParent(Object parent) {
		super.setParent(parent);
		// The PAC element is taken from the owner of the parent collection: its own PAC element if
		// it has one, otherwise the owner itself. Any other parent clears it to null.
		RepositoryObject storableObject = null;
		if (parent instanceof StorageObjectCollection) {
			// The owner of a parent collection must be a RepositoryObject, or the cast fails.
			RepositoryObject parentObject = (RepositoryObject)((StorageObjectCollection)parent).getParent();
			storableObject = parentObject.getPAC_Element();
			if (storableObject == null) {
				storableObject = parentObject;
			}
		}
		this.setPAC_Element(storableObject);
	}

	/**
	 * Remove this ListPartitionOracle 
	 */
	public void remove() {
		// The partition unregisters from its table before the base removal runs.
		if (this.partitionList != null && this.partitionList.getTable() != null) {
			this.partitionList.getTable().removeObject(this);
		}
		((StorageDesignOracle)this.getStorageDesign()).getLobStorageSet().removeSetListener(this);
		Iterator it = ((StorageDesignOracle)this.getStorageDesign()).getLobStorageSet().iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof LobStorageOracle) {
				((LobStorageOracle)o).removeObjectListener(this);
			}
		}
		super.remove();
	}


	/**
	 *  Add a LobStorageOracle to this List Partition
	 * @param lob - LobStorageOracle
	 */
	public void addLobStorageOracle(LobStorageOracle lob) {
		lob.setParent(this.lobs);
		this.lobs.add(lob);		
	}

	/**
	 * Remove a StorageObject from this ListPartition
	 * @param so - StorageObject
	 */
	public void removeObject(StorageObject so) {
		if (so instanceof LobStorageOracle) {
			this.lobs.remove(so);
		}
	}
}
