/*
 * Models a snapshot storage object for the v10g storage design and copies it between storage
 * designs. Copying first picks the target snapshot and then writes every setting into it. Each
 * referenced object (partition list, partitions, LOB storages, user, LOB storage, cluster,
 * tablespaces, prebuilt table and rollback segment) is looked up by name in the target design.
 * When none of that name exists, a new object with only that name is created, marked raw and
 * attached instead. Segments are duplicated with getCopy rather than looked up by name. On top of
 * its parent, the class adds a using-constraint choice and an on-query-computation flag.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;

public class SnapshotOraclev10g extends SnapshotOracle {
	
	/**
	 * Holds the using-constraint choice. It starts as ENFORCED and becomes the empty string, not
	 * null, when it is set to null.
	 */
	private String usingConstraint = ENFORCED;
	/**
	 * These strings are public and not final. USING_CONSTRAINT captures their values once, at
	 * class initialization, so reassigning them later leaves that array unchanged.
	 */
	public static String ENFORCED = "ENFORCED";
	public static String TRUSTED = "TRUSTED"; 

	private final static String[] USING_CONSTRAINT =
	{
	 ENFORCED,TRUSTED	 
	};

	/**
	 * Empty override, so calling it shows no dialog for this type.
	 */
	@Override
	public void showPropertyDialog() {
	}
	
	public String getUsingConstraint() {
		return usingConstraint;
	}

	/**
	 * A null value is stored as "", so getUsingConstraint does not return null after this call.
	 * fireDataFieldChange runs in both branches, even when the new value equals the old one.
	 */
	public void setUsingConstraint(String value) {
		if(value == null)
			usingConstraint = ""; 
		else
			this.usingConstraint = value;
		fireDataFieldChange();
	}

	public static String[] getUsingConstraintStates()
	{
		// Returns the shared static array itself, so a caller that writes into it changes the
		// choices seen by every later caller.
		return USING_CONSTRAINT;
	}

	public SnapshotOraclev10g(StorageDesign storage) {
		super(storage);
	}

	/**
	 * Copies this snapshot's settings into the given one and resolves references inside that
	 * snapshot's own storage design. An argument that is not a SnapshotOraclev10g is left
	 * untouched.
	 */
	@Override
	public void copy(SnapshotOracle snapShot) {
		if(snapShot instanceof SnapshotOraclev10g)
			copy(snapShot.getStorageDesign(), (SnapshotOraclev10g)snapShot);
	}
	
	/**
	 * 
	 * @param targetDesign the storage design this object is copied into
	 */	
	@Override
	public void copy(StorageDesign targetDesign) {
		
		// Chooses the copy target by name. If the target set already holds a snapshot with this
		// name, it is overwritten only when this object is not raw; a raw source leaves snapShot
		// null, so nothing is copied. If the name is absent, a new snapshot is created. For
		// example, copying non-raw "S1" into a design that already holds "S1" updates that object
		// in place. targetDesign must be a StorageDesignOraclev10g, or the cast throws.
		SnapshotOraclev10g snapShot = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getSnapshotSet().getByName(getName());
		if(stObject != null) {
			if(isRawObject() == false)
				snapShot = (SnapshotOraclev10g)stObject;
		} else
			snapShot = (SnapshotOraclev10g)((StorageDesignOraclev10g)targetDesign).getSnapshotSet().createSnapshot();

		copy(targetDesign, snapShot);
	}
	
	/**
	 * Writes every setting of this snapshot into snapShot, and a null target makes the call do
	 * nothing. Each named reference follows one rule: reuse the target design's object with the
	 * same name, or else create one with that name, mark it raw and attach it.
	 */
	private void copy(StorageDesign targetDesign, SnapshotOraclev10g snapShot) {
		if(snapShot != null) {
			snapShot.setName(getName());
			snapShot.setNameHasQuotes(getNameHasQuotes());
			snapShot.setAlias(getAlias());
			snapShot.setSubquery(getSubquery());
			// The partition list is resolved before the partitions because each partition below is
			// bound to snapShot.getPartitionList(). When this snapshot has no list, the partitions
			// get whatever list snapShot already held.
			if(getPartitionList() != null) {
				PartitionListOraclev10g partList = (PartitionListOraclev10g)((StorageDesignOraclev10g)targetDesign).getPartitionListSet().getByName(getPartitionList().getName());
				if(partList == null) {
					PartitionListOraclev10g newList = (PartitionListOraclev10g)((StorageDesignOraclev10g)targetDesign).getPartitionListSet().createPartitionList();
					newList.setName(getPartitionList().getName());
					newList.setRawObject(true);
					snapShot.setPartitionList(newList);
				} else
					snapShot.setPartitionList(partList);
			}
					
			// For each source partition, the same-named target partition, or a new raw one, is
			// bound to the target's list and added to the target partition set. addPartFromDesign
			// is then called with that whole set after each add.
			Iterator it = getPartitions().iterator();
			while(it.hasNext()) {
				PartitionOraclev10g partition = (PartitionOraclev10g)it.next();
				PartitionOraclev10g part = (PartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getPartitionSet().getByName(partition.getName());
				if(part == null) {
					PartitionOraclev10g newPart = (PartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getPartitionSet().createPartition();
					newPart.setName(partition.getName());
					newPart.setPartitionList(snapShot.getPartitionList());
					newPart.setRawObject(true);
					((StorageDesignOraclev10g)targetDesign).getPartitionSet().add(newPart);
					snapShot.addPartFromDesign(((StorageDesignOraclev10g)targetDesign).getPartitionSet());
				} else {
					part.setPartitionList(snapShot.getPartitionList());
					((StorageDesignOraclev10g)targetDesign).getPartitionSet().add(part);
					snapShot.addPartFromDesign(((StorageDesignOraclev10g)targetDesign).getPartitionSet());
				}
			}
				
			// LOB storages are matched by name as well. Each one found or created is pointed back
			// at snapShot, added to the target LOB storage set and appended to snapShot's own LOB
			// collection.
			it = getLobs().iterator();
			while(it.hasNext()) {
				LobStorageOraclev10g lobStorage = (LobStorageOraclev10g)it.next();
				LobStorageOraclev10g targetLobStorage = (LobStorageOraclev10g)((StorageDesignOraclev10g)targetDesign).getLobStorageSet().getByName(lobStorage.getName());
				if(targetLobStorage == null) {
					LobStorageOraclev10g newStorage = (LobStorageOraclev10g)((StorageDesignOraclev10g)targetDesign).getLobStorageSet().createLobStorage();
					newStorage.setName(lobStorage.getName());
					newStorage.setSnapshot(snapShot);
					newStorage.setRawObject(true);
					((StorageDesignOraclev10g)targetDesign).getLobStorageSet().add(newStorage);
					snapShot.getLobs().add(newStorage);
				} else {
					targetLobStorage.setSnapshot(snapShot);
					((StorageDesignOraclev10g)targetDesign).getLobStorageSet().add(targetLobStorage);
					snapShot.getLobs().add(targetLobStorage);
				}
			}
		
			if(getUser() != null) {
				UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getUser().getName());
				if(user == null) {
					UserOraclev10g newUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					snapShot.setUser(newUser);
				} else
					snapShot.setUser(user);
			}
			if(getLobStorage() != null) {
				LobStorageOraclev10g targetLobs = (LobStorageOraclev10g)((StorageDesignOraclev10g)targetDesign).getLobStorageSet().getByName(getLobStorage().getName());
				if(targetLobs == null) {
					LobStorageOraclev10g newLobs = (LobStorageOraclev10g)((StorageDesignOraclev10g)targetDesign).getLobStorageSet().createLobStorage();
					newLobs.setName(getLobStorage().getName());
					newLobs.setRawObject(true);
					snapShot.setLobStorage(newLobs);
				} else
					snapShot.setLobStorage(targetLobs);
			}
			snapShot.setPartitioned(getPartitioned());
			if(getCluster() != null) {
				ClusterOraclev10g cluster = (ClusterOraclev10g)((StorageDesignOraclev10g)targetDesign).getClusterSet().getByName(getCluster().getName()); 
				if(cluster == null) {
					ClusterOraclev10g newCluster = (ClusterOraclev10g)((StorageDesignOraclev10g)targetDesign).getClusterSet().createCluster();
					newCluster.setName(getCluster().getName());
					newCluster.setRawObject(true);
					snapShot.setCluster(newCluster);
				} else
					snapShot.setCluster(cluster);
			}
			if(getTablespace() != null) {
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getTablespace().getName());
				if(tableSpace == null) {
					TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getTablespace().getName());
					newTableSpace.setRawObject(true);
					snapShot.setTablespace(newTableSpace);
				} else
					snapShot.setTablespace(tableSpace);
			}
			snapShot.setLogging(getLogging());
			// getCopy builds the target's segment from this one against targetDesign. A null
			// source segment leaves the target's segment as it was.
			SegmentOracle sourceSegment = getSegment();
			if(sourceSegment != null) {
				SegmentOracle targetSegment = sourceSegment.getCopy(targetDesign);
				snapShot.setSegment(targetSegment);
			}
																	
			snapShot.setParalelClause(getParalelClause());
			snapShot.setDegree(getDegree());
			snapShot.setBuild(getBuild());
			// The prebuilt table is a proxy. When no proxy of that name exists, a new one is
			// created over the same object that getOnPrebuildTable().getObject() returns, and it
			// is marked raw.
			if(getOnPrebuildTable() != null) {
				TableProxyOraclev10g table = (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).getByName(getOnPrebuildTable().getName());
				if(table == null) {
					TableProxyOraclev10g newTable = (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).createProxy(getOnPrebuildTable().getObject());
					newTable.setName(getOnPrebuildTable().getName());
					newTable.setRawObject(true);
					snapShot.setOnPrebuildTable(newTable);
				} else
					snapShot.setOnPrebuildTable(table);
			}
			snapShot.setReducedPrecision(getReducedPrecision());
			snapShot.setForUpdate(getForUpdate());
			snapShot.setQueryRewrite(getQueryRewrite());
			snapShot.setUseIndex(getUseIndex());
			// The index tablespace is resolved in the same tablespace set as the main tablespace,
			// so both refer to one target object when their names match.
			if(getIndexTablespace() != null) {
				TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getIndexTablespace().getName());
				if(tableSpace == null) {
					TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getIndexTablespace().getName());
					newTableSpace.setRawObject(true);
					snapShot.setIndexTablespace(newTableSpace);
				} else
					snapShot.setIndexTablespace(tableSpace);
			}
			
			// The index segment is duplicated through getCopy in the same way as the main segment.
			SegmentOracle sourceIndexSegment = getIndexSegment();
			if(sourceIndexSegment != null) {
				SegmentOracle targetIndexSegment = sourceIndexSegment.getCopy(targetDesign);
				snapShot.setIndexSegment(targetIndexSegment);
			}

			snapShot.setCache(getCache());
			snapShot.setRefresh(getRefresh());
			snapShot.setRefreshType(getRefreshType());
			snapShot.setAction(getAction());
			snapShot.setStartDate(getStartDate());
			snapShot.setNextDate(getNextDate());
			snapShot.setWith(getWith());
			snapShot.setDefaultSegment(getDefaultSegment());
			snapShot.setSegmentType(getSegmentType());
			if(getRollbackSegment() != null) {
				RollbackSegmentOraclev10g rollBackSeg = (RollbackSegmentOraclev10g)((StorageDesignOraclev10g)targetDesign).getRollbackSegmentSet().getByName(getRollbackSegment().getName());
				if(rollBackSeg == null) {
					RollbackSegmentOraclev10g newRollBackSeg = (RollbackSegmentOraclev10g)((StorageDesignOraclev10g)targetDesign).getRollbackSegmentSet().createRollbackSegment();
					newRollBackSeg.setName(getRollbackSegment().getName());
					newRollBackSeg.setRawObject(true);
					snapShot.setRollbackSegment(newRollBackSeg);
				} else
					snapShot.setRollbackSegment(rollBackSeg);
			}
			// The rollback segment name is copied as a plain value, separately from the rollback
			// segment object resolved above.
			snapShot.setRollbackSegmentName(getRollbackSegmentName());
			// Goes through the setter, which fires a field-change event on the target.
			snapShot.setUsingConstraint(getUsingConstraint());
			snapShot.setComment(getComment());
			snapShot.setCommentInRdbms(getCommentInRdbms());
			snapShot.setRawObject(false);	// no longer a raw object, copy is finished
		}
	}

	/**
	 * Plain flag that starts false; its setter fires no change event.
	 */
	private boolean onQueryComputation = false;

	/**
	 * @return the onQueryComputation
	 */
	public boolean isOnQueryComputation() {
		return onQueryComputation;
	}

	/**
	 * @param onQueryComputation the onQueryComputation to set
	 */
	public void setOnQueryComputation(boolean onQueryComputation) {
		this.onQueryComputation = onQueryComputation;
	}
}
