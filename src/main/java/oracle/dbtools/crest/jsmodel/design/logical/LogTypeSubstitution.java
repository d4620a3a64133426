/*
 * A logical-design type substitution that adds nothing to TypeSubstitution. It is built from a
 * design part alone, or with a child and a parent container object.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import oracle.dbtools.crest.jsmodel.TypeSubstitution;
import oracle.dbtools.crest.jsmodel.design.ContainerObject;
import oracle.dbtools.crest.jsmodel.design.DesignPart;

public class LogTypeSubstitution extends TypeSubstitution{
    public LogTypeSubstitution(DesignPart sourcePart, ContainerObject childCO, ContainerObject parentCO) {
        super(sourcePart, childCO, parentCO);
    }
    public LogTypeSubstitution(DesignPart sourcePart) {
        super(sourcePart);
    }
}
