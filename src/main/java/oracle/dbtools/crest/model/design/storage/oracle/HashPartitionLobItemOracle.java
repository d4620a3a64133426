/*
 * An abstract storage item describing LOB storage for one LOB column inside a hash, list-template
 * or range partition, with its tablespace. Setting any partition copies that partition's PAC
 * element onto this item. copy reproduces the item in another storage design by name, resolving
 * the column and tablespace there by name and creating raw placeholders for those that are
 * missing.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;

public abstract class HashPartitionLobItemOracle
  extends AbstractStorageObjectOracle {
  /**
   * The three partition references are independent; setting one does not clear the others.
   */
  private HashPartitionOracle hashPartition = null;
  private ListStorageTemplatePartitionOracle listTemplatePartition = null;
  private PartitionOracle rangePartition = null;
  private ColumnProxy lobColumn = null;
  private TableSpaceOracle tableSpace = null;

  public static final String TYPE_NAME = "HashPartitionLobItem";

  /**
   * IDs use the "LobStorage" prefix, the same as the set's default name prefix, not the type name
   * below.
   */
  public String getIDPrefix()
  {
    return "LobStorage";
  }

  public String getObjectTypeName()
  {
    return "HashPartitionLobItem";
  }

  public void setHashPartition(HashPartitionOracle hashPartition) {
    // Fires only when the reference actually changes. Null clears it and keeps the current PAC
    // element.
    if (this.hashPartition != hashPartition) {
      this.hashPartition = hashPartition;
      if (hashPartition != null) {
        setPAC_Element(hashPartition.getPAC_Element());
      }
      fireDataFieldChange();
    }
  }

  public HashPartitionOracle getHashPartition() {
    return this.hashPartition;
  }

  public void setListTemplatePartition(ListStorageTemplatePartitionOracle listTemplatePartition) {
    if (this.listTemplatePartition != listTemplatePartition) {
      this.listTemplatePartition = listTemplatePartition;
      if (listTemplatePartition != null) {
        setPAC_Element(listTemplatePartition.getPAC_Element());
      }
      fireDataFieldChange();
    }
  }

  public ListStorageTemplatePartitionOracle getListTemplatePartition() {
    return this.listTemplatePartition;
  }

  public void setRangePartition(PartitionOracle rangePartition) {
    if (this.rangePartition != rangePartition) {
      this.rangePartition = rangePartition;
      if (rangePartition != null) {
        setPAC_Element(rangePartition.getPAC_Element());
      }
      fireDataFieldChange();
    }
  }

  public PartitionOracle getRangePartition() {
    return this.rangePartition;
  }

  public ColumnProxy getLobColumn() {
    return this.lobColumn;
  }

  public void setLobColumn(ColumnProxy lobColumn) {
    // Fires even when the column is unchanged.
    this.lobColumn = lobColumn;
    fireDataFieldChange();
  }



  public void setTableSpace(TableSpaceOracle tableSpace) {
    this.tableSpace = tableSpace;
    fireDataFieldChange();
  }

  public TableSpaceOracle getTableSpace() {
    return this.tableSpace;
  }

  public void showPropertyDialog()
  {
  }

  public boolean isTopLevelObject() {
    return false;
  }

  public void copy(StorageDesign targetDesign) {
    HashPartitionLobItemOracle hashPartLobItem = null;
    // The target item is found by name in the target design's LOB item set.
    StorageObject storageObject = (StorageObject)((StorageDesignOracle)targetDesign).getHashPartitionLobItemSet().getByName(getName());
    if (storageObject != null) {
      // A same-named target item is reused only when this source item is not raw. A raw source
      // leaves the item null, so nothing is copied.
      if (!isRawObject())
        hashPartLobItem = (HashPartitionLobItemOracle)storageObject;
    }
    else {
      // With no same-named item, a new one is created whatever this item's raw state.
      hashPartLobItem = ((StorageDesignOracle)targetDesign).getHashPartitionLobItemSet().createHashPartitionLobItem();
    }if (hashPartLobItem != null) {
      hashPartLobItem.setName(getName());

      if (getLobColumn() != null) {
        // The column is matched by name in the target's physical column set. If there is no match,
        // the LOB column is left as it was.
        Column lobColumn = (Column)targetDesign.getPhysicalDesign().getColumnSet().getByName(getLobColumn().getName());
        if (lobColumn != null) {
        ColumnProxyOracle lobColumnProxy = (ColumnProxyOracle)((StorageDesignOracle)targetDesign).getColumnProxySet().getProxy(lobColumn.getObjectID());
        // With no proxy yet, a raw proxy named after the source column is made for the target
        // column.
        if (lobColumnProxy == null) {
          ColumnProxyOracle newLobColumnProxy = (ColumnProxyOracle)((ColumnProxySetOracle)((StorageDesignOracle)targetDesign).getColumnProxySet()).createProxy(lobColumn);
          newLobColumnProxy.setName(getLobColumn().getName());
          newLobColumnProxy.setRawObject(true);
          hashPartLobItem.setLobColumn(newLobColumnProxy);
        }
        else {
          hashPartLobItem.setLobColumn(lobColumnProxy);
        }
        }
      }

      if (getTableSpace() != null) {
        // The tablespace is matched by name. If it is missing, a raw placeholder with the same
        // name is created in the target.
        TableSpaceOracle tableSpace = (TableSpaceOracle)((StorageDesignOracle)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
        if (tableSpace == null) {
          TableSpaceOracle newTableSpace = ((StorageDesignOracle)targetDesign).getTableSpaceSet().createTableSpace();
          newTableSpace.setName(getTableSpace().getName());
          newTableSpace.setRawObject(true);
          hashPartLobItem.setTableSpace(newTableSpace);
        }
        else {
          hashPartLobItem.setTableSpace(tableSpace);
        }
      }

      hashPartLobItem.setComment(getComment());
      // The copied item is marked non-raw last, after its references are set.
      hashPartLobItem.setRawObject(false);
    }
  }
}
