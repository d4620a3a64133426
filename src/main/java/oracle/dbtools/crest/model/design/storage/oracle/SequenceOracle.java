/*
 * Models a sequence whose numeric settings are kept as strings and whose flags take YES or NO. The
 * flag setters accept only values that ConstantsOracle.checkYesNo passes and silently ignore the
 * rest. The constructor builds the synonyms collection over the design's synonym set. It fills the
 * collection with synonyms already in that set whose referred object ID equals this sequence's ID,
 * ignoring case; synonyms created later come in through addSynonym. The tree shows that collection
 * as the single child.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * A sequence of an Oracle storage design, owned by a user. Its numbers are kept as the text
 * written in CREATE SEQUENCE; the flags are YES or NO. Its tree child holds the synonyms
 * referring to it.
 */
public abstract class SequenceOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {

	public static final String TYPE_NAME = "Sequence";
	public static final String NAME_SUBSTITUTION_TYPE = "Sequence";

	/**
	 * Supplies the schema object and the prefix of getLongName; null leaves both absent.
	 */
	private UserOracle user;
	private String startWith = "";
	private String incrementBy = "";
	private String minValue = "";
	private String maxValue = "";
	/**
	 * The YES/NO flags all default to NO.
	 */
	private String cycle = "NO";
	private String cache = "";
	private String noCache = "NO";
	private String order = "NO";
	private String session = "NO";
	/**
	 * Only written through setLastNumber, which fires no change event.
	 */
	private String lastNumber = "";
	protected StorageObjectCollection synonyms;

	public SequenceOracle(StorageDesign storageDesign) {
		setStorageDesign(storageDesign);
		synonyms = new StorageObjectCollection();
		synonyms.setStorageObjectSet(((StorageDesignOracle) storageDesign).getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
		synonyms.setClassForParent(SequenceOracle.class);
		// Runs once in the constructor, so only synonyms already in the design set at this point
		// are collected.
		addSynonymsFromDesign(((StorageDesignOracle) storageDesign).getSynonymSet());
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "Sequence";
	}

	public String getNameSubstitutionType() {
		return NAME_SUBSTITUTION_TYPE;
	}

	public UserOracle getUser() {
		return user;
	}

	public void setUser(UserOracle user) {
		this.user = user;
		fireDataFieldChange();
	}

	public SchemaObject getSchemaObject() {
		return user != null ? user.getSchemaObject() : null;
	}

	/**
	 * user.name when the sequence has a user.
	 */
	public String getLongName() {
		// Example: user HR and name SEQ1 give "HR.SEQ1"; without a user, just "SEQ1".
		return user != null ? user.getName() + "." + getName() : getName();
	}

	public String getStartWith() {
		return startWith;
	}

	public void setStartWith(String startWith) {
		// Stored as given, null included; start, increment, min, max and cache are not validated.
		this.startWith = startWith;
		fireDataFieldChange();
	}

	public String getIncrementBy() {
		return incrementBy;
	}

	public void setIncrementBy(String incrementBy) {
		this.incrementBy = incrementBy;
		fireDataFieldChange();
	}

	public String getMinValue() {
		return minValue;
	}

	public void setMinValue(String minValue) {
		this.minValue = minValue;
		fireDataFieldChange();
	}

	public String getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(String maxValue) {
		this.maxValue = maxValue;
		fireDataFieldChange();
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		// A value that checkYesNo rejects leaves the flag unchanged and fires no event.
		if (ConstantsOracle.checkYesNo(cycle)) {
			this.cycle = cycle;
			fireDataFieldChange();
		}
	}

	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache;
		fireDataFieldChange();
	}

	/**
	 * YES writes NOCACHE instead of the cache size.
	 */
	public String getNoCache() {
		return noCache;
	}

	public void setNoCache(String noCache) {
		if (ConstantsOracle.checkYesNo(noCache)) {
			this.noCache = noCache;
			fireDataFieldChange();
		}
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		if (ConstantsOracle.checkYesNo(order)) {
			this.order = order;
			fireDataFieldChange();
		}
	}

	/**
	 * YES for a session sequence (12c).
	 */
	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		if (ConstantsOracle.checkYesNo(session)) {
			this.session = session;
			fireDataFieldChange();
		}
	}


	public void setLastNumber(String lastNumber) {
		// Unlike the other setters, this one fires no data-field change.
		this.lastNumber = lastNumber;
	}

	// synonyms

	public void addSynonym(SynonymOracle syn) {
		// Marks the sequence dirty instead of firing a data-field change.
		synonyms.add(syn);
		setDirty(true);
	}

	public void removeSynonym(SynonymOracle syn) {
		synonyms.remove(syn);
		setDirty(true);
	}

	private void addSynonymsFromDesign(StorageObjectSet set) {
		for (Iterator it = set.iterator(); it.hasNext();) {
			SynonymOracle syn = (SynonymOracle) it.next();
			// Matched on the object ID, ignoring case, not on the name.
			if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID())) {
				synonyms.add(syn);
			}
		}
	}

	public int getNumberOfChildren() {
		return 1;
	}

	public ModelObject getChild(int index) {
		// Index 0 is the synonyms collection; any other index gives null.
		return index == 0 ? synonyms : null;
	}

	public int getIndexForChild(ModelObject child) {
		return child == synonyms ? 0 : -1;
	}

	public int getIndexForChild(Object child) {
		return child == synonyms ? 0 : -1;
	}
}
