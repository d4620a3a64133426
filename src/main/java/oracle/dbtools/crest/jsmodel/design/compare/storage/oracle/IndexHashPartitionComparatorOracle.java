/*
 * Builds comparison rows for two index hash partitions: name and comment from the base helpers,
 * then the tablespace and IOT overflow tablespace rows, before the filter list is applied.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexHashPartitionOracle;

/**
 *  Compares two Oracle hash partitions of indexes.
 */
public class IndexHashPartitionComparatorOracle extends StoragePropertiesComparator {

	// properties
	public static final String IOT_TABLESPACE = getPropertyNameOracle("IndexHashPartitionDialogOraclev10g.IOTTablespace");  //$NON-NLS-1$

	public IndexHashPartitionComparatorOracle(IndexHashPartitionOracle source, IndexHashPartitionOracle target) {
		super(source, target);

		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();

		// init specific properties
		initProperty(TABLESPACE, "tableSpace"); //$NON-NLS-1$
		initProperty(IOT_TABLESPACE, "overflowTableSpace"); //$NON-NLS-1$
	}
}
