/*
 * Copies a global index partition into another Oracle 9i storage design by name. A same-named
 * target partition is reused unless this one is a raw placeholder; otherwise a new one is created.
 * The tablespace and segment are resolved by name in the target. When the target lacks one, a raw
 * placeholder that carries only the name is created and linked, so the copy keeps its references
 * without copying those objects' settings.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;

public class IndexGlobalPartitionOraclev9i extends IndexGlobalPartitionOracle {
	
	/**
	 * Returned by getObjectTypeName as the object type of these partitions.
	 */
	public final static String TYPE_NAME = "IndexGlobalPartition";
	
	public void copy(StorageDesign targetDesign) {
    	IndexGlobalPartitionOraclev9i partIndex = null;
    	StorageObject storageObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().getByName(this.getName());
		if (storageObject != null) {
			// A raw source leaves an existing target partition untouched: partIndex stays null and
			// nothing below runs.
			if (!this.isRawObject()) {
				partIndex = (IndexGlobalPartitionOraclev9i)storageObject;
			}	
		} else {
			partIndex = (IndexGlobalPartitionOraclev9i)((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().createIndexGlobalPartition();
		}
    	if (partIndex != null){
        	partIndex.setName(this.getName());
    		partIndex.setValueList(this.getValueList());
    		partIndex.setPosition(this.getPosition());
        	if (this.getTableSpace() != null) {
        		TableSpaceOraclev9i tablespace = ((TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName()));
        		if (tablespace == null) {
        			TableSpaceOraclev9i newTablespace = ((TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace());
        			newTablespace.setName(this.getTableSpace().getName());
        			newTablespace.setRawObject(true);
    				partIndex.setTableSpace(newTablespace);
        		} else {
        			partIndex.setTableSpace(tablespace);
        		}	
        	}
    		// Logging is copied whether or not a tablespace or segment is set.
    		partIndex.setLogging(this.getLogging());
        	if (this.getSegment() != null) {
        		SegmentOraclev9i segment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(this.getSegment().getName());
        		if (segment == null) {
        			SegmentOraclev9i newSegment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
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
	
	/**
	 * Empty, so asking for this partition's property dialog does nothing.
	 */
	public void showPropertyDialog() {
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

}
