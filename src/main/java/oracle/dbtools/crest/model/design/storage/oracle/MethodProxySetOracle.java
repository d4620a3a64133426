/*
 * Set of method proxies that plugs the database-specific proxy type into the generic set: each
 * factory hook builds a MethodProxyOracle, either wrapping an existing Method or from a design, id
 * and name, bound to this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.storage.MethodProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public class MethodProxySetOracle extends MethodProxySet {

    public MethodProxySetOracle(StorageDesign storageDesign) {
        super(storageDesign);
    }
    
    protected RelationalObjectProxy createProxy(DesignObject object){
        return new MethodProxyOracle((Method) object, getStorageDesign());
    }
    
    protected RelationalObjectProxy createProxy(Design design, String id, String longName){
        return new MethodProxyOracle(design, id, longName, getStorageDesign());
    }
}
