/*
 * Creates type substitutions through a factory that subclasses supply: createTypeSubstitution
 * gives the new object the given ID, the set's design and this set as parent, then registers it
 * with the design and adds it to the set.
 */
package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

public abstract class TypeSubstitutionSet extends DesignObjectSet
{
  /**
   * An empty TypeSubstitution array, returned as the set's prototype array.
   */
  private static final Object[] PROTO_TYPE = new TypeSubstitution[0];

  public TypeSubstitutionSet(DesignPart designPart)
  {
    super(designPart);
  }

protected abstract TypeSubstitution createTypeSubstitutionInstance();

  public TypeSubstitution createTypeSubstitution(String oldID)
  {
    TypeSubstitution typeSubstitution = createTypeSubstitutionInstance();
    typeSubstitution.setObjectID(oldID);
    typeSubstitution.setDesign(getDesign());
    typeSubstitution.setParent(this);
    getDesign().addDesignObject(typeSubstitution);
    add(typeSubstitution);
    return typeSubstitution;
  }

  protected Object[] getProtoTypeArray()
  {
    return PROTO_TYPE;
  }

  protected String getDefaultNamePrefix()
  {
    return "TypeSubstitution";
  }

}
