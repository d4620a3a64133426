package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.design.storage.IStoredProcedure;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

/**
 * Stored procedure whose body is kept as its PL/SQL source. Its only child in the tree is the
 * synonym collection.
 */
public class StoredProcedureOracle
    extends PlSqlSourceStorageObjectOracle
    implements IStoredProcedure {

    //-- Instances variables ------------------------------------------------

    /**
     * the body of this procedure
     */
    protected String body;

    /**
     * the storage objects of synonyms.
     */
    protected StorageObjectCollection synonyms;

    //-- Constructors -------------------------------------------------------

    /**
     * Initializes a newly created <code>StoredProcedureOracle</code> object so that it
     * represents a ORACLE stored procedure.
     * @param storageDesign The storageDesign used to get the synonym set
     * for the creation of a Synonym set for this StoredProcedureOracle
     * @param id
     * @param name the name of the procedure.
     */
    public StoredProcedureOracle(StorageDesign storageDesign, String id, String name) {
        super(storageDesign, id, name);
        // The design must be a StorageDesignOracle, otherwise ClassCastException. Synonyms are set
        // up only after the super constructor returns, so they are null while it runs.
        initStorageObjects((StorageDesignOracle)storageDesign);
    }

    /**
     * Initializes the synonyms
     * @param storageDesign
     */
    private void initStorageObjects(StorageDesignOracle storageDesign) {
        // **** Synonyms  *****----
        synonyms = new StorageObjectCollection();
        // The backing set must be attached before any synonym is created through the collection.
        synonyms.setStorageObjectSet(storageDesign.getSynonymSet());
        synonyms.setParent(this);
        synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
        synonyms.setClassForParent(StoredProcedureOracle.class);
        // Picks up synonyms already in the design whose referred object ID matches this procedure.
        addSynonymsFromDesign(storageDesign.getSynonymSet());
    }

    @Override
	public Object getChildPlain(int index) {
        return getChild(index);
    }

    @Override
    public String getObjectTypeName() {
        return "StProc";
    }

    @Override
    public String getOldObjectTypeName() {
        return "StoredProcedure";
    }

    /**
     * Returns <code>"Proc"</code>.
     */
    @Override
	public String getIDPrefix() {
        return "Proc";
    }

    //-- IStoredProcedure implementation --------------------------------------------

    /**
     * Returns the body of procedure
     * as a String object
     */
    @Override
	public String getBody() {
        // The body and the source are the same value, so setBody and setSource overwrite each
        // other.
        return getSource();
    }

    /**
     * Sets the body of procedure
     * @param body the body of this procedure
     */
    @Override
	public void setBody(String body) {
        setSource(body);
    }

    /**
     * Returns the type name as a <code>String</code>.
     * @return the type name as a String.
     */
    @Override
	public String getTypeName() {
        return "PROCEDURE";
    }

    /**
     * Returns the number of child.
     */
    @Override
	public int getNumberOfChildren() {
        // Must stay in step with getChild and getIndexForChild, which know only index 0.
        return 1;
    }

    /**
     * Returns the child of this procedure for the given index.
     * 0 - synonyms.
     * @param index the given index
     * @return the child if the index is valid or null.
     */
    @Override
	public ModelObject getChild(int index) {
        switch (index) {
            case 0 :
                return synonyms;

            default :
                return null;
        }
    }

    /**
     * Return the index for the given child of this node.
     * @return the index or -1 if the child do not exists.
     */
    @Override
	public int getIndexForChild(ModelObject child) {
            // Identity comparison, so an equal but different collection gives -1.
            if (child == synonyms) {
               return 0;
            }
        return -1;
    }

    @Override
    public int getIndexForChild(Object child) {
        if (child == synonyms) {
            return 0;
         }
     return -1;
    }

    /**
     * Always returns <code>false</code>; the procedure has the synonyms as child.
     */
    @Override
	public boolean isLeaf() {
        return false;
    }

    /**
     * Gets the storage objects of syonyms.
     * @return the collection of synonyms.
     */
    public StorageObjectCollection getSynonyms() {
        return synonyms;
    }


    /**
     * Adds a new synonym to this stored procedure.
     * @return the new synonym.
     */
    public SynonymOracle createSynonym() {
        SynonymOracle syn = (SynonymOracle)synonyms.createElement(null);
        // The referred object ID links the synonym back to this procedure, and
        // addSynonymsFromDesign matches on it.
        syn.setReferredObjectID(getObjectID());
        syn.setPAC_Element(this);
        return syn;
    }

    /**
     * Removes the given synonym from this stored procedure.
     * @param syn the synonym to be removed.
     */
    public void removeSynonym(SynonymOracle syn) {
        synonyms.remove(syn);    	
        // Marks the procedure changed even if the synonym was not in the collection.
        setDirty(true);
    }

    /**
     * Adds the given synonym to this stored procedure.
     * @param syn the synonym to be added.
     */
    public void addSynonym(SynonymOracle syn) {
    	synonyms.add(syn);
        setDirty(true);
    }

    /**
     * Adds all the synonyms which use this procedure and are in the 
     * design of the given storage objects-set. 
     * @param set a storage objects-set. 
     */
    public void addSynonymsFromDesign(StorageObjectSet set) {
        Iterator it = set.iterator();
        while (it.hasNext()) {
        	// Every element of the set is cast to SynonymOracle.
        	SynonymOracle syn = (SynonymOracle)it.next();
            // Object IDs are compared ignoring case. A synonym with a null referred ID throws
            // NullPointerException.
            if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID())) {
            	// The matching synonym is reparented to this procedure's collection.
            	syn.setParent(synonyms);
            	synonyms.add(syn);
            }
        }
    }
 }
