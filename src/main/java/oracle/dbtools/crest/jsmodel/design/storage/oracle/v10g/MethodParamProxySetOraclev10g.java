/*
 * Supplies the v10g method parameter proxies for a storage design: the two factory overrides are
 * the hooks the parent set uses, and each passes this set's storage design into the new proxy.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodParamProxySetOracle;

public class MethodParamProxySetOraclev10g extends MethodParamProxySetOracle {

	public MethodParamProxySetOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The object must be a MethodParam, otherwise the cast throws ClassCastException.
		return new MethodParamProxyOraclev10g((MethodParam) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id,
			String longName) {
		return new MethodParamProxyOraclev10g(design, id, longName, getStorageDesign());
	}
}
