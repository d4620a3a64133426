package oracle.dbtools.crest.model.design;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.constraint.NullConstraint;
import oracle.dbtools.crest.util.propertymap.PropertyMap;

/**
 * This is a named constraint that also exposes its settings as a PropertyMap.
 */
public interface Constraint extends PropertyMap
{
  /**
   * getType returns one of these strings and isType expects one of them, so they serve as the type
   * identifiers for every implementation.
   */
  public static final String TYPE_STRING_ENUMERATION = "enumerated String";
  public static final String TYPE_NULL = "null constraint";
  public static final String TYPE_CHECK_CONSTRAINT = "check constraint";

  /**
   * A null constraint.
   */
  public static final Constraint NULL_CONSTRAINT = new NullConstraint();

  /**
   * Sets a name for this constraint.
   * @param name a name for this constraint.
   */
  boolean setName(String name);

  /**
   * Returns the name.
   * @return the name of this constraint.
   */
  String getName();

  /**
   * Test that this is of the specified type.
   * @param type must be {@link #TYPE_STRING_ENUMERATION}, {@link #TYPE_CHECK_CONSTRAINT} 
   * or {@link #TYPE_NULL}.
   * @return <code>true</code> if this is of the specified type, <code>false</code> otherwise.
   */
  boolean isType(String type);

  /**
   * Returns the type of this constraint.
   * @return the type of this constraint.
   */
  String getType();

  /**
   * Returns an iterator over the values carried by this constraint.
   * @return an iterator over the values carried by this constraint.
   */
  Iterator values();
}
