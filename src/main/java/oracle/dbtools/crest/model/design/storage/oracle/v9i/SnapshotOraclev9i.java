/*
 * Copies an Oracle 9i snapshot definition into a snapshot of another storage design. The public
 * copy(StorageDesign) finds a same-named snapshot in the target's snapshot set and reuses it only
 * when this snapshot's isRawObject() is false. When no snapshot has that name, it creates one; it
 * then hands the result to the private copy. The private copy writes plain settings directly. For
 * each referenced object, it uses the target design's object of the same name, or creates one
 * flagged with setRawObject(true). Segments go through getCopy instead, and the target ends with
 * setRawObject(false).
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;

/**
 * Modeling storage snapshot definition
 */
public class SnapshotOraclev9i extends SnapshotOracle {

	/**
	 * SnapshotOraclev9i constructor
	 */
	public SnapshotOraclev9i(StorageDesign storage) {
		super(storage);
	}

	/**
	 * Show property dialog
	 */
	@Override
	public void showPropertyDialog() {
	}

	@Override
	public void copy(SnapshotOracle snapShot) {
		// Only a SnapshotOraclev9i argument is handled; any other SnapshotOracle is ignored. This
		// snapshot's settings are written into the argument, and references are resolved against
		// the argument's own storage design.
		if (snapShot instanceof SnapshotOraclev9i) {
			copy(snapShot.getStorageDesign(), (SnapshotOraclev9i) snapShot);
		}
	}
	
	/**
	 * Copies this snapshot to a target one
	 * 
	 * @param targetDesign The target StorageDesign
	 */
	@Override
	public void copy(StorageDesign targetDesign) {
		// Stays null when a same-named snapshot exists but this one is raw, and the private copy
		// then does nothing.
		SnapshotOraclev9i snapShot = null;
		// The target must be a StorageDesignOraclev9i, or the cast throws ClassCastException. The
		// match is by name, not by object ID.
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getSnapshotSet().getByName(getName());
		if (stObject != null) {
			if (isRawObject() == false) {
				snapShot = (SnapshotOraclev9i) stObject;
			}
		} else {
			// The created snapshot's generated name is replaced by this snapshot's name in the
			// private copy.
			snapShot = (SnapshotOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSnapshotSet()
					.createSnapshot();
		}
		copy(targetDesign, snapShot);
		
	}
	
	/**
	 * A null snapShot makes the whole method a no-op.
	 */
	private void copy(StorageDesign targetDesign, SnapshotOraclev9i snapShot) {
		if (snapShot != null) {
			snapShot.setName(getName());
			snapShot.setNameHasQuotes(getNameHasQuotes());
			snapShot.setAlias(getAlias());
			snapShot.setSubquery(getSubquery());
			// Each reference block here and below runs only when the source reference is non-null.
			// A null source therefore leaves a reused target's existing reference in place.
			if (getPartitionList() != null) {
				PartitionListOraclev9i partList = (PartitionListOraclev9i) ((StorageDesignOraclev9i) targetDesign)
						.getPartitionListSet().getByName(getPartitionList().getName());
				if (partList == null) {
					PartitionListOraclev9i newList = (PartitionListOraclev9i) ((StorageDesignOraclev9i) targetDesign)
							.getPartitionListSet().createPartitionList();
					newList.setName(getPartitionList().getName());
					// Placeholders created for missing references are flagged raw, unlike the
					// snapshot itself, which is set non-raw at the end.
					newList.setRawObject(true);
					snapShot.setPartitionList(newList);
				} else {
					snapShot.setPartitionList(partList);
				}
			}
			
			// This loop must follow the partition-list step, because every partition is pointed at
			// snapShot.getPartitionList(). That is the list just resolved, or the target's earlier
			// list when the source has none.
			Iterator it = getPartitions().iterator();
			while (it.hasNext()) {
				PartitionOraclev9i partition = (PartitionOraclev9i) it.next();
				PartitionOraclev9i part = (PartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign)
						.getPartitionSet().getByName(partition.getName());
				if (part == null) {
					PartitionOraclev9i newPart = (PartitionOraclev9i) ((StorageDesignOraclev9i) targetDesign)
							.getPartitionSet().createPartition();
					newPart.setName(partition.getName());
					newPart.setPartitionList(snapShot.getPartitionList());
					newPart.setRawObject(true);
					((StorageDesignOraclev9i) targetDesign).getPartitionSet().add(newPart);
					// The partition is added to the target partition set before addPartFromDesign
					// receives that whole set, so the set it gets already holds this partition.
					snapShot.addPartFromDesign(((StorageDesignOraclev9i) targetDesign)
							.getPartitionSet());
				} else {
					part.setPartitionList(snapShot.getPartitionList());
					((StorageDesignOraclev9i) targetDesign).getPartitionSet().add(part);
					snapShot.addPartFromDesign(((StorageDesignOraclev9i) targetDesign)
							.getPartitionSet());
				}
			}
			
			// Each source LOB storage is matched by name in the target's LOB storage set. It is
			// pointed back at snapShot and appended to snapShot.getLobs(), which is not cleared
			// first.
			it = getLobs().iterator();
			while (it.hasNext()) {
				LobStorageOraclev9i lobStorage = (LobStorageOraclev9i) it.next();
				LobStorageOraclev9i targetLobStorage = (LobStorageOraclev9i) ((StorageDesignOraclev9i) targetDesign)
						.getLobStorageSet().getByName(lobStorage.getName());
				if (targetLobStorage == null) {
					LobStorageOraclev9i newStorage = (LobStorageOraclev9i) ((StorageDesignOraclev9i) targetDesign)
							.getLobStorageSet().createLobStorage();
					newStorage.setName(lobStorage.getName());
					newStorage.setRawObject(true);
					newStorage.setSnapshot(snapShot);
					((StorageDesignOraclev9i) targetDesign).getLobStorageSet().add(newStorage);
					snapShot.getLobs().add(newStorage);
				} else {
					targetLobStorage.setSnapshot(snapShot);
					((StorageDesignOraclev9i) targetDesign).getLobStorageSet().add(targetLobStorage);
					snapShot.getLobs().add(targetLobStorage);
				}
			}
			
			if (getUser() != null) { 
				UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getUser().getName());
				if (user == null){
					UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					snapShot.setUser(newUser);
				} else {
					snapShot.setUser(user);
				}
			}
			// This single LOB storage reference resolves against the same LOB storage set as the
			// loop above, so both can end up using one target object with the same name.
			if (getLobStorage()!= null) { 
				LobStorageOraclev9i targetLobs = (LobStorageOraclev9i) ((StorageDesignOraclev9i) targetDesign).getLobStorageSet().getByName(getLobStorage().getName());
				if (targetLobs == null){
					LobStorageOraclev9i newLobs = (LobStorageOraclev9i) ((StorageDesignOraclev9i) targetDesign).getLobStorageSet().createLobStorage();
					newLobs.setName(getLobStorage().getName());
					newLobs.setRawObject(true);
					snapShot.setLobStorage(newLobs);
				} else {
					snapShot.setLobStorage(targetLobs);
				}
			}
			snapShot.setPartitioned(getPartitioned());
			if (getCluster() != null) { 
				ClusterOraclev9i cluster = (ClusterOraclev9i) ((StorageDesignOraclev9i) targetDesign).getClusterSet().getByName(getCluster().getName());
				if (cluster == null){
					ClusterOraclev9i newCluster = (ClusterOraclev9i) ((StorageDesignOraclev9i) targetDesign).getClusterSet().createCluster();
					newCluster.setName(getCluster().getName());
					newCluster.setRawObject(true);
					snapShot.setCluster(newCluster);
				} else {
					snapShot.setCluster(cluster);
				}
			}
			
			if (getTablespace() != null) { 
				TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().getByName(getTablespace().getName());
				if (tableSpace == null){
					TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getTablespace().getName());
					newTableSpace.setRawObject(true);
					snapShot.setTablespace(newTableSpace);
				} else {
					snapShot.setTablespace(tableSpace);
				}
			}
			snapShot.setLogging(getLogging());
			
			// Segments are not looked up by name; the target gets whatever getCopy(targetDesign)
			// returns. With no source segment, the target's segment is left unchanged.
			SegmentOracle sourceSegment = getSegment();
			if (sourceSegment != null) {
				SegmentOracle targetSegment = sourceSegment.getCopy(targetDesign);
				snapShot.setSegment(targetSegment);
			} 
			snapShot.setParalelClause(getParalelClause());
			snapShot.setDegree(getDegree());
			snapShot.setBuild(getBuild());
			// A missing prebuilt-table proxy is created from getOnPrebuildTable().getObject(), so
			// the new proxy wraps the same design object as the source proxy.
			if (getOnPrebuildTable() != null) { 
				TableProxyOraclev9i table = (TableProxyOraclev9i) ((TableProxySetOraclev9i) 
						((StorageDesignOraclev9i)targetDesign).getTableProxySet()).
						getByName(getOnPrebuildTable().getName());
				if (table == null){
					TableProxyOraclev9i newTable = (TableProxyOraclev9i) ((TableProxySetOraclev9i)
							((StorageDesignOraclev9i)targetDesign).getTableProxySet()).createProxy(getOnPrebuildTable().getObject());
					newTable.setName(getOnPrebuildTable().getName());
					newTable.setRawObject(true);
					snapShot.setOnPrebuildTable(newTable);
				} else {
					snapShot.setOnPrebuildTable(table);
				}
			}
			snapShot.setReducedPrecision(getReducedPrecision());
			snapShot.setForUpdate(getForUpdate());
			snapShot.setQueryRewrite(getQueryRewrite());
			snapShot.setUseIndex(getUseIndex());
			// The index tablespace resolves against the same tablespace set as the data tablespace
			// above. For example, if both are named USERS, both can point to one target object.
			if (getIndexTablespace()!= null) { 
				TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().getByName(getIndexTablespace().getName());
				if (tableSpace == null){
					TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(getIndexTablespace().getName());
					newTableSpace.setRawObject(true);
					snapShot.setIndexTablespace(newTableSpace);
				} else {
					snapShot.setIndexTablespace(tableSpace);
				}
			}
			SegmentOracle sourceIndexSegment = getIndexSegment();
			if (sourceIndexSegment != null) {
				SegmentOracle targetIndexSegment = sourceIndexSegment.getCopy(targetDesign);
				snapShot.setIndexSegment(targetIndexSegment);
			} 
			// Refresh settings, dates and segment-type values are passed through as they are, with
			// no lookup in the target design.
			snapShot.setCache(getCache());
			snapShot.setRefresh(getRefresh());
			snapShot.setRefreshType(getRefreshType());
			snapShot.setAction(getAction());
			snapShot.setStartDate(getStartDate());
			snapShot.setNextDate(getNextDate());
			snapShot.setWith(getWith());
			snapShot.setDefaultSegment(getDefaultSegment());
			snapShot.setSegmentType(getSegmentType());
			if (getRollbackSegment() != null) { 
				RollbackSegmentOraclev9i rollBackSeg = (RollbackSegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getRollbackSegmentSet().getByName(getRollbackSegment().getName());
				if (rollBackSeg == null){
					RollbackSegmentOraclev9i newRollBackSeg = (RollbackSegmentOraclev9i) ((StorageDesignOraclev9i) targetDesign).getRollbackSegmentSet().createRollbackSegment();
					newRollBackSeg.setName(getRollbackSegment().getName());
					newRollBackSeg.setRawObject(true);
					snapShot.setRollbackSegment(newRollBackSeg);
				} else {
					snapShot.setRollbackSegment(rollBackSeg);
				}
			}
			snapShot.setComment(getComment());		
			snapShot.setCommentInRdbms(getCommentInRdbms());
			// Runs last, after every field is set, so the target is flagged non-raw only once the
			// copy is complete.
			snapShot.setRawObject(false);
		}
	}
	
	
}
