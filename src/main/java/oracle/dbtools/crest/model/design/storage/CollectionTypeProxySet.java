/*
 * Supplies the proxy set for collection types. The backing design set is the data types design's
 * collection type set. Both createProxy factories build CollectionTypeProxy instances, one from a
 * design object and the other from an id and a long name. Both lookups scan the elements linearly.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;

public class CollectionTypeProxySet extends ProxyDesignObjectSet {

    public CollectionTypeProxySet(StorageDesign storageDesign) {
        super(storageDesign);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getDesign().getDataTypesDesign().getCollectionTypeSet();
    }

    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new CollectionTypeProxy((CollectionType)object, getStorageDesign());
    }
    
    protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
        return new CollectionTypeProxy(design, id, longName, getStorageDesign());
    }
    
    
    /**
     * Returns the first proxy whose name matches ignoring case, or null. The name must be
     * non-null.
     */
    public CollectionTypeProxy getByName(String name) {
        Iterator it = getElements().iterator();
        CollectionTypeProxy proxy = null;
        while (it.hasNext()) {
            proxy = (CollectionTypeProxy)it.next();
            if (name.equalsIgnoreCase(proxy.getName())) {
                return proxy;
            }
        }
        return null;
    }
    
    /**
     * The name match ignores case, but the owner match is exact. For example, owner "HR" does not
     * match a schema named "hr". Proxies without a schema or owner are skipped.
     */
    public CollectionTypeProxy getByOwnerAndName(String owner, String name) {
        Iterator it = getElements().iterator();
        CollectionTypeProxy proxy = null;
        while (it.hasNext()) {
            proxy = (CollectionTypeProxy)it.next();
            if(name.equalsIgnoreCase(proxy.getName())) {
                oracle.dbtools.crest.model.design.storage.StorageObject sto = proxy.getSchemaOrOwner();
                if(sto != null) {
                     if(sto.getName().equals(owner)) {
                         return proxy;
                     }
                }
            }
        }
        return null;    
    }

}
