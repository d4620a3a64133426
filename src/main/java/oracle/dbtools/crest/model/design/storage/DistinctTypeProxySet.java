/*
 * Holds proxies for the distinct types in the data types design's distinct type set. Both
 * factories build them as DistinctTypeProxy.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;

/**
 * Provides Sql Server Distinct Types Functionality.
 */
public class DistinctTypeProxySet extends ProxyDesignObjectSet {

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
     * Scans the elements linearly and returns the first proxy whose name matches ignoring case, or
     * null. The name must be non-null.
     */
    public DistinctTypeProxy getByName(String name) {
        Iterator it = getElements().iterator();
        DistinctTypeProxy proxy = null;
        while (it.hasNext()) {
            proxy = (DistinctTypeProxy)it.next();
            if (name.equalsIgnoreCase(proxy.getName())) {
                return proxy;
            }
        }
        return null;
    }

    /**
     * The display name comes from the message bundle instead of being derived from the elements.
     */
    public String getName() {
        return Messages.getString("StorageDesignSqlServerv2k5.UDDTDistinctTypes"); 
    }        
}
