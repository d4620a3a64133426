package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DiskGroupOraclev10g;

/**
 * This class is used for compare one disk group from the source 
 * design with disk group with the same property from the target design.
 *
 */
public class DiskGroupComparatorOracle extends StoragePropertiesComparator {

	/**
	 * constants for properties names
	 */
	public static final String REDUNDANCY = getPropertyNameOracle(
			"DiskGroupPropertyDialogOraclev10g.Redundancy"); //$NON-NLS-1$

	/**
	 * Public constructor
	 * 
	 * Constructs <code>DiskGroupComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceDiskGroup - disk group from the source design
	 * @param targetDiskGroup - disk group from the target design
	 */
	public DiskGroupComparatorOracle(DiskGroupOraclev10g sourceDiskGroup, 
			DiskGroupOraclev10g targetDiskGroup){
		// The base class must be set up before the lists are filled.
		super(sourceDiskGroup, targetDiskGroup);
		// The properties list is built before the filter list.
		initPropertiesList();
		initPropertiesFilterList();
	}

	/**
	 * Initializes <code>propertiesList</code> - list with properties 
	 * which need to be refreshed in the properties grid
	 */
	@Override
	protected void initPropertiesList(){
		initNameProperty();
		initCommentProperty();
		// Redundancy is the only disk-group-specific property compared.
		initProperty(REDUNDANCY, "redundancy"); //$NON-NLS-1$
	}
}
