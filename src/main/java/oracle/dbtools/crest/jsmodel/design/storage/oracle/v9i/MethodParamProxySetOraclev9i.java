/*
 * Makes the method parameter proxy set produce v9i proxies. Both createProxy hooks build a
 * MethodParamProxyOraclev9i bound to this set's storage design, either around an existing
 * MethodParam or from a root design, id and long name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodParamProxySetOracle;

public class MethodParamProxySetOraclev9i extends MethodParamProxySetOracle {

	public MethodParamProxySetOraclev9i(StorageDesign design) {
		super(design);
	}

	/**
	 * designObject must be a MethodParam, or the cast throws ClassCastException.
	 */
	@Override
	protected RelationalObjectProxy createProxy(DesignObject designObject) {
		return new MethodParamProxyOraclev9i((MethodParam) designObject, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design root, String id, String longName) {
		return new MethodParamProxyOraclev9i(root, id, longName, getStorageDesign());
	}

}
