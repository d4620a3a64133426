/*
 * Table proxy set for 12c designs whose two factory overrides make every proxy it creates a
 * TableProxyOraclev12c, so tables held here carry the in-memory attributes.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Table;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.TableProxySetOraclev11g;

public class TableProxySetOraclev12c extends TableProxySetOraclev11g {

	public TableProxySetOraclev12c(StorageDesign storageDesign) {
		super(storageDesign);
	}

    @Override
    protected RelationalObjectProxy createProxy(DesignObject object) {
        // The object must be a relational Table; anything else fails the cast with a
        // ClassCastException.
        return new TableProxyOraclev12c((Table)object, getStorageDesign());
    }

    @Override
    protected RelationalObjectProxy createProxy(Design design,  String id, String longName) {
        return new TableProxyOraclev12c(design, id, longName, getStorageDesign());
    }


}
