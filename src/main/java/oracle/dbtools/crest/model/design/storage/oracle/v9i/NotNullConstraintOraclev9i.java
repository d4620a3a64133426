/*
 * Provides a v9i not-null constraint whose property dialog override does nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintOracle;

public class NotNullConstraintOraclev9i extends NotNullConstraintOracle {

	public NotNullConstraintOraclev9i() {
		super();
	}

	@Override
	public void showPropertyDialog() {

	}

}
