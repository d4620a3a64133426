/*
 * Models an index hash partition in a v10g storage design and keeps its own collection of LOB
 * storage items in step with the design-wide LOB item set. The constructor wraps that set in a
 * child collection and registers this partition as a listener on the set. When an item is added,
 * the partition also listens to that item. Both change callbacks then put the item in this
 * partition's collection when the item names this partition, and remove it otherwise. In the model
 * tree that collection is the partition's one child, at index 0. copy rebuilds the partition in
 * another design, matching LOB items, the global partitions list and tablespaces by name and
 * creating placeholders for those not found.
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
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionLobItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionOracle;

public class IndexHashPartitionOraclev10g extends IndexHashPartitionOracle implements ModelObjectSetListener, StorageObjectListener {
	/**
	 * Holds the LOB items whose getIndexHashPartition is this partition; it starts empty and is
	 * filled only by the two changed callbacks.
	 */
	private StorageObjectCollection lobitems;
	

	public IndexHashPartitionOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
		
		// The cast means the design must be a StorageDesignOraclev10g, or construction throws
		// ClassCastException; the collection is backed by the design-wide LOB item set.
		lobitems = new StorageObjectCollection(((StorageDesignOraclev10g)storageDesign).getIndexHashPartitionLobItemSet());
		lobitems.setParent(this);
		lobitems.setName(Messages.getString("IndexHashPartitionOracle.LobStorages")); //$NON-NLS-1$
		lobitems.setClassForParent(IndexHashPartitionOracle.class);
		lobitems.setSetMethod("setIndexHashPartition"); //$NON-NLS-1$

		((StorageDesignOraclev10g)storageDesign).getIndexHashPartitionLobItemSet().addSetListener(this);
	}

	/**
	 * Every constructed partition receives each set event, so each one decides for itself whether
	 * the affected item belongs in its collection.
	 */
	@Override
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		// type 1: element added to the set, type 0: element removed
		if (event.isType(1)) {
			if (event.getAffected() instanceof IndexHashPartitionLobItemOracle) {
				IndexHashPartitionLobItemOracle ls = (IndexHashPartitionLobItemOracle) event.getAffected();
				// Listening to the item lets a later reassignment of its partition reach the
				// object-change callback below.
				ls.addObjectListener(this);
				if (ls.getIndexHashPartition() != null && ls.getIndexHashPartition() == this) {
					ls.setParent(lobitems);
					lobitems.add(ls);
				} else {
					lobitems.remove(ls);
				}
			}
		} else if (event.isType(0)) {
			if (event.getAffected() instanceof IndexHashPartitionLobItemOracle) {
				IndexHashPartitionLobItemOracle ls = (IndexHashPartitionLobItemOracle) event.getAffected();
				lobitems.remove(ls);
				// The item leaves the collection first, and only then stops notifying this
				// partition.
				ls.removeObjectListener(this);
			}
		}
	}

	/**
	 * Example: an item moved from partition A to B notifies both; A's check fails so A removes it,
	 * while B's check passes so B re-parents and adds it.
	 */
	@Override
	public void changed(StorageObject object, ObjectChangeEvent event) {
		if (event.getAffected() instanceof IndexHashPartitionLobItemOracle) {
			IndexHashPartitionLobItemOracle ls = (IndexHashPartitionLobItemOracle) event.getAffected();
			if (ls.getIndexHashPartition() != null && ls.getIndexHashPartition() == this) {
				ls.setParent(lobitems);
				lobitems.add(ls);
			} else {
				lobitems.remove(ls);
			}
		}
	}
	
	/**
	 * The tree shape is fixed: the LOB collection is child 0, getChild returns null for any other
	 * index, and getIndexForChild returns -1 for anything but that collection.
	 */
	@Override
	public int getNumberOfChildren() {
		return 1;
	}

	@Override
	public ModelObject getChild(int index) {
		
		switch (index) {
		case 0:
			return lobitems;
		default:
			return null;
		}
	}

	@Override
	public Object getChildPlain(int index) {
		return getChild(index);
		
	}
	
	@Override
	public int getIndexForChild(ModelObject child) {
		if(child == lobitems) {
			return 0;
		}
		return -1;
	}

	/**
	 * Uses the same reference-identity test as the ModelObject overload.
	 */
	@Override
	public int getIndexForChild(Object child) {
		if(child == lobitems) {
			return 0;
		}
		return -1;
	}
	
	/**
	 * Stays a non-leaf even with no LOB items, because the collection node itself is always a
	 * child.
	 */
	@Override
	public boolean isLeaf() {
		return false;
	}
	
	public StorageObjectCollection getLobItems() {
		return lobitems;
	}

	/**
	 * Returns null when the collection has no backing set; otherwise creation is delegated to the
	 * collection with a null id.
	 */
	public IndexHashPartitionLobItemOracle createLobItem() {
		if (lobitems.getStorageObjectSet() != null) {
			return (IndexHashPartitionLobItemOracle)lobitems.createElement(null);
		}
		return null;
	}	

	@Override
	public void showPropertyDialog() {
		
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		//if not already on Design add it, otherwise only add objects
		IndexHashPartitionOraclev10g indexPartition = null;
		// Partitions are matched across designs by name only.
		StorageObject storageObject = (StorageObject) ((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionSet().getByName(this.getName());
		if (storageObject != null) {
			// If a same-named partition exists and this one is raw, indexPartition stays null and
			// nothing is copied; otherwise the existing target partition is reused.
			if (!isRawObject()) {
				indexPartition = (IndexHashPartitionOraclev10g) storageObject;
			}
		} else {
			indexPartition = (IndexHashPartitionOraclev10g) ((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionSet().createIndexHashPartition();
		}
		
		if (indexPartition != null) {
			indexPartition.setName(this.getName());
			
			// Each LOB item must be the v10g type; a same-named target item is reused, or a raw
			// placeholder is created, and either way it is pointed at the target partition.
			for (Iterator it = this.getLobItems().iterator(); it.hasNext();) {
				IndexHashPartitionLobItemOraclev10g lobItem = (IndexHashPartitionLobItemOraclev10g)it.next();
				IndexHashPartitionLobItemOraclev10g targetLobItem = (IndexHashPartitionLobItemOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionLobItemSet().getByName(lobItem.getName());
				if (targetLobItem == null) {
					IndexHashPartitionLobItemOraclev10g newLobItem = (IndexHashPartitionLobItemOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexHashPartitionLobItemSet().createIndexHashPartitionLobItem();
					newLobItem.setName(lobItem.getName());
					newLobItem.setRawObject(true);
					newLobItem.setIndexHashPartition(indexPartition);
					indexPartition.getLobItems().add(newLobItem);
				} else {
					targetLobItem.setIndexHashPartition(indexPartition);
					indexPartition.getLobItems().add(targetLobItem);
				}
			}
			
			// The global partitions list follows the same pattern: it is looked up by name, and a
			// raw placeholder is created when absent.
			if (this.getIndexGlobalPartList() != null)  {
				IndexGlobalPartitionsListOraclev10g indexList = (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().getByName(this.getIndexGlobalPartList().getName());
				if (indexList == null) {
					IndexGlobalPartitionsListOraclev10g newIndexList = (IndexGlobalPartitionsListOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
					newIndexList.setName(this.getIndexGlobalPartList().getName());
					newIndexList.setRawObject(true);
					indexPartition.setIndexGlobalPartList(newIndexList);
				} else {
					indexPartition.setIndexGlobalPartList(indexList);
				}
			}
			if (this.getTableSpace() != null)  {
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
				if (tableSpace == null) {
					TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(this.getTableSpace().getName());
					// Unlike the LOB item and list placeholders, a tablespace created here is
					// marked not raw.
					newTableSpace.setRawObject(false);
					indexPartition.setTableSpace(newTableSpace);
				} else {
					indexPartition.setTableSpace(tableSpace);
				}
			}
			// The overflow tablespace is resolved in the same target tablespace set as the main
			// tablespace.
			if (this.getOverflowTableSpace() != null)  {
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(this.getOverflowTableSpace().getName());
				if (tableSpace == null) {
					TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(this.getOverflowTableSpace().getName());
					newTableSpace.setRawObject(false);
					indexPartition.setOverflowTableSpace(newTableSpace);
				} else {
					indexPartition.setOverflowTableSpace(tableSpace);
				}
			}
		}
	}
}
