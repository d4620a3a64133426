/*
 * Table proxy set for v9i storage designs. Both createProxy overrides return a TableProxyOraclev9i
 * bound to this set's storage design: one wraps an existing table, and the other is built from a
 * design, an ID and a long name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxySetOracle;

public class TableProxySetOraclev9i extends TableProxySetOracle {

	public TableProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The object must be a Table, or the cast throws ClassCastException.
		return new TableProxyOraclev9i((Table) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id,
			String longName) {
		return new TableProxyOraclev9i(design, id, longName, getStorageDesign());
	}

}
