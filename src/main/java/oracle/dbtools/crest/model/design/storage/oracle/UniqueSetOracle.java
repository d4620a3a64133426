/*
 * Keeps a set of unique-key proxies in step with index set events. Unique indexes that are added
 * get proxies, removed ones are dropped by object ID, and each change fires an update.
 * add(DesignObject) avoids duplicates by object ID, prefers a proxy restored from the recycle map,
 * and creates new proxies only for unique key objects. hasDublicateNames checks for two
 * constraints with the same name under the same table user.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public abstract class UniqueSetOracle extends IndexProxySet {

	public UniqueSetOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}

	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		if (event.isAdded()) {
			Index ind = (Index) event.getAffected();
			if (ind.isUnique()) {
				add(ind);
				fireUpdate();
			}
		} else if (event.isRemoved()) {
			Index ind = (Index) event.getAffected();
			// Removal happens only when a proxy with this ID is present. So removing a non-unique
			// index fires no update.
			if (containsId(ind.getObjectID())) {
				remove((Index) event.getAffected());
				fireUpdate();
			}
		}
	}

	protected void add(Index[] array) {
		for (int i = 0; i < array.length; i++) {
			Index ind = array[i];
			if (ind.isUnique()) {
				add(ind);
			}
		}
	}

	public void add(DesignObject object) {
		// do not add duplicates
		String id = object.getObjectID();
		// An existing proxy is only loaded if needed. A proxy restored from the recycle map is
		// added and ends the call early.
		RelationalObjectProxy proxy = getProxy(id);
		if (proxy == null) {
			proxy = restoreProxyFromRecycleMap(object);
			if (proxy != null) {
				add(proxy);
				fireUpdate();
				return;
			}
		}
		if (proxy != null) {
			if (!getProxy(id).isLoaded()) {
				getProxy(id).loadDesignObject();
			}
		} else {
			if ((object instanceof KeyObject)
					&& ((KeyObject) object).isUnique()) {
				proxy = createProxy(object);
				// An IllegalStateException from add is swallowed, and fireUpdate still runs
				// afterwards.
				try {
					add(proxy);
				} catch (IllegalStateException e) {
					// ignore
				}
				fireUpdate();
			}
		}
	}

	public boolean hasDublicateNames() {
		// Compares every pair once. Names match ignoring case, so "uk_a" and "UK_A" under the same
		// user count as duplicates. Users are compared with ==, so two distinct user objects never
		// match.
		for (int i = 0; i < elements.size(); i++) {
			UniqueOracle current = (UniqueOracle)elements.get(i);
			for (int j = i + 1; j < elements.size(); j++) {
				UniqueOracle another = (UniqueOracle)elements.get(j);
				if (current.getName().equalsIgnoreCase(another.getName())
						&& ((TableProxyOracle) current.getTableProxy())
								.getUser() == ((TableProxyOracle) another
								.getTableProxy()).getUser()) {
					return true;
				}
			}
		}
		return false;
	}
	
}
