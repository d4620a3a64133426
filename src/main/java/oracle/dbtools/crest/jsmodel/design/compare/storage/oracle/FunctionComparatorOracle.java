/*
 * Builds the comparison rows for a pair of function objects. The constructor hands both objects to
 * the base comparator, then fills the property list and applies the filter list.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FunctionOracle;

/**
 *  Compares two Oracle functions.
 */
public class FunctionComparatorOracle extends StoragePropertiesComparator {

	// properties
	public static final String USER = getPropertyNameOracle("DefaultPropertyDialogOracle.User"); //$NON-NLS-1$
	public static final String DEFINITION = Messages.getString("FunctionComparatorOracle.Definition");//$NON-NLS-1$

	public FunctionComparatorOracle(FunctionOracle source, FunctionOracle target) {
		super(source, target);

		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		// Common name, comment and notes rows come first. They are followed by the owner and
		// source text rows, each keyed by the model property name given as the second argument.
		initNameProperty();
		initCommentProperty();
		initNotesProperty();

		// init specific properties
		initProperty(USER, "owner"); //$NON-NLS-1$
		initProperty(DEFINITION, "source"); //$NON-NLS-1$
	}
}
