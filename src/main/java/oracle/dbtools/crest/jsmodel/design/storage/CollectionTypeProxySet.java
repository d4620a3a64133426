/*
 * Maintains the proxies for the collection types of the data types design. Each proxy is built
 * either from a loaded collection type or from just an id and a long name. Lookups scan the
 * elements in order and return the first match, or null when none matches.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.datatypes.CollectionType;

public class CollectionTypeProxySet extends ProxyDesignObjectSet {
    
    /** Creates a new instance of CollectionTypeProxySet */
    public CollectionTypeProxySet(StorageDesign storageDesign) {
        super(storageDesign);
    }
    
    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getDesign().getDataTypesDesign().getCollectionTypeSet();
    }
    
    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new CollectionTypeProxy((CollectionType )object, getStorageDesign());
    }
    
    protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
        return new CollectionTypeProxy(design, id, longName, getStorageDesign());
    }
    
    /**
     * Matches getName ignoring case. Every element reached must be a CollectionTypeProxy, or the
     * cast throws ClassCastException.
     */
    public CollectionTypeProxy getByName(String name) {
        Iterator it = getElements().iterator();
        CollectionTypeProxy proxy = null;
        while (it.hasNext()) {
            proxy = (CollectionTypeProxy) it.next();
            if (name.equalsIgnoreCase(proxy.getName())) {
                return proxy;
            }
        }
        return null;
    }
    
    /**
     * Find a Collectiontype based on its name and owner.
     *
     * @param owner name to find
     * @param name name to find
     * @return object found
     */
    public CollectionTypeProxy getByOwnerAndName(String owner, String name) {
        Iterator it = getElements().iterator();
        CollectionTypeProxy proxy = null;
        StorageObject sto;
        while (it.hasNext()) {
            proxy = (CollectionTypeProxy) it.next();
            // The name match ignores case, but the owner match is exact: owner "hr" does not match
            // a schema named "HR". Proxies with no schema or owner are skipped, and the scan moves
            // on to later elements with the same name.
            if (name.equalsIgnoreCase(proxy.getName())) {
                sto = proxy.getSchemaOrOwner();
                if (sto != null && sto.getName().equals(owner)) {
                    return proxy;
                }
            }
        }
        return null;
    }
}
