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
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;

/**
 * Sub-partition of a list partition for Oracle table
 * 
 *
 */
public abstract class ListStorageTemplatePartitionOracle extends AbstractStorageObjectOracle implements ModelObjectSetListener,
		StorageObjectListener {

	private TableSpaceOracle tablespace = null;
	/**
	 * A new template partition starts with the value list "Default".
	 */
	private String valueList = "Default"; //$NON-NLS-1$
	private String dataSegmentCompression = "";	 //$NON-NLS-1$
	private int position = 0;
	private AbstractStorageObjectOracle subPartitionOf;
	private TableProxyOracle partOfStorageTable;
	private StorageObjectCollection lobs;
	
	/**
	 * TYPE_NAME
	 */
    public static final String TYPE_NAME = "ListStorageTemplatePartition"; //$NON-NLS-1$

	/**
	 * @param storage - storage design
	 * Constructor
	 */
	public ListStorageTemplatePartitionOracle(StorageDesign storage) {
		this.setStorageDesign(storage);
		// The lob collection is backed by the design's hash partition lob item set. It shows items
		// whose list template partition is this object.
		this.lobs = new StorageObjectCollection(((StorageDesignOracle)storage).getHashPartitionLobItemSet());
		this.lobs.setParent(this);
		this.lobs.setName(Messages.getString("ListStorageTemplatePartitionOracle.LobStorages")); //$NON-NLS-1$
		this.lobs.setClassForParent(ListStorageTemplatePartitionOracle.class);
		this.lobs.setSetMethod("setListTemplatePartition"); //$NON-NLS-1$
		
		((StorageDesignOracle)storage).getHashPartitionLobItemSet().addSetListener(this);
	}
	

	/**
	 * object type name
	 * @return String
	 */
	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	/**
	 * get ID prefix
	 * @return String
	 */
	public String getIDPrefix() {
		return "ListTemplatePart"; //$NON-NLS-1$
	}

	/**
	 * Get tablespace
	 * @return TableSpaceOracle
	 */
	public TableSpaceOracle getTablespace() {
		return tablespace;
	}

	/**
	 * Set tablespace
	 * @param tablespace - tablespace
	 */
	public void setTablespace(TableSpaceOracle tablespace) {
		if (this.tablespace != tablespace) {
			this.tablespace = tablespace;
			this.fireDataFieldChange();
		}
	}

	/**
	 * get valueList
	 * @return String
	 */
	public String getValueList() {
		return valueList;
	}

	/**
	 * Set valuelist
	 * @param valueList - value list
	 */
	public void setValueList(String valueList) {
		// A null value always counts as a change and is stored.
		if (valueList != null && valueList.equals(this.valueList)) {
			return;
		}
		this.valueList = valueList;
		this.fireDataFieldChange();
	}

	/**
	 * Get datasegmentcompression
	 * @return String
	 */
	public String getDataSegmentCompression() {
		return dataSegmentCompression;
	}

	/**
	 * Set datasegmentcompression
	 * @param dataSegmentCompression - datasegmentcompression
	 */
	public void setDataSegmentCompression(String dataSegmentCompression) {
		// Only a yes/no value accepted by checkYesNo, or the empty string, is stored. Other values
		// are ignored silently.
		if (!this.dataSegmentCompression.equals(dataSegmentCompression) && (ConstantsOracle.checkYesNo(dataSegmentCompression) || "".equals(dataSegmentCompression))) { //$NON-NLS-1$
			this.dataSegmentCompression = dataSegmentCompression;
			this.fireDataFieldChange();
		}
	}

	/**
	 * Get position in list
	 * @return int
	 */
	public int getPosition() {
		return this.position;
	}
	
	/**
	 * Set position
	 * @param position - position
	 */
	public void setPosition(int position) {
		// The position is 1-based. Position 1 means index 0 of the parent collection.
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
			this.fireDataFieldChange();
		}
	}
	

	/**
	 * Set the parent subpartition
	 * @param subPartitionOf - Abstract Storage Oracle Object
	 */
	public void setSubPartitionOf(AbstractStorageObjectOracle subPartitionOf) {
		if (this.subPartitionOf != subPartitionOf) {
			this.subPartitionOf = subPartitionOf;
			// The PAC element is inherited from the new parent. Passing null only clears the
			// reference and leaves the PAC element as it was.
			if (subPartitionOf != null) {
				this.setPAC_Element(subPartitionOf.getPAC_Element());
				// Only PartitionOracle and ListPartitionOraclev11g parents get this template added
				// to their lists. Other types are only stored.
				if (subPartitionOf instanceof PartitionOracle) {
					((PartitionOracle)subPartitionOf).addListStorageTemplatePartitionOracle(this);
				} else if (subPartitionOf instanceof ListPartitionOraclev11g) {
					((ListPartitionOraclev11g)subPartitionOf).addSubpartition(this);
				}
			}
			this.fireDataFieldChange();
		}
	}
	
	/**
	 * Returns the parent subpartition
	 * @return AbstractStorageObjectOracle
	 */
	public AbstractStorageObjectOracle getSubPartitionOf() {
		return this.subPartitionOf;
	}
			
	/**
	 * Set the storage table
	 * @param partOfStorageTable - table proxy
	 */
	public void setPartOfStorageTable(TableProxyOracle partOfStorageTable) {
		if (this.partOfStorageTable != partOfStorageTable) {
			this.partOfStorageTable = partOfStorageTable;
			// Here the PAC element is the table proxy itself, not the proxy's own PAC element.
			if (partOfStorageTable != null) {
				this.setPAC_Element(partOfStorageTable);
				partOfStorageTable.addTemplateSubPartition(this);
			}
			this.fireDataFieldChange();
		}
	}
	
	/**
	 * Returns the storage table
	 * @return TableProxyOracle
	 */
	public TableProxyOracle getPartOfStorageTable() {
		return this.partOfStorageTable;
	}

	public StorageObjectCollection getLobs() {
		return this.lobs;
	}
	
	/**
	 * Called if a storage object has been modified
	 * @param object - ModelObject
	 * @param event - ObjectChangeEvent
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		if (event.getAffected() instanceof HashPartitionLobItemOracle) {
			HashPartitionLobItemOracle lob = (HashPartitionLobItemOracle)event.getAffected();
			// An item is attached to this collection only while its list template partition is
			// this object.
			if (lob.getListTemplatePartition() == this) {
				lob.setParent(this.lobs);
				this.lobs.add(lob);
			} else {
				this.lobs.remove(lob);
			}
		}
	}

	/**
	 * called if an objects in the Lob storage set is changed
	 * @param set - ModelObjectSet
	 * @param event - ModelObjectSetEvent
	 */	
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: object added, type 0: object removed
		if (event.isType(1)) {
			if (event.getAffected() instanceof HashPartitionLobItemOracle) {
				HashPartitionLobItemOracle lob = (HashPartitionLobItemOracle)event.getAffected();
				// Observing each added item lets later reassignments reach the other changed
				// method.
				lob.addObjectListener(this);
				if (lob.getListTemplatePartition() == this) {
					lob.setParent(this.lobs);
					this.lobs.add(lob);
				} else {
					this.lobs.remove(lob);
				}
			}
		} else if (event.isType(0)) {
			if (event.getAffected() instanceof HashPartitionLobItemOracle) {
				HashPartitionLobItemOracle lob = (HashPartitionLobItemOracle)event.getAffected();
				this.lobs.remove(lob);
				lob.removeObjectListener(this);
			}
		}
	}	
	
	/**
	 * Get the number of children
	 * @return <code>int</code>
	 */
	public int getNumberOfChildren() {
		return 1;
	}

	/**
	 * Get the child for a given index
	 * @param index through array
	 * @return ModelObject
	 */
	public ModelObject getChild(int index) {
		switch(index) {
		case 0:
			// The only child is the lob collection, at index 0.
			return this.lobs;
		default:
			return null;
		}
	}

	/**
	 * Get the child for a given index
	 * @param index as number
	 * @return Object
	 */
	public Object getChildPlain(int index) {
		return this.getChild(index);
	}

	/**
	 * Get the index for a given child
	 * @param child - ModelObject
	 * @return int
	 */
	public int getIndexForChild(ModelObject child) {
		if (child == this.lobs) {
			return 0;
		}
		return -1;
	}
	
	/**
	 * Get the index for a given child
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
	 * Is not a leaf
	 * @return boolean
	 */
	public boolean isLeaf() {
		return false;
	}

	/**
	 * Is no top level object
	 * @return boolean
	 */
	public boolean isTopLevelObject() {
		return false;
	}

	/**
	 * Copy this ListStorageTemplatePartition to the target storage design
	 * @param targetDesign - target storage design
	 */
	public void copy(StorageDesign targetDesign) {
		ListStorageTemplatePartitionOracle listPartition = null;
		// Target objects are matched by name. An existing one is reused only when this template is
		// not raw; otherwise nothing is copied.
		StorageObject stObject = (StorageObject)((StorageDesignOracle)targetDesign).getListStorageTemplatePartitionSet().getByName(this.getName());
		if (stObject != null) {
			if (!this.isRawObject()) {
				listPartition = (ListStorageTemplatePartitionOracle)stObject;
			}
		} else {
			listPartition = ((StorageDesignOracle)targetDesign).getListStorageTemplatePartitionSet().createListStorageTemplatePartition();
		}
		if (listPartition != null) {
			listPartition.setName(this.getName());
			if (this.getPartOfStorageTable() != null) {
				// The table is looked up by name in the target's physical design; without it no
				// table is set.
				Table table = (Table)targetDesign.getPhysicalDesign().getTableSet().getByName(this.getPartOfStorageTable().getObject().getName());
				if (table != null) {
					TableProxyOracle tableProxy = (TableProxyOracle) targetDesign.getTableProxySet().getProxy(table.getObjectID());
					// A missing proxy is created as a raw placeholder for that table.
					if (tableProxy == null) {
						TableProxyOracle newTableProxy = (TableProxyOracle)((TableProxySetOracle) targetDesign.getTableProxySet()).createProxy(table);
						newTableProxy.setName(this.getPartOfStorageTable().getName());
						newTableProxy.setRawObject(true);
						listPartition.setPartOfStorageTable(newTableProxy);
					} else {
						listPartition.setPartOfStorageTable(tableProxy);
					}
				}
			}
			if (this.getSubPartitionOf() instanceof ListPartitionOraclev11g) {
				// A list partition parent is resolved the same way among the target's list partitions.
				ListPartitionOracle parentList = (ListPartitionOracle)((StorageDesignOracle)targetDesign).getListPartitionSet().getByName(this.getSubPartitionOf().getName());
				if (parentList == null) {
					parentList = ((StorageDesignOracle)targetDesign).getListPartitionSet().createListPartition();
					parentList.setName(this.getSubPartitionOf().getName());
					parentList.setRawObject(true);
				}
				listPartition.setSubPartitionOf(parentList);
			} else if (this.getSubPartitionOf() != null) {
				// The parent is resolved in the target's partition set by name. A missing one is
				// created as a raw PartitionOracle placeholder.
				PartitionOracle partition = (PartitionOracle)((StorageDesignOracle)targetDesign).getPartitionSet().getByName(this.getSubPartitionOf().getName());
				if (partition == null) {
					PartitionOracle newPartition = ((StorageDesignOracle)targetDesign).getPartitionSet().createPartition();
					newPartition.setName(this.getSubPartitionOf().getName());
					newPartition.setRawObject(true);
					listPartition.setSubPartitionOf(newPartition);
				} else {
					listPartition.setSubPartitionOf(partition);
				}
			}
			// Each lob item is linked and also added to the copy's collection directly, without
			// waiting for change events.
			Iterator it = this.getLobs().iterator();
			while (it.hasNext()) {
				HashPartitionLobItemOracle lob = (HashPartitionLobItemOracle)it.next();
				HashPartitionLobItemOracle targetLob = (HashPartitionLobItemOracle)((StorageDesignOracle)targetDesign).getHashPartitionLobItemSet().getByName(lob.getName());
				if (targetLob == null) {
					HashPartitionLobItemOracle newLob = ((StorageDesignOracle)targetDesign).getHashPartitionLobItemSet().createHashPartitionLobItem();
					newLob.setName(lob.getName());
					newLob.setRawObject(true);
					newLob.setListTemplatePartition(listPartition);
					listPartition.getLobs().add(newLob);
				} else {
					targetLob.setListTemplatePartition(listPartition);
					listPartition.getLobs().add(targetLob);
				}
			}
			listPartition.setValueList(this.getValueList());
			if (this.getTablespace() != null) {
				TableSpaceOracle tableSpace = (TableSpaceOracle)((StorageDesignOracle)targetDesign).getTableSpaceSet().getByName(this.getTablespace().getName());
				if (tableSpace == null) {
					TableSpaceOracle newTableSpace = ((StorageDesignOracle)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(this.getTablespace().getName());
					newTableSpace.setRawObject(true);
					listPartition.setTablespace(newTableSpace);
				} else {
					listPartition.setTablespace(tableSpace);
				}
			}
			listPartition.setDataSegmentCompression(this.getDataSegmentCompression());
			// The position is set after the parent is linked, so the copy can be moved within that
			// parent's collection.
			listPartition.setPosition(this.getPosition());
			listPartition.setComment(this.getComment());
			// The copy is marked non-raw last, after all its references are filled in.
			listPartition.setRawObject(false);
		}
	}	

	/**
	 * Create a new HashPartitionLobItemOracle for this partition
	 * @return HashPartitionLobItemOracle
	 */
	public HashPartitionLobItemOracle createLob() {
		// Without a backing storage set no item can be created, and null is returned.
		if (this.lobs.getStorageObjectSet() != null) {
			return (HashPartitionLobItemOracle)this.lobs.createElement(null);
		}
		return null;
	}

	/**
	 * Get the local index properties
	 * @return List
	 */
	public List getLocalIndexProperties() {
		// A new list is built on each call and is empty if nothing matches. It keeps only entries
		// tied to this template that have an index set.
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
	 * Create a new LocalIndexProperties object
	 * @return LocalIndexProperties
	 */
	public LocalIndexProperties createLocalIndexProperties() {
		LocalIndexProperties lip = ((StorageDesignOracle)this.getStorageDesign()).getLocalIndexPropertiesSet().createLocalIndexProperties();
		lip.setPartition(this);
		return lip;
	}

		
	/**
	 * Remove this ListStorageTemplatePartition
	 */
	public void remove() {
		// A parent partition takes precedence. The storage table is unregistered only when there
		// is no parent partition.
		if (this.subPartitionOf != null) {
			this.subPartitionOf.removeObject(this);
		} else if (this.partOfStorageTable != null) {
			this.partOfStorageTable.removeTemplateSubPartition(this);
		}
		super.remove();
	}

}
