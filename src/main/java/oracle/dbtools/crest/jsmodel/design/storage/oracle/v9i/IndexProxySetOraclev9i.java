/*
 * Keeps the v9i index proxies of a storage design, wrapping relational indexes in
 * IndexProxyOraclev9i. When an index is added, the set reuses a live proxy or restores one from
 * the recycle map. Otherwise it creates a proxy only for indexes that are not primary key, foreign
 * key or unique constraint indexes. Outside loading, a new proxy takes its user and tablespace
 * from its table proxy.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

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

public class IndexProxySetOraclev9i extends IndexProxySet implements Constants {

	/**
	 * @param storageDesign
	 */
	public IndexProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	protected RelationalObjectProxy createProxy(DesignObject object){
		return new IndexProxyOraclev9i((Index) object, getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id, String longName){
		return new IndexProxyOraclev9i(design, id, longName,
				getStorageDesign());
	}

	public void add(DesignObject object) {
		RelationalObjectProxy proxy;
        String id = object.getObjectID();
		// The lookup uses the object ID, so a proxy is never created twice for the same index.
		proxy = getProxy(id);
		if(proxy == null){
			// A proxy found in the recycle map is re-added, and the method returns at once without
			// the load check or the default settings below.
			proxy = restoreProxyFromRecycleMap(object);
			if(proxy != null){
				add((RelationalObjectProxy)proxy);
				fireUpdate();
				return;
			}
		}
		if (proxy != null) {
			// The proxy already exists, so its design object is loaded only if it has not been
			// loaded yet, and no update is fired.
			if (!getProxy(id).isLoaded()) {
				getProxy(id).loadDesignObject();
			}
		} else if (object instanceof KeyObject &&
				!((KeyObject)object).isPK() && !((KeyObject)object).isFK() &&
						!((Index)object).getIndexState().equalsIgnoreCase("Unique Constraint")){
			proxy = createProxy(object);
			try {
				add((RelationalObjectProxy)proxy);
				// While the design is loading, the table defaults are not applied, so values read
				// in are not overwritten.
				if (!getStorageDesign().isLoading()) {
					IndexProxyOracle indexProxy = (IndexProxyOracle)proxy;
					TableProxyOracle tableProxy = (TableProxyOracle)indexProxy.getTableProxy();
					if(tableProxy != null){
						indexProxy.setUser(tableProxy.getUser());
						indexProxy.setTableSpace(tableProxy.getTableSpace());
					}
					applyTemplate(indexProxy);
				}
			} catch (IllegalStateException e) {
			}
			fireUpdate();
		}
	}

	protected void applyTemplate(IndexProxyOracle proxy) {
        if (getDesign().getSettings().useOracleIndexTemplate()) {
        }
    }

	/**
	 * Filters the array before adding: PK, FK and unique indexes are skipped, and each remaining
	 * index goes through add(DesignObject).
	 */
	protected void add(Index[] array) {
		for (int i = 0; i < array.length; i++) {
			Index ind = (Index)array[i];
			if (!ind.isPK() && !ind.isFK() && !ind.isUnique()) {
				add(ind);
			}
		}
	}
}
