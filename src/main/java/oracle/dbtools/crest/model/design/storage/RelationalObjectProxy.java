package oracle.dbtools.crest.model.design.storage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Storage-side stand-in for a design object of the relational model (table, view, column, index,
 * key, type...). It has the design object's ID, follows its name and comment until they are
 * changed on the proxy, and carries the physical properties the design object has not.
 * A proxy made from an ID alone (while a storage design is loaded) binds to its design object on
 * first use.
 */
public abstract class RelationalObjectProxy extends StorageObject implements ObjectListener {

	private DesignObject object;
	private String designObjectID;
	private boolean commentChanged = false;
	private boolean commentInRDBMSChanged = false;
	private String commentInRDBMS = "";

	public RelationalObjectProxy(DesignObject forElement, StorageDesign storageDesign) {
		super();
		setStorageDesign(storageDesign);
		setDesign(forElement.getDesign());
		designObjectID = forElement.getObjectID();
		super.setObjectID(designObjectID);
		bind(forElement);
	}

	/**
	 * A proxy for the design object with this ID; longName is its name until it is bound.
	 */
	public RelationalObjectProxy(Design design, String id, String longName, StorageDesign storageDesign) {
		super();
		setStorageDesign(storageDesign);
		setDesign(design);
		designObjectID = id;
		super.setObjectID(id);
		super.setName(longName);
	}

	private void bind(DesignObject forElement) {
		object = forElement;
		object.addObjectListener(this);
	}

	/**
	 * The design object, bound now if only its ID was known.
	 */
	public DesignObject getObject() {
		if (object == null) {
			loadDesignObject();
		}
		return object;
	}

	public boolean isLoaded() {
		return object != null;
	}

	public void loadDesignObject() {
		if (object == null && getDesign() != null && designObjectID != null) {
			DesignObject found = getDesign().getDesignObject(designObjectID);
			if (found != null) {
				bind(found);
			}
		}
	}

	/**
	 * Design object changes reach the proxy's listeners without making the proxy dirty.
	 */
	public void changed(DesignObject object, ObjectChangeEvent event) {
		fireChangeNoDirty(event);
	}

	public void fireChangeNoDirty(ObjectChangeEvent event) {
		boolean wasDirty = isDirty();
		fireChange(event);
		setDirty(wasDirty);
	}

	// name

	/**
	 * A name set on the proxy wins; otherwise the design object's name, after substitution.
	 */
	public String getName() {
		if (!isNameChanged()) {
			DesignObject o = getObject();
			if (o != null) {
				return applyNameSubstitution(o.getName());
			}
		}
		return super.getName();
	}

	/**
	 * A name equal to the design object's keeps the proxy following the object.
	 */
	public boolean setName(String name) {
		DesignObject o = getObject();
		boolean result = super.setName(name);
		if (o != null) {
			setNameChanged(name != null && !name.equals(o.getName()));
		}
		return result;
	}

	public boolean getNameHasQuotes() {
		if (!isNameChanged() && getObject() != null) {
			return getObject().getNameHasQuotes();
		}
		return super.getNameHasQuotes();
	}

	/**
	 * schema.name when the design object has a schema, else the name.
	 */
	public String getLongName() {
		DesignObject o = getObject();
		String schema = o != null ? o.getSchema() : null;
		if (schema != null && schema.length() > 0) {
			return schema + "." + getName();
		}
		return getName();
	}

	public int getMaxNameLength() {
		if (getStorageDesign() instanceof StorageDesignOracle) {
			Class holder = getObject() != null ? getObject().getClass() : getClass();
			return ((StorageDesignOracle) getStorageDesign()).getMaxNameLength(holder);
		}
		return 30;
	}

	// comments

	public String getComment() {
		if (!isCommentChanged() && getObject() != null) {
			return getObject().getComment();
		}
		return super.getComment();
	}

	public boolean isCommentChanged() {
		return commentChanged;
	}

	public void setCommentChanged(boolean commentChanged) {
		this.commentChanged = commentChanged;
	}

	public String getCommentInRDBMS() {
		if (!isCommentInRDBMSChanged() && getObject() != null) {
			return getObject().getCommentInRDBMS();
		}
		return commentInRDBMS;
	}

	public void setCommentInRDBMS(String commentInRDBMS) {
		this.commentInRDBMS = commentInRDBMS == null ? "" : commentInRDBMS;
		fireDataFieldChange();
	}

	public boolean isCommentInRDBMSChanged() {
		return commentInRDBMSChanged;
	}

	public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
		this.commentInRDBMSChanged = commentInRDBMSChanged;
	}

	// columns

	/**
	 * Proxies of the columns of the design object (a table, view or key), in its order; columns
	 * without a proxy are left out.
	 */
	public ColumnProxy[] getColumnProxies() {
		List list = new ArrayList();
		if (getObject() instanceof ContainerObject) {
			ColumnProxySet set = getStorageDesign().getColumnProxySet();
			for (Iterator it = ((ContainerObject) getObject()).getElementsCollection().iterator(); it.hasNext();) {
				DesignObject column = (DesignObject) it.next();
				RelationalObjectProxy proxy = set.getProxy(column.getObjectID());
				if (proxy instanceof ColumnProxy) {
					list.add(proxy);
				}
			}
		}
		return (ColumnProxy[]) list.toArray(new ColumnProxy[list.size()]);
	}

	public ColumnProxy getColumnProxy(String id) {
		RelationalObjectProxy proxy = getStorageDesign().getColumnProxySet().getProxy(id);
		return proxy instanceof ColumnProxy ? (ColumnProxy) proxy : null;
	}

	// kind

	public RDBMSType getRDBMSType() {
		return getStorageDesign().getRDBMSType();
	}

	public boolean isTable() {
		return false;
	}

	/**
	 * Dropped together with another object (an index with its table); none by default.
	 */
	public boolean shouldBeDroppedIndirectly() {
		return false;
	}

	/**
	 * The file of the proxy: a folder per object type in the storage design's folder.
	 */
	public String getStorageName() {
		try {
			return new File(getStorageDesign().getStoragePath(),
					getObjectTypeName().toLowerCase() + File.separator + getObjectID() + ".xml").getCanonicalPath();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Removing the proxy stops it from following the design object.
	 */
	public void remove(boolean force) {
		if (object != null) {
			object.removeObjectListener(this);
		}
		super.remove(force);
		object = null;
	}
}
