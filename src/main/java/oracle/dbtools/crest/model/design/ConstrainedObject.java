/*
 * Declares the constraint data a named element carries: a set of AVT entries with a sort-order
 * setting, an optional enumerated value list and an optional check constraint.
 */
package oracle.dbtools.crest.model.design;

import java.util.Set;

import oracle.dbtools.crest.model.design.constraint.AVT;
import oracle.dbtools.crest.model.design.constraint.CheckConstraint;
import oracle.dbtools.crest.model.design.constraint.ConstraintEnumeration;

public interface ConstrainedObject
 {
  public void addAVT(AVT avt);
  public Set getAVTs();
  public void removeAVT(AVT avt);
  public void clearAVTs();
  
  public int getAVTSortOrder();
  public void setAVTSortOrder(int order);

  public ConstraintEnumeration getValueList();
  public void setValueList(ConstraintEnumeration enumeration);
  public CheckConstraint getCheck();
  public void setCheck(CheckConstraint check);

  public String getName();
}
