/*
 * Base comparator for range-style partitions that, during construction, builds one property holder
 * per compared field in a fixed order and then builds the filter list. Plain fields go through the
 * inherited initProperty helper. The segment and IOT overflow segment get custom holders that
 * display segment names and compare the segments with isEqualTo. Those two holders are marked
 * modified only when a difference is found and the design settings include storage properties in
 * comparison.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.metadata.ClassDescription;

/**
 * Comparator implementation for comparing of PartitionOracle objects
 */
public abstract class AbstractRangePartitionComparatorOracle extends StoragePropertiesComparator {
	
	public static final String VALUE_LIST = getPropertyNameOracle("TBPartitionPropertyDialogOracle.ValueList");
	public static final String POSITION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Position");
	public static final String LOGGING = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Logging");
	public static final String STORAGE = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Segment");
	public static final String DATA_COMPRESSION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.SegCompression");
	public static final String IOT_KEY_COMPRESSION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.IOTCompress");
	public static final String OVERFLOW_STORAGE = getPropertyNameOracle("TBPartitionPropertyDialogOracle.OverflowSegment");
	
	/**
	 * Constructor
	 */
	public AbstractRangePartitionComparatorOracle(PartitionOracle sourcePartition, PartitionOracle targetPartition){
		super(sourcePartition, targetPartition);
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Initializes property List
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(VALUE_LIST, "valueList");
		initProperty(POSITION, "position");
		initProperty(TABLESPACE, "tableSpace");
		initProperty(LOGGING, "logging");
		initStorageProperty();
		initProperty(DATA_COMPRESSION, "dataSegmentCompression");
		initProperty(IOT_KEY_COMPRESSION, "iotCompress");
		initOverflowStorageProperty();
	}

	/**
	 * Initializes PropertyHolder for 'Segment' property
	 */
	private void initStorageProperty(){
		PropertyHolder ph = new PropertyHolder(STORAGE);
		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();	
		// A partition missing on either side yields a null segment, and a null segment is shown as
		// an empty string rather than as a name.
		SegmentOracle leftSegment = (leftObj != null) 
				? ((PartitionOracle) leftObj).getSegment() : null;
		SegmentOracle rightSegment = (rightObj != null) 
				? ((PartitionOracle) rightObj).getSegment() : null;
		ph.setLeftValue(leftSegment != null ? leftSegment.getName() : "");
		ph.setRightValue(rightSegment != null ? rightSegment.getName() : "");
		// An explicit exclusion wins over any difference. Otherwise a difference needs both
		// partitions present, at least one segment set, and either one segment missing or the two
		// not equal by isEqualTo. For example, a left segment with a null right segment counts as
		// changed, but two null segments do not.
		if (isExcludedFromComparison(STORAGE)){
			ph.setExcluded(true);
		} else if ((leftObj != null) && (rightObj != null)
				&& ((leftSegment != null) || (rightSegment != null))
				&& ((leftSegment == null) || (rightSegment == null)
						|| !leftSegment.isEqualTo(rightSegment))){
			// The left object's design settings decide the outcome. When storage properties are
			// included, the holder is marked modified and selected; otherwise the difference is
			// hidden by excluding the holder. When no difference is found, the holder is added
			// with none of these flags set.
			if (leftObj.getDesign().getSettings().isIncludeStoragePropertiesInCompare()){
				ph.setModified(true);
				ph.setSelected(true);
				// The description is attached only when class metadata is available, and it is
				// looked up by the model name "segment" rather than by the display label.
				if (classDescr != null){
					ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("segment");
					ph.setPropertyDescription(propDescr);
				}
			} else {
				ph.setExcluded(true);
			}
		}
		// Every path adds the holder, so the list always gets exactly one segment entry.
		propertiesList.add(ph);
	}

	/**
	 * Initializes PropertyHolder for 'Overflow Segment' property
	 */
	private void initOverflowStorageProperty(){
		// Applies the same rules as initStorageProperty to the IOT overflow segment and its
		// iotOverflowSegment description.
		PropertyHolder ph = new PropertyHolder(OVERFLOW_STORAGE);
		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();	
		SegmentOracle leftOverflowSegment = (leftObj != null) 
				? ((PartitionOracle) leftObj).getIOTOverflowSegment() : null;
		SegmentOracle rightOverflowSegment = (rightObj != null) 
				? ((PartitionOracle) rightObj).getIOTOverflowSegment() : null;
		ph.setLeftValue(leftOverflowSegment != null ? leftOverflowSegment.getName() : "");
		ph.setRightValue(rightOverflowSegment != null ? rightOverflowSegment.getName() : "");
		if (isExcludedFromComparison(OVERFLOW_STORAGE)){
			ph.setExcluded(true);
		} else if ((leftObj != null) && (rightObj != null)
				&& ((leftOverflowSegment != null) || (rightOverflowSegment != null))
				&& ((leftOverflowSegment == null) || (rightOverflowSegment == null) 
						|| !leftOverflowSegment.isEqualTo(rightOverflowSegment))){
			if (leftObj.getDesign().getSettings().isIncludeStoragePropertiesInCompare()){
				ph.setModified(true);
				ph.setSelected(true);
				if (classDescr != null){
					ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("iotOverflowSegment");
					ph.setPropertyDescription(propDescr);
				}
			} else {
				ph.setExcluded(true);
			}
		}
		propertiesList.add(ph);
	}
}
