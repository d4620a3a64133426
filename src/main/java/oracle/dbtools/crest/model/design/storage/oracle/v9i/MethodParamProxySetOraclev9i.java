/*
 * Makes the method parameter proxy set build v9i proxies through two factory hooks, one wrapping
 * an existing MethodParam and one built from a design, ID and long name, each bound to this set's
 * storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxySetOracle;

public class MethodParamProxySetOraclev9i extends MethodParamProxySetOracle {

	public MethodParamProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The cast throws ClassCastException if object is not a MethodParam.
		return new MethodParamProxyOraclev9i((MethodParam)object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new MethodParamProxyOraclev9i(design, id, longName, getStorageDesign());
	}

	
	
}
