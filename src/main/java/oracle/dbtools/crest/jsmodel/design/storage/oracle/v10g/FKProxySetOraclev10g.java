/*
 * Oracle 10g foreign-key proxy set whose two factory overrides create FKProxyOraclev10g instances
 * bound to the set's storage design. One wraps an index object; the other is built from a design,
 * an id and a name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.FKProxySetOracle;

public class FKProxySetOraclev10g extends FKProxySetOracle {

	public FKProxySetOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The object must be an Index; any other DesignObject throws ClassCastException here.
		return new FKProxyOraclev10g((Index) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String objectID, String name) {
		return new FKProxyOraclev10g(design, objectID, name, getStorageDesign());
	}

}
