/*
 * Base class for comparing two Oracle range-style partitions. The constructor passes both
 * partitions to the storage comparator, fills the shared propertiesList, and then builds the
 * filter list. Simple attributes are registered by property name through initProperty. The data
 * segment and the IOT overflow segment each get their own PropertyHolder, built from the
 * partitions' SegmentOracle objects: each holder shows the segment names as its left and right
 * values and marks a difference only when the two segments differ.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public abstract class AbstractRangePartitionComparatorOracle extends StoragePropertiesComparator {

	/** Valid keys for the map of properties. */
	public static final String VALUE_LIST = getPropertyNameOracle("TBPartitionPropertyDialogOracle.ValueList");
	public static final String POSITION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Position");
	public static final String LOGGING = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Logging");
	public static final String STORAGE = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Segment");
	public static final String DATA_COMPRESSION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.SegCompression");
	public static final String IOT_KEY_COMPRESSION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.IOTCompress");
	public static final String OVERFLOW_STORAGE = getPropertyNameOracle("TBPartitionPropertyDialogOracle.OverflowSegment");
	

	public AbstractRangePartitionComparatorOracle(
			PartitionOracle sourcePartition, PartitionOracle targetPartition) {
		// Subclasses get a fully built property list, because the lists are filled here rather
		// than left to the caller; both steps need the left and right objects that super has just
		// stored.
		super(sourcePartition, targetPartition);
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Initialize list of properties for comparison.
	 */
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(VALUE_LIST, "valueList");
		initProperty(POSITION, "position");
		initProperty(TABLESPACE, "tableSpace");
		initProperty(LOGGING, "logging");
		// Segments are objects rather than plain values, so this property is built by hand, in the
		// same position of the list order as in the dialog key sequence.
		initStorageProperty();
		initProperty(DATA_COMPRESSION, "dataSegmentCompression");
		initProperty(IOT_KEY_COMPRESSION, "iotCompress");
		// The overflow segment is added last, after the compression flags, and follows the same
		// rules as the data segment.
		initOverflowStorageProperty();
	}

	/**
	 * For the current properties set (available in the propertiesList) get all
	 * necessary data from each object. Store data in the new properties set,
	 * which will be used in the comparison.
	 */
	private void initStorageProperty() {
		PropertyHolder ph = new PropertyHolder(STORAGE);

		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();

		// A side with no partition, or a partition with no segment, gives a null segment here; any
		// non-null object must be a PartitionOracle, or the cast fails.
		SegmentOracle leftSegment = leftObj != null ? ((PartitionOracle) leftObj)
				.getSegment() : null;
		SegmentOracle rightSegment = rightObj != null ? ((PartitionOracle) rightObj)
				.getSegment() : null;

		// A missing segment is shown as an empty string, so a segment named S1 against no segment
		// displays as "S1" versus "".
		ph.setLeftValue(leftSegment != null ? leftSegment.getName() : "");
		ph.setRightValue(rightSegment != null ? rightSegment.getName() : "");

		/*
		 Exclusion should be applied before checking step start to avoid manual exclusions
		 override by auto exclusions
		 */
		if (isExcludedFromComparison(STORAGE)) {
			ph.setExcluded(true);
		} else if (leftObj != null
				&& rightObj != null
				&& (leftSegment != null || rightSegment != null)
				&& (leftSegment == null || rightSegment == null || !leftSegment
						.isEqualTo(rightSegment))) {
			// A difference counts only when both partitions exist, at least one segment exists,
			// and the segments are not isEqualTo each other. For example, left S1 against a null
			// right segment passes every test. The design setting on the left object then decides
			// between marking the holder modified and selected, or auto-excluding it.
			if (leftObj.getDesign().getSettings()
					.isIncludeStoragePropertiesInCompare()) {
				ph.setModified(true);
				ph.setSelected(true);
				// The property description is attached only when class metadata is available, and
				// it is looked up under the model name "segment".
				if (classDescr != null) {
					ClassDescription.PropertyDescription propDescr = classDescr
							.getPropertyDescriptionByName("segment");
					ph.setPropertyDescription(propDescr);
				}
			} else {
				ph.setExcluded(true);
			}
		}
		// The holder is added in every case, even when nothing differs or the property is
		// excluded, so the list always carries a storage entry.
		propertiesList.add(ph);
	}

	/**
	 * For the current properties set (available in the propertiesList) get all
	 * necessary data from each object. Store data in the new properties set,
	 * which will be used in the comparison.
	 */
	private void initOverflowStorageProperty() {
		// Builds the holder for the IOT overflow segment in the same way as the data segment,
		// reading getIOTOverflowSegment from each side.
		PropertyHolder ph = new PropertyHolder(OVERFLOW_STORAGE);

		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();

		SegmentOracle leftOverflowSegment = leftObj != null ? ((PartitionOracle) leftObj)
				.getIOTOverflowSegment() : null;
		SegmentOracle rightOverflowSegment = rightObj != null ? ((PartitionOracle) rightObj)
				.getIOTOverflowSegment() : null;

		ph.setLeftValue(leftOverflowSegment != null ? leftOverflowSegment
				.getName() : "");
		ph.setRightValue(rightOverflowSegment != null ? rightOverflowSegment
				.getName() : "");

		// Manual exclusion is checked first, so the storage-settings auto-exclusion below cannot
		// override it.
		if (isExcludedFromComparison(OVERFLOW_STORAGE)) {
			ph.setExcluded(true);
		} else if (leftObj != null
				&& rightObj != null
				&& (leftOverflowSegment != null || rightOverflowSegment != null)
				&& (leftOverflowSegment == null
						|| rightOverflowSegment == null || !leftOverflowSegment
						.isEqualTo(rightOverflowSegment))) {
			if (leftObj.getDesign().getSettings()
					.isIncludeStoragePropertiesInCompare()) {
				ph.setModified(true);
				ph.setSelected(true);
				if (classDescr != null) {
					ClassDescription.PropertyDescription propDescr = classDescr
							.getPropertyDescriptionByName("iotOverflowSegment");
					ph.setPropertyDescription(propDescr);
				}
			} else {
				ph.setExcluded(true);
			}
		}
		propertiesList.add(ph);
	}

}
