/*
 * Lists the property rows that differ between two Oracle list partitions. The constructor takes
 * the storage design from the source partition, or from the target when there is no source, and
 * then builds the property list and the filter list. The value list, position, compression,
 * tablespace and logging rows use the generic initProperty. The storage segment row is built by
 * hand, and two subpartition rows are added only for an Oracle 11g storage design.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * Comparison of ListPartitionOracle
 */
public class ListPartitionComparatorOracle extends StoragePropertiesComparator {

    public static final String VALUE_LIST = getPropertyNameOracle("ListPartitionPropertyDialogOracle.ValueList");
    public static final String POSITION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Position");
    public static final String COMPRESSION = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Compression");
    public static final String LOGGING = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Logging");
    public static final String STORAGE = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Segment");
    // Oracle 11g
    public static final String SUBPART_QUANTITY = getPropertyNameOracle("ListPartitionPropertyDialogOracle.SubPartQuantity");
    public static final String SUBPARTITION_TABLESPACES = getPropertyNameOracle("ListPartitionPropertyDialogOracle.SubPartitionTableSpaces");

    /**
     * Stays null when both partitions are null, in which case the instanceof test fails and the
     * 11g rows are left out.
     */
    private StorageDesign storageDesign;

    //--------------------------------------------------------------------------
    public ListPartitionComparatorOracle(ListPartitionOracle sourcePartition, ListPartitionOracle targetPartition) {
        super(sourcePartition, targetPartition);

        if (sourcePartition != null) {
            this.storageDesign = sourcePartition.getStorageDesign();
        } else if (targetPartition != null) {
            this.storageDesign = targetPartition.getStorageDesign();
        }

        initPropertiesList();
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {
        initNameProperty();
        initCommentProperty();

        initProperty(VALUE_LIST, "valueList");
      	initProperty(POSITION, "position");

        initProperty(COMPRESSION, "dataSegmentCompression");
        // TABLESPACE is not declared in this class; it comes from the superclass.
        initProperty(TABLESPACE, "tablespace");
        initProperty(LOGGING, "logging");

        initStorageProperty();

        // Oracle11G
        if (this.storageDesign instanceof StorageDesignOraclev11g) {
            initProperty(SUBPART_QUANTITY, "subPartitionsQuantity");
            
            initProperty(SUBPARTITION_TABLESPACES, "allSubPartitionsTableSpaces", "subPartitionsTablespaces");
        }
    }

    /**
     * The row shows segment names, but whether it changed is decided by isEqualTo on the segments
     * themselves. It is flagged only when both partitions exist, at least one has a segment, and
     * the segments differ or one is missing. Even then, the row is flagged only if the left
     * design's settings include storage properties in compare; otherwise it is excluded. For
     * example, left segment S with no right segment and that setting off gives an excluded row
     * showing "S" against "".
     */
    private void initStorageProperty() {
        PropertyHolder ph = new PropertyHolder(STORAGE);
        ModelIDObject leftObj = getLeftObject();
        ModelIDObject rightObj = getRightObject();
        SegmentOracle leftSegment = leftObj != null ? ((ListPartitionOracle) leftObj).getSegment() : null;
        SegmentOracle rightSegment = rightObj != null ? ((ListPartitionOracle) rightObj).getSegment() : null;

        ph.setLeftValue(leftSegment != null ? leftSegment.getName() : "");
        ph.setRightValue(rightSegment != null ? rightSegment.getName() : "");

        if (isExcludedFromComparison(STORAGE)) {
            ph.setExcluded(true);
        } else {
            // When neither partition has a segment, the row is added unflagged and not excluded.
            if (leftObj != null && rightObj != null && (leftSegment != null || rightSegment != null)) {
                if (leftSegment == null || rightSegment == null || !leftSegment.isEqualTo(rightSegment)) {
                    if (leftObj.getDesign().getSettings().isIncludeStoragePropertiesInCompare()) {
                        ph.setModified(true);
                        ph.setSelected(true);

                        if (classDescr != null) {
                            ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("segment");
                            ph.setPropertyDescription(propDescr);
                        }
                    } else {
                        ph.setExcluded(true);
                    }
                }
            }
        }
        propertiesList.add(ph);
    }
    
}
