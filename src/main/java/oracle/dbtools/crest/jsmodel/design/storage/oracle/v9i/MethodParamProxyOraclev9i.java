/*
 * Proxies a method parameter within a v9i storage design and copies its settings onto the
 * same-named parameter proxy in another v9i design. Unlike the materialized view log copy, a
 * missing counterpart is never created; only an existing one is updated.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodParamProxyOracle;

public class MethodParamProxyOraclev9i extends MethodParamProxyOracle {

	public MethodParamProxyOraclev9i(MethodParam methodParam, StorageDesign rootElement) {
		super(methodParam, rootElement);
	}

	public MethodParamProxyOraclev9i(Design root, String id, String longName, StorageDesign storageDesign) {
		super(root, id, longName, storageDesign);
	}

	@Override
	public void copy(StorageDesign target) {
		MethodParamProxyOraclev9i newMethodParamProxy = null;
		StorageObject storageObject = ((StorageDesignOraclev9i)target).getMethodParamProxySet()
				.getByName(getName());
		// Copying happens only when the target already holds a proxy with this name and this proxy
		// is not raw; in every other case newMethodParamProxy stays null and the target is left
		// unchanged.
		if (storageObject != null)
		{
			if (!isRawObject())
				newMethodParamProxy = (MethodParamProxyOraclev9i) storageObject;
		}
		if (newMethodParamProxy != null)
		{
			newMethodParamProxy.setName(getName());
			newMethodParamProxy.setDirectionType(getDirectionType());
			newMethodParamProxy.setDefaultValue(getDefaultValue());
			newMethodParamProxy.setCopyArgument(getCopyArgument());
			newMethodParamProxy.setComment(getComment());
			// After the copy, the target proxy is marked as not raw.
			newMethodParamProxy.setRawObject(false);
		}
	}

}
