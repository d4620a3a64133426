/*
 * Represents a v9i proxy for a method parameter and copies its settings onto a same-named
 * parameter proxy in another storage design. Construction is left to the parent, either from a
 * MethodParam or from a design, ID and long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxyOracle;

public class MethodParamProxyOraclev9i extends MethodParamProxyOracle {

	public MethodParamProxyOraclev9i(MethodParam object, StorageDesign storageDesign) {
		super(object, storageDesign);
	}

	public MethodParamProxyOraclev9i(Design design, String id,
			String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	@Override
	public void copy(StorageDesign targetDesign) {
        MethodParamProxyOraclev9i methodParamProxy = null;
        // Only an existing proxy of the same name is updated; unlike the materialized view log,
        // nothing is created when the lookup fails.
        StorageObject storageObject = (StorageObject)((StorageDesignOraclev9i) targetDesign).getMethodParamProxySet().getByName(this.getName());
        if (storageObject != null) {
        	// A raw source leaves methodParamProxy null, so the target keeps its values.
        	if (!isRawObject()) {
        		methodParamProxy = (MethodParamProxyOraclev9i)storageObject;
        	}
        }
        if (methodParamProxy != null) {
        	methodParamProxy.setName(this.getName());
        	methodParamProxy.setDirectionType(this.getDirectionType());
        	methodParamProxy.setDefaultValue(this.getDefaultValue());
        	methodParamProxy.setCopyArgument(this.getCopyArgument());
        	methodParamProxy.setComment(this.getComment());
        	// After copying, the target is marked not raw.
        	methodParamProxy.setRawObject(false);
    	}
	}

}
