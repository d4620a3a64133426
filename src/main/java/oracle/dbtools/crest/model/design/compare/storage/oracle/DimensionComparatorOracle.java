package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;

/**
 * This class is used for compare one dimension from the source 
 * design with dimension with the same property from the target design.
 *
 */
public class DimensionComparatorOracle extends StoragePropertiesComparator {
	
	/**
	 * constants for properties names
	 */
	public static final String USER = getPropertyNameOracle(
			"DimensionOraclev9iPropertyDialog.User"); //$NON-NLS-1$

	
	/**
	 * Public constructor
	 * 
	 * Constructs <code>DimensionComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceDimension - dimension from the source design
	 * @param targetDimension - dimension from the target design
	 */
	public DimensionComparatorOracle(DimensionOracle sourceDimension, 
			DimensionOracle targetDimension){
		// The base class must be set up before the lists are filled.
		super(sourceDimension, targetDimension);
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
		// The user is the only dimension-specific property compared.
		initProperty(USER, "user"); //$NON-NLS-1$
	}
}
