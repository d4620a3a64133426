/*
 * Holds the design-wide set of candidate keys for an entity set, reusing the candidate key set's
 * prototype array, naming new keys with prefix CK and reporting the logical design as parent.
 */
package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.design.GlobalKeyObjectSet;

public class GlobalCandidateKeySet extends GlobalKeyObjectSet
{
	private final static Object[] PROTOARRAY = CandidateKeySet.PROTOARRAY;

	public GlobalCandidateKeySet(EntitySet entitySet)
	{
		super(entitySet);
		// Puts this set in the same design part as the entity set.
		setDesignPart(entitySet.getDesignPart());
	}

	public Object[] getProtoTypeArray()
	{
		return(PROTOARRAY);
	}

	public String getDefaultNamePrefix()
	{
		return("CK");
	}

	public Object getParent()
	{
		return(getDesign().getLogicalDesign());
	}

	public String toString()
	{
		return("Candidate Unique Identifiers");
	}
}
