/*
 * Compares two Oracle list partitions, either possibly null, on name, comment, value list,
 * position, compression, tablespace, logging and storage segment. When the design is the 11g
 * storage design, it also compares the subpartition count and subpartition tablespaces. The
 * storage design is taken from the source when present, otherwise from the target, and it must be
 * set before the property list is built because that list depends on it.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class ListPartitionComparatorOracle extends StoragePropertiesComparator {

	public static final String VALUE_LIST = getPropertyNameOracle("ListPartitionPropertyDialogOracle.ValueList");//$NON-NLS-1$
	public static final String POSITION = getPropertyNameOracle("TBPartitionPropertyDialogOracle.Position");//$NON-NLS-1$
	public static final String COMPRESSION = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Compression");//$NON-NLS-1$
	public static final String LOGGING = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Logging");//$NON-NLS-1$
	public static final String STORAGE = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Segment");//$NON-NLS-1$
	public static final String SUBPART_QUANTITY = getPropertyNameOracle("ListPartitionPropertyDialogOracle.SubPartQuantity");//$NON-NLS-1$
	public static final String SUBPARTITION_TABLESPACES = getPropertyNameOracle("ListPartitionPropertyDialogOracle.SubPartitionTableSpaces");//$NON-NLS-1$
	
	/**
	 * This stays null when both partitions are null, so the instanceof test fails and the 11g
	 * properties are left out.
	 */
	private StorageDesign storageDesign;

	public ListPartitionComparatorOracle(ListPartitionOracle sourcePartition,
			ListPartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
		if (sourcePartition != null){
			storageDesign = sourcePartition.getStorageDesign();
		}else if (targetPartition != null){
			storageDesign = targetPartition.getStorageDesign();
		}
		// The storage design is resolved before this call because initPropertiesList branches on
		// it.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(VALUE_LIST, "valueList"); //$NON-NLS-1$
		initProperty(POSITION, "position"); //$NON-NLS-1$
		initProperty(COMPRESSION, "dataSegmentCompression"); //$NON-NLS-1$
		// TABLESPACE is not declared in this class; it comes from the superclass.
		initProperty(TABLESPACE, "tablespace"); //$NON-NLS-1$
		initProperty(LOGGING, "logging"); //$NON-NLS-1$
		initStorageProperty();
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(SUBPART_QUANTITY, "subPartitionsQuantity"); //$NON-NLS-1$
			initProperty(SUBPARTITION_TABLESPACES, "allSubPartitionsTableSpaces", "subPartitionsTablespaces"); //$NON-NLS-1$ //$NON-NLS-2$	
		}
	}
	
	/**
	 * The segment holder is built by hand: it shows segment names and compares the segments with
	 * isEqualTo rather than by name.
	 */
	private void initStorageProperty() {
		PropertyHolder ph = new PropertyHolder(STORAGE);
		ModelIDObject leftObj = getLeftObject();
		ModelIDObject rightObj = getRightObject();
		SegmentOracle leftSegment = leftObj != null ? ((ListPartitionOracle)leftObj).getSegment() : null;
		SegmentOracle rightSegment = rightObj != null ? ((ListPartitionOracle)rightObj).getSegment() : null;
		ph.setLeftValue(leftSegment != null ? leftSegment.getName() : "");//$NON-NLS-1$
		ph.setRightValue(rightSegment != null ? rightSegment.getName() : "");//$NON-NLS-1$
		if (isExcludedFromComparison(STORAGE)){
			ph.setExcluded(true);
		}else if (leftObj != null && rightObj != null){
			// Two missing segments count as equal; one missing and one present counts as a
			// difference.
			if (leftSegment != null || rightSegment != null){
				if (leftSegment == null || rightSegment == null || !leftSegment.isEqualTo(rightSegment)){
					// The setting is read from the left object's design. With storage comparison
					// switched off, a differing segment is marked excluded instead of modified.
					if (leftObj.getDesign().getSettings().isIncludeStoragePropertiesInCompare()){
						ph.setModified(true);
						ph.setSelected(true);
						if (classDescr != null){
							// The "segment" description is attached only to a modified holder, and
							// only when a class description is available.
							ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("segment"); //$NON-NLS-1$
							ph.setPropertyDescription(propDescr);
						}
					}else{
						ph.setExcluded(true);
					}
				}
			}
		}
		propertiesList.add(ph);		
	}

}
