/*
 * Oracle-specific proxy for a method parameter that adds a direction type, a YES/NO copy-argument
 * flag and a default value that can override the wrapped MethodParam's own. The direction and
 * copy-argument setters drop values outside their allowed choices without any error, and fire a
 * data-field change only when they accept a value. The default value is stored locally only while
 * it differs from the parameter's default, and the changed flag tells the getter which source to
 * read.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.storage.MethodParamProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public class MethodParamProxyOracle extends MethodParamProxy {
	
	// ////////////////////////////////////////////////////////////////////////
	// Fields
	// ////////////////////////////////////////////////////////////////////////
	protected String directionType = DIRECTION_TYPE_CHOICES[1];
	
	/**
	 * Read only while defaultValueChanged is true; otherwise it may hold an old value.
	 */
	private String defaultValue = "";
	private boolean defaultValueChanged = false;
	
	protected String copyArgument = "YES";

	// ////////////////////////////////////////////////////////////////////////
	// Constructors
	// ////////////////////////////////////////////////////////////////////////
	
	/**
	 * @param object
	 */
	public MethodParamProxyOracle(MethodParam object, StorageDesign storageDesign) {
		super(object, storageDesign);
	}

	/**
	 * @param design
	 * @param storageDesign
	 */
	public MethodParamProxyOracle(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Accessors
	// ////////////////////////////////////////////////////////////////////////


	/**
	 * @return the copyArgument
	 */
	public String getCopyArgument() {
		return copyArgument;
	}

	/**
	 * @param copyArgument the copyArgument to set
	 */
	public void setCopyArgument(String copyArgument) {
		// A rejected value leaves the field unchanged and fires no change event.
		if (ConstantsOracle.checkYesNo(copyArgument)) {
			this.copyArgument = copyArgument;
			this.fireDataFieldChange();
		} 
	}

	/**
	 * @return the directionType
	 */
	public String getDirectionType() {
		return directionType;
	}

	/**
	 * @param directionType the directionType to set
	 */
	public void setDirectionType(String directionType) {
		if (checkDirectionType(directionType)) {
			this.directionType = directionType;
			this.fireDataFieldChange();
		} 
	}
		
	protected boolean checkDirectionType(String value) {
		// The set is static and built lazily on the first check, then shared by every instance.
		if (directionTypeSet == null) {
			directionTypeSet = new HashSet();
			directionTypeSet.addAll(Arrays.asList(DIRECTION_TYPE_CHOICES));
		}
		// The match is exact and case-sensitive: "IN OUT" and "" pass, "in" does not.
		return directionTypeSet.contains(value);
	}
	
	public String getDefaultValue() {
		if (defaultValueChanged) {
			return defaultValue;
		}
		else {
			// With no override, the value is read live from the wrapped parameter, so later edits
			// to it show through here.
			return ((MethodParam)getObject()).getDefaultValue();
		}
	}
	
	public void setDefaultValue(String defaultValue) {
		// defaultValue must be non-null, since equals is called on it; passing the parameter's own
		// default clears the override.
		if (defaultValue.equals(((MethodParam)getObject()).getDefaultValue())) { 
			setDefaultValueChanged(false);
		}
		else {
			this.defaultValue = defaultValue;
			setDefaultValueChanged(true);
		}
	}

	/**
	 * @return the defaultValueChanged
	 */
	public boolean isDefaultValueChanged() {
		return defaultValueChanged;
	}

	/**
	 * @param defaultValueChanged the defaultValueChanged to set
	 */
	public void setDefaultValueChanged(boolean defaultValueChanged) {
		this.defaultValueChanged = defaultValueChanged;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Overriding methods
	// ////////////////////////////////////////////////////////////////////////

    public void showPropertyDialog() {
	}

	public boolean isTopLevelObject() {
		return false;
	}



	// ////////////////////////////////////////////////////////////////////////
	// Static fields and inner classes
	// ////////////////////////////////////////////////////////////////////////
	private static Set directionTypeSet = null;
	/**
	 * Index 1, "IN", is the initial directionType of each new proxy.
	 */
	public static final String[] DIRECTION_TYPE_CHOICES = { "", "IN", "OUT", "IN OUT" };
}
