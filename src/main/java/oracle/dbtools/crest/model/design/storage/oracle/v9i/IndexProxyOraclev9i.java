/*
 * Oracle 9i storage proxy for a relational index. It holds storage settings such as tablespace,
 * user, segment, logging and compression, plus a few extra options. The layer type, geodetic value
 * and dimension count are read from the wrapped index rather than stored. copy transfers the
 * settings onto the target design's proxy for the same-named global index. It resolves the linked
 * partitions list, partitions, user, tablespace and segment by name, and creates raw placeholders
 * for any the target lacks.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;

public class IndexProxyOraclev9i extends IndexProxyOracle {
	
	/**
	 * Defaults to "NO". setNonLeaf replaces it only with a value that ConstantsOracle.checkYesNo
	 * accepts, and otherwise keeps the old value without any signal.
	 */
	private String nonLeaf = "NO"; 
	
	/**
	 * Defaults to 1000. setBatchSize stores any int, including zero or negative values, without
	 * checks.
	 */
	private int	batchSize = 1000;
	
	/**
	 * Package-visible, and null until setWorkTablespace is called.
	 */
	TableSpaceOracle workTablespace = null;
	
	public void showPropertyDialog() {
	}
	
	public String getLayerType() {
		return getIndex().getLayerType();
	}
	
	public String etGeodetic() {
		return getIndex().getGeodetic();
	}
	
	public String getDimensionsNumber() {
		// String.valueOf turns the wrapped index's count into text, so 2 becomes "2".
		return String.valueOf(getIndex().getDimensionsNumber());
	}

	/**
	 * Wraps an existing index for the given storage design.
	 */
	public IndexProxyOraclev9i(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
	}
	
	/**
	 * Builds a proxy from a design, an object id and a long name; no index object is passed here.
	 */
	public IndexProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign); 
	}
	
	public int getBatchSize() {
		return batchSize;
	}

	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	public TableSpaceOracle getWorkTablespace() {
		return workTablespace;
	}

	public void setWorkTablespace(TableSpaceOracle workTablespace) {
		this.workTablespace = workTablespace;
	}

	public String getNonLeaf() {
		return nonLeaf;
	}

	public void setNonLeaf(String nonLeaf) {
		if (ConstantsOracle.checkYesNo(nonLeaf)) {
			this.nonLeaf = nonLeaf;
		}
	}

	public void copy(StorageDesign targetDesign) {
		// The index is found by name but its proxy by object id. Without a global index of this
		// name in the target nothing is copied.
		Index index = ((Index)((StorageDesignOraclev9i)targetDesign).getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(this.getObject().getName()));
		IndexProxyOraclev9i indexProxy = null;
		StorageObject storageObject = index == null ? null : ((StorageDesignOraclev9i)targetDesign).getIndexProxySet().getProxy(index.getObjectID());
		// Unlike the other copy methods here, this one never creates a proxy. A missing target
		// proxy or a raw source leaves indexProxy null, and nothing is copied.
		if (storageObject != null) {
			if (!this.isRawObject()) {
				indexProxy = (IndexProxyOraclev9i)storageObject;
			}	
		}
		if (indexProxy != null){
			indexProxy.setName(this.getName());
			// The list is looked up by name and, if missing, created as a raw placeholder. Either
			// way, the target proxy and the list are linked in both directions.
			if (this.getIndexGlobalPartitionsList() != null) {
				IndexGlobalPartitionsListOraclev9i indexList = (IndexGlobalPartitionsListOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().getByName(this.getIndexGlobalPartitionsList().getName());
				if (indexList == null) {
					IndexGlobalPartitionsListOraclev9i newIndexList = (IndexGlobalPartitionsListOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
					newIndexList.setName(this.getIndexGlobalPartitionsList().getName());
					newIndexList.setRawObject(true);
					newIndexList.setIndex(indexProxy);
					indexProxy.setIndexGlobalPartitionsList(newIndexList);
				} else {
					indexList.setIndex(indexProxy);
					indexProxy.setIndexGlobalPartitionsList(indexList);
				}  
			}
			// Each entry of partitions is matched by name in the target and created raw if absent.
			// It is then pointed at the target proxy's partitions list: the one linked just above
			// or, when the source has no list, whatever list the target proxy already holds.
			Iterator it = partitions.iterator();
			while (it.hasNext()) {
				IndexGlobalPartitionOraclev9i indexPart = (IndexGlobalPartitionOraclev9i)it.next();
				IndexGlobalPartitionOraclev9i targetIndexPart = (IndexGlobalPartitionOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().getByName(indexPart.getName());
				if (targetIndexPart == null) {
					IndexGlobalPartitionOraclev9i newIndexPart = ((IndexGlobalPartitionOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().createIndexGlobalPartition());
					newIndexPart.setName(indexPart.getName());
					newIndexPart.setRawObject(true);
					newIndexPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
					// addIGPFromDesign receives the whole target partition set, and it runs once
					// per source partition in both branches.
					indexProxy.addIGPFromDesign(((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet());
				} else {
					targetIndexPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
					indexProxy.addIGPFromDesign(((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet());
					}
			}
			// The user, tablespace and segment follow the same rule: use the same-named target
			// object, or create a raw placeholder that holds only the name.
			if (this.getUser() != null) {
				UserOraclev9i idxUser = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(this.getUser().getName());
				if (idxUser == null) {
					UserOraclev9i newIdxUser = (UserOraclev9i)((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
					newIdxUser.setName(this.getUser().getName());
					newIdxUser.setRawObject(true);
					indexProxy.setUser(newIdxUser);
				} else {
					indexProxy.setUser(idxUser);
				}
			}
			// The remaining settings are plain values, copied as they are.
			indexProxy.setBitmapIndex(this.getBitmapIndex());
			indexProxy.setIndexPartitioned(this.getIndexPartitioned());
			if (this.getTableSpace() != null) {
				TableSpaceOraclev9i idxTblSpace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
				if (idxTblSpace == null) {
					TableSpaceOraclev9i newTableSpace = ((TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace());
					newTableSpace.setName(this.getTableSpace().getName());
					newTableSpace.setRawObject(true);
					indexProxy.setTableSpace(newTableSpace);
				} else {
					indexProxy.setTableSpace(idxTblSpace);
				}
			}
			indexProxy.setLogging(this.getLogging());
			if (this.getSegment() != null) {
				SegmentOraclev9i idxSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(this.getSegment().getName());
				if (idxSegment == null) {
					SegmentOraclev9i newSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
					newSegment.setName(this.getSegment().getName());
					newSegment.setRawObject(true);
					indexProxy.setSegment(newSegment);
				} else {
					indexProxy.setSegment(idxSegment);
				}
			}
			indexProxy.setCompress(this.getCompress());
			indexProxy.setParallel(this.getParallel());
			indexProxy.setDegree(this.getDegree());
			indexProxy.setSortedRows(this.getSortedRows());
			indexProxy.setComputeStatistics(this.getComputeStatistics());
			indexProxy.setOnline(this.getOnline());
			indexProxy.setRawObject(false);
		}	
	}

}
