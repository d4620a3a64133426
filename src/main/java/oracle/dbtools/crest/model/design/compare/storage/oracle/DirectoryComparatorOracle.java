package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;

/**
 * This class is used for compare one directory from the source 
 * design with directory with the same property from the target design.
 *
 */
public class DirectoryComparatorOracle extends StoragePropertiesComparator {

	/**
	 * constants for properties names
	 */
	public static final String DIR_PATH = getPropertyNameOracle(
			"DirectoryPropertyDialogOracle.DirPath"); //$NON-NLS-1$

	/**
	 * Public constructor
	 * 
	 * Constructs <code>DirectoryComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceDirectory - directory from the source design
	 * @param targetDirectory - directory from the target design
	 */
	public DirectoryComparatorOracle(DirectoryOracle sourceDirectory, 
			DirectoryOracle targetDirectory){
		// The base class must be set up before the lists are filled.
		super(sourceDirectory, targetDirectory);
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
		// The directory path is the only directory-specific property compared.
		initProperty(DIR_PATH, "dirPath"); //$NON-NLS-1$
	}
}
