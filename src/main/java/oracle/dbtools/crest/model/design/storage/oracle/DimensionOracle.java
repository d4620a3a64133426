/*
 * Models a dimension in an Oracle storage design: its levels and hierarchies are kept as two child
 * collections, and its attributes are found by scanning the design each time. The constructor
 * wraps the design's level and hierarchy sets in collections, subscribes to both sets and then
 * files the members already present. Membership is re-checked on set events and on change events
 * from each level or hierarchy: an object whose getDimension() is this dimension joins the
 * matching collection, and any other is removed. The long name and name checks are qualified by
 * the owning user.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class DimensionOracle extends AbstractStorageObjectOracle implements ModelObjectSetListener,
    StorageObjectListener, OwnedObjectOracle
{
  /**
   * Owner whose long name prefixes this dimension's long name; changed through setUser.
   */
  private UserOracle              user;
  /**
   * Tree child 0; holds only the levels whose getDimension() is this dimension.
   */
  private StorageObjectCollection levels;
  /**
   * Tree child 1; holds the hierarchies of this dimension on the same rule as levels.
   */
  private StorageObjectCollection hierarchies;
  
  public static final String      TYPE_NAME  = "Dimension";

  public DimensionOracle(StorageDesign storageDesign)
  {
    setStorageDesign(storageDesign);
    StorageDesignOracle design = (StorageDesignOracle) storageDesign;

    // Each collection is built over the design-wide set, given this dimension as parent, a display
    // name from Messages and the setter name "setDimension".
    levels = new StorageObjectCollection(design.getLevelSet());
    levels.setParent(this);
    levels.setName(Messages.getString("DimensionOracle.Levels"));
    levels.setSetMethod("setDimension");
    levels.setClassForParent(DimensionOracle.class);
    ((StorageDesignOracle) storageDesign).getLevelSet().addSetListener(this);
    addLevelsFromDesign(((StorageDesignOracle) storageDesign).getLevelSet());

    hierarchies = new StorageObjectCollection(design.getHierarchySet());
    hierarchies.setParent(this);
    hierarchies.setName(Messages.getString("DimensionOracle.Hierarchies"));
    hierarchies.setSetMethod("setDimension");
    hierarchies.setClassForParent(DimensionOracle.class);
    ((StorageDesignOracle) storageDesign).getHierarchySet().addSetListener(this);
    addHierarchiesFromDesign(((StorageDesignOracle) storageDesign).getHierarchySet());
  }

  @Override
  public int getNumberOfChildren()
  {
    // Must agree with getChild and getIndexForChild, which know indexes 0 and 1 only.
    return 2;
  }

  @Override
  public ModelObject getChild(int index)
  {
    // Index 0 gives levels, 1 gives hierarchies, and any other index gives null.
    switch (index)
    {
    case 0:
      return levels;
    case 1:
      return hierarchies;
    default:
      return null;
    }
  }

  @Override
  public Object getChildPlain(int index)
  {
    return getChild(index);
  }

  @Override
  public int getIndexForChild(ModelObject child)
  {
    // Matches by identity, so only these exact collection instances get 0 or 1; anything else
    // gives -1.
    if (child == levels) return 0;
    else if (child == hierarchies) return 1;
    else return -1;
  }

  @Override
  public int getIndexForChild(Object child)
  {
    if (child == levels) return 0;
    else if (child == hierarchies) return 1;
    else return -1;
  }

  @Override
  public boolean isLeaf()
  {
    return false;
  }

  @Override
  public void clearChildren()
  {
    levels.removeAll();
    hierarchies.removeAll();
  }

  @Override
  public void changed(ModelObjectSet set, ModelObjectSetEvent event)
  {
    // For type 1 events the affected level or hierarchy is subscribed to and filed by its
    // dimension; for type 0 events it is removed and unsubscribed.
    if (event.isType(1))
    {
      if (event.getAffected() instanceof LevelOracle)
      {
        LevelOracle level = (LevelOracle) event.getAffected();
        level.addObjectListener(this);
        if (level.getDimension() == this)
        {
          level.setParent(levels);
          levels.add(level);
        }
        else
        {
          levels.remove(level);
        }
      }
      else if (event.getAffected() instanceof HierarchyOracle)
      {
        HierarchyOracle hier = (HierarchyOracle) event.getAffected();
        hier.addObjectListener(this);
        if (hier.getDimension() == this)
        {
          hier.setParent(hierarchies);
          hierarchies.add(hier);
        }
        else
        {
          hierarchies.remove(hier);
        }
      }
    }
    else if (event.isType(0))
    {
      if (event.getAffected() instanceof LevelOracle)
      {
        LevelOracle level = (LevelOracle) event.getAffected();
        levels.remove(level);
        level.removeObjectListener(this);
      }
      else if (event.getAffected() instanceof HierarchyOracle)
      {
        HierarchyOracle hier = (HierarchyOracle) event.getAffected();
        hierarchies.remove(hier);
        hier.removeObjectListener(this);
      }
    }
  }

  /**
   * Fired by any level or hierarchy this dimension listens to; re-filing on each change lets an
   * object that moves dimension leave one collection and join the other. Example: a level moved
   * from D1 to D2 fires a change, D1 removes it and D2 adds it, since every dimension listens to
   * every level in the design.
   */
  @Override
  public void changed(StorageObject object, ObjectChangeEvent event)
  {
    if (event.getAffected() instanceof LevelOracle)
    {
      LevelOracle level = (LevelOracle) event.getAffected();
      if (level.getDimension() == this)
      {
        level.setParent(levels);
        levels.add(level);
      }
      else
      {
        levels.remove(level);
      }
    }
    else if (event.getAffected() instanceof HierarchyOracle)
    {
      HierarchyOracle hier = (HierarchyOracle) event.getAffected();
      
      if (hier.getDimension() == this)
      {
        hier.setParent(hierarchies);
        hierarchies.add(hier);
      }
      else
      {
        hierarchies.remove(hier);
      }
    }
  }

  @Override
  public void showPropertyDialog()
  {
  }

  @Override
  public String getObjectTypeName()
  {
    return TYPE_NAME;
  }

  @Override
  public String getIDPrefix()
  {
    return "Dim";
  }

  @Override
  public UserOracle getUser()
  {
    return user;
  }

  @Override
  public void setUser(UserOracle user)
  {
    // Only a different user instance fires NAME_CHANGED, because getLongName depends on the user.
    if (this.user != user)
    {
      this.user = user;
      fireChange(ObjectChangeEvent.NAME_CHANGED);
    }
  }

  /**
   * Returns a new array on each call, built from the design's level set in its iteration order;
   * empty when no level points to this dimension.
   */
  public Object[] getLevelSet()
  {
    ArrayList levels = new ArrayList();
    Iterator it = ((StorageDesignOracle) getStorageDesign()).getLevelSet().iterator();
    LevelOracle level = null;
    while (it.hasNext())
    {
      level = (LevelOracle) it.next();
      if (level.getDimension() == this) levels.add(level);
    }
    return levels.toArray();
  }

  public StorageObjectCollection getLevelCollection()
  {
    return levels;
  }

  public LevelOracle createLevel()
  {
    // Gives null when the collection has no backing set; otherwise the collection creates the
    // element with a null id.
    if (levels.getStorageObjectSet() != null)
      return (LevelOracle) levels.createElement(null);
    else
      return null;
  }

  public Object[] getHierarchySet()
  {
    ArrayList hierarchies = new ArrayList();
    Iterator it = ((StorageDesignOracle) getStorageDesign()).getHierarchySet().iterator();
    HierarchyOracle hier = null;
    while (it.hasNext())
    {
      hier = (HierarchyOracle) it.next();
      if (hier.getDimension() == this) hierarchies.add(hier);
    }
    return hierarchies.toArray();
  }

  public StorageObjectCollection getHierarchyCollection()
  {
    return hierarchies;
  }

  public HierarchyOracle createHierarchy()
  {
    if (hierarchies.getStorageObjectSet() != null)
      return (HierarchyOracle) hierarchies.createElement(null);
    else
      return null;
  }

  public Object[] getAttributeSet()
  {
    return getAttributeList().toArray();
  }
  
  /**
   * Attributes are not cached; each call filters the design's attribute set for those whose
   * dimension is this one.
   */
  public List getAttributeList()
  {
    ArrayList attributes = new ArrayList();
    Iterator it = ((StorageDesignOracle) getStorageDesign()).getDimensionAttributeSet().iterator();
    DimensionAttributeOracle att = null;
    while (it.hasNext())
    {
      att = (DimensionAttributeOracle) it.next();
      if (att.getDimension() == this) attributes.add(att);
    }
    return attributes;
  }

  public DimensionAttributeOracle createAttribute()
  {
    DimensionAttributeOracle att =
      ((StorageDesignOracle) getStorageDesign()).getDimensionAttributeSet()
        .createDimensionAttribute();
    // Setting the dimension right after creation is what makes the new attribute show up in
    // getAttributeList.
    att.setDimension(this);
    return att;
  }


  /**
   * Subscribes to every level in the set, including levels of other dimensions, so a later move to
   * this dimension is still noticed.
   */
  public void addLevelsFromDesign(StorageObjectSet set)
  {
    Iterator it = set.iterator();
    while (it.hasNext())
    {
      LevelOracle level = (LevelOracle) it.next();
      level.addObjectListener(this);
      if (level.getDimension() == this)
      {
        level.setParent(levels);
        levels.add(level);
      }
      else
      {
        levels.remove(level);
      }
    }
  }

  public void addHierarchiesFromDesign(StorageObjectSet set)
  {
    Iterator it = set.iterator();
    while (it.hasNext())
    {
      HierarchyOracle h = (HierarchyOracle) it.next();
      h.addObjectListener(this);

      if (h.getDimension() == this)
      {
        h.setParent(hierarchies);
        hierarchies.add(h);
      }
      else
      {
        hierarchies.remove(h);
      }
    }
  }

  public LevelOracle getLevelByName(String name)
  {
    Iterator it = ((StorageDesignOracle) getStorageDesign()).getLevelSet().iterator();
    LevelOracle level = null;
    while (it.hasNext())
    {
      level = (LevelOracle) it.next();
      // Case-insensitive; the first level of this dimension with the name wins, and null is
      // returned when none matches.
      if (level.getDimension() == this && level.getName().equalsIgnoreCase(name)) return level;
    }
    return null;
  }
  
  @Override
  public String getLongName()
  {
    // Example: user long name "HR" and name "TIME" give "HR.TIME"; with no user, or an empty user
    // long name, the inherited long name is used.
    if (getUser() != null && !"".equals(getUser().getLongName()))
    {
      return new StringBuffer(getUser().getLongName()).append('.').append(getName()).toString();
    }
    return super.getLongName();
  }
  
  @Override
  public boolean allowName(String name, boolean isLongName)
  {
    // While the design is loading, or when there is no object set, any name is accepted.
    if (getStorageDesign() != null && getStorageDesign().isLoading())
    {
      return true;
    }
    ModelObjectSet objectSet = getObjectSet();
    if (objectSet == null)
    {
      return true;
    }
    // A short name is qualified like getLongName before the check, so "TIME" under user "HR" is
    // looked up as "HR.TIME".
    if (!isLongName && getUser() != null && !"".equals(getUser().getLongName()))
    {
      name = getUser().getLongName() + '.' + name;
    }
    return !objectSet.containsLongName(this, name);
  }
  
  @Override
  public void clearNoneMergableStructure()
  {
    // getAttributeSet returns an array copy, so removing each attribute does not disturb the loop.
    Object[] attribs = getAttributeSet();
    for (int i = 0; i < attribs.length; i++)
    {
      ((StorageObject) attribs[i]).remove();
    }
    
    levels.removeAll();
    hierarchies.removeAll();
  } 
}
