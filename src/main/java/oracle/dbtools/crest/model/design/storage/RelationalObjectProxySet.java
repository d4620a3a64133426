package oracle.dbtools.crest.model.design.storage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.RelationalObjectProxySetListener;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;

/**
 * The proxies of one kind of relational design object in a storage design, kept in step with the
 * design's set of those objects: an added object gets a proxy, a removed object's proxy is taken
 * out and kept, so the object gets it back if it returns. Proxies are found by the ID of their
 * design object. Listeners that are RelationalObjectProxySetListeners are told of proxies added
 * (type 1) and removed (type 0).
 */
public abstract class RelationalObjectProxySet extends StorageObjectSet implements ModelObjectSetListener {

	private final Map proxies = new HashMap();
	private final Map recycleMap = new HashMap();

	public RelationalObjectProxySet(StorageDesign storageDesign) {
		super();
		setStorageDesign(storageDesign);
	}

	protected abstract RelationalObjectProxy createProxy(DesignObject object);

	/**
	 * A proxy for the design object with this ID, made while a storage design is read.
	 */
	protected abstract RelationalObjectProxy createProxy(Design design, String id, String longName);

	public Object[] getProtoTypeArray() {
		return new RelationalObjectProxy[0];
	}

	/**
	 * A proxy, not yet bound, for the design object with this ID (used while reading a storage
	 * design).
	 */
	public ModelIDObject createElement(String id) {
		RelationalObjectProxy proxy = createProxy(getDesign(), id, "");
		add(proxy);
		return proxy;
	}

	/**
	 * The proxy of a design object: the one already held, one kept from an earlier removal, or a
	 * new one. Backup copies of design objects get none.
	 */
	public void add(DesignObject object) {
		if (isBackupObject(object)) {
			return;
		}
		RelationalObjectProxy proxy = getProxy(object.getObjectID());
		if (proxy == null) {
			proxy = restoreProxyFromRecycleMap(object);
			if (proxy == null) {
				proxy = createProxy(object);
			}
			add(proxy);
			fireUpdate();
		} else if (!proxy.isLoaded()) {
			proxy.loadDesignObject();
		}
	}

	/**
	 * Takes out the proxy of a removed design object and keeps it for restoreProxyFromRecycleMap.
	 */
	public void remove(DesignObject object) {
		RelationalObjectProxy proxy = getProxy(object.getObjectID());
		if (proxy != null) {
			recycleMap.put(object.getObjectID(), proxy);
			proxy.remove(true);
			fireUpdate();
		}
	}

	public void add(RelationalObjectProxy proxy) {
		add((ModelObject) proxy);
	}

	public void add(ModelObject object) {
		super.add(object);
		if (object instanceof RelationalObjectProxy) {
			RelationalObjectProxy proxy = (RelationalObjectProxy) object;
			proxies.put(proxy.getObjectID(), proxy);
		}
	}

	public boolean remove(ModelObject object) {
		if (object instanceof RelationalObjectProxy) {
			proxies.values().remove(object);
		}
		return super.remove(object);
	}

	/**
	 * The proxy of the design object with this ID, or null.
	 */
	public RelationalObjectProxy getProxy(String id) {
		if (id == null) {
			return null;
		}
		RelationalObjectProxy proxy = (RelationalObjectProxy) proxies.get(id);
		if (proxy == null) {
			// IDs may have changed since the proxy was added
			for (Iterator it = iterator(); it.hasNext();) {
				RelationalObjectProxy p = (RelationalObjectProxy) it.next();
				if (id.equals(p.getObjectID())) {
					proxies.put(id, p);
					return p;
				}
			}
		}
		return proxy;
	}

	/**
	 * The proxy kept when this design object was removed, or null; it is bound to the object
	 * again.
	 */
	public RelationalObjectProxy restoreProxyFromRecycleMap(DesignObject object) {
		RelationalObjectProxy proxy = (RelationalObjectProxy) recycleMap.remove(object.getObjectID());
		if (proxy != null) {
			proxy.loadDesignObject();
		}
		return proxy;
	}

	public boolean isBackupObject(DesignObject object) {
		return object.isBackup();
	}

	/**
	 * The design's set of this kind of object was changed.
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		if (event.isAdded() && event.getAffected() instanceof DesignObject) {
			add((DesignObject) event.getAffected());
		} else if (event.isRemoved() && event.getAffected() instanceof DesignObject) {
			remove((DesignObject) event.getAffected());
		}
	}

	/**
	 * Proxy-set listeners are told as such; the others as plain set listeners.
	 */
	protected void fireChange(ModelObjectSetEvent event) {
		Object[] listeners = getSetListeners();
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof RelationalObjectProxySetListener) {
				((RelationalObjectProxySetListener) listeners[i]).changed(this, event);
			} else if (listeners[i] instanceof ModelObjectSetListener) {
				((ModelObjectSetListener) listeners[i]).changed(this, event);
			}
		}
	}

	/**
	 * Brings the set in order after proxies were added or removed.
	 */
	public void fireUpdate() {
		doAdd();
	}

	public List getElements() {
		return elements;
	}

	public List getObjectList() {
		return getElementsList();
	}

	public RDBMSType getSelectedRDBMSType() {
		return getStorageDesign().getRDBMSType();
	}

	/**
	 * Stops following the design's set; sets that follow one override this.
	 */
	protected void unregisterFromDesignObjectSet() {
	}
}
