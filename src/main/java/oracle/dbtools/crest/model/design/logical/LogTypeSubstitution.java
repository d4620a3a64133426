/*
 * Binds type substitution to a logical design part, passing the part, and optionally child and
 * parent container objects, unchanged to the TypeSubstitution constructors.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * The logical design specific implementation of TypeSubstitution.
 */
public class LogTypeSubstitution extends TypeSubstitution {

	public LogTypeSubstitution(DesignPart designPart, ContainerObject childCO, ContainerObject parentCO) {
		super(designPart, childCO, parentCO);
	}

	public LogTypeSubstitution(DesignPart designPart) {
		super(designPart);
	}

}
