/*
 * Compares two 10g disk groups by name, comment and redundancy setting; the constructor builds the
 * property list and then the filter list.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g.DiskGroupOraclev10g;

public class DiskGroupComparatorOracle extends StoragePropertiesComparator {
	public static final String REDUNDANCY=getPropertyNameOracle("DiskGroupPropertyDialogOraclev10g.Redundancy"); //$NON-NLS-1$
		
	public DiskGroupComparatorOracle(DiskGroupOraclev10g sourceDiskGroup, DiskGroupOraclev10g targetDiskGroup) {
		super(sourceDiskGroup, targetDiskGroup);
		
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(REDUNDANCY, "redundancy"); //$NON-NLS-1$
	}

}
