/*
 * A global index partition whose copy rebuilds it by name in another storage design, resolving its
 * tablespace and segment there by name as well.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;

public class IndexGlobalPartitionOraclev10g extends IndexGlobalPartitionOracle {

    /**
     * A same-named partition in the target is reused only when this object is not raw; when one
     * exists and this object is raw, nothing is copied. With no match, a new partition is created.
     * Name, value list, position, logging and comment are copied as they are, and the target is
     * marked not raw last.
     */
    public void copy(StorageDesign targetDesign) {
        IndexGlobalPartitionOraclev10g partIndex = null;
        StorageObject storageObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet().getByName(getName());
        if (storageObject != null) {
            if (!isRawObject()) {
                partIndex = (IndexGlobalPartitionOraclev10g) storageObject;
            }
        } else {
            partIndex = (IndexGlobalPartitionOraclev10g) ((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet().createIndexGlobalPartition();
        }

        if (partIndex != null) {
            partIndex.setName(this.getName());
            partIndex.setValueList(this.getValueList());
            partIndex.setPosition(this.getPosition());
            // A tablespace missing from the target is created with only the source's name and
            // marked raw, so the partition can refer to it. A source with no tablespace leaves the
            // target's tablespace untouched.
            if (this.getTableSpace() != null) {
                TableSpaceOraclev10g tablespace =
                    (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if (tablespace == null) {
                    TableSpaceOraclev10g newTablespace =
                        (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
                    newTablespace.setName(this.getTableSpace().getName());
                    newTablespace.setRawObject(true);
                    partIndex.setTableSpace(newTablespace);
                } else {
                    partIndex.setTableSpace(tablespace);
                }
            }
            partIndex.setLogging(this.getLogging());
            // Segments follow the same rule: found by name, or else created by name and marked
            // raw. A source with no segment leaves the target's segment as it was.
            if (this.getSegment() != null) {
                SegmentOraclev10g segment =
                    (SegmentOraclev10g)((StorageDesignOraclev10g)targetDesign).getSegmentSet().getByName(this.getSegment().getName());
                if (segment == null) {
                    SegmentOraclev10g newSegment =
                        (SegmentOraclev10g)((StorageDesignOraclev10g)targetDesign).getSegmentSet().createSegment();
                    newSegment.setName(this.getSegment().getName());
                    newSegment.setRawObject(true);
                    partIndex.setSegment(newSegment);
                } else {
                    partIndex.setSegment(segment);
                }
            }
            partIndex.setComment(this.getComment());
            partIndex.setRawObject(false);
        }
    }
}
