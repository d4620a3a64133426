/*
 * A stored Oracle function whose body is kept as its PL/SQL source. In the object tree it exposes
 * one child: a collection of the synonyms that refer to it. The constructor binds that collection
 * to the design's synonym set and fills it with existing synonyms whose referred object ID matches
 * this function's ID, ignoring case. createSynonym makes a new synonym through the collection and
 * points it at this function.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.storage.IObjectWithBody;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class FunctionOracle
  extends PlSqlSourceStorageObjectOracle
  implements IObjectWithBody
{
  public static final String TYPE_NAME = "Function";
  protected String body;
  protected StorageObjectCollection synonyms;

  public FunctionOracle(StorageDesign storageDesign, String id, String name)
  {
    super(storageDesign, id, name);
    // The constructor requires a StorageDesignOracle and fails on the cast otherwise.
    StorageDesignOracle storage = (StorageDesignOracle)storageDesign;
    initStorageObjects(storage);
  }

  private void initStorageObjects(StorageDesignOracle storageDesign)
  {
    this.synonyms = new StorageObjectCollection();
    this.synonyms.setStorageObjectSet(storageDesign.getSynonymSet());
    this.synonyms.setParent(this);
    this.synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
    this.synonyms.setClassForParent(FunctionOracle.class);
    // Runs after the collection is configured, because each matched synonym is reparented to this
    // collection.
    addSynonymsFromDesign(storageDesign.getSynonymSet());
  }

  public Object getChildPlain(int index) {
    return getChild(index);
  }

  public String getObjectTypeName()
  {
    return "Function";
  }

  public String getOldObjectTypeName()
  {
    return "Function";
  }

  public String getIDPrefix()
  {
    return "Function";
  }

  /**
   * Body and source are the same value, so setBody is the same as setSource.
   */
  public String getBody()
  {
    return getSource();
  }

  public void setBody(String body)
  {
    setSource(body);
  }

  public String getTypeName()
  {
    // The upper-case keyword, unlike the "Function" type name above.
    return "FUNCTION";
  }

  public int getNumberOfChildren()
  {
    return 1;
  }

  /**
   * Index 0 is the only child; any other index gives null, matching getNumberOfChildren.
   */
  public ModelObject getChild(int index)
  {
    switch (index)
    {
    case 0:
      return this.synonyms;
    }
    return null;
  }

  public int getIndexForChild(ModelObject child)
  {
    // Matches by identity; anything other than the synonyms collection gives -1.
    if (child == this.synonyms) {
      return 0;
    }
    return -1;
  }

  public int getIndexForChild(Object child)
  {
    if (child == this.synonyms) {
      return 0;
    }
    return -1;
  }

  public boolean isLeaf()
  {
    return false;
  }

  public StorageObjectCollection getSynonyms() {
    return this.synonyms;
  }

  public SynonymOracle createSynonym() {
    // Created with a null id, then linked back to this function by referred object ID and PAC
    // element.
    SynonymOracle syn = (SynonymOracle)this.synonyms.createElement(null);
    syn.setReferredObjectID(getObjectID());
    syn.setPAC_Element(this);
    return syn;
  }

  public void removeSynonym(SynonymOracle syn) {
    this.synonyms.remove(syn);
    // Adding or removing a synonym marks the function dirty.
    setDirty(true);
  }

  public void addSynonym(SynonymOracle syn) {
    this.synonyms.add(syn);
    setDirty(true);
  }

  public void addSynonymsFromDesign(StorageObjectSet set) {
    Iterator it = set.iterator();
    while (it.hasNext()) {
      // Every element of the set is cast to SynonymOracle. Synonyms whose referred ID differs are
      // skipped.
      SynonymOracle syn = (SynonymOracle)it.next();
      if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID())) {
        syn.setParent(this.synonyms);
        this.synonyms.add(syn);
      }
    }
  }
}
