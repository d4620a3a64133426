/*
 * Wraps a structured type for an Oracle storage design, adding an owning user, invoker rights, a
 * MAP or ORDER comparison method and a collection of synonyms. Both constructors build the
 * synonyms collection the same way and adopt the design's synonyms whose referred id matches this
 * proxy's id. The invoker-rights and map/order setters accept only values from the public choice
 * arrays and fire a data-field change only when they store one. In the tree the proxy shows three
 * children in a fixed order: elements, methods, synonyms.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;

public class StructuredTypeProxyOracle extends StructuredTypeProxy {
    public static final String CURRENT_USER = "CURRENT_USER";
    public static final String DEFINER = "DEFINER";
    
    public static final String MAP = "MAP";
    public static final String ORDER = "ORDER";
	private UserOracle owner;
	public StructuredTypeProxyOracle(StructuredType structType,
			StorageDesign storageDesign) {
		super(structType, storageDesign);
		initSynonymsSet(storageDesign);
	}
	public StructuredTypeProxyOracle(Design design, String id,
			String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
		initSynonymsSet(storageDesign);
	}

	private void initSynonymsSet(StorageDesign storageDesign){
		//create the synonyms collection
		synonyms = new StorageObjectCollection();
		// The cast requires a StorageDesignOracle. Synonyms created later through createSynonym
		// come from this set.
		synonyms.setStorageObjectSet(((StorageDesignOracle)storageDesign).getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
		synonyms.setClassForParent(StructuredTypeProxyOracle.class);

		// This call runs after the collection has its parent, because each adopted synonym is
		// re-parented to it.
		addSynonymsFromDesign(((StorageDesignOracle)storageDesign).getSynonymSet());
	}
	
	
	/**
	 * The empty string is the first entry of INVOKER_RIGHTS, so this default passes
	 * checkInvokerRight.
	 */
	private String invokerRights= "";
	private MethodProxyOracle mapOrderFunction = null;
	private String mapOrderType = "MAP";
	public static final String[] INVOKER_RIGHTS = new String[] { "", CURRENT_USER, DEFINER };

	public String getInvokerRights() {
		return invokerRights;
	}

	public void setInvokerRights(String invokerRights) {
		// The check is case-sensitive, so a value such as lower-case definer, or null, is ignored
		// without any event.
		if (checkInvokerRight(invokerRights)) {
			this.invokerRights = invokerRights;
			this.fireDataFieldChange();
		}
	}
	
	public MethodProxyOracle getMapOrderFunction() {
		return mapOrderFunction;
	}
	
	public void setMapOrderFunction(MethodProxyOracle mapOrderFunction) {
		// The function changes only when it differs by identity and the wrapped type has no parent
		// type. For a subtype the call does nothing, and null is accepted on a root type to clear
		// it.
		if (this.mapOrderFunction!=mapOrderFunction){
			StructuredType st=(StructuredType)getObject();
			StructuredType parentType = st.getParentType();
			if (parentType==null){
				this.mapOrderFunction = mapOrderFunction;
				this.fireDataFieldChange();
			}
		}
	}
	
	public String getMapOrderType() {
		return mapOrderType;
	}
	
	public void setMapOrderType(String mapOrderType) {
		// Only MAP or ORDER, exactly as spelled, are stored; anything else leaves the current type
		// and fires nothing.
		if (checkMapOrder(mapOrderType)) {
			this.mapOrderType  = mapOrderType;
			fireDataFieldChange();
		}
	}	
	
	public static final String[] MAP_ORDER_RIGHTS= new String[] {MAP, ORDER};

	/**
	 * @return the owner
	 */
	public UserOracle getOwner() {
		return owner;
	}

	/**
	 * @param owner
	 *            the owner to set
	 */
	public void setOwner(UserOracle owner) {
		if (this.owner != owner) {
			this.owner = owner;
//			check if user is predefined
			if(owner != null){
				// An owner named MDSYS, SYS or ORDSYS, in any case, marks the wrapped type
				// predefined, and any other owner clears that flag. Setting the owner to null
				// leaves the flag unchanged.
				boolean isPredefined = owner.getName().equalsIgnoreCase("MDSYS") || 
										owner.getName().equalsIgnoreCase("SYS") ||
										owner.getName().equalsIgnoreCase("ORDSYS");
				getStructuredType().setPredefined(isPredefined);
			}
			// The owner is part of getLongName, and NAME_CHANGED fires on every actual change of
			// owner, including a change to null.
			fireChange(ObjectChangeEvent.NAME_CHANGED);
		}
	}
	
	public static String[] getInvokerRightChoices() {
		return INVOKER_RIGHTS;
	}
	
	/**
	 * Filled from getInvokerRightChoices on first use and then shared by all instances.
	 */
	private static Set invokerRightSet = null;

	protected boolean checkInvokerRight(String value) {
        if (invokerRightSet == null) {
        	invokerRightSet = new HashSet();
        	invokerRightSet.addAll( Arrays.asList(getInvokerRightChoices()));
        }
        return invokerRightSet.contains(value);
	}	
	
	public static String[] getMapOrderChoices() {
		return MAP_ORDER_RIGHTS;
	}
	
	/**
	 * Filled from MAP_ORDER_RIGHTS on first use and shared by all instances, like invokerRightSet.
	 */
	private static Set mapOrderSet = null;

	protected boolean checkMapOrder(String value) {
        if (mapOrderSet == null) {
        	mapOrderSet = new HashSet();
        	mapOrderSet.addAll( Arrays.asList(getMapOrderChoices()));
        }
        return mapOrderSet.contains(value);
	}	
	
	public void showPropertyDialog() {
	}
	
	
	
	public String getLongName(){
		// The owner's long name is used as a prefix when present and non-empty, so an owner with
		// long name HR and type ADDRESS_T gives HR.ADDRESS_T. Otherwise the inherited long name is
		// returned.
		if(getOwner() != null && !"".equals(getOwner().getLongName() ))
			return new StringBuffer(getOwner().getLongName()).append('.').append(getName()).toString();
		return super.getLongName();
	}
	
	public StorageObject getSchemaOrUser(){
		return getOwner();
	}

	public int getNumberOfChildren() {
		return 3;
	}
	@Override
	public ModelObject getChild(int index) {
		// elements and methods are inherited collections. This order must stay in step with
		// getNumberOfChildren and both getIndexForChild methods.
		switch (index) {
		case 0:
			return elements;
		case 1:
			return methods;
		case 2:
			return synonyms;
		}
		return null;
	}
	@Override
	public int getIndexForChild(ModelObject child) {
		if (child == elements)
			return 0;
		else if (child == methods)
			return 1;
		else if (child == synonyms)
			return 2;
		return -1;
	}
	
	@Override
	public int getIndexForChild(Object child) {
			// The children are compared by identity; an object that is not one of the three
			// collections yields -1.
			if (child == elements)
				return 0;
			else if (child == methods)
				return 1;
			else if (child == synonyms)
				return 2;
		return -1;
	}
	
	protected StorageObjectCollection synonyms;
	public StorageObjectCollection getSynonyms() {
		return synonyms;
	}

	/**
	 * create and return an empty synonym that refers to this type
	 * @return fresh synonym
	 */
	public SynonymOracle createSynonym() {
		SynonymOracle syn = (SynonymOracle) synonyms.createElement(null);
		// Setting the referred id to this proxy's object id lets addSynonymsFromDesign adopt the
		// synonym again when a proxy is rebuilt.
		syn.setReferredObjectID(this.getObjectID());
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
		@SuppressWarnings("rawtypes")
		Iterator it = set.iterator();
		while (it.hasNext()) {
			SynonymOracle syn = (SynonymOracle) it.next();
			// Ids are compared ignoring case. A synonym with a null referred id throws
			// NullPointerException.
			if (syn.getReferredObjectID().equalsIgnoreCase( this.getObjectID() )) {
				syn.setParent(synonyms);
				synonyms.add(syn);
			}
		}
	}
}
