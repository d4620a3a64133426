/*
 * V9i global index partition that reports its own type name, suppresses its property dialog and
 * can copy itself into another storage design. Copy finds the target partition by name in the
 * target's global partition set. It overwrites that partition only when this one is not raw, and
 * creates it when missing. Tablespace and segment are resolved by name in the target, and a
 * missing one becomes a raw placeholder that carries just the name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionOracle;

public class IndexGlobalPartitionOraclev9i extends IndexGlobalPartitionOracle {
	
	/**
	 * Returned by getObjectTypeName in place of the inherited type name.
	 */
	public static final String TYPE_NAME = "IndexGlobalPartition"; //$NON-NLS-1$
	
	public IndexGlobalPartitionOraclev9i() {
		super();
	}
	
	@Override
	public void showPropertyDialog() {
        // do not allow editing a property for index global partitions
	}

	@Override
	public String getObjectTypeName() {
		return TYPE_NAME;
	}
	
    public void copy(StorageDesign targetDesign) {	
	    IndexGlobalPartitionOraclev9i partIndex = null;
	    StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().getByName(getName());
	    if (storageObject != null) {
	    	if (!isRawObject()) {
	            partIndex = (IndexGlobalPartitionOraclev9i) storageObject;
	    	}    
	    } else {
	    	// create an object of the proper type
	    	partIndex = (IndexGlobalPartitionOraclev9i) ((StorageDesignOraclev9i)targetDesign).getIndexGlobalPartitionSet().createIndexGlobalPartition();
	    }    
	    if (partIndex != null) { 
		    partIndex.setName(getName());
		    partIndex.setValueList(getValueList());
		    partIndex.setPosition(getPosition());
		    // With no tablespace here, the target partition keeps whatever tablespace it had.
		    if (getTableSpace() != null) {
		        TableSpaceOraclev9i tablespace = (TableSpaceOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
				if (tablespace == null) {
					TableSpaceOraclev9i newTablespace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i)targetDesign).getTableSpaceSet().createTableSpace();
					newTablespace.setName(getTableSpace().getName());
					newTablespace.setRawObject(true);
					partIndex.setTableSpace(newTablespace);
				}
				else {
		        	partIndex.setTableSpace(tablespace);
				}
		    }
			partIndex.setLogging(getLogging());
			// With no segment here, the target partition's segment is left unchanged.
			if (getSegment() != null) {
			    SegmentOraclev9i segment = (SegmentOraclev9i)((StorageDesignOraclev9i)targetDesign).getSegmentSet().getByName(getSegment().getName());
				if (segment == null) {
				    SegmentOraclev9i newSegment = (SegmentOraclev9i) ((StorageDesignOraclev9i)targetDesign).getSegmentSet().createSegment();
				    newSegment.setName(getSegment().getName());
				    newSegment.setRawObject(true);
				    partIndex.setSegment(newSegment);
				}
				else {
		        	partIndex.setSegment(segment);
				}
			}
			partIndex.setComment(getComment());
			// The copy is marked non-raw even when the tablespace or segment it points to is a raw
			// placeholder.
			partIndex.setRawObject(false);
	    }
    }
}
