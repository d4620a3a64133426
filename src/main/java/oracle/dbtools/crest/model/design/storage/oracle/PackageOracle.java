/*
 * Models a PL/SQL package specification that can own one body and always owns a synonym
 * collection, and exposes both as ordered tree children. The constructor builds the synonym
 * collection and fills it from the design's synonym set, taking each synonym whose referred object
 * ID matches this package's ID. The body is created by setBodySource or createBody. It is kept in
 * step with the package on rename, owner change and removal. Clearing goes through the body's own
 * remove, which calls back setBody(null) to drop the reference here.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class PackageOracle extends PlSqlSourceStorageObjectOracle {
	public static final String TYPE_NAME = "Package";
	protected PackageBodyOracle body; // null until a body is set
	protected StorageObjectCollection synonyms;
	PackageOracle thisPackageOracle = this;

	public PackageOracle(final StorageDesign storageDesign, final String id, final String name) {
		super(storageDesign, id, name);
		// The storage design must be a StorageDesignOracle, or this cast throws
		// ClassCastException.
		initStorageObjects((StorageDesignOracle)storageDesign);
	}
	
	private void initStorageObjects(StorageDesignOracle storageDesign) {
		// Synonyms
 		synonyms = new StorageObjectCollection();
 		synonyms.setStorageObjectSet(storageDesign.getSynonymSet());
 		synonyms.setParent(this);
 		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms")); //$NON-NLS-1$
 		synonyms.setClassForParent(PackageOracle.class);
 		addSynonymsFromDesign(storageDesign.getSynonymSet());
	}
	
	private void updateBrowserTree() {
	}

	@Override
	public boolean setName(String name) {
		// The body is renamed only when the superclass accepts the new name.
		boolean result = super.setName(name);
		if (result) {
			if (body != null) {
				body.setName(name);
			}
		}
		return result;
	}
	
	@Override
	public String getObjectTypeName(){
		return TYPE_NAME;
	}

	@Override
	public String getIDPrefix() {
		return TYPE_NAME;
	}

	/**
	 * The storage design is marked dirty even when the body is cleared with null.
	 */
	public void setBody(final PackageBodyOracle packageBody) {
		body = packageBody ;
		getStorageDesign().setDirty(true);
	}

	public PackageBodyOracle getBody() {
		return body;
	}

	public PackageBodyOracle createBody() {
		body = new PackageBodyOracle(this);
		setBody(body);
		return body;
	}

	/**
	 * body is not nulled here; body.remove reaches PackageBodyOracle.removeBody, which calls
	 * setBody(null).
	 */
	public void clearBody() {
		if (body != null) {
			body.remove();
		}
	}

	@Override
	public ModelObject getChild(final int index) {
		// With a body, index 0 is the body and 1 is the synonyms; without one, the synonyms sit at
		// 0. Valid indexes run from 0 to getNumberOfChildren() - 1.
		if (index == 0) {
			return (body == null ? synonyms : body);
		} else if (index == 1) {
			return synonyms;
		} else {
			return null;
		}
	}

	@Override
	public Object getChildPlain(final int index) {
		return getChild(index);
	}

	@Override
	public int getIndexForChild(final ModelObject child) {
		// Mirrors getChild: synonyms report index 1 only while a body exists.
		if (child == body) {
			return 0;
		} else if (child == synonyms) {
			return (body == null ? 0 : 1);
		}
		return -1;
	}

	@Override
	public int getIndexForChild(final Object child) {
		if (child == body) {
			return 0;
		} else if (child == synonyms) {
			return (body == null ? 0 : 1);
		}
		return -1;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public int getNumberOfChildren() {
		return (body == null ? 1 : 2);
	}

	@Override
	public void remove() {
		// The body goes first so that its removeBody clears this package's reference before the
		// package itself is removed.
		if (body != null) {
			body.remove();
		}
		super.remove();
	}

	@Override
	public void remove(final boolean force) {
		if (body != null) {
			body.remove(force);
		}
		super.remove(force);
	}

	/** Set or clear a body for this package. If the package already has a body, set a new source or clear the body if the source is set to null or empty,
	 * if the package don't have a body, it will be set 
	 */
	public void setBodySource(final String source) {
		// A null or empty source removes an existing body. For example, "" with a body present
		// calls clearBody. Any other source creates the body if needed and then replaces its
		// source.
		if (source != null && source.length() > 0) {
			if (body == null) {
				body = createBody();
				updateBrowserTree();
			}
			body.setSource(source);
		} else if (body != null) {
			clearBody();
			updateBrowserTree();
		}
	}

	/** Retrieve a body source for this package. It will return null if the package have no body */
	public String getBodySource() {
		return (body != null ? body.getSource() : null);
	}
	
	@Override
	public void setOwner(UserOracle owner) {
		super.setOwner(owner);
		if (body != null) {
			body.setOwner(owner);
		}
	}

	@Override
	public String getTypeName() {
		return TYPE_NAME;
	}
	@Override
	public boolean isDataObject() {
		return false;
	}
	public StorageObjectCollection getSynonyms() {
		return synonyms;
	}
	
	public SynonymOracle createSynonym() {
		SynonymOracle syn = (SynonymOracle)synonyms.createElement(null);
		// Links the new synonym to this package's object ID, the same key addSynonymsFromDesign
		// matches on.
		syn.setReferredObjectID(getObjectID());
		syn.setPAC_Element(this);
		return syn;
	}
	public void removeSynonym(SynonymOracle syn) {
		synonyms.remove(syn);
		setDirty(true);
	}
	public void addSynonym(SynonymOracle syn) {
		synonyms.add(syn);
		setDirty(true);
	}
	public void addSynonymsFromDesign(StorageObjectSet set) {
		SynonymOracle syn;
		Iterator it = set.iterator();
		while (it.hasNext()) {
			syn = (SynonymOracle)it.next();
			// The match ignores case, and each synonym in the set needs a non-null referred object
			// ID, or this throws NullPointerException.
			if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID())) {
				syn.setParent(synonyms);
				synonyms.add(syn);
			}
		}
	}	
	
}
