/*
 * Relational-design variant of TypeSubstitution, passing the design part and the child and parent
 * container objects straight to the superclass.
 */
package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.DesignPart;

public class RelTypeSubstitution extends TypeSubstitution {

  public RelTypeSubstitution(DesignPart designPart,
      ContainerObject childCO, ContainerObject parentCO) {
    super(designPart, childCO, parentCO);

  }

  public RelTypeSubstitution(DesignPart designPart) {
    super(designPart);
  }
}
