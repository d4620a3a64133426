/*
 * Compares two Oracle application contexts by their namespace, comment, package, initialized and
 * globally-accessed settings. The constructor passes both contexts to the superclass and then
 * builds the property list and the filter list, in that order.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ContextOracle;

public class ContextComparatorOracle extends StoragePropertiesComparator {
	public static final String NAMESPACE=getPropertyNameOracle("ContextPropertyDialogOraclev9i.Namespace"); //$NON-NLS-1$
	public static final String PACKAGE=getPropertyNameOracle("ContextPropertyDialogOraclev9i.Package"); //$NON-NLS-1$
	public static final String INITIALIZED=getPropertyNameOracle("ContextPropertyDialogOraclev9i.Initialized"); //$NON-NLS-1$
	public static final String ACCESSED_GLOBALLY=getPropertyNameOracle("ContextPropertyDialogOraclev9i.AccessedGlobally"); //$NON-NLS-1$
	
	public ContextComparatorOracle(ContextOracle sourceContext, ContextOracle targetContext) {
		super(sourceContext, targetContext);
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Unlike the other comparators here, no name row is built; namespace comes first, followed by
	 * the comment.
	 */
	protected void initPropertiesList() {
		initProperty(NAMESPACE, "namespace"); //$NON-NLS-1$
		initCommentProperty();
		initProperty(PACKAGE, "package"); //$NON-NLS-1$
		initProperty(INITIALIZED, "initialized"); //$NON-NLS-1$
		initProperty(ACCESSED_GLOBALLY, "accessedGlobally"); //$NON-NLS-1$
	}
	
}
