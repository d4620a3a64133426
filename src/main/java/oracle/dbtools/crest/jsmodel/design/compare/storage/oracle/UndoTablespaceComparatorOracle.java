/*
 * Compares name, comment, file type, retention and Oracle-managed files between a source and a
 * target Oracle undo tablespace. None of these properties depend on the design version.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.UndoTablespaceOracle;

/**
 * Comparator for Undo tablespace objects
 *
 */
public class UndoTablespaceComparatorOracle extends StoragePropertiesComparator {

	/* Oracle settings fields */
	
	//Oracle-specific UndoTablespacePropertyDialogOracle:
	public static final String FILE_TYPE = getPropertyNameOracle("UndoTablespacePropertyDialogOracle.FileType");;//$NON-NLS-1$	
	public static final String RETENTION = getPropertyNameOracle("UndoTablespacePropertyDialogOracle.Retention");;//$NON-NLS-1$
	public static final String ORACLE_MANAGED_FILES = getPropertyNameOracle("UndoTablespacePropertyDialogOracle.OracleManFiles");//$NON-NLS-1$

	/**
	 * No references are kept, because initPropertiesList uses only the inherited helpers.
	 */
	public UndoTablespaceComparatorOracle(UndoTablespaceOracle sourceTablespace,
			UndoTablespaceOracle targetTablespace) {
		super(sourceTablespace, targetTablespace);
		
		initPropertiesList();
		initPropertiesFilterList();
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator#initPropertiesList()
	 */
	@Override
	protected void initPropertiesList() {
		//init name property holder
		initNameProperty();
		//init comments property holder
		initCommentProperty();
		
		initProperty(FILE_TYPE,"fileType");//$NON-NLS-1$
		initProperty(RETENTION,"retention");;//$NON-NLS-1$
		initProperty(ORACLE_MANAGED_FILES,"oracleManagesFiles");//$NON-NLS-1$
	}
}
