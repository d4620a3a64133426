/*
 * Holds the storage settings of one partition of a partitioned global index. Each setter ignores
 * an unchanged value and otherwise fires a data field change, and the partition takes its PAC
 * element from its list.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

public abstract class IndexGlobalPartitionOracle extends AbstractStorageObjectOracle {
    private IndexGlobalPartitionsListOracle indexGPL = null;
    private String valueList = "";
    /**
     * Only stored; setting it does not reorder any collection.
     */
    private int position = 0;
    private TableSpaceOracle tableSpace = null;
    private String logging = "";
    private SegmentOracle segment = null;
    public static final String TYPE_NAME = "IndexGlobalPartition";

    public String getIDPrefix() {
        return "IGP";
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public IndexGlobalPartitionsListOracle getIndexGlobalPartList() {
        return indexGPL;
    }

    public void setIndexGlobalPartList(IndexGlobalPartitionsListOracle indexGPL) {
        if (this.indexGPL != indexGPL) {
            this.indexGPL = indexGPL;
            // A null list leaves the previous PAC element in place.
            if (indexGPL != null) {
                setPAC_Element(indexGPL.getPAC_Element());
            }
            fireDataFieldChange();
        }
    }

    public String getValueList() {
        return valueList;
    }

    public void setValueList(String valueList) {
        // A null argument never matches, so it is stored and fires a change each time.
        if (valueList != null && valueList.equals(this.valueList)) {
            return;
        }
        this.valueList = valueList;
        fireDataFieldChange();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        if (this.position != position) {
            this.position = position;
            fireDataFieldChange();
        }
    }

    public TableSpaceOracle getTableSpace() {
        return tableSpace;
    }

    public void setTableSpace(TableSpaceOracle tableSpace) {
        if (this.tableSpace != tableSpace) {
            this.tableSpace = tableSpace;
            fireDataFieldChange();
        }
    }

    public void setLogging(String value) {
        // Only values accepted by ConstantsOracle.checkYesNo or the empty string are taken;
        // anything else, and the current value, is ignored with no event.
        if (logging.equals(value) || !(ConstantsOracle.checkYesNo(value) || "".equals(value))) {
            return;
        }
        logging = value;
        fireDataFieldChange();
    }

    public String getLogging() {
        return logging;
    }

    public SegmentOracle getSegment() {
        return segment;
    }

    public void setSegment(SegmentOracle segment) {
        if (this.segment != segment) {
            this.segment = segment;
            fireDataFieldChange();
        }
    }

    public void showPropertyDialog() {
    }

    public boolean isTopLevelObject() {
        return false;
    }
}
