/*
 * Sets up the property comparison between a source and a target Oracle trigger. Once sides are
 * chosen per property, it reports which side's trigger supplies each property. The constructor
 * stores both triggers, then builds the property list and its filter list, and the list is the
 * same for every storage design version.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;

public class TriggerOracleComparator extends StoragePropertiesComparator{
	
	public static final String ACTION = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.Action");
	public static final String  UPDATE_COLUMNS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.UpdateColumns");
	public static final String TRIGGERING_TIME = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.TriggeringTime");
	public static final String STATE = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.State");
	public static final String REF_OLD_AS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.RefOLDAS");
	public static final String REF_NEW_AS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.RefNEWAS");
	public static final String REF_PARENT_AS = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.RefPARENTAS");
	public static final String CROSS_EDITION = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.CrossEdition");
	public static final String CONDITION = getPropertyNameOracle("TriggerPropertyDialogOraclev9i.Condition");	
	
	private TriggerOracle sourceTrigger;
	private TriggerOracle targetTrigger;

	public TriggerOracleComparator(
			TriggerOracle sourceTrigger, TriggerOracle targetTrigger) {
		super(sourceTrigger, targetTrigger);
		
		this.sourceTrigger = sourceTrigger;
		this.targetTrigger = targetTrigger;
				
		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		
		// When the owner property is reported modified and useSchema is off, it is both deselected
		// and filtered. An unmodified owner, or any owner when useSchema is on, keeps its default
		// state.
		PropertyHolder userProperty = initProperty(USER_NAME, "owner");
		if (userProperty.isModified() && !useSchema){
			userProperty.setSelected(false);
			userProperty.setFiltered(true);
		}
		
		initProperty(ACTION, "actions");
		// This entry passes two names, columnsNames and columns, instead of one.
		initProperty(UPDATE_COLUMNS, "columnsNames", "columns");
		initProperty(TRIGGERING_TIME, "triggerTime");
		initProperty(SCOPE, "scope");
		initProperty(BODY, "body");
		initProperty(STATE, "state");
		initProperty(REF_OLD_AS, "ref_OLD_AS");
		initProperty(REF_NEW_AS, "ref_NEW_AS");
		initProperty(REF_PARENT_AS, "ref_PARENT_AS");
		initProperty(CROSS_EDITION, "crossEdition");		
		initProperty(CONDITION, "condition");		
	}
	
	/**
	 * Returns the target trigger when the target side is selected for the given property,
	 * otherwise the source. Either may be null if that side was constructed with null.
	 */
	public TriggerOracle getTriggerForProperty(String propertyName){
		if (isTargetSelected(propertyName)){
			return targetTrigger;
		} else{
			return sourceTrigger;
		}
	}
}
