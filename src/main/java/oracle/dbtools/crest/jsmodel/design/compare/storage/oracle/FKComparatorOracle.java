/*
 * Compares two Oracle foreign-key proxies on name, comment and the constraint-state options:
 * initially, deferrable, enable, validate, rely and exceptions table. The constructor passes both
 * proxies to the superclass and then builds the property list and the filter list.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxyOracle;

public class FKComparatorOracle extends StoragePropertiesComparator {
	public static final String INITIALLY=getPropertyNameOracle("FKPropertyDialogOraclev9i.Initially"); //$NON-NLS-1$
	public static final String DEFERRABLE=getPropertyNameOracle("FKPropertyDialogOraclev9i.Deferrable"); //$NON-NLS-1$
	public static final String ENABLE=getPropertyNameOracle("FKPropertyDialogOraclev9i.Enable"); //$NON-NLS-1$
	public static final String VALIDATE=getPropertyNameOracle("FKPropertyDialogOraclev9i.Validate"); //$NON-NLS-1$
	public static final String RELY=getPropertyNameOracle("FKPropertyDialogOraclev9i.Rely"); //$NON-NLS-1$
	public static final String EXCEPTIONS_TABLE=getPropertyNameOracle("FKPropertyDialogOraclev9i.ExceptionsTable"); //$NON-NLS-1$

	public FKComparatorOracle(FKProxyOracle sourceFKProxy, FKProxyOracle targetFKProxy) {
		super(sourceFKProxy, targetFKProxy);
		
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * The name row always comes first, and the state options follow in a fixed order.
	 */
	protected void initPropertiesList() {
		initNameProperty();
		// DDL_ONLY is inherited; when it is set the comment row is left out, so no comment
		// difference between the keys can be reported.
		if (!DDL_ONLY) {
			initCommentProperty();
		}
		initProperty(INITIALLY, "initially"); //$NON-NLS-1$
		initProperty(DEFERRABLE, "deferrable"); //$NON-NLS-1$
		initProperty(ENABLE, "enable"); //$NON-NLS-1$
		initProperty(VALIDATE, "validate"); //$NON-NLS-1$
		initProperty(RELY, "rely"); //$NON-NLS-1$
		initProperty(EXCEPTIONS_TABLE, "exceptionsTable"); //$NON-NLS-1$
	}
	
}
