/*
 * Builds v10g primary key proxies for a storage design. One path wraps an existing `Index`; the
 * other creates a proxy from a design, object ID and name. Both bind the new proxy to this set's
 * storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxySetOracle;

public class PKProxySetOraclev10g extends PKProxySetOracle {

	public PKProxySetOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	/**
	 * The argument is cast to `Index`; any other `DesignObject` throws `ClassCastException`.
	 */
	protected RelationalObjectProxy createProxy(DesignObject fks) {
		return new PKProxyOraclev10g((Index)fks, getStorageDesign());
	}
	
	protected RelationalObjectProxy createProxy(Design design, String objectID, String name) {
		return new PKProxyOraclev10g(design, objectID, name, getStorageDesign());
	}
}
