/*
 * Holds the v9i storage properties of an index proxy and copies them into another v9i storage
 * design. The work tablespace, non-leaf flag and batch size are kept as local fields. Layer type,
 * geodetic value and dimensions number are read through from the wrapped index. copy finds the
 * target proxy through the global index of the same name. It then resolves the partitions list,
 * partitions, user, tablespace and segment by name, creating raw objects for any that are missing,
 * and copies the scalar options directly.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;

public class IndexProxyOraclev9i extends IndexProxyOracle {
	/**
	 * Starts as "NO". It changes only through setNonLeaf, which keeps the old value when the new
	 * one fails the yes/no check.
	 */
	private String nonLeaf = "NO";
	/**
	 * The default of 1000 applies until setBatchSize is called, and the setter accepts any int
	 * without a range check.
	 */
	private int batchSize = 1000;
	/**
	 * Package-private and null until set, so callers must handle a missing work tablespace.
	 */
	TableSpaceOracle workTablespace = null;

	public IndexProxyOraclev9i(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
	}

	public IndexProxyOraclev9i(Design design, String id, String longName,
			StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.jsmodel.ModelObject#showPropertyDialog()
	 */
	public void showPropertyDialog() {

	}

	/**
	 * @return Layer type
	 */
	public String getLayerType() {
		return getIndex().getLayerType();
	}
	
	/**
	 * Delegates to the wrapped index, so it fails if getIndex() returns null.
	 */
	public String etGeodetic() {
		return getIndex().getGeodetic();
	}
	
	public String getDimensionsNumber(){
		// Converts the index's numeric dimension count to a string, for example 2 becomes "2".
		return String.valueOf(getIndex().getDimensionsNumber());
	}
	
	/**
	 * @return batch size of Index
	 */
	public int getBatchSize() {
		return batchSize;
	}
	
	/**
	 * @param batchSize - batch size of Index
	 */
	public void setBatchSize(int batchSize) {
		this.batchSize = batchSize;
	}

	/**
	 *  @return WorkTablespace of Index
	 */
	public TableSpaceOracle getWorkTablespace() {
		return workTablespace;
	}

	/**
	 * @param workTablespace - WorkTablespace of Index
	 */
	public void setWorkTablespace(TableSpaceOracle workTablespace) {
		this.workTablespace = workTablespace;
	}
	
	/**
	 * @return  NonLeaf of Index - "YES" ("Y") or "NO" ("N")
	 */
	public String getNonLeaf() {
		return nonLeaf;
	}

	/**
	 * @param  NonLeaf of Index - "YES" ("Y") or "NO" ("N")
	 */
	public void setNonLeaf(String nonLeaf) {
		// An invalid value is ignored silently instead of throwing, so the earlier value stays in
		// place.
		if (ConstantsOracle.checkYesNo(nonLeaf)) {
			this.nonLeaf = nonLeaf;
		}
	}
	
	
	@Override
	public void copy(StorageDesign targetDesign){
		// The target index is found by the name of this proxy's design object in the target's
		// global index set.
		Index index = (Index)((StorageDesignOraclev9i)targetDesign).
		            getPhysicalDesign().getTableSet().getGlobalIndexSet().getByName(this.getObject().getName());
		IndexProxyOraclev9i indexProxy = null;
		// If no index has that name, storageObject is null and nothing below runs.
		StorageObject storageObject = index == null ? null : ((StorageDesignOraclev9i)targetDesign).
		                       getIndexProxySet().getProxy(index.getObjectID());
		// Unlike the other copy methods, this one never creates a missing target proxy. It also
		// skips the copy when the source is raw.
		if(storageObject != null && !isRawObject()){
			indexProxy = (IndexProxyOraclev9i)storageObject;
		} 
		if(indexProxy != null){
			indexProxy.setName(this.getName());
			if(this.getIndexGlobalPartitionsList() != null){
				IndexGlobalPartitionsListOraclev9i indexList = (IndexGlobalPartitionsListOraclev9i)
						((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionsListSet().
				       		getByName(this.getIndexGlobalPartitionsList().getName());
				// No list of that name exists in the target, so a raw one is created and linked
				// both ways to the target proxy.
				if(indexList == null){
					IndexGlobalPartitionsListOraclev9i newIndexList = (IndexGlobalPartitionsListOraclev9i)
							((StorageDesignOraclev9i)targetDesign).
							     getIndexGlobalPartitionsListSet().createIndexGlobalPartitionsList();
					newIndexList.setName(this.getIndexGlobalPartitionsList().getName());
					newIndexList.setRawObject(true);
					newIndexList.setIndex(indexProxy);
					indexProxy.setIndexGlobalPartitionsList(newIndexList);
				} else {
					indexList.setIndex(indexProxy);
					indexProxy.setIndexGlobalPartitionsList(indexList);
				}
			}
			// Iterates over the inherited partitions collection. Each source partition is matched
			// by name in the target's partition set and pointed at the target proxy's list.
			Iterator it = partitions.iterator();
			while(it.hasNext()){
				IndexGlobalPartitionOraclev9i indexPart = (IndexGlobalPartitionOraclev9i)it.next();
				IndexGlobalPartitionOraclev9i targetIndexPart = (IndexGlobalPartitionOraclev9i)
				              ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().
				              getByName(indexPart.getName());
				// A missing partition is created raw under the same name before it is attached.
				if(targetIndexPart == null){
					IndexGlobalPartitionOraclev9i newIndexPart = (IndexGlobalPartitionOraclev9i)
					        ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().
					        		createIndexGlobalPartition();
					newIndexPart.setName(indexPart.getName());
					newIndexPart.setRawObject(true);
					newIndexPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
					// Both branches pass the whole target partition set to addIGPFromDesign after
					// each partition is linked, so the call runs once for each source partition.
					indexProxy.addIGPFromDesign(((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet());
				}  else {
					targetIndexPart.setIndexGlobalPartList(indexProxy.getIndexGlobalPartitionsList());
					indexProxy.addIGPFromDesign(((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet());
				}
			}
			if(this.getUser() != null){
				// The user is resolved by name in the target, or created as a raw user if it is
				// missing.
				UserOraclev9i idxUser = (UserOraclev9i)
				        ((StorageDesignOraclev9i)targetDesign).getUserSet().getByName(this.getUser().getName());
				if(idxUser == null){
					UserOraclev9i newIdxUser = (UserOraclev9i)
					((StorageDesignOraclev9i)targetDesign).getUserSet().createUser();
					newIdxUser.setName(this.getUser().getName());
					newIdxUser.setRawObject(true);
					indexProxy.setUser(newIdxUser);
				} else {
					indexProxy.setUser(idxUser);
				}
			}
			// Plain flags are copied as they are, with no lookup in the target.
			indexProxy.setBitmapIndex(this.getBitmapIndex());
			indexProxy.setIndexPartitioned(this.getIndexPartitioned());
			if(this.getTableSpace() != null){
				// The tablespace follows the same pattern as the user: it is looked up by name, or
				// a raw one is created.
				TableSpaceOraclev9i idxTblSpace = (TableSpaceOraclev9i)
				        ((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
				if(idxTblSpace == null){
					TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i)
					((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
					newTableSpace.setName(this.getTableSpace().getName());
					newTableSpace.setRawObject(true);
					indexProxy.setTableSpace(newTableSpace);
				} else {
					indexProxy.setTableSpace(idxTblSpace);
				}
			}
			indexProxy.setLogging(this.getLogging());
			if(this.getSegment() != null){
				// The segment is resolved by name, or a new raw segment is created.
				SegmentOraclev9i idxSegment = (SegmentOraclev9i)
				        ((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(this.getSegment().getName());
				if(idxSegment == null){
					SegmentOraclev9i newSegment = (SegmentOraclev9i)
					((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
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
			// The target proxy ends as a full object rather than raw.
			indexProxy.setRawObject(false);
		}
	}
}
