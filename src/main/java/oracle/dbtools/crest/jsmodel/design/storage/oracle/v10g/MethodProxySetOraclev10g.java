/*
 * Supplies v10g method proxies to the method proxy set of a storage design, overriding the two
 * factory hooks so each new proxy is bound to this set's storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodProxySetOracle;

public class MethodProxySetOraclev10g extends MethodProxySetOracle {

	public MethodProxySetOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// Casts the design object to Method; any other type throws ClassCastException.
		return new MethodProxyOraclev10g((Method) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id,
			String longName) {
		return new MethodProxyOraclev10g(design, id, longName, getStorageDesign());
	}
}
