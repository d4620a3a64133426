/*
 * Compares two Oracle stored procedures through the inherited row helpers: name, comment, notes,
 * owner (under the User label) and source (under the Definition label).
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;

public class StoredProcedureComparatorOracle extends StoragePropertiesComparator {
	
	public static final String USER = getPropertyNameOracle("DefaultPropertyDialogOracle.User");
	public static final String DEFINITION	= Messages.getString("FunctionComparatorOracle.Definition");
	
	public StoredProcedureComparatorOracle(StoredProcedureOracle sourceProc, StoredProcedureOracle targetProc) {	
		super(sourceProc, targetProc);
		// The property rows are built before initPropertiesFilterList is called.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		initNameProperty();			
		initCommentProperty();
		initNotesProperty();
		initProperty(USER, "owner");
		initProperty(DEFINITION, "source");
	}
}
