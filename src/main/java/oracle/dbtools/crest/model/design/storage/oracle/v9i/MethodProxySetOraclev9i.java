/*
 * Makes the method proxy set build v9i method proxies through two factory hooks, one wrapping an
 * existing Method and one built from a design, ID and long name, each bound to this set's storage
 * design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodProxySetOracle;

public class MethodProxySetOraclev9i extends MethodProxySetOracle {

	public MethodProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The cast throws ClassCastException if object is not a Method.
		return new MethodProxyOraclev9i((Method)object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new MethodProxyOraclev9i(design, id, longName, getStorageDesign());
	}

}
