/*
 * Extends the v9i structured-type proxy with a global OID string and a force-replace value, and
 * copies its settings into a same-named proxy of another storage design. Copying never creates the
 * proxy; it only updates one that already exists in the target's structured-type proxy set. The
 * owner and the map/order function are looked up by name in the target. When either is missing, a
 * new one is created with that name and marked raw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StructuredTypeProxyOraclev9i;

public class StructuredTypeProxyOraclev10g extends StructuredTypeProxyOraclev9i {
	
	/**
	 * Defaults are an empty global OID and a force-replace value of "NO".
	 */
	private String globalOid = "";
	private String forceReplace = "NO";
	
	public StructuredTypeProxyOraclev10g(StructuredType structType, StorageDesign storageDesign) {
		super(structType, storageDesign);
	}

	public StructuredTypeProxyOraclev10g(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	public String getGlobalOid() {
		return globalOid;
	}

	public void setGlobalOid(String globalOid) {
		this.globalOid = globalOid;
		fireDataFieldChange();
	}	

	public String getForceReplace() {
		return forceReplace;
	}

	/**
	 * Values that ConstantsOracle.checkYesNo rejects are ignored, and the previous value is kept.
	 * Unlike setGlobalOid, this setter fires no field-change event.
	 */
	public void setForceReplace(String forceReplace) {
		if(ConstantsOracle.checkYesNo(forceReplace))
			this.forceReplace = forceReplace;
	}

	@Override
	public void showPropertyDialog() {
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		StructuredTypeProxyOraclev10g strTypeProxy = null;
		StorageObject storageObject = ((StorageDesignOraclev10g)targetDesign).getStructuredTypeProxySet().getByName(getName());
	
		// The target is updated only when it already has a proxy with this name and this object is
		// not raw. Otherwise the method returns without changing anything.
		if(storageObject != null && isRawObject() == false)
			strTypeProxy = (StructuredTypeProxyOraclev10g)storageObject;

		if(strTypeProxy != null) {
			strTypeProxy.setName(getName());
			strTypeProxy.setGlobalOid(getGlobalOid());
			if(getOwner() != null) {
				UserOraclev10g owner = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getOwner().getName());
				if(owner == null) {
					UserOraclev10g newOwner = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser(); 
					newOwner.setName(getOwner().getName());
					newOwner.setRawObject(true);
					strTypeProxy.setOwner(newOwner);
				} else
					strTypeProxy.setOwner(owner);
			}
			// Passes through the target's setter, so checkYesNo checks the value again there.
			strTypeProxy.setForceReplace(getForceReplace());
			strTypeProxy.setInvokerRights(getInvokerRights());
			if(getMapOrderFunction() != null) {
				MethodProxyOraclev10g method = (MethodProxyOraclev10g)((StorageDesignOraclev10g)targetDesign).getMethodProxySet().getByName(getMapOrderFunction().getName());
				if(method == null) {
					// A missing map/order function proxy is created through the target's method
					// proxy set, over the same object that getMapOrderFunction().getObject()
					// returns.
					MethodProxyOraclev10g newMethod = (MethodProxyOraclev10g)((MethodProxySetOraclev10g)((StorageDesignOraclev9i)targetDesign).getMethodProxySet()).createProxy(getMapOrderFunction().getObject());
					newMethod.setName(getMapOrderFunction().getName());
					newMethod.setRawObject(true);
					strTypeProxy.setMapOrderFunction(newMethod);
				} else
					strTypeProxy.setMapOrderFunction(method);
			}
			strTypeProxy.setMapOrderType(getMapOrderType());
			strTypeProxy.setMapToJavaClass(getMapToJavaClass());
			strTypeProxy.setJavaClass(getJavaClass());
			strTypeProxy.setJavaInstanceUsing(getJavaInstanceUsing());
			strTypeProxy.setComment(getComment());
			strTypeProxy.setRawObject(false);	// no longer a raw object, copy is finished
		}
	}	
}
