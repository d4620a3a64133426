/*
 * Keeps proxies for the physical design's column set, and overrides add to filter which columns
 * get a proxy.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.util.GUID;

public class ColumnProxySet extends ProxyDesignObjectSet {

    public ColumnProxySet(StorageDesign storageDesign) {
        super(storageDesign);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getStorageDesign().getPhysicalDesign().getColumnSet();
    }

    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new ColumnProxy((Column)object, getStorageDesign());
    }
    
    protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
        return new ColumnProxy(design, id, longName, getStorageDesign());
    }
    
    /**
     * The order matters. Backup objects and containerless columns are dropped first. An id is then
     * ensured, and an existing proxy is reused before a recycled proxy is restored or a new one is
     * created.
     */
    public void add(DesignObject object){
       if(isBackupObject(object)) return;
       
        // columns without a container are not stored
        if(object instanceof Column) {
            Column col = (Column)object;
            if(col.getContainerWithKeyObject() == null) {
                return;
            }
        }
       
        
        String id = object.getObjectID();
        
        // The generated GUID is written back onto the design object, so later getProxy calls with
        // that id find this same proxy.
        if (id == null) {
            id = new GUID().toString();
            object.setObjectID(id);
        }
        
        RelationalObjectProxy proxy = getProxy(id);
        if(proxy == null) {
            // A proxy restored from the recycle map is added and announced with fireUpdate. This
            // stops a second proxy from being created for the same object.
            proxy = restoreProxyFromRecycleMap(object);
            if (proxy != null) {
                add(proxy);
                fireUpdate();
                return;
            }
        }
            
        // An existing proxy is only loaded if needed, and no update event fires. Only restoring a
        // proxy or creating one fires an event.
        if (proxy != null){
            if(!proxy.isLoaded()) {
                proxy.loadDesignObject();
            }
        }
        else {
            proxy = createProxy(object);
            add(proxy);        
            fireUpdate();            
        }
    }
    
}
