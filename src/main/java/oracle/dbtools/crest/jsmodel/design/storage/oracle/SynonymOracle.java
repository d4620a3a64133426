/*
 * Represents an Oracle synonym in a storage design: its owner, a public flag, the target object
 * name and the target's owner, a database link, and the ID of the object it refers to. An owner
 * can be set directly or by name; setting by name keeps the string and links a user only if the
 * design's user set has one with that name. Each synonym also holds a child collection of synonyms
 * that refer to it. initStorageObjects fills that collection from the design's synonym set, and
 * the add/remove helpers and remove() keep the referred object's collection in step. The long name
 * is qualified by the owner only for non-public synonyms.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class SynonymOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {

	private UserOracle user = null;
	private String userName = "";
	private String isPublic = "NO";
	private UserOracle objectUser = null;
	private String objectUserName = "";

	private String object = "";
	private boolean objNameHasQuotes = false;
	private String dbLink = "";
	private String refferedObjectID = "";
	/**
	 * Child collection of synonyms whose referred-object ID is this synonym; it is the single tree
	 * child at index 0.
	 */
	protected StorageObjectCollection synonyms = new StorageObjectCollection();

	public static final String TYPE_NAME = "Synonym";

	public SynonymOracle() {
		super();
		// The constructor's collection has no storage object set yet; initStorageObjects replaces
		// it with one bound to the design.
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
		synonyms.setClassForParent(SynonymOracle.class);
	}

	public void initStorageObjects(final StorageDesignOracle storageDesign) {
		// A new collection replaces the old one, so synonyms added to the old collection are not
		// carried over; the design scan below repopulates it.
		synonyms = new StorageObjectCollection();
		synonyms.setStorageObjectSet(storageDesign.getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms")); //$NON-NLS-1$
		synonyms.setClassForParent(SynonymOracle.class);
		addSynonymsFromDesign(storageDesign.getSynonymSet());
	}

	@Override
	public String getIDPrefix() {
		return "Synonym";
	}

	@Override
	public String getObjectTypeName() {
		return "Synonym";
	}

	@Override
	public UserOracle getUser() {
		return this.user;
	}

	@Override
	public void setUser(final UserOracle user) {
		this.user = user;
		// Fires NAME_CHANGED rather than a data-field change, because the owner is part of the
		// long name built in getLongName.
		fireChange(ObjectChangeEvent.NAME_CHANGED);
	}

	/**
	 * Prefers the linked user's current name; the stored string is used only when no user object
	 * is linked.
	 */
	public String getUserName() {
		UserOracle user = getUser();
		if( user != null ) {
			return user.getName();
		}
		return userName;
	}

	public void setUserName(final String name) {
		this.userName = name;
		// The string is stored even when no user matches. In that case an earlier linked user
		// stays, and getUserName keeps returning that user's name, not the new string.
		ModelObject user = getStorageDesignOracle().getUserSet().getByName(name);
		if( user != null ) {
			setUser((UserOracle)user);
		}
	}

	public void setPublic(final String value) {
		// Values that fail checkYesNo are dropped silently and fire no change event.
		if (ConstantsOracle.checkYesNo(value)){
			this.isPublic = value;
			fireDataFieldChange();
		}
	}

	public String getPublic() {
		return this.isPublic;
	}
	/**
	 * @return the objectUser
	 */
	public UserOracle getObjectUser() {
		return objectUser;
	}
	/**
	 * @param objectUser the objectUser to set
	 */
	public void setObjectUser(final UserOracle objectUser) {
		this.objectUser = objectUser;
		fireDataFieldChange();
	}

	public String getObjectUserName() {
		UserOracle objectUser = getObjectUser();
		if( objectUser != null ) {
			return objectUser.getName();
		}
		return objectUserName;
	}

	public void setObjectUserName(final String name) {
		this.objectUserName = name;
		// Same lookup rule as setUserName: an unmatched name leaves any earlier objectUser linked.
		ModelObject objectUser = getStorageDesignOracle().getUserSet().getByName(name);
		if( objectUser != null ) {
			setObjectUser((UserOracle)objectUser);
		}
	}

	public String getObject() {
		return this.object;
	}

	/**
	 * Unlike the user setters, this setter and the ones below fire no change event.
	 */
	public void setObject(final String object) {
		this.object = object;
	}

	public boolean getObjNameHasQuotes() {
		return objNameHasQuotes;
	}

	public void setObjNameHasQuotes(final boolean objNameHasQuotes) {
		this.objNameHasQuotes = objNameHasQuotes;
	}


	public String getDBLink(){
		return this.dbLink;
	}

	public void setDBLink(final String dbLink){
		this.dbLink = dbLink;
	}

	@Override
	public String getLongName() {
		// Only a private synonym with an owner gets qualified. For example, owner long name "U",
		// synonym "S" and isPublic "NO" give "U.S". A public synonym or one with no owner uses the
		// inherited long name.
		if( (getUser() != null) && "NO".equalsIgnoreCase(isPublic) ) {
			return new StringBuffer(getUser().getLongName()).append('.').append(getName()).toString();
		}
		return super.getLongName();
	}

	@Override
	public boolean allowName(final String name, final boolean isLongName) {
		// While the design is loading, or when the synonym is in no object set, any name is
		// allowed. Otherwise the candidate is qualified by the same rule as getLongName (unless it
		// is already a long name) and rejected if another object in the set already has that long
		// name.
		if( (getStorageDesign() != null) && getStorageDesign().isLoading() ) return true;
		ModelObjectSet objectSet = getObjectSet();
		if( objectSet == null ) return true;
		String ln;
		if( !isLongName && (getUser() != null) && "NO".equalsIgnoreCase(isPublic) ) {
			ln = getUser().getLongName() + '.' + name;
		} else {
			ln = name;
		}
		return !objectSet.containsLongName(this, ln);
	}

	public void setReferredObjectID(final String refferedObjectID) {
		this.refferedObjectID = refferedObjectID;
	}
	public String getReferredObjectID() {
		return this.refferedObjectID;
	}

	@Override
	public int getNumberOfChildren() {
		return 1;
	}

	@Override
	public ModelObject getChild(final int index) {
		switch( index ) {
		case 0:
			return synonyms;
		}
		return null;
	}

	@Override
	public int getIndexForChild(final ModelObject child) {
		// Matches by identity, so an equal but different collection gets -1.
		if( child == synonyms ) return 0;
		return -1;
	}

	@Override
	public int getIndexForChild(final Object child) {
		if( child == synonyms ) return 0;
		return -1;
	}

	@Override
	public boolean isLeaf() {
		// Never a leaf, even when the synonyms collection is empty, because the collection itself
		// is always a child.
		return false;
	}

	@Override
	public void remove(final boolean force) {
		// The inherited removal runs first; then this synonym is detached from the referred
		// object's synonym collection. If the ID resolves to null or to a type not in the chain,
		// no detach happens, since instanceof is false for those.
		super.remove(force);
		if (this.refferedObjectID.length() > 0) {
			StorageObject referredObject = getStorageDesign().getStorageObject(this.refferedObjectID);
			if (referredObject instanceof SynonymOracle) {
				((SynonymOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof FunctionOracle) {
				((FunctionOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof PackageOracle) {
				((PackageOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof TableProxyOracle) {
				((TableProxyOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof TableViewProxyOracle) {
				((TableViewProxyOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof SequenceOracle) {
				((SequenceOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof StoredProcedureOracle) {
				((StoredProcedureOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof SnapshotOracle) {
				((SnapshotOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof StructuredTypeProxyOracle) {
				((StructuredTypeProxyOracle)referredObject).removeSynonym(this);
			} else if (referredObject instanceof CollectionTypeProxyOracle) {
				((CollectionTypeProxyOracle)referredObject).removeSynonym(this);
			}

		}
	}

	public StorageObjectCollection getSynonyms() {
		return this.synonyms;
	}

	/**
	 * The new synonym refers to this synonym by object ID and gets this synonym as its PAC
	 * element.
	 */
	public SynonymOracle createSynonym() {
		SynonymOracle syn = (SynonymOracle) synonyms.createElement(null);
		syn.setReferredObjectID(getObjectID());
		syn.setPAC_Element(this);
		return syn;
	}

	public void removeSynonym(final SynonymOracle syn)
	{
		this.synonyms.remove(syn);
		// Marks this synonym dirty because its child collection changed.
		setDirty(true);
	}

	public void addSynonym(final SynonymOracle syn)
	{
		this.synonyms.add(syn);
		setDirty(true);
	}

	/**
	 * Adopts every synonym in the set whose referred-object ID equals this object's ID ignoring
	 * case, and re-parents it under this collection before adding it.
	 */
	public void addSynonymsFromDesign(final StorageObjectSet set) {
		SynonymOracle syn;
		for( Iterator it = set.iterator(); it.hasNext(); ) {
			syn = (SynonymOracle)it.next();
			if (syn.getReferredObjectID().equalsIgnoreCase(this.getObjectID())) {
				syn.setParent(this.synonyms);
				this.synonyms.add(syn);
			}
		}
	}

	/**
	 * Intentionally does nothing for synonyms.
	 */
	@Override
	public void fillReferedObjectID() {
	}

	/**
	 * Registers this synonym with the object its referred ID resolves to, using the same type
	 * dispatch as remove(). An empty ID or an unlisted type does nothing.
	 */
	public void addSynonymToReferredObjectsSynonymSet() {
		if (getReferredObjectID().length() > 0 ) {
			final StorageObject referredSO = getStorageDesign().getStorageObject(getReferredObjectID());
			if (referredSO instanceof TableProxyOracle) {
				((TableProxyOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof TableViewProxyOracle) {
				((TableViewProxyOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof PackageOracle) {
				((PackageOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof SnapshotOracle) {
				((SnapshotOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof StructuredTypeProxyOracle) {
				((StructuredTypeProxyOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof CollectionTypeProxyOracle) {
				((CollectionTypeProxyOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof StoredProcedureOracle) {
				((StoredProcedureOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof SynonymOracle) {
				((SynonymOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof SequenceOracle) {
				((SequenceOracle)referredSO).addSynonym(this);
			} else if (referredSO instanceof FunctionOracle) {
				((FunctionOracle)referredSO).addSynonym(this);
			}
		}
	}

	/**
	 * Undoes addSynonymToReferredObjectsSynonymSet by the same dispatch; it leaves this synonym's
	 * own state unchanged.
	 */
	public void removeSynonymFromReferredObjectsSynonymSet() {
		if (getReferredObjectID().length() > 0 ) {
			final StorageObject referredSO = getStorageDesign().getStorageObject(getReferredObjectID());
			if (referredSO instanceof TableProxyOracle) {
				((TableProxyOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof TableViewProxyOracle) {
				((TableViewProxyOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof PackageOracle) {
				((PackageOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof SnapshotOracle) {
				((SnapshotOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof StructuredTypeProxyOracle) {
				((StructuredTypeProxyOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof CollectionTypeProxyOracle) {
				((CollectionTypeProxyOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof StoredProcedureOracle) {
				((StoredProcedureOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof SynonymOracle) {
				((SynonymOracle)referredSO).removeSynonym(this);
			}  else if (referredSO instanceof SequenceOracle) {
				((SequenceOracle)referredSO).removeSynonym(this);
			} else if (referredSO instanceof FunctionOracle) {
				((FunctionOracle)referredSO).removeSynonym(this);
			}
		}
	}
}
