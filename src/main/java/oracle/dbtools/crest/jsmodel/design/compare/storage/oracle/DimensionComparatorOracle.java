/*
 * Compares two Oracle dimensions by name, comment and the user property, building the property
 * list and then the filter list in the constructor.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DimensionOracle;

public class DimensionComparatorOracle extends StoragePropertiesComparator {
	public static final String USER=getPropertyNameOracle("DimensionOraclev9iPropertyDialog.User"); //$NON-NLS-1$
	
	public DimensionComparatorOracle(DimensionOracle sourceDimension, DimensionOracle targetDimension) {
		super(sourceDimension, targetDimension);
		
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(USER, "user"); //$NON-NLS-1$
	}

}
