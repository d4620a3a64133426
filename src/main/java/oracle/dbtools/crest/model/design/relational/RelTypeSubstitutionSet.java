/*
 * Set of type substitutions for a relational design part.
 */
package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.TypeSubstitutionSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * Set of RelTypeSubstitution
 */
public class RelTypeSubstitutionSet extends TypeSubstitutionSet {

  public RelTypeSubstitutionSet(DesignPart designPart) {
    super(designPart);

  }

  /**
   * Factory hook that creates empty substitutions bound to this set's design part.
   */
  protected TypeSubstitution createTypeSubstitutionInstance() {
    return new RelTypeSubstitution(getDesignPart());
  }

}
