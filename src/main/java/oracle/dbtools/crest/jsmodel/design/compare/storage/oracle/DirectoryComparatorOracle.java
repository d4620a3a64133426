/*
 * Compares two Oracle directory objects by name, comment and directory path, building the property
 * list and then the filter list in the constructor.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DirectoryOracle;

public class DirectoryComparatorOracle extends StoragePropertiesComparator {
	public static final String DIR_PATH=getPropertyNameOracle("DirectoryPropertyDialogOracle.DirPath"); //$NON-NLS-1$
		
	public DirectoryComparatorOracle(DirectoryOracle sourceDirectory, DirectoryOracle targetDirectory) {
		super(sourceDirectory, targetDirectory);
				
		initPropertiesList();
		initPropertiesFilterList();
	}

	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(DIR_PATH, "dirPath"); //$NON-NLS-1$
	}

}
