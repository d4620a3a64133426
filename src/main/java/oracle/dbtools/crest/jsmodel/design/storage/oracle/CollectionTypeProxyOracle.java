/*
 * Wraps a collection type as an Oracle storage object that has an owning user and one child node
 * listing the synonyms that refer to it. Both constructors run the base setup and then build the
 * synonyms collection from the design's synonym set, so the storage design passed in must be a
 * StorageDesignOracle. Type details such as data type and maximum elements are read from the
 * wrapped collection type. The owner drives the qualified long name and the predefined flag.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.CollectionType;
import oracle.dbtools.crest.jsmodel.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class CollectionTypeProxyOracle extends CollectionTypeProxy
{          
  private UserOracle owner;  
  protected StorageObjectCollection synonyms;

  public CollectionTypeProxyOracle(CollectionType structType, StorageDesign storageDesign)
  {
    super(structType,storageDesign);
    
    initSynonymsSet(storageDesign);
  }

  public CollectionTypeProxyOracle(Design design, String id, String longName, StorageDesign storageDesign)
  {
    super(design,id,longName, storageDesign);
    
    initSynonymsSet(storageDesign);    
  }

  private void initSynonymsSet(StorageDesign storageDesign)
  {
    // synonyms
    this.synonyms = new StorageObjectCollection();
    synonyms.setStorageObjectSet(((StorageDesignOracle)storageDesign).getSynonymSet());
    synonyms.setParent(this);
    synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
    synonyms.setClassForParent(CollectionTypeProxyOracle.class);
    // Picks up the design's existing synonyms whose referred object ID matches this proxy's,
    // ignoring case. Unlike addSynonym, this does not mark the proxy dirty.
    addSynonymsFromDesign(((StorageDesignOracle)storageDesign).getSynonymSet());    
  }

  public UserOracle getOwner()
  {
    return owner;
  }
  
  public void setOwner(UserOracle owner)
  {
    // Setting the same owner again does nothing, so no event fires. A different owner must be
    // non-null because its name is read.
    if (this.owner != owner)
    {
      this.owner = owner;
      // Set the predefined attribute
      boolean isPredefined = owner.getName().equalsIgnoreCase(ConstantsOracle.MDSYS_OWNER) 
        || owner.getName().equalsIgnoreCase(ConstantsOracle.SYS_OWNER) 
        || owner.getName().equalsIgnoreCase(ConstantsOracle.ORDSYS_OWNER);
      // An owner named MDSYS, SYS or ORDSYS, in any case, marks the collection type as predefined;
      // any other owner clears the flag.
      getCollectionType().setPredefined(isPredefined);
      // Reported as a name change because getLongName prefixes the owner's long name.
      fireChange(ObjectChangeEvent.NAME_CHANGED);
    }
  }
  
  public String getType()
  {
    return ((CollectionType)getObject()).getType();
  }

  public String getDataType()
  {
    return ((CollectionType)getObject()).getElementType().getDataType();
  }

  public String getDataType(String rdbms)
  {
    return ((CollectionType)getObject()).getElementType().getDataType(rdbms);
  }

  public int getMaxElement()
  {
    return ((CollectionType)getObject()).getMaxElement();
  }
  
  public boolean isArrayType(String type)
  {
    return ((CollectionType)getObject()).isArrayType();
  }
  
  @Override
  public String getLongName()
  {
    if (getOwner() != null)
    {
      String ownerName = getOwner().getLongName();
      // For owner long name HR and name NUMS the result is HR.NUMS. An empty owner long name falls
      // back to the base long name.
      if (ownerName.length()>0)
        return new StringBuffer(ownerName).append('.').append(getName()).toString();
    }
    return super.getLongName();
  }

  @Override
  public StorageObject getSchemaOrOwner()
  {
    return getOwner();
  }

  /* (non-Javadoc)
   * @see oracle.dbtools.crest.jsmodel.ModelObject#getNumberOfChildren()
   */
  @Override
  public int getNumberOfChildren()
  {
    return 1;
  }

  /* (non-Javadoc)
   * @see oracle.dbtools.crest.jsmodel.ModelObject#getChild(int)
   */
  @Override
  public ModelObject getChild(int index)
  {
    // Only index 0 exists, in line with getNumberOfChildren; any other index yields null.
    switch(index) 
    {
      case 0: return synonyms;
    }
    return null;
  }

  /* (non-Javadoc)
   * @see oracle.dbtools.crest.jsmodel.ModelObject#getIndexForChild(oracle.dbtools.crest.jsmodel.ModelObject)
   */
  @Override
  public int getIndexForChild(ModelObject child)
  {
    // Compares by identity, so anything other than the synonyms collection gives -1.
    if (child == synonyms)
      return 0;
    return -1;
  }  

  @Override
  public int getIndexForChild(Object child)
  {
    if (child == synonyms)
      return 0;
    return -1;
  }  
  
  @Override
  public boolean isLeaf()
  {                  
    return false;
  }
  
  public StorageObjectCollection getSynonyms()
  {
    return synonyms;
  }
  
  public SynonymOracle createSynonym()
  {
    SynonymOracle syn = (SynonymOracle)synonyms.createElement(null);
    // Links the synonym back to this proxy by object ID, the same ID that addSynonymsFromDesign
    // matches on.
    syn.setReferredObjectID(getObjectID());
    syn.setPAC_Element(this);
    return syn;
  }

  public void removeSynonym(SynonymOracle syn)
  {
    synonyms.remove(syn);
    // Both adding and removing mark the proxy dirty.
    setDirty(true);
  }
  
  public void addSynonym(SynonymOracle syn)
  {
    synonyms.add(syn);
    setDirty(true);
  }
  
  public void addSynonymsFromDesign(StorageObjectSet set)
  {
    for (Iterator it = set.iterator(); it.hasNext(); ) 
    {
      SynonymOracle syn = (SynonymOracle)it.next();
      if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID()))
      {
        syn.setParent(synonyms);
        synonyms.add(syn);
      }
    }    
  }  
}
