/*
 * Copies a v10g global index partition into another storage design, matched by name. A target
 * partition that already exists is overwritten only when this source is not raw, and a new one is
 * created when none exists. Tablespace and segment are resolved by name in the target, and any
 * that are missing are added as raw entries carrying only the name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionOracle;

public class IndexGlobalPartitionOraclev10g extends IndexGlobalPartitionOracle {

	@Override
	public void copy(StorageDesign targetDesign) {
		IndexGlobalPartitionOraclev10g partIndex = null;
		StorageObject storageObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet().getByName(getName());
		if (storageObject!=null){
			// A raw source must not overwrite a partition that already exists in the target. In
			// that case partIndex stays null and nothing below runs.
			if(!isRawObject()){
				partIndex = (IndexGlobalPartitionOraclev10g)storageObject;
			}
		}else{
			partIndex = (IndexGlobalPartitionOraclev10g)((StorageDesignOraclev10g)targetDesign).getIndexGlobalPartitionSet().createIndexGlobalPartition();
        }
        if (partIndex!=null){
        	partIndex.setName(getName());
        	partIndex.setValueList(getValueList());
        	partIndex.setPosition(getPosition());
        	if(getTableSpace()!=null){
        		TableSpaceOraclev10g tablespace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(getTableSpace().getName());
        		// The target has no tablespace of that name, so a raw one holding only the name is
        		// added, which keeps the reference. The segment below follows the same pattern.
        		if (tablespace==null){
        			TableSpaceOraclev10g newTablespace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
        			newTablespace.setName(getTableSpace().getName());
        			newTablespace.setRawObject(true);
        			partIndex.setTableSpace(newTablespace);
                }else{
                	partIndex.setTableSpace(tablespace);
                }
        	}
        	partIndex.setLogging(getLogging());
        	if(getSegment()!=null){
        		SegmentOraclev10g segment = (SegmentOraclev10g) ((StorageDesignOraclev10g)targetDesign).getSegmentSet().getByName(getSegment().getName());
        		if (segment==null){
        			SegmentOraclev10g newSegment = (SegmentOraclev10g) ((StorageDesignOraclev10g)targetDesign).getSegmentSet().createSegment();
        			newSegment.setName(getSegment().getName());
        			newSegment.setRawObject(true);
        			partIndex.setSegment(newSegment);
                }else{
                	partIndex.setSegment(segment);
                }
        	}
        	partIndex.setComment(getComment());
    		// The copy is marked non-raw whether it was reused or newly created, because its
    		// fields now come from this source.
    		partIndex.setRawObject(false);
        }
		
	}

}
