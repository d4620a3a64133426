/*
 * Storage entry that ties one LOB column to a tablespace inside an index hash partition. Each
 * setter compares by reference and fires a data field change only when the reference differs, so
 * assigning the same object again is silent. Assigning a non-null partition also copies that
 * partition's PAC element.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.ColumnProxy;

public class IndexHashPartitionLobItemOracle extends AbstractStorageObjectOracle {
	private IndexHashPartitionOracle indexHashPartition = null;
	private ColumnProxy lobColumn = null;
	private TableSpaceOracle tableSpace = null;

	@Override
	public String getIDPrefix() {
		return "LobStorage";
	}

	@Override
	public String getObjectTypeName() {
		return "IndexHashPartitionLobItem";
	}

	public IndexHashPartitionOracle getIndexHashPartition() {
		return indexHashPartition;
	}

	/**
	 * Passing null detaches the partition but leaves the PAC element copied earlier in place.
	 */
	public void setIndexHashPartition(IndexHashPartitionOracle indexHashPartition) {
		if (this.indexHashPartition != indexHashPartition) {
			this.indexHashPartition = indexHashPartition;
			if (indexHashPartition != null) {
				setPAC_Element(indexHashPartition.getPAC_Element());
			}
			fireDataFieldChange();
		}
	}

	public ColumnProxy getLobColumn() {
		return lobColumn;
	}

	public void setLobColumn(ColumnProxy lobColumn) {
		if (this.lobColumn != lobColumn) {
			this.lobColumn = lobColumn;
			fireDataFieldChange();
		}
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

	@Override
	public void showPropertyDialog() {
	}

	@Override
	public boolean isTopLevelObject() {
		return false;
	}
	public static final String TYPE_NAME = "IndexHashPartitionLobItem";
}
