/*
 * Makes the method proxy set produce v9i method proxies. Both createProxy hooks build a
 * MethodProxyOraclev9i bound to this set's storage design, either around an existing Method or
 * from a root design, id and long name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodProxySetOracle;

public class MethodProxySetOraclev9i extends MethodProxySetOracle {

	public MethodProxySetOraclev9i(StorageDesign design) {
		super(design);
	}

	/**
	 * designObject must be a Method, or the cast throws ClassCastException.
	 */
	@Override
	protected RelationalObjectProxy createProxy(DesignObject designObject) {
		return new MethodProxyOraclev9i((Method) designObject, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design root, String id,
			String longName) {
	    return new MethodProxyOraclev9i(root, id, longName, getStorageDesign());
	}

}
