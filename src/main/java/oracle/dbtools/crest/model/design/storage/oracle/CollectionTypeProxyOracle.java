/*
 * Wraps a relational collection type in an Oracle storage proxy that adds an owning user and a
 * child collection of synonyms. Both constructors build that synonym collection right away, wire
 * it to the design's shared synonym set, and pull in any existing synonyms whose referred object
 * ID matches this proxy's object ID. Setting the owner also marks the underlying collection type
 * as predefined when the owner is one of the system schemas. Type, element data type and size
 * queries are delegated to the wrapped CollectionType, and in the model tree the proxy exposes
 * exactly one child, the synonym collection.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class CollectionTypeProxyOracle extends CollectionTypeProxy{


    /**
     * Stays null until setOwner is called, and while it is null getLongName returns only the
     * collection type's own long name.
     */
    private UserOracle owner;

    /**
     * collection to hold Synonyms
     */
    protected StorageObjectCollection synonyms;

    public CollectionTypeProxyOracle(CollectionType structType,
                                    StorageDesign storageDesign) {
        super(structType, storageDesign);
        // The storage design must be a StorageDesignOracle, because initSynonymsSet casts it to
        // read the synonym set.
        initSynonymsSet(storageDesign);
    }

    public CollectionTypeProxyOracle(Design design,
                                    String id, 
                                    String longName, 
                                    StorageDesign storageDesign){
        super(design,id,longName, storageDesign);
        initSynonymsSet(storageDesign);
    }

    private void initSynonymsSet(StorageDesign storageDesign) {
        synonyms = new StorageObjectCollection();
        //		initialize the synonyms collection
        synonyms.setStorageObjectSet(((StorageDesignOracle)storageDesign).getSynonymSet());
        // Parenting the collection to this proxy places it under this object when the model is
        // shown as a tree.
        synonyms.setParent(this);
        synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
        synonyms.setClassForParent(CollectionTypeProxyOracle.class);

        // Runs inside the constructor, so synonyms already in the design are attached the moment
        // the proxy exists, without marking it dirty.
        addSynonymsFromDesign(((StorageDesignOracle)storageDesign).getSynonymSet());
    }

    public UserOracle getOwner() {
        return owner;
    }

    /**
     * The owner must not be null when it differs from the current one, because its name is read.
     * Assigning the same instance again fires no event.
     */
    public void setOwner(UserOracle owner) {
        if( this.owner != owner) {
            this.owner = owner;
            // The comparison ignores case, so an owner named "sys" also marks the type as
            // predefined.
            boolean isPredefined = owner.getName().equalsIgnoreCase(ConstantsOracle.MDSYS_OWNER)||
                owner.getName().equalsIgnoreCase(ConstantsOracle.SYS_OWNER)||
                owner.getName().equalsIgnoreCase(ConstantsOracle.ORDSYS_OWNER);
            getCollectionType().setPredefined( isPredefined );
            // A NAME_CHANGED event is fired because the long name includes the owner prefix.
            fireChange( ObjectChangeEvent.NAME_CHANGED );
        }
    }

    public String getType() {
        return ((CollectionType) getObject()).getType();
    }

    public String getDataType() {
        return ((CollectionType) getObject()).getElementType().getDataType();
    }

    public String getDataType(String rdbms) {
        return ((CollectionType) getObject()).getElementType().getDataType(rdbms);
    }

    public int getMaxElement() {
        return ((CollectionType) getObject()).getMaxElement();
    }

    /**
     * The argument is not consulted; the answer comes only from the wrapped collection type.
     */
    public boolean isArrayType(String type) {
        return ((CollectionType) getObject()).isArrayType();
    }

    /**
     * Return the Owner name and the longName of the underlying Collectiontype
     * iff owner is set. If owner not set then just return the  underlying Collecitontype
     * longName
     */

    public String getLongName() {
        // if owner is null do not return @owner only the Collectiontype longName
        if( getOwner() != null ) {
            // For example, an owner long name "HR" and a name "EMPS" give "HR.EMPS". An owner with
            // an empty long name falls through to the plain long name.
            String ownerName = getOwner().getLongName();
            if( ownerName .length() > 0 ) {
                return new StringBuffer(ownerName).append('.').append(getName()).toString();
            }
        }
        return super.getLongName();
    }
    
    public StorageObject getSchemaOrOwner() {
        return getOwner();
    }

    public int getNumberOfChildren() {
        return 1; //for the Synonyms collection
    }

    /**
     * Index 0 is the only valid child index and returns the synonym collection; any other index
     * returns null, matching getNumberOfChildren.
     */
    public ModelObject getChild(int index) {
        switch (index) {
        case 0:
            return synonyms;
        default:
            return null;
        }
    }

    /**
     * Identity comparison, so only this proxy's own synonym collection gets index 0 and everything
     * else gets -1.
     */
    public int getIndexForChild(ModelObject child){
        if (child == synonyms) return 0;
        return -1;
    }

    public int getIndexForChild(Object child){
        if (child == synonyms) return 0;
        return -1;
    }

    public boolean isLeaf(){
        return false;
    }

    public StorageObjectCollection getSynonyms(){
        return this.synonyms;
    }

    public SynonymOracle createSynonym() {
        // The synonym collection creates the element and casts it to SynonymOracle. The new
        // synonym is then linked back to this proxy by object ID and as its element, and the proxy
        // is not marked dirty.
        SynonymOracle syn = (SynonymOracle) synonyms.createElement(null);
        syn.setReferredObjectID(this.getObjectID());
        syn.setPAC_Element(this);

        return syn;
    }

    public void removeSynonym(SynonymOracle syn) {
        synonyms.remove(syn);
        // Unlike createSynonym and addSynonymsFromDesign, explicit add and remove mark the proxy
        // dirty.
        setDirty(true);
    }

    public void addSynonym(SynonymOracle syn) {
        synonyms.add(syn);
        setDirty(true);
    }

    public void addSynonymsFromDesign(StorageObjectSet set){
        Iterator it = set.iterator();
        while(it.hasNext()){
            SynonymOracle syn = (SynonymOracle)it.next();
            // Every element of the set must be a SynonymOracle. The IDs are matched ignoring case,
            // and each match is re-parented under this proxy's synonym collection before it is
            // added.
            if(syn.getReferredObjectID().equalsIgnoreCase(this.getObjectID())){
                syn.setParent(synonyms);
                synonyms.add(syn);
            }
        }
    }
}
