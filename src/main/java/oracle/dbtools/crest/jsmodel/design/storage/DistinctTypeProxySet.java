/*
 * Maintains the proxies for the distinct types of the data types design. Each proxy is built
 * either from a loaded distinct type or from an id and a long name, and the set offers a lookup by
 * name that ignores case.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;

public class DistinctTypeProxySet extends ProxyDesignObjectSet {
    
    /** Creates a new instance of DistinctTypeProxySet */
    public DistinctTypeProxySet(StorageDesign storageDesign) {
        super(storageDesign);
    }
    
    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getDesign().getDataTypesDesign().getDistinctTypeSet();
    }
    
    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new DistinctTypeProxy(object, getStorageDesign());
    }
    
    protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
        return new DistinctTypeProxy(design, id, longName, getStorageDesign());
    }
    
    /**
     * Returns the first element whose name matches ignoring case, or null. A null name throws
     * NullPointerException once an element is checked.
     */
    public DistinctTypeProxy getByName(String name) {
        Iterator it = getElements().iterator();
        DistinctTypeProxy proxy = null;
        while (it.hasNext()) {
            proxy = (DistinctTypeProxy) it.next();
            if (name.equalsIgnoreCase(proxy.getName())) {
                return proxy;
            }
        }
        return null;
    }
    
    /**
     * The display label is a localized string looked up by key.
     */
    public String getName() {
        return Messages.getString("StorageDesignSqlServerv2k5.UDDTDistinctTypes");
    }
}
