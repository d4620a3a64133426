/*
 * Proxy set for foreign-key indexes in a v9i storage design. Its two factory hooks build
 * FKProxyOraclev9i objects bound to this set's storage design: one from an existing Index, the
 * other from a design, an ID and a long name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxySetOracle;

public class FKProxySetOraclev9i extends FKProxySetOracle {
	public FKProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	/**
	 * The object must be an Index, or the cast throws.
	 */
	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new FKProxyOraclev9i((Index) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new FKProxyOraclev9i(design, id, longName, getStorageDesign());
	}
}
