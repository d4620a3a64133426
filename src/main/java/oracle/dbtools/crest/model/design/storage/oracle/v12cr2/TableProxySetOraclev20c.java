/*
 * Acts as the table proxy set that the 21c storage design installs. Both factory overrides return
 * TableProxyOraclev20c instead of the 12c proxy. One wraps an existing table, and the other builds
 * a proxy from a design, an id and a name, always bound to this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12cr2;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.TableProxySetOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v20c.TableProxyOraclev20c;

public class TableProxySetOraclev20c extends TableProxySetOraclev12c {
	public TableProxySetOraclev20c(StorageDesign storageDesign) {
		super(storageDesign);
    }
	/**
	 * The object is cast to Table, so passing any other kind of design object throws
	 * ClassCastException.
	 */
	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new TableProxyOraclev20c((Table) object, getStorageDesign());
	}
	protected RelationalObjectProxy createProxy(Design design, String id, String name) {
		return new TableProxyOraclev20c(design, id, name, getStorageDesign());
	}
}
