/*
 * Holds the collection type proxies of an Oracle 9i storage design. The two createProxy overrides
 * are the factory hooks that the superclass calls. Each returns a CollectionTypeProxyOraclev9i
 * bound to this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxySetOracle;

public class CollectionTypeProxySetOraclev9i extends CollectionTypeProxySetOracle {

    public CollectionTypeProxySetOraclev9i(StorageDesign storageDesign) {
        super(storageDesign);
    }

    @Override
    protected RelationalObjectProxy createProxy(DesignObject relationalType) {
        // The cast assumes the design object is a CollectionType; any other DesignObject throws a
        // ClassCastException.
        return new CollectionTypeProxyOraclev9i((CollectionType) relationalType, getStorageDesign());
    }

    @Override
    protected RelationalObjectProxy createProxy(Design design, String id, String name) {
        return new CollectionTypeProxyOraclev9i(design, id, name, getStorageDesign());
    }

   
}
