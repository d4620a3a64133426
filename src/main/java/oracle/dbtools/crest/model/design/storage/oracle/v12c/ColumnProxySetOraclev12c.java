/*
 * Supplies ColumnProxyOraclev12c proxies for a storage design's column proxy set, built either
 * from an existing Column or from a design, object ID and long name, and bound to this set's
 * storage design. It extends ColumnProxySetOracle directly, and the first factory's cast requires
 * a Column.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v12c;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxySetOracle;

/**
 * 
 * column proxy set for oracle 12c
 * 
 */
public class ColumnProxySetOraclev12c extends ColumnProxySetOracle {
    /**
     * constructor
     * @param storageDesign the storage design
     */
    public ColumnProxySetOraclev12c(final StorageDesign storageDesign) {
        super(storageDesign);
    }
    
    @Override
    protected RelationalObjectProxy createProxy(final DesignObject designObject) {
        return new ColumnProxyOraclev12c((Column) designObject, getStorageDesign());
    }
    
    @Override
    protected RelationalObjectProxy createProxy(final Design design, final String objectID, final String longName) {
        return new ColumnProxyOraclev12c(design, objectID, longName, getStorageDesign());
    }

}
