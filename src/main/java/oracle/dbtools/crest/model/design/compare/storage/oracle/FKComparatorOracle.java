package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxyOracle;

/**
 * This class is used for compare one foreign key from the source design with 
 * foreign key with the same name from the target design.
 *
 */
public class FKComparatorOracle extends StoragePropertiesComparator {
		
	/**
	 * constants for properties names
	 */
	public static final String INITIALLY = getPropertyNameOracle(
			"FKPropertyDialogOraclev9i.Initially"); //$NON-NLS-1$
	public static final String DEFERRABLE = getPropertyNameOracle(
			"FKPropertyDialogOraclev9i.Deferrable"); //$NON-NLS-1$
	public static final String ENABLE = getPropertyNameOracle(
			"FKPropertyDialogOraclev9i.Enable"); //$NON-NLS-1$
	public static final String VALIDATE = getPropertyNameOracle(
			"FKPropertyDialogOraclev9i.Validate"); //$NON-NLS-1$
	public static final String RELY = getPropertyNameOracle(
			"FKPropertyDialogOraclev9i.Rely"); //$NON-NLS-1$
	public static final String EXCEPTIONS_TABLE = getPropertyNameOracle(
			"FKPropertyDialogOraclev9i.ExceptionsTable"); //$NON-NLS-1$
	
	/**
	 * Public constructor
	 * 
	 * Constructs <code>FKComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceFKProxy - foreign key from the source design
	 * @param targetFKProxy - foreign key from the target design
	 */
	public FKComparatorOracle(FKProxyOracle sourceFKProxy, 
			FKProxyOracle targetFKProxy){
		// The base class must be set up before the lists are filled.
		super(sourceFKProxy, targetFKProxy);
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
		// DDL_ONLY is inherited from the base comparator. When it is set, the comment row is left
		// out, so comment differences on foreign keys are neither shown nor merged.
		if (!DDL_ONLY){
			initCommentProperty();
		}
		// The constraint state rows follow in a fixed order that sets their order in the grid.
		initProperty(INITIALLY, "initially"); //$NON-NLS-1$
		initProperty(DEFERRABLE, "deferrable"); //$NON-NLS-1$
		initProperty(ENABLE, "enable"); //$NON-NLS-1$
		initProperty(VALIDATE, "validate"); //$NON-NLS-1$
		initProperty(RELY, "rely"); //$NON-NLS-1$
		initProperty(EXCEPTIONS_TABLE, "exceptionsTable"); //$NON-NLS-1$
	}
}
