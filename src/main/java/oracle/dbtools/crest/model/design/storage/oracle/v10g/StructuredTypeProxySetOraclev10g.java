/*
 * Proxy factory for the v10g structured-type proxy set. One overload wraps an existing design
 * object, which must be a StructuredType or the cast throws ClassCastException. The other builds a
 * proxy from a design, an ID and a long name. Both bind the new proxy to this set's storage
 * design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxySetOracle;

public class StructuredTypeProxySetOraclev10g extends StructuredTypeProxySetOracle {

	public StructuredTypeProxySetOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new StructuredTypeProxyOraclev10g((StructuredType)object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new StructuredTypeProxyOraclev10g(design, id, longName, getStorageDesign());
	}		
}
