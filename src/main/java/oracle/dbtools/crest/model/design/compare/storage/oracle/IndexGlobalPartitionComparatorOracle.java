/*
 * Compares two global index partitions. Name, comment, value list, position, tablespace and
 * logging come from the shared helpers, and the storage segment is built by hand as a derived
 * entry. That entry shows segment names but judges change by segment equality, and it is marked
 * modified only when the design settings include storage properties.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * Implements the comparison of global index partition properties
 */
public class IndexGlobalPartitionComparatorOracle extends StoragePropertiesComparator {
	
	// Oracle properties names
	public static final String VALUE_LIST = 
		getPropertyNameOracle("PartitionPropertyDialogOraclev9i.ValueList"); //$NON-NLS-1$
	public static final String POSITION = 
		getPropertyNameOracle("PartitionPropertyDialogOraclev9i.Position"); //$NON-NLS-1$
	public static final String LOGGING = 
		getPropertyNameOracle("PartitionPropertyDialogOraclev9i.Logging"); //$NON-NLS-1$
	public static final String STORAGE =
		getPropertyNameOracle("PartitionPropertyDialogOraclev9i.Segment"); //$NON-NLS-1$
		
	//------------------------------------------------------------

	/**
	 * Constructor
	 */
	public IndexGlobalPartitionComparatorOracle(IndexGlobalPartitionOracle sourcePartition, IndexGlobalPartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
		
		initPropertiesList();
		initPropertiesFilterList();
	}

	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		
		initProperty(VALUE_LIST, "valueList"); //$NON-NLS-1$
		initProperty(POSITION, "position"); //$NON-NLS-1$ 
		initProperty(TABLESPACE, "tableSpace"); //$NON-NLS-1$
		initProperty(LOGGING, "logging"); //$NON-NLS-1$
	
		initStorageProperty();
	}
	
	
	private void initStorageProperty() {
		PropertyHolder ph = new PropertyHolder(STORAGE);
		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();
		
		// The casts rely on the left and right objects being the IndexGlobalPartitionOracle
		// instances given to the constructor; a missing side gives a null segment.
		SegmentOracle leftSegment = leftObj != null ? 
			((IndexGlobalPartitionOracle)leftObj).getSegment() : null;
		SegmentOracle rightSegment = rightObj != null ?
			((IndexGlobalPartitionOracle)rightObj).getSegment() : null;
		
		ph.setLeftValue(leftSegment != null ? leftSegment.getName() : ""); //$NON-NLS-1$ 
		ph.setRightValue(rightSegment != null ? rightSegment.getName() : ""); //$NON-NLS-1$
		
		// A change needs both partitions present, at least one segment, and not two equal
		// segments. No segments means unchanged; one segment means changed; two segments are
		// compared by isEqualTo rather than by the names shown.
		if (isExcludedFromComparison(STORAGE))
			ph.setExcluded(true);
		else if (leftObj != null && rightObj != null && 
			(leftSegment != null || rightSegment != null) &&
			!(leftSegment != null && rightSegment != null && 
			leftSegment.isEqualTo(rightSegment))) {
				
				// Settings are read from the left object's design; when storage properties are
				// switched off, a detected difference is marked excluded instead of modified.
				if (leftObj.getDesign().getSettings().isIncludeStoragePropertiesInCompare()) {
					ph.setModified(true);
					ph.setSelected(true);
					
					if (classDescr != null) {
						ClassDescription.PropertyDescription propDescr = 
							classDescr.getPropertyDescriptionByName("segment"); //$NON-NLS-1$
						ph.setPropertyDescription(propDescr);
					}
				} else {
					ph.setExcluded(true);
				}			
		}
		
		propertiesList.add(ph);
	}
	
}
