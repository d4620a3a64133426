/*
 * Compares two method parameters. Name, comment, direction type and copy argument go through the
 * inherited helpers. The default value entry is built inline so its modified state can depend on
 * the proxies' change flags, and initPropertiesFilterList runs after the list is filled.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.MethodParamProxy;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxyOracle;
import oracle.dbtools.crest.model.metadata.ClassDescription;

public class MethodParamComparatorOracle extends StoragePropertiesComparator {
	public static final String DIRECTION_TYPE=getPropertyNameOracle("MethodParamPropertyDialogOracle.DirectionType");
	public static final String COPY_ARGUMENT=getPropertyNameOracle("MethodParamPropertyDialogOracle.CopyArgument");
	public static final String DEFAULT_VALUE=getPropertyNameOracle("MethodParamPropertyDialogOracle.DefaultValue");
	
	private MethodParamProxy targetMethodParamProxy = null;
	
	public MethodParamComparatorOracle(MethodParamProxy sourceMethodParamProxy, MethodParamProxy targetMethodParamProxy) {
		super(sourceMethodParamProxy, targetMethodParamProxy);
		this.targetMethodParamProxy = targetMethodParamProxy;
		initPropertiesList();
		initPropertiesFilterList();
	}

	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(DIRECTION_TYPE, "directionType");
		initProperty(COPY_ARGUMENT, "copyArgument");
		// Both objects must be MethodParamProxyOracle or null for the casts below; a missing side
		// gives an empty default value.
		PropertyHolder ph = new PropertyHolder(DEFAULT_VALUE);
		MethodParamProxyOracle leftObj = (MethodParamProxyOracle) getLeftObject();
		MethodParamProxyOracle rightObj = (MethodParamProxyOracle) getRightObject();
		ph.setLeftValue(leftObj != null ? leftObj.getDefaultValue() : "");
		ph.setRightValue(rightObj != null ? rightObj.getDefaultValue() : "");
	
		if (isExcludedFromComparison(DEFAULT_VALUE)) {
			ph.setExcluded(true);
		} else {
			// Marked modified only when both parameters exist, the values differ exactly, and
			// either side reports isDefaultValueChanged; the defaultValue description is then
			// attached if classDescr is set.
			if (leftObj != null &&
				rightObj != null &&
				!ph.getLeftValue().equals(ph.getRightValue()) &&
				(leftObj.isDefaultValueChanged() ||	
				 rightObj.isDefaultValueChanged())) {
				ph.setModified(true);
				ph.setSelected(true);
				if (classDescr != null) {
			        ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("defaultValue");
			        ph.setPropertyDescription(propDescr);
				}
			}
		}
		propertiesList.add(ph);
	}
}
