/*
 * Abstract Oracle collection-type proxy set that adds no behaviour of its own and only passes the
 * storage design to the generic set.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public abstract class CollectionTypeProxySetOracle extends CollectionTypeProxySet {
    
    /**
     * Create a new CollectionTypeProxySet
     *
     * @param storageDesign the storage design
     */
    public CollectionTypeProxySetOracle(StorageDesign storageDesign) {
        super(storageDesign);        
    }
}
