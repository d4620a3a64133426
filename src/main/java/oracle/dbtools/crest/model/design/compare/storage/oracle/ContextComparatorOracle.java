package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;

/**
 * This class is used for compare one context from the source design with 
 * context with the same name from the target design.
 *
 */
public class ContextComparatorOracle extends StoragePropertiesComparator {

	/**
	 * constants for properties names
	 */
	public static final String NAMESPACE = getPropertyNameOracle("ContextPropertyDialogOraclev9i.Namespace"); //$NON-NLS-1$
	public static final String PACKAGE = getPropertyNameOracle("ContextPropertyDialogOraclev9i.Package"); //$NON-NLS-1$
	public static final String INITIALIZED = getPropertyNameOracle("ContextPropertyDialogOraclev9i.Initialized"); //$NON-NLS-1$
	public static final String ACCESSED_GLOBALLY = getPropertyNameOracle("ContextPropertyDialogOraclev9i.AccessedGlobally"); //$NON-NLS-1$
	
	/**
	 * Public constructor
	 * 
	 * Constructs <code>ContextComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceContext - context from the source design
	 * @param targetContext - context from the target design
	 */
	public ContextComparatorOracle(ContextOracle sourceContext, 
			ContextOracle targetContext){
		// The base class must be set up before the lists are filled.
		super(sourceContext, targetContext);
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
		// Contexts have no name row, so the namespace is listed first.
		initProperty(NAMESPACE, "namespace"); //$NON-NLS-1$
		initCommentProperty();
		initProperty(PACKAGE, "package"); //$NON-NLS-1$
		initProperty(INITIALIZED, "initialized"); //$NON-NLS-1$
		initProperty(ACCESSED_GLOBALLY, "accessedGlobally"); //$NON-NLS-1$
	}
}
