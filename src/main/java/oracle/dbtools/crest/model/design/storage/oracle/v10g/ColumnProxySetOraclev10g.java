/*
 * Overrides both createProxy factory methods so that this set builds 10g column proxies tied to
 * its own storage design, either around an existing column or from a design, id and long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxySetOracle;

/**
 * Proxy set whose proxies are always ColumnProxyOraclev10g, the type ColumnProxyOraclev10g.copy
 * casts to.
 */
public class ColumnProxySetOraclev10g extends ColumnProxySetOracle {

	public ColumnProxySetOraclev10g(StorageDesign storage) {
		super(storage);
	}

	protected RelationalObjectProxy createProxy(DesignObject relObject) {
		// Passing a DesignObject that is not a Column fails at this cast with ClassCastException.
		return new ColumnProxyOraclev10g((Column) relObject, getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id,
			String longName) {
		return new ColumnProxyOraclev10g(design, id, longName, getStorageDesign());
	}
}
