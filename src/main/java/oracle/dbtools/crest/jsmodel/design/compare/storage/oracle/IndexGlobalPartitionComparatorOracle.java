/*
 * Builds comparison rows for two global index partitions. Name, comment, value list, position,
 * tablespace and logging go through the base helpers, and a storage row is then built here from
 * each side's segment. The storage row shows segment names. A difference is flagged only when the
 * design settings include storage properties in comparisons; otherwise a differing storage row is
 * marked excluded.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class IndexGlobalPartitionComparatorOracle extends StoragePropertiesComparator {

	// properties
	public static final String VALUE_LIST = getPropertyNameOracle("PartitionPropertyDialogOraclev9i.ValueList"); //$NON-NLS-1$
	public static final String POSITION = getPropertyNameOracle("PartitionPropertyDialogOraclev9i.Position"); //$NON-NLS-1$
	public static final String LOGGING = getPropertyNameOracle("PartitionPropertyDialogOraclev9i.Logging"); //$NON-NLS-1$
	public static final String STORAGE = getPropertyNameOracle("PartitionPropertyDialogOraclev9i.Segment"); //$NON-NLS-1$

	public IndexGlobalPartitionComparatorOracle(IndexGlobalPartitionOracle source, IndexGlobalPartitionOracle target) {
		super(source, target);

		initPropertiesList();
		initPropertiesFilterList();

	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();

		// init specific properties
		initProperty(VALUE_LIST, "valueList"); //$NON-NLS-1$
		initProperty(POSITION, "position"); //$NON-NLS-1$
		initProperty(TABLESPACE, "tableSpace"); //$NON-NLS-1$
		initProperty(LOGGING, "logging"); //$NON-NLS-1$
		initStorageProperty();
	}

	/**
	 * Reads the segments through getLeftObject and getRightObject, casting each to
	 * IndexGlobalPartitionOracle, so both compared objects must be of that type.
	 */
	private void initStorageProperty() {
		PropertyHolder ph = new PropertyHolder(STORAGE);

		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();

		SegmentOracle leftSegment = leftObj != null ?
				((IndexGlobalPartitionOracle)leftObj).getSegment() : null;
				SegmentOracle rightSegment = rightObj != null ?
				((IndexGlobalPartitionOracle)rightObj).getSegment() : null;

				// A missing segment shows as an empty string.
				ph.setLeftValue(leftSegment != null ? leftSegment.getName() : ""); //$NON-NLS-1$
				ph.setRightValue(rightSegment != null ? rightSegment.getName() : ""); //$NON-NLS-1$

				// A difference needs both partitions present and at least one segment. A segment
				// on one side only counts as a difference; when both sides have one, isEqualTo
				// decides. For example, left segment S1 with no right segment is a difference,
				// while no segment on either side leaves the row unmodified.
				if (isExcludedFromComparison(STORAGE)) {
					ph.setExcluded(true);
				} else if (leftObj != null && rightObj != null &&
						(leftSegment != null || rightSegment != null) && 
						(leftSegment == null || rightSegment == null || !leftSegment.isEqualTo(rightSegment))) {

					// The setting is read from the left partition's design, and the condition
					// above guarantees the left partition is non-null.
					if (leftObj.getDesign().getSettings().isIncludeStoragePropertiesInCompare()) {
						ph.setModified(true);
						ph.setSelected(true);

						if (classDescr != null) {
							ClassDescription.PropertyDescription propDescr = 
									classDescr.getPropertyDescriptionByName("segment"); //$NON-NLS-1$
							ph.setPropertyDescription(propDescr);
						}
					} else ph.setExcluded(true);
				}
				propertiesList.add(ph);
	}
}
