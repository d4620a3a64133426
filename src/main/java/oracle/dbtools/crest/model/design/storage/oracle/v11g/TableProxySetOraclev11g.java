/*
 * Supplies the proxies for a storage design's table proxy set. Both factory methods return a
 * TableProxyOraclev11g bound to this set's storage design, one built from an existing Table and
 * one from a design, object ID and long name; everything else is inherited from
 * TableProxySetOraclev10g.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TableProxySetOraclev10g;

/**
 * 
 * table proxy set for oracle 11g
 * 
 */
public class TableProxySetOraclev11g extends TableProxySetOraclev10g {
    /**
     * constructor
     * @param storageDesign the storage design
     */
    public TableProxySetOraclev11g(final StorageDesign storageDesign) {
        super(storageDesign);
    }
    
    @Override
    protected RelationalObjectProxy createProxy(final DesignObject designObject) {
        // The design object must be a Table, or the cast fails.
        return new TableProxyOraclev11g((Table) designObject, getStorageDesign());
    }
    
    @Override
    protected RelationalObjectProxy createProxy(final Design design, final String objectID, final String longName) {
        return new TableProxyOraclev11g(design, objectID, longName, getStorageDesign());
    }

}
