/*
 * Hash partition of an index, holding a reference to its global partitions list and to a main and
 * an overflow tablespace. The constructor binds it to a storage design. Each setter fires a data
 * field change only when the new reference differs from the stored one.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageDesign;

public abstract class IndexHashPartitionOracle extends AbstractStorageObjectOracle {
	private IndexGlobalPartitionsListOracle indexGPL= null;
	private TableSpaceOracle tableSpace = null;
	private TableSpaceOracle overflowTableSpace = null;

	public IndexHashPartitionOracle(StorageDesign storageDesign) {
		this.setStorageDesign(storageDesign);
	}
	@Override
	public String getIDPrefix() {
		return "IHP";
	}

	@Override
	public String getObjectTypeName() {
		return "IndexHashPartition";
	}

	public void setTableSpace(TableSpaceOracle tableSpace) {
		if(this.tableSpace != tableSpace){
			this.tableSpace = tableSpace;
			fireDataFieldChange();
		}
	}
	
	public TableSpaceOracle getTableSpace() {
		return (tableSpace);
	}
		
	public IndexGlobalPartitionsListOracle getIndexGlobalPartList() {
		return indexGPL;
	}

	/**
	 * A non-null list lends its PAC element to this partition; null clears the list but keeps the
	 * current PAC element.
	 */
	public void setIndexGlobalPartList(IndexGlobalPartitionsListOracle indexGPL) {
		if (this.indexGPL != indexGPL) {
			this.indexGPL= indexGPL;
			if (indexGPL != null)
			{
				setPAC_Element(indexGPL.getPAC_Element());
			}
			fireDataFieldChange();
		}
	}
	
	
	
	public TableSpaceOracle getOverflowTableSpace() {
		return (overflowTableSpace);
	}
	/**
	 * Kept apart from tableSpace; both start null and are set independently.
	 */
	public void setOverflowTableSpace(TableSpaceOracle overflowTableSpace) {
		if(this.overflowTableSpace != overflowTableSpace){
			this.overflowTableSpace = overflowTableSpace;
			fireDataFieldChange();
		}
	}

	@Override
	public boolean isTopLevelObject() {
		return false;
	}
	public static final String TYPE_NAME = "IndexHashPartition";
}
