/*
 * Adds Java-mapping settings to the Oracle structured type proxy, and copies a proxy's settings
 * into a same-named proxy of another storage design. The three Java setters call
 * fireDataFieldChange only when they store a value. setMapToJavaClass and setJavaInstanceUsing
 * silently ignore values that fail their checks. The supertype, final and instantiable values are
 * not stored; they are read from the wrapped StructuredType on each call.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;

public class StructuredTypeProxyOraclev9i extends StructuredTypeProxyOracle {

	/**
	 * The proxy indicates that it maps to a Java class. Default = 'NO'.
	 */
	private String mapToJavaClass = "NO";
	/**
	 * The Java class that is mapped.
	 */
	private String javaClass = "";
	/**
	 * The Java model type.
	 */
	private String javaInstanceUsing;
	/**
	 * These are the only values setJavaInstanceUsing accepts, and the match is exact.
	 */
	public static final String[] JAVA_INSTANCES = { "SQLData", "CustomDatum",
			"OraData", "SQLJ Attributes" };
	/**
	 * Static and shared by every instance; it is filled from JAVA_INSTANCES on the first
	 * checkJavaInstances call.
	 */
	private static Set javaInstanceSet = null;

	/**
	 * Default Constructor
	 * 
	 * @param structType
	 */
	public StructuredTypeProxyOraclev9i(StructuredType structType,
			StorageDesign storageDesign) {
		super(structType, storageDesign);
	}

	/**
	 * Creates an empty structured type proxy.
	 * 
	 * @param design
	 *            The parent design
	 * @param id
	 *            The ID of the proxy
	 * @param longName
	 *            The name of the proxy
	 * @param storageDesign
	 *            The storage design
	 */
	public StructuredTypeProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	public String getJavaClass() {
		return javaClass;
	}

	public void setJavaClass(String javaClass) {
		this.javaClass = javaClass;
		// Unlike the other two setters, any value is stored here, including null or an empty
		// string.
		fireDataFieldChange();
	}

	public String getJavaInstanceUsing() {
		return javaInstanceUsing;
	}

	public void setJavaInstanceUsing(String javaInstanceUsing) {
		// The check is case-sensitive: "SQLData" is stored but "sqldata" is ignored. Null is never
		// in the set, so javaInstanceUsing cannot be reset to null once assigned.
		if (checkJavaInstances(javaInstanceUsing)) {
			this.javaInstanceUsing = javaInstanceUsing;
			fireDataFieldChange();
		}
	}

	public String getMapToJavaClass() {
		return mapToJavaClass;
	}

	public void setMapToJavaClass(String mapToJavaClass) {
		// A value rejected by ConstantsOracle.checkYesNo leaves the field at its current value,
		// "NO" by default, and fires no change.
		if (ConstantsOracle.checkYesNo(mapToJavaClass)) {
			this.mapToJavaClass = mapToJavaClass;
			fireDataFieldChange();
		}
	}

	protected boolean checkJavaInstances(String value) {
		// The set is built lazily on first use, so later calls are only a HashSet lookup.
		if (javaInstanceSet == null) {
			javaInstanceSet = new HashSet();
			javaInstanceSet.addAll(Arrays.asList(JAVA_INSTANCES));
		}
		return javaInstanceSet.contains(value);
	}

	public String getSuperType() {
		// Returns an empty string rather than null when the structured type has no parent type.
		if (((StructuredType) getObject()).getParentType() == null) {
			return "";
		} else {
			return ((StructuredType) getObject()).getParentType().getName();
		}
	}

	public String getFinal() {
		// Uses the same "YES"/"NO" strings as mapToJavaClass.
		if (((StructuredType) getObject()).isFinal()) {
			return "YES";
		} else {
			return "NO";
		}
	}

	public String getInstantiable() {
		if (((StructuredType) getObject()).isInstantiable()) {
			return "YES";
		} else {
			return "NO";
		}
	}
	/**
	 * Show property dialog
	 */
	@Override
	public void showPropertyDialog() {
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		  // Unlike the sibling copy methods, nothing is created when no proxy has this name.
		  // Copying happens only into an existing proxy, and only while this one is not raw.
		  StructuredTypeProxyOraclev9i strTypeProxy = null;
		  StorageObject storageObject = ((StorageDesignOraclev9i)targetDesign).getStructuredTypeProxySet().getByName(getName());
		  if (storageObject != null) {
			  if (isRawObject() == false) {
				  strTypeProxy = (StructuredTypeProxyOraclev9i) storageObject;
			  } 
		  } 
		  if (strTypeProxy != null) {
			  strTypeProxy.setName(getName());
			  if (getOwner() != null) { 
				  UserOraclev9i owner = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getOwner().getName());
				  if (owner == null){
					  UserOraclev9i newOwner = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
					  newOwner.setName(getOwner().getName());
					  newOwner.setRawObject(true);
					  strTypeProxy.setOwner(newOwner);
				  } else {
					  strTypeProxy.setOwner(owner);
				  }
			  }
			  strTypeProxy.setInvokerRights(getInvokerRights());
			  // A missing map/order method proxy is created from
			  // getMapOrderFunction().getObject(), so it wraps the same design object as the
			  // source proxy.
			  if (getMapOrderFunction() != null) { 
				  MethodProxyOraclev9i method = (MethodProxyOraclev9i) ((StorageDesignOraclev9i) targetDesign).getMethodProxySet().getByName(getMapOrderFunction().getName());
				  if (method == null){
					  MethodProxyOraclev9i newMethod = (MethodProxyOraclev9i) ((MethodProxySetOraclev9i)((StorageDesignOraclev9i) targetDesign).getMethodProxySet()).createProxy(getMapOrderFunction().getObject());
					  newMethod.setName(getMapOrderFunction().getName());
					  newMethod.setRawObject(true);
					  strTypeProxy.setMapOrderFunction(newMethod);
				  } else {
					  strTypeProxy.setMapOrderFunction(method);
				  }
			  }
			  strTypeProxy.setMapOrderType(getMapOrderType());
			  // Copied values pass through the same checks as any caller's. A null or rejected
			  // source value leaves the target's current value in place.
			  strTypeProxy.setMapToJavaClass(getMapToJavaClass());
			  strTypeProxy.setJavaClass(getJavaClass());
			  strTypeProxy.setJavaInstanceUsing(getJavaInstanceUsing());
			  strTypeProxy.setComment(getComment());
			  // Set last, once every field has been written.
			  strTypeProxy.setRawObject(false);
		  }
	}

}
