/*
 * Gives the inherited table proxy set its v9i proxy type. Both createProxy overrides build a
 * TableProxyOraclev9i bound to this set's storage design: one wraps an existing table, the other
 * starts from a design, id and long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxySetOracle;

public class TableProxySetOraclev9i extends TableProxySetOracle {

	public TableProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The cast requires a Table; any other DesignObject throws ClassCastException here.
		return new TableProxyOraclev9i((Table) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new TableProxyOraclev9i(design, id, longName, getStorageDesign());
	}

}
