package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.Constants;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableProxyOracle;

/**
 * Index proxies for a v10g storage design. Primary key, foreign key and unique-constraint indexes
 * get no proxy.
 */
public class IndexProxySetOraclev10g extends IndexProxySet implements Constants{

	/**
	 * Create set for the storage design.
	 * 
	 * @param storageDesign design containing the index.
	 */
	public IndexProxySetOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	/**
	 * Create a object to represent the structure in the storage
	 * design.
	 * 
	 * @param object position in the design.
	 * @return filled in object.
	 */
	protected RelationalObjectProxy createProxy(DesignObject object){
		return new IndexProxyOraclev10g((Index)object, getStorageDesign());
	}
	
	/**
	 * Create a object for the index to represent the structure in the 
	 * storage design.
	 * 
	 * @param design Design containing the index to represent.
	 * @param id design id of the index.
	 * @param name Name of the index.
	 */
	protected RelationalObjectProxy createProxy(Design design, 
			String id, String name){
		return new IndexProxyOraclev10g(design, id, name, getStorageDesign());
	}
	
    @Override
    public void add(DesignObject object){
        String id = object.getObjectID();
        RelationalObjectProxy proxy = getProxy(id);
        // A proxy kept in the recycle map is restored before any new one is made. Then the method
        // returns without applying user, tablespace or template.
        if (proxy == null) {
            proxy = restoreProxyFromRecycleMap(object);
            if (proxy != null) {
                add(proxy);
                fireUpdate();
                return;
            }
        }
        if (proxy != null) {
            // An existing proxy that is not yet loaded loads its design object. No new proxy is
            // created.
            if (!getProxy(id).isLoaded()) {
                getProxy(id).loadDesignObject();
            }
        }
        else if (object instanceof KeyObject && !((KeyObject) object).isPK() && !((KeyObject) object).isFK()
                && !((Index)object).getIndexState().equalsIgnoreCase("Unique Constraint")) {
            // A new proxy is made only for a KeyObject that is neither PK nor FK and whose index
            // state is not "Unique Constraint".
            proxy = createProxy(object);
            // An IllegalStateException from adding is swallowed, and fireUpdate still runs.
            try {
                add(proxy);
                // While the design is loading, the user and tablespace are not inherited from the
                // table proxy. This keeps the loaded values from being overwritten.
                if (!getStorageDesign().isLoading()) {
                    IndexProxyOracle indexProxy = (IndexProxyOracle) proxy;
                    TableProxyOracle tableProxy = (TableProxyOracle) indexProxy.getTableProxy();
                    if (tableProxy != null) {
                        indexProxy.setUser(tableProxy.getUser());
                        indexProxy.setTableSpace(tableProxy.getTableSpace());
                    }
                    applyTemplate((IndexProxyOracle) proxy);
                }
            }
            catch (IllegalStateException ex) {
                // ignored
            }
            fireUpdate();
        }
    }
  
    protected void applyTemplate(IndexProxyOracle proxy) {        
        if(getDesign().getSettings().useOracleIndexTemplate()){
        }
    }
    
    @Override
    protected void add(Index[] array) {
        for (int i = 0; i < array.length; i++) {
            Index ind = array[i];
            // This path filters by isUnique rather than by index state as in add(DesignObject).
            if (!(ind.isPK() || ind.isFK() || ind.isUnique())) { 
                add(ind);
            }
        }
    }
}
