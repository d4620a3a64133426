/*
 * Models a type-substitution link from a child container object to a parent container object, and
 * tracks, for each design part view, the child view, the parent view and the top view drawn
 * between them. The per-view records live in dpvCol and are created on demand by getDPVInfoFor.
 * getChildCV and getParentCV fill a missing end from the container objects' views, and once both
 * ends are known addTypeSubstitution builds and registers a TVTypeSubstitution. Setting the
 * container objects also registers this object with them: the child takes it as its type
 * substitution and the parent lists it among its sub-type substitutions, which remove() undoes.
 */
package oracle.dbtools.crest.model;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.ConnectionInterface;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.swingui.ContainerView;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TVTypeSubstitution;
import oracle.dbtools.crest.swingui.TopView;

public abstract class TypeSubstitution extends DesignObject implements ConnectionInterface
{

  public static final String ID_PREFIX = "TYPESUBST";
  /**
   * Holds DPVInfo records, at most one per DesignPartView as matched by reference in
   * getDPVInfoFor.
   */
  Collection dpvCol = new ArrayList();
  protected KeyObject keyObject = null;
  protected Map elementMap = new HashMap();

  private ContainerObject parentContainerObject;

  private ContainerObject childContainerObject;

  public TypeSubstitution(DesignPart designPart)
  {
    super(designPart);
  }

  public TypeSubstitution(DesignPart designPart, ContainerObject childCO, ContainerObject parentCO)
  {
    super(designPart);
    this.childContainerObject=childCO;
    this.parentContainerObject=parentCO;
  }

  @Override
  public String getIDPrefix()
  {
    return ID_PREFIX;
  }

  public String getObjectTypeName()
  {
    return "TypeSubstitution";
  }

  @Override
  public void remove()
  {
    // Both container objects must be set here, or this throws NullPointerException; the links are
    // dropped before super.remove() runs.
    childContainerObject.clearTypeSubstitution(this);
    parentContainerObject.getSubTypeSubstitutions().remove(this);
    super.remove();
  }
  
  public void callRemoveListeners()
  {
    // OBJECT_REMOVED is a shared static event, so affected is set back after firing (to the
    // object of an enclosing removal, else null) to keep it from holding this object.
    ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
    Object previous = event.getAffected();
    event.setAffected(this);
    fireChange(event);
    event.setAffected(previous);    
  }

  public void setTopView(TopView view)
  {
    addTopView(view);
  }

  public TopView getTopView()
  {
    // Returns the top view of the first record, in insertion order, that has one, or null when
    // none does.
    for (Iterator it = dpvCol.iterator();it.hasNext();)
    {
      DPVInfo dpi = (DPVInfo) it.next();
      if (dpi.tv != null) {
        return dpi.tv;
      }
    }
    return null;
  }

  public void addTopView(TopView view)
  {
    DesignPartView dpv = view.getDesignPartView();
    DPVInfo inf = getDPVInfoFor(dpv);
    // A design part view can hold only one top view, so a second call for the same view throws
    // instead of replacing it.
    if (inf.tv != null)
      throw new RuntimeException("TypeSubstitution already exists");
    inf.tv = view;
  }

  /**
   * One record per design part view; tv is built by addTypeSubstitution once childCV, parentCV and
   * dpv are all set.
   */
  private class DPVInfo
  {
    public ContainerView childCV;
    public ContainerView parentCV;
    public TopView tv;
    public DesignPartView dpv;
  }

/**
 * @return the parent container object
 */
public ContainerObject getParentContainerObject() {
    return parentContainerObject;
}

public void resetViewNumbers()
{
}

/**
 * A linear search by reference equality; on a miss it creates and stores a new record, so it never
 * returns null and each new view adds an entry to dpvCol.
 */
public DPVInfo getDPVInfoFor(DesignPartView dpv)
{
  for (Iterator it = dpvCol.iterator();it.hasNext();)
  {
    DPVInfo dpi = (DPVInfo) it.next();
    if (dpi.dpv == dpv) {
      return dpi;
    }
  }
  DPVInfo dpi = new DPVInfo();
  dpi.dpv = dpv;
  dpvCol.add(dpi);
  return dpi;
}

public TopView getViewFor(DesignPartView dpv)
{
  DPVInfo dpi = getDPVInfoFor(dpv);
  return dpi.tv;
}

public void setChildCV(ContainerView child)
{
    // The first child view sets the child container object from its model if none is set; later
    // views leave it unchanged.
    if (childContainerObject==null)
        setChildContainerObject((ContainerObject) child.getModel());
    
    DesignPartView dpv = child.getDesignPartView();
    // Passing the view already stored is a no-op; otherwise any existing connection is dropped
    // before the new end is stored.
    if (getChildCV(dpv) == child)
      return;
    DPVInfo dpi = getDPVInfoFor(dpv);
    if (dpi.childCV != null) {
      // dpi.tv is not cleared here, so the addTypeSubstitution call below builds a new view only
      // when tv was already null.
      if (dpi.tv != null) {
        ((TVTypeSubstitution) dpi.tv).removeConnection();
      }
    }
    dpi.childCV = child;
    addTypeSubstitution(dpi);
}

public void setParentCV(ContainerView parent)
{
    // Mirrors setChildCV for the parent end and the parent container object.
    if (parentContainerObject==null)
        setParentContainerObject((ContainerObject) parent.getModel());
    
    DesignPartView dpv = parent.getDesignPartView();
    if (getParentCV(dpv) == parent)
      return;
    DPVInfo dpi = getDPVInfoFor(dpv);
    if (dpi.parentCV != null) {
      if (dpi.tv != null) {
        ((TVTypeSubstitution) dpi.tv).removeConnection();
      }
    }
    dpi.parentCV = parent;
    addTypeSubstitution(dpi);
}

public void addTypeSubstitution(DPVInfo dpi)
{
  // Builds a view only when there is no top view yet and both ends and dpv are known; for example
  // after setChildCV alone nothing is built, and a later setParentCV or getParentCV completes it.
  // The new view listens to this object, is sized 100 by 100, and is registered in the view's tree
  // model.
  if ((dpi.tv == null) && (dpi.childCV != null) &&
      (dpi.parentCV != null) && (dpi.dpv != null)) {
  TVTypeSubstitution tvr = new TVTypeSubstitution(dpi.dpv);
  tvr.setModel(this);
  tvr.setSize(new Dimension(100,100));
  addObjectListener(tvr);
  dpi.tv = tvr;
  dpi.dpv.registerForTreemodel(tvr);
  } else {
    if ((dpi.tv != null) && (dpi.childCV != null) &&
        (dpi.parentCV != null) && (dpi.dpv != null)) {
     
    }
  }

}

  /**
   * Builds and registers a TVTypeSubstitution from the given views under the same condition, with
   * tv null, but records nothing in dpvCol.
   */
  public void addTypeSubstitution(TopView tv, ContainerView childCV, ContainerView parentCV, DesignPartView dpv)
  {
    if (tv == null && (childCV != null) &&
        (parentCV != null) && (dpv != null)) {
      TVTypeSubstitution tvr = new TVTypeSubstitution(dpv);
      tvr.setModel(this);
      tvr.setSize(new Dimension(100,100));
      addObjectListener(tvr);
      dpv.registerForTreemodel(tvr);
    }
  }

  /**
   * For each view showing the child it resolves the parent end, and for each view showing the
   * parent it resolves the child end; the getters create records and may build top views as a side
   * effect.
   */
  public void addToAllDPVs()
  {
    Collection targetDPVs = this.getChildContainerObject().getAffectedDPVs();
    Collection sourceDPVs = this.getParentContainerObject().getAffectedDPVs();

    Iterator tit = targetDPVs.iterator();
    Iterator sit = sourceDPVs.iterator();
    DesignPartView dpv;
    while (tit.hasNext())
    {
      dpv = (DesignPartView) tit.next();
      getParentCV(dpv);
    }
    while (sit.hasNext())
    {
      dpv = (DesignPartView) sit.next();
      getChildCV(dpv);
    }

  }


/**
 * Fills a missing child end from the first view of the child container object in dpv; if that
 * object has no view there, it returns null and the record stays without a child.
 */
public ContainerView getChildCV(DesignPartView dpv)
{
  DPVInfo dpi = getDPVInfoFor(dpv);
  if (dpi.childCV == null)
    if (getChildContainerObject() != null)
    {
      Collection c = getChildContainerObject().getAllViews(dpv);
      if (!c.isEmpty())
      {
        Iterator it = c.iterator();
        dpi.childCV = (ContainerView) it.next();
        addTypeSubstitution(dpi);
      }
    }
  return dpi.childCV;
}

public ContainerView getParentCV(DesignPartView dpv)
{
  DPVInfo dpi = getDPVInfoFor(dpv);
  if (dpi.parentCV == null)
    if (getParentContainerObject() != null)
    {
      Collection c = getParentContainerObject().getAllViews(dpv);
      if (!c.isEmpty())
      {
        Iterator it = c.iterator();
        dpi.parentCV = (ContainerView) it.next();
        addTypeSubstitution(dpi);
      }
    }
  return dpi.parentCV;
}

  public void changed(TopView tv, ObjectChangeEvent event)
  {
    // The record is kept but its top view is cleared, so a later resolve can build a new one; an
    // end is cleared only when it is the removed view itself.
    if (event.isType(ObjectChangeEvent.TOPVIEW_REMOVED))
    {
      DesignPartView dpv = tv.getDesignPartView();
      dpv.removeViewFor(this);
      DPVInfo dpi = getDPVInfoFor(dpv);
      dpi.tv = null;
      if (dpi.childCV == tv)
        dpi.childCV = null;
      if (dpi.parentCV == tv)
        dpi.parentCV = null;
    }
  }

public ContainerObject getChildContainerObject()
{
    return childContainerObject;
}

public boolean hasAliveGenerator()
{
    return false;
}

public void showPropertyDialog()
{
}

public boolean isDesignLevelAccessibleObject()
{
    return true;
}




public void setParentContainerObject(ContainerObject parentContainerObject)
{
    this.parentContainerObject = parentContainerObject;
    // Passing null only clears the field and leaves any earlier registration in the old parent's
    // list.
    if (parentContainerObject!=null)
        parentContainerObject.getSubTypeSubstitutions().add(this);
}

public void setChildContainerObject(ContainerObject childContainerObject)
{
    this.childContainerObject = childContainerObject;
    if (childContainerObject!=null)
    {
        // The child container takes this object as its type substitution before setPAC_Element is
        // applied to it.
        childContainerObject.setTypeSubstitution(this);
        setPAC_Element(childContainerObject);
    }
}


/**
 * Source maps to the parent container and target to the child; the TopView setters and getters
 * below use the same mapping and cast to ContainerView.
 */
public DesignObject getSourceObject()
{
    return getParentContainerObject();
}

public DesignObject getTargetObject()
{
    return getChildContainerObject();
}

public DesignObject getObject()
{
    return this;
}

public void setTargetTopView(TopView target)
{
    setChildCV((ContainerView) target);
}



public void setSourceTopView(TopView source)
{
    setParentCV((ContainerView) source);
}

public TopView getTargetTopView(DesignPartView dpv)
{
    return getChildCV(dpv);
}

public TopView getSourceTopView(DesignPartView dpv)
{
    return getParentCV(dpv);
}

public void removeTopView(TopView view)
{
}

public void restoreTopView(TopView tv, TopView sourceTV, TopView targetTV)
{
}

public List getAllViews()
{
    return null;
}


}
