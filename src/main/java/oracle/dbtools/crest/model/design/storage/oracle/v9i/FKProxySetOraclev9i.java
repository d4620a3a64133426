/*
 * Supplies v9i FK proxies to the set through two factory hooks that mirror the proxy's two
 * constructors. One wraps an existing object, the other takes a design, ID and long name, and both
 * bind the proxy to this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxySetOracle;

public class FKProxySetOraclev9i extends FKProxySetOracle
{

	public FKProxySetOraclev9i(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object)
	{
		// The object must be an Index; anything else throws ClassCastException here.
		return new FKProxyOraclev9i((Index)object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName)
	{
		return new FKProxyOraclev9i(design, id, longName, getStorageDesign());
	}

}
