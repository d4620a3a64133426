/*
 * Compares two list subpartition template objects on name, comment, value list, tablespace and
 * compression. The constructor builds the property list first and then the filter list over it.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionOracle;

public class ListSubpartitionComparatorOracle extends StoragePropertiesComparator {

	/**
	 * These use the same lookup keys as the list partition comparator, so both show the same
	 * labels.
	 */
	public static final String VALUE_LIST = getPropertyNameOracle("ListPartitionPropertyDialogOracle.ValueList");//$NON-NLS-1$
	public static final String COMPRESSION = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Compression");//$NON-NLS-1$
	
	public ListSubpartitionComparatorOracle(ListStorageTemplatePartitionOracle sourcePartition, ListStorageTemplatePartitionOracle targetPartition) {
		super(sourcePartition, targetPartition);
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(VALUE_LIST, "valueList"); //$NON-NLS-1$
		// TABLESPACE comes from the superclass.
		initProperty(TABLESPACE, "tablespace"); //$NON-NLS-1$
		initProperty(COMPRESSION, "dataSegmentCompression"); //$NON-NLS-1$
	}
	
}
