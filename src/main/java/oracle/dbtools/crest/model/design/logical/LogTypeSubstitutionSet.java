package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.TypeSubstitution;
import oracle.dbtools.crest.model.TypeSubstitutionSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * The Logical Design specific implementation of TypeSubstitutionSet.
 * It creates LogTypeSubstitution instances.
 */
public class LogTypeSubstitutionSet extends TypeSubstitutionSet {

	public LogTypeSubstitutionSet(DesignPart designPart) {
		super(designPart);
	}

	/**
	 * Factory hook, so the inherited set creates logical-design substitutions bound to this set's
	 * design part.
	 */
	protected TypeSubstitution createTypeSubstitutionInstance(){
		return(new LogTypeSubstitution(getDesignPart()));
	}
}
