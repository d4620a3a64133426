/*
 * Lists the undo tablespace properties to compare between a source and a target Oracle undo
 * tablespace: name, comment, file type, retention and managed files. Unlike the other tablespace
 * comparators it keeps no fields of its own and applies no version checks, so the list is the same
 * for every design.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceOracle;

public class UndoTablespaceComparatorOracle extends StoragePropertiesComparator{
	
	public static final String FILE_TYPE = getPropertyNameOracle("UndoTablespacePropertyDialogOracle.FileType");
	public static final String RETENTION = getPropertyNameOracle("UndoTablespacePropertyDialogOracle.Retention"); 
	public static final String ORACLE_MANAGED_FILES = getPropertyNameOracle("UndoTablespacePropertyDialogOracle.OracleManFiles");

	public UndoTablespaceComparatorOracle(UndoTablespaceOracle sourceTablespace, UndoTablespaceOracle targetTablespace) {
		super(sourceTablespace, targetTablespace);
		
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();		
		
		initProperty(FILE_TYPE, "fileType");		
		initProperty(RETENTION, "retention");		
		initProperty(ORACLE_MANAGED_FILES, "oracleManagesFiles");		
	}

}
