package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;
import oracle.dbtools.crest.jsmodel.design.storage.StructuredTypeProxy;

/**
 * Oracle proxy for a structured type, adding owner, invoker rights, map/order settings and a
 * synonym collection. Children are elements, methods and synonyms.
 */
public class StructuredTypeProxyOracle extends StructuredTypeProxy  {

    public static final String CURRENT_USER="CURRENT_USER";
    public static final String DEFINER="DEFINER";
    public static final String MAP="MAP";
    public static final String ORDER="ORDER";

//-- Instances variables ------------------------------------------------
  private UserOracle owner;
  /**
   * The empty default is the first entry of INVOKER_RIGHTS, so it passes checkInvokerRight.
   */
  private String invokerRights="";
  private MethodProxyOracle mapOrderFunction=null;
  /**
   * The default MAP is one of MAP_ORDER_RIGHTS.
   */
  private String mapOrderType=MAP;
  
  /**
   * the storage objects of synonyms for this  object.
   */
  protected StorageObjectCollection synonyms;

  

//-- Constructors -------------------------------------------------------

	/**
	 * Initializes a newly created <code>StructuredTypeProxyOracle</code> object so that
     * it represents an Oracle StructuredType.
     * @param structType the StructeredType used as template
     * @param storageDesign the storage desing the type has been added to
	 */
    public StructuredTypeProxyOracle(StructuredType structType,StorageDesign storageDesign) {
        super(structType, storageDesign);
        initSynonymsSet(storageDesign);

  	}

    /**
     * Initializes a newly created <code>StructuredTypeProxyOracle</code> object so that
     * it represents an Oracle StructuredType.
     * @param design
     * @param id
     * @param longName
     * @param storageDesign the storage desing the type has been added to
     */
    public StructuredTypeProxyOracle(Design design,String id, String longName, StorageDesign storageDesign) {
        super(design,id, longName, storageDesign);
        initSynonymsSet(storageDesign);
    }

    /**
     * Initializes the synonyms storage-objects-set for this type. 
     */
    private void initSynonymsSet(StorageDesign storageDesign)
    {
        // **** Synonyms  *****----
        synonyms = new StorageObjectCollection();
        // The storage design must be a StorageDesignOracle, otherwise ClassCastException.
        synonyms.setStorageObjectSet(((StorageDesignOracle)storageDesign).getSynonymSet());
        synonyms.setParent(this);
        synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
        synonyms.setClassForParent(StructuredTypeProxyOracle.class);
        addSynonymsFromDesign(((StorageDesignOracle)storageDesign).getSynonymSet());
    }

    public String getInvokerRights() {
       return invokerRights;
    }

    public void setInvokerRights(String invokerRights) {
        // Values outside INVOKER_RIGHTS are dropped silently with no event. The match is
        // case-sensitive, so "current_user" is rejected.
        if (checkInvokerRight(invokerRights)) {
            this.invokerRights = invokerRights;
            fireDataFieldChange();
        }
    }
    
    public MethodProxyOracle getMapOrderFunction() {
        return mapOrderFunction;
    }
    
    public void setMapOrderFunction(MethodProxyOracle mapOrderFunction) {
        // The value changes only for a type without a parent type. For subtypes the call is
        // ignored with no event.
        if (this.mapOrderFunction != mapOrderFunction && ((StructuredType)getObject()).getParentType() == null) {
            this.mapOrderFunction = mapOrderFunction;
            fireDataFieldChange();
        }
    }

    public String getMapOrderType() {
        return mapOrderType;
    }

    public void setMapOrderType(String mapOrderType)
    {
        // Only MAP or ORDER, with exact case, is accepted. Anything else is dropped without an
        // event.
        if (checkMapOrder(mapOrderType)) {
           this.mapOrderType = mapOrderType;
           fireDataFieldChange();
        }
    }


    public UserOracle getOwner() {
        return owner;
    }

    public void setOwner(UserOracle owner) {
        // Reference comparison, so setting the same owner again fires nothing.
        if (this.owner != owner) {
           this.owner = owner;
            // set a new value for attribute predefined
            if (owner != null) {
               // Predefined is true only for owners MDSYS, SYS and ORDSYS, ignoring case. Clearing
               // the owner to null leaves the flag as it was.
               boolean is_predefined = owner.getName().equalsIgnoreCase("MDSYS") || owner.getName().equalsIgnoreCase("SYS") || owner.getName().equalsIgnoreCase("ORDSYS");  
               getStructuredType().setPredefined(is_predefined);
            }
            // Reported as a name change because getLongName includes the owner.
            fireChange(ObjectChangeEvent.NAME_CHANGED);
        }
    }


    @Override
    public void showPropertyDialog() {
    }

    /**
     * checkInvokerRight builds its set from this array once. Changes to the array after the first
     * check are not seen.
     */
    public static final String[] INVOKER_RIGHTS = { "", CURRENT_USER, DEFINER };
    private static Set invokerRightSet=null;

    public static String[] getInvokerRightChoices() {
        return INVOKER_RIGHTS;
    }

    protected boolean checkInvokerRight(String value) {
        // Built on the first check and shared by all instances.
        if (invokerRightSet==null) {
            invokerRightSet = new HashSet();
            invokerRightSet.addAll(Arrays.asList(getInvokerRightChoices()));
        }
        // Membership is exact, so null is rejected.
        return invokerRightSet.contains(value);
    }
    
    public static final String[] MAP_ORDER_RIGHTS = { MAP, ORDER };
    private static Set mapOrderSet=null;
    
    public static String[] getMapOrderChoices() {
        return MAP_ORDER_RIGHTS;
    }
    
    protected boolean checkMapOrder(String value) {
        // Built from MAP_ORDER_RIGHTS on the first check and shared by all instances.
        if (mapOrderSet==null) {
            mapOrderSet = new HashSet();
            mapOrderSet.addAll(Arrays.asList(getMapOrderChoices()));
        }
        return mapOrderSet.contains(value);
    }

    /**
     * Returns the full name (owner.name) for this structured type 
     */      
    @Override
    public String getLongName() {
        // With owner long name "HR" and name "ADDR_T" this gives "HR.ADDR_T". No owner or an empty
        // owner long name falls back to the plain long name.
        if (getOwner()==null || "".equals(getOwner().getLongName())) {
          return super.getLongName();
        } else {
          return new StringBuffer(getOwner().getLongName()).append('.').append(getName()).toString();
        }
    }
      
    /**
     * @return the user for this Oracle structured type.
     */
    @Override
    public StorageObject getSchemaOrUser() {
        return getOwner();
    }

    /**
     * Returns the number of child : elements, methods and synonyms.
     */
    @Override
	public int getNumberOfChildren() {
        // Must stay in step with getChild and both getIndexForChild methods, indexes 0 to 2.
        return 3;
    }

    /**
     * @return the child of this structured type for the given index.
     *
     * 0 - elements.
     * 1 - methods.
     * 2 - synonyms.
     *
     */
    @Override
	public ModelObject getChild(int index) {
        switch (index) {
            case 0 :
                return elements;

            case 1 :
                return methods;

            case 2 :
                return synonyms;

           default :
                return null;
        }
    }

    /**
     * Return the index for the given child of this node.
     * The models implements this interface must be able to find if the given
     * model obejct exists in the model and will have to return -1 in the caase of
     * the shild doesnot exists.
     * @return the index or -1 if the child doesn't exists.
     */
    @Override
	public int getIndexForChild(ModelObject child) {

        // Identity comparisons, so only the exact collection objects are found.
        if (child == elements) {
            return 0;
        }

        if (child == methods) {
            return 1;
        }

        if (child == synonyms) {
           return 2;
        }

        return -1;
    }

    /**
     * @return the index for the given child of this node.
     */
    @Override
    public int getIndexForChild(Object child) {

       if (child == elements) {
          return 0;
       }
        
       if (child == methods) {
          return 1;
       }
        
       if (child == synonyms) {
          return 2;
        }

       return -1;
    }

    /**
     * Gets the storage objects of synonyms.
     * @return the collection of synonyms.
     */
    public StorageObjectCollection getSynonyms() {
        return synonyms;
    }


    /**
     * Adds a new synonym to this structured type
     * @return the new synonym.
     */
    public SynonymOracle createSynonym() {
        SynonymOracle syn = (SynonymOracle)synonyms.createElement(null);
        // The referred object ID links the synonym back to this type, and addSynonymsFromDesign
        // matches on it.
        syn.setReferredObjectID(getObjectID());
        syn.setPAC_Element(this);
        return syn;
    }

    /**
     * Removes the given synonym from this type.
     * @param syn the synonym to be removed.
     */
    public void removeSynonym(SynonymOracle syn) {
        // Marks the type changed even if the synonym was not present.
        synonyms.remove(syn);    	
        setDirty(true);
    }

    /**
     * Adds the given synonym to this type.
     */
    public void addSynonym(SynonymOracle syn) {
    	synonyms.add(syn);
        setDirty(true);
    }

    /**
     * Adds all the synonyms which use this type and are in the 
     * design of the given storage objects-set. 
     * @param set a storage objects-set. 
     */
    public void addSynonymsFromDesign(StorageObjectSet set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
        	// Every element of the set is cast to SynonymOracle.
        	SynonymOracle syn = (SynonymOracle)it.next();
            // Object IDs are compared ignoring case. A null referred ID throws
            // NullPointerException.
            if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID())) {
            	syn.setParent(synonyms);
            	synonyms.add(syn);
            }
        }
    }

}
