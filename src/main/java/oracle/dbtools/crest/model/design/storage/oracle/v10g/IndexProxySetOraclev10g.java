/*
 * Keeps the 10g storage proxies for relational indexes and builds IndexProxyOraclev10g objects for
 * them. add(DesignObject) keeps an existing proxy, or restores one from the recycle map. Failing
 * both, it creates one for an index that is not a PK, FK or unique-constraint index. New proxies
 * created outside design loading inherit the user and tablespace of their table's proxy.
 * add(Index[]) also filters out every unique index before delegating.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;

/**
 * A set of IndexProxyOraclev10g model objects within a storage design.
 */
public class IndexProxySetOraclev10g extends IndexProxySet implements Constants {

    public IndexProxySetOraclev10g(StorageDesign design) {
        super(design);       
    }
    
    protected RelationalObjectProxy createProxy(DesignObject object) {
        // The object is cast to Index, so any other DesignObject fails here.
        return new IndexProxyOraclev10g((Index)object ,getStorageDesign());
    }
    
    protected RelationalObjectProxy createProxy(Design design, String name, String longName) {
        return new IndexProxyOraclev10g(design, name, longName, getStorageDesign());
    }

    /**
     * Adds a proxy for the given index, unless it is a PK, FK or
     * unique constraint index.
     * 
     * @param object
     */
    public void add(DesignObject object) {
        //Check if we already have the proxy, may have restored.
        String objID = object.getObjectID();
        // Looks up an existing proxy by the object's ID.
        RelationalObjectProxy proxy = getProxy(objID);
        if (proxy == null) {
            // A proxy restored from the recycle map is added and announced, then the method
            // returns. It skips the table defaults and the template.
            proxy = restoreProxyFromRecycleMap(object);
            if (proxy != null) {
                add(proxy);
                fireUpdate();
                return;
            }
        }
        // An existing proxy only has its design object loaded if it is not loaded yet. No update
        // event fires.
        if (proxy != null) {
            if (!getProxy(objID).isLoaded())
                getProxy(objID).loadDesignObject();
        } else if (object instanceof KeyObject
                && !((KeyObject) object).isPK() && !((KeyObject) object).isFK()
                && !((Index) object).getIndexState().equalsIgnoreCase("Unique Constraint")) {
            // Only KeyObjects reach this branch, and each one is cast to Index. Its state is
            // compared to "Unique Constraint" ignoring case.
            proxy = createProxy(object);
            // An IllegalStateException from adding or applying defaults is swallowed. The update
            // event below still fires.
            try {
                add(proxy);
                // Defaults are skipped while the design is loading, so values read from storage
                // are not overwritten.
                if (!getStorageDesign().isLoading()) {
                    IndexProxyOracle indProxy = (IndexProxyOracle) proxy;
                    TableProxyOracle t = (TableProxyOracle) indProxy.getTableProxy();
                    // With no table proxy, the new index proxy keeps its own default user and
                    // tablespace.
                    if (t != null) {
                        indProxy.setUser(t.getUser());
                        indProxy.setTableSpace(t.getTableSpace()); 
                    }
                    applyTemplate(indProxy);
                }
            } catch(IllegalStateException ie) {
            }
            fireUpdate();
        }
    }
   
    protected void applyTemplate(IndexProxyOracle ip) {
    	if (this.getDesign().getSettings().useOracleIndexTemplate()) {
    	}
    }
    
    protected void add(Index[] indexes) {
        // Skips every unique index, not only unique constraints. add(DesignObject) then applies
        // its own PK, FK and unique-constraint checks again.
        for (int i = 0; i < indexes.length; i++) {
            Index ind = indexes[i];
            // skip PK, FK and unique indexes
            if (!ind.isPK() && !ind.isFK() && !ind.isUnique()) {
                add(ind);
            }
        }
    }
}
