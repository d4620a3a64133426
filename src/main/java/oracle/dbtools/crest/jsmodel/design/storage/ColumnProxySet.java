/*
 * Keeps one proxy for each column of the physical design, keyed by object id.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.util.GUID;

public class ColumnProxySet extends ProxyDesignObjectSet {
  
  /** Creates a new instance of ColumnProxySet */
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
    * Backup objects are ignored. An object without an id first gets a fresh GUID so that it can be
    * keyed. An existing proxy is only loaded if needed and fires no update. Otherwise a recycled
    * proxy is restored, or a new one is created, and either one is added and followed by
    * fireUpdate.
    */
   public void add(DesignObject object) {
        if (isBackupObject(object)) return;
        
        // This skip is needed because the ColumnProxy constructor looks up its table proxy through
        // this container.
        if (object instanceof Column &&  ((Column)object).getContainerWithKeyObject() == null)
        return;
        
        String id = object.getObjectID();
        
        if (id == null) {
            id = new GUID().toString();
            object.setObjectID(id);
        }
        
        RelationalObjectProxy proxy = getProxy(id);
        
        // Reuse a proxy of this object kept in the recycle container, if there is one.
        if (proxy == null) {
            proxy = restoreProxyFromRecycleMap(object);
            
            if (proxy != null) {
                add(proxy);
                fireUpdate();
                return;
            }
        }
        
        if (proxy != null) {
            if (!proxy.isLoaded()) {
                proxy.loadDesignObject();
            }
        } else {
            proxy = createProxy(object);
            add(proxy);
            fireUpdate();
        }
    }
}
