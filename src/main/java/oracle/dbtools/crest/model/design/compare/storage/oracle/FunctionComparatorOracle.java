/*
 * Compares two function storage objects property by property, registering name, comment, notes,
 * owner and definition entries once in the constructor.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;

public class FunctionComparatorOracle extends StoragePropertiesComparator {

	public static final String USER = getPropertyNameOracle("DefaultPropertyDialogOracle.User"); //$NON-NLS-1$
	public static final String DEFINITION = Messages.getString("FunctionComparatorOracle.Definition"); //$NON-NLS-1$
	
	/**
	 * Constructor
	 */
	public FunctionComparatorOracle(FunctionOracle sourcePackage, FunctionOracle targetPackage) {
		super(sourcePackage, targetPackage);
		initPropertiesList();
		initPropertiesFilterList();
	}


	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initNotesProperty();
		// The USER label is tied to the owner key here, and DEFINITION to the source key below;
		// both labels come from resource lookups, while the keys stay fixed strings.
		initProperty(USER, "owner"); //$NON-NLS-1$		
		
		initProperty(DEFINITION, "source"); //$NON-NLS-1$
	}
	
}
