/*
 * Table proxy set whose two factory methods build version-specific table proxies tied to this
 * set's storage design. One wraps an existing table, and the other builds a proxy from a design,
 * an id and a long name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxySetOracle;

public class TableProxySetOraclev10g extends TableProxySetOracle {
	
    public TableProxySetOraclev10g(final StorageDesign storageDesign) {
    	super(storageDesign);
	}

	@Override
    protected RelationalObjectProxy createProxy(final DesignObject object) {
		// The object must be a Table; any other DesignObject fails this cast with a
		// ClassCastException.
		return new TableProxyOraclev10g((Table)object, getStorageDesign());
	}
	@Override
    protected RelationalObjectProxy createProxy(final Design design, final String id, final String longName) {
		return new TableProxyOraclev10g(design, id, longName, getStorageDesign());
	}
	

}
