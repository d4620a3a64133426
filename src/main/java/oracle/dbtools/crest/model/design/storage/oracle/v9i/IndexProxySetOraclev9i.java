/*
 * Oracle 9i set of index proxies, looked up by the wrapped object's id. add reuses an existing
 * proxy, loading it if needed, or restores one from the recycle map. Otherwise it creates a proxy
 * only for key objects that are neither primary nor foreign keys and whose index state is not
 * "Unique Constraint". Outside design loading, the new proxy's user and tablespace are seeded from
 * its table proxy.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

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

public class IndexProxySetOraclev9i extends IndexProxySet implements Constants {

	public IndexProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new IndexProxyOraclev9i((Index) object, this.getStorageDesign());
	}
	
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new IndexProxyOraclev9i(design, id, longName, this.getStorageDesign());	
	}

	public void add(DesignObject object) {
		String id = object.getObjectID();
		RelationalObjectProxy proxy = getProxy(id);
		if (proxy == null) {
			// A proxy restored from the recycle map is added and announced at once, which skips
			// the loading and defaulting below.
			proxy = restoreProxyFromRecycleMap(object);
			if (proxy != null) {
				this.add(proxy);
				fireUpdate();
				return;
			}
		}
			if (proxy != null) {
				if (!getProxy(id).isLoaded()) {
					getProxy(id).loadDesignObject();
				}
			} else if (!(!(object instanceof KeyObject) || ((KeyObject) object).isPK() || ((KeyObject) object).isFK() || ((Index)object).getIndexState().equalsIgnoreCase("Unique Constraint"))) {
				proxy = createProxy(object);
				try {	
					add(proxy);
					// Defaults from the table proxy are applied only while the storage design is
					// not loading, and only when a table proxy is present.
					if (!this.getStorageDesign().isLoading()) {
						IndexProxyOracle indexProxy = (IndexProxyOracle)proxy;
	            		TableProxyOracle tableProxy = (TableProxyOracle)indexProxy.getTableProxy();
	            		if (tableProxy != null) {
	            			indexProxy.setUser(tableProxy.getUser());
	            			indexProxy.setTableSpace(tableProxy.getTableSpace());
	            		}
	                    applyTemplate(indexProxy);
	                }
				} catch (IllegalStateException ex) {
				}
				fireUpdate();
			}
	}
	
	protected void applyTemplate(IndexProxyOracle proxy) {
        if (this.getDesign().getSettings().useOracleIndexTemplate()) {
		}	
	}

	/**
	 * Skips primary key, foreign key and unique indexes, and hands each of the others to add.
	 */
	protected void add(Index[] array) {
		for (int i = 0; i < array.length; i++) {
			Index ind = array[i];
			if (!ind.isPK() && !ind.isFK() && !ind.isUnique()) {
				this.add(ind);	
			}	
		}
	}
}
