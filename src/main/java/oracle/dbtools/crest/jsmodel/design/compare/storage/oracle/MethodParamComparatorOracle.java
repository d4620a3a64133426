/*
 * Compares a source and a target method parameter by name, comment, direction, copy-argument
 * setting and default value. The constructor builds the properties list and then the filter list.
 * The default value gets its own holder, because a text difference counts only when one of the
 * proxies reports its default value as changed.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.MethodParamProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodParamProxyOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class MethodParamComparatorOracle extends StoragePropertiesComparator {
	
	public static final String DIRECTION_TYPE  = getPropertyNameOracle("MethodParamPropertyDialogOracle.DirectionType");
	public static final String COPY_ARGUMENT   = getPropertyNameOracle("MethodParamPropertyDialogOracle.CopyArgument");
	public static final String DEFAULT_VALUE   = getPropertyNameOracle("MethodParamPropertyDialogOracle.DefaultValue");

    private MethodParamProxy targetMethodParamProxy;
    
    public MethodParamComparatorOracle(MethodParamProxy sourceMethodParamProxy, MethodParamProxy targetMethodParamProxy) {
		super(sourceMethodParamProxy, targetMethodParamProxy);
		this.targetMethodParamProxy = targetMethodParamProxy;
		
		initPropertiesList();
        initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty(); // name
		initCommentProperty(); // comment
		
        initProperty(DIRECTION_TYPE, "directionType");
        initProperty(COPY_ARGUMENT,  "copyArgument");
        
        PropertyHolder ph = new PropertyHolder(DEFAULT_VALUE); //String src, String tgt

        // Both casts need Oracle parameter proxies or null, and any other type throws
        // ClassCastException.
        MethodParamProxyOracle leftObj = (MethodParamProxyOracle) getLeftObject();
        MethodParamProxyOracle rightObj = (MethodParamProxyOracle) getRightObject();
        
        ph.setLeftValue(leftObj != null ? leftObj.getDefaultValue() : "");
        ph.setRightValue(rightObj != null ? rightObj.getDefaultValue() : "");
        // The default value is marked modified only when both sides exist, the texts differ
        // exactly and isDefaultValueChanged is true on either side. Otherwise the holder stays
        // unmodified.
        if (isExcludedFromComparison(DEFAULT_VALUE)) {
            ph.setExcluded(true);
        } else if (leftObj != null && rightObj != null && !ph.getLeftValue().equals(ph.getRightValue())
                && (leftObj.isDefaultValueChanged() || rightObj.isDefaultValueChanged())) {
            ph.setModified(true);
            ph.setSelected(true);
            if (classDescr != null) {
                ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("defaultValue");
                ph.setPropertyDescription(propDescr);
            }
        }
        // The holder is added whether or not it is excluded or modified.
        propertiesList.add(ph);
	}

}
