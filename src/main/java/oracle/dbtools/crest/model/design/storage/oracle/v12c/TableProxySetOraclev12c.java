/*
 * Table proxy set for the 12c storage design that differs from its 11g parent only in the proxy
 * class it creates: both of its factory methods build TableProxyOraclev12c objects carrying the
 * in-memory settings.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12c;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.TableProxySetOraclev11g;

public class TableProxySetOraclev12c extends TableProxySetOraclev11g {

	public TableProxySetOraclev12c(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
    /**
     * Casts the object to Table, so passing any other kind of design object throws
     * ClassCastException. The new proxy is tied to this set's storage design.
     */
    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new TableProxyOraclev12c((Table)object, getStorageDesign());
    }

    protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
        return new TableProxyOraclev12c(design, id, longName, getStorageDesign());
    }

}
