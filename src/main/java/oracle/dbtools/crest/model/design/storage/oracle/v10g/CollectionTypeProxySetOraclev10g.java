/*
 * Overrides the two createProxy factory methods so the proxies this set builds are 10g
 * collection-type proxies bound to this set's storage design: one wraps an existing design object,
 * the other is built from a design, an id and a long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxySetOracle;

/**
 * Proxy set whose proxies are always CollectionTypeProxyOraclev10g instances, which the casts in
 * the 10g copy code rely on.
 */
public class CollectionTypeProxySetOraclev10g extends
		CollectionTypeProxySetOracle {

	public CollectionTypeProxySetOraclev10g(StorageDesign storage) {
		super(storage);
	}

	protected RelationalObjectProxy createProxy(DesignObject relObject) {
		// The cast needs relObject to be a CollectionType; any other DesignObject throws
		// ClassCastException here.
		return new CollectionTypeProxyOraclev10g((CollectionType) relObject,
				getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id,
			String longName) {
		return new CollectionTypeProxyOraclev10g(design, id, longName,
				getStorageDesign());
	}
}
