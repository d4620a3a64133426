/*
 * Wraps a method parameter as a v10g storage proxy, built either from the parameter object or from
 * a design, ID and long name. Its copy step pushes this proxy's direction, default value, copy
 * argument and comment onto the same-named proxy in a target v10g storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodParamProxyOracle;

public class MethodParamProxyOraclev10g extends MethodParamProxyOracle {

	public MethodParamProxyOraclev10g(MethodParam object,
			StorageDesign storageDesign) {
		super(object, storageDesign);
	}

	public MethodParamProxyOraclev10g(Design design, String id,
			String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	@Override
	public void copy(StorageDesign targetDesign)
	{
		MethodParamProxyOraclev10g methodParamProxy = null;
		// The target must be a StorageDesignOraclev10g or the cast throws; the match is by name,
		// so a target lacking this name is left unchanged.
		StorageObject storageObject = ((StorageDesignOraclev10g) targetDesign).getMethodParamProxySet().getByName(getName());
		if (storageObject != null && !isRawObject())
			methodParamProxy = (MethodParamProxyOraclev10g) storageObject;
        if (methodParamProxy != null)
        {
        	methodParamProxy.setName(getName());
        	methodParamProxy.setDirectionType(getDirectionType());
        	methodParamProxy.setDefaultValue(getDefaultValue());
        	methodParamProxy.setCopyArgument(getCopyArgument());

        	methodParamProxy.setComment(getComment());
        	
        	// Marks the target as no longer raw once it carries the copied values.
        	methodParamProxy.setRawObject(false);
        }
	}
}
