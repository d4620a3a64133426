/*
 * Keeps a set of FKProxyOracle proxies in step with design indexes, admitting only foreign keys.
 * Model-set events add proxies for added or status-changed FK indexes and remove proxies for
 * removed indexes that the set already holds. Adding an index reuses an existing proxy, loading it
 * if needed, or restores one from the recycle map, or creates a new one. A pairwise scan reports
 * whether two foreign keys share a name under the same user.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public class FKProxySetOracle extends IndexProxySet
{
  public FKProxySetOracle(StorageDesign storageDesignOracle)
  {
    super(storageDesignOracle);
  }

  protected RelationalObjectProxy createProxy(DesignObject object)
  {
    return new FKProxyOracle((Index)object, getStorageDesign());
  }

  protected RelationalObjectProxy createProxy(Design design, String id, String name) {
    return new FKProxyOracle(design, id, name, getStorageDesign());
  }

  protected void add(Index[] indexes)
  {
    for (int i = 0; i < indexes.length; i++) {
      Index ind = indexes[i];
      // Non-FK indexes are skipped.
      if (ind.isFK()) {
        add(ind);
      }
    }

  }

  public void changed(ModelObjectSet set, ModelObjectSetEvent e)
  {
    // Status changes also go through add, so an index that has become an FK gains a proxy; add
    // returns early when a proxy already exists.
    if ((e.isAdded()) || (e.isObjectStatusChanged())) {
      Index ind = (Index)e.getAffected();
      if (ind.isFK()) {
        add(ind);
        fireUpdate();
      }
    }
    else if (e.isRemoved()) {
      Index ind = (Index)e.getAffected();
      // Removes only ids the set holds, so removing a non-FK index fires no update.
      if (containsId(ind.getObjectID())) {
        remove((Index)e.getAffected());
        fireUpdate();
      }
    }
  }

  public void add(DesignObject elem)
  {
    String oid = elem.getObjectID();
    RelationalObjectProxy proxy = getProxy(oid);
    // if it is not contained then try to restore it from the recycle map
    if (proxy == null) {
      proxy = restoreProxyFromRecycleMap(elem);
      if (proxy != null) {
        add(proxy);
        fireUpdate();
        return;
      }
    }
    if (proxy != null) {
      // An existing proxy only has its design object loaded if needed; no update is fired.
      if (!getProxy(oid).isLoaded()) {
        getProxy(oid).loadDesignObject();
      }
      return;
    }
    else if (((elem instanceof KeyObject)) && (((KeyObject)elem).isFK()))
    {
      proxy = createProxy(elem);
      try {
        // An IllegalStateException from add is ignored, and fireUpdate still runs.
        add(proxy);
      } catch (IllegalStateException ise) {
      } // ignored
      fireUpdate();
      return;
    }
  }

  /**
   * Compares every pair once, ignoring name case. It returns true only when both proxies' table
   * proxies return the same user object (compared by reference); for example "FK_A" and "fk_a" on
   * two tables of one user give true.
   */
  public boolean hasDublicateNames() {
    for (int i = 0; i < this.elements.size(); i++) {
      FKProxyOracle current = (FKProxyOracle)this.elements.get(i);
      for (int j = i + 1; j < this.elements.size(); j++) {
        FKProxyOracle another = (FKProxyOracle)this.elements.get(j);
        if (current.getName().equalsIgnoreCase(another.getName())) {
          if (((TableProxyOracle)current.getTableProxy()).getUser() == ((TableProxyOracle)another.getTableProxy()).getUser()) {
            return true;
          }
        }
      }
    }
    return false;
  }
}
