/*
 * A v9i not-null constraint whose property dialog does nothing.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.NotNullConstraintOracle;

public class NotNullConstraintOraclev9i extends NotNullConstraintOracle
{
    public void showPropertyDialog() {}
}
