/*
 * Abstract base for relational container proxies; both constructors only pass their arguments to
 * RelationalObjectProxy and add no state.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;

public abstract class RelationalContainerProxy extends RelationalObjectProxy {

    public RelationalContainerProxy( DesignObject forElement, StorageDesign storageDesign ) {
        super(forElement, storageDesign);
    }

    public RelationalContainerProxy( Design design, String id, String longName, StorageDesign storageDesign ) {
        super(design, id, longName, storageDesign);
    }

    
}
