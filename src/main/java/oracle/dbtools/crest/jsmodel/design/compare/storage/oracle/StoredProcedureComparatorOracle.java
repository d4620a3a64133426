/*
 * Builds the comparison rows for two Oracle stored procedures: name, comment, notes, owner and
 * source definition.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StoredProcedureOracle;

public class StoredProcedureComparatorOracle extends StoragePropertiesComparator {

	// property names
    public static final String USER = 
    	getPropertyNameOracle("DefaultPropertyDialogOracle.User");
    public static final String DEFINITION =
    	Messages.getString("FunctionComparatorOracle.Definition");

    public StoredProcedureComparatorOracle(StoredProcedureOracle sourceProc, StoredProcedureOracle targetProc) {
    	super(sourceProc, targetProc);
 		// The rows are built before the filter list, the same order the other comparators here
 		// use.
 		initPropertiesList();
 		initPropertiesFilterList();
    }	
    	
    @Override
    protected void initPropertiesList() {
    	// StoredProcedure Name
		initNameProperty();

		// StoredProcedure Comment
		initCommentProperty();

		// StoredProcedure Notes
		initNotesProperty();

		// User 
		initProperty(USER, "owner");
		
		// Definition
		initProperty(DEFINITION, "source");
    }
}
