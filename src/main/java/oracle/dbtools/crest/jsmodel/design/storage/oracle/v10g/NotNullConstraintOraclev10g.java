/*
 * Declares the v10g not-null constraint type; its constructor only delegates to the parent's.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.NotNullConstraintOracle;

public class NotNullConstraintOraclev10g extends NotNullConstraintOracle
{
	public NotNullConstraintOraclev10g()
	{
		super();
	}
}
