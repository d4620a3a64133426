/*
 * Compares an Oracle trigger's properties between a source and a target trigger, and reports which
 * of the two to take for a given property. initPropertiesList registers name, comment, owner, the
 * trigger definition fields, state, the referencing aliases, cross edition and condition. If the
 * owner differs while the inherited useSchema flag is off, the owner property is deselected and
 * filtered. getTriggerForProperty relies on the selection state kept by the superclass.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TriggerOracle;

/**
 * Comparator for oracle trigger objects
 *
 */
public class TriggerOracleComparator extends StoragePropertiesComparator {

	/* Oracle settings fields */
	
	//Oracle-specific TriggerPropertyDialogOracle:
	public static final String ACTION = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.Action");;//$NON-NLS-1$
	public static final String UPDATE_COLUMNS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.UpdateColumns");;//$NON-NLS-1$
	public static final String TRIGGERING_TIME = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.TriggeringTime");//$NON-NLS-1$
	public static final String STATE = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.State");;//$NON-NLS-1$
	public static final String REF_OLD_AS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.RefOLDAS");;//$NON-NLS-1$
	public static final String REF_NEW_AS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.RefNEWAS");;//$NON-NLS-1$
	public static final String REF_PARENT_AS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.RefPARENTAS");;//$NON-NLS-1$
	public static final String CROSS_EDITION = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.CrossEdition");;//$NON-NLS-1$
	public static final String CONDITION = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.Condition");;//$NON-NLS-1$

	/**
	 * Both are kept so that getTriggerForProperty can return one of them. The owner handling does
	 * not read them.
	 */
	private TriggerOracle sourceTrigger;
	private TriggerOracle targetTrigger;
	
	public TriggerOracleComparator(TriggerOracle sourceTrigger,
			TriggerOracle targetTrigger) {
		super(sourceTrigger, targetTrigger);
		this.sourceTrigger = sourceTrigger;
		this.targetTrigger = targetTrigger;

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
		//init owner property holder
		PropertyHolder userProperty = initProperty(USER_NAME, "owner");//$NON-NLS-1$
		//hide user/schema property if schema is not used
		if (userProperty.isModified() && !useSchema){
			// An owner difference is kept out of the comparison when schemas are not used. The
			// property is unselected and marked as filtered, so it is not taken. An unchanged
			// owner is left as it is.
			userProperty.setSelected(false);
			userProperty.setFiltered(true);		
		}
	
		initProperty(ACTION,"actions");//$NON-NLS-1$
		// This call passes an extra key string, unlike the other two-argument calls. SCOPE and
		// BODY below are inherited labels.
		initProperty(UPDATE_COLUMNS,"columnsNames","columns");//$NON-NLS-1$//$NON-NLS-2$
		initProperty(TRIGGERING_TIME,"triggerTime");//$NON-NLS-1$
		initProperty(SCOPE,"scope");//$NON-NLS-1$
		initProperty(BODY,"body");//$NON-NLS-1$
		initProperty(STATE,"state");//$NON-NLS-1$
		initProperty(REF_OLD_AS,"ref_OLD_AS");//$NON-NLS-1$
		initProperty(REF_NEW_AS,"ref_NEW_AS");//$NON-NLS-1$
		initProperty(REF_PARENT_AS,"ref_PARENT_AS");//$NON-NLS-1$
		initProperty(CROSS_EDITION,"crossEdition");//$NON-NLS-1$
		initProperty(CONDITION,"condition");//$NON-NLS-1$
	}

	/**
	 * Returns the target trigger when the target side is selected for the named property, and
	 * otherwise the source. The result can be null when the comparator was built with a null
	 * trigger on that side.
	 */
	public TriggerOracle getTriggerForProperty(String propertyName) {
		if (this.isTargetSelected(propertyName)) {
			return targetTrigger;
		} else {
			return sourceTrigger;
		}
	}
}
