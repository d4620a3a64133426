/*
 * Oracle 10g not-null constraint, adding nothing to its parent type.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintOracle;

public class NotNullConstraintOraclev10g extends NotNullConstraintOracle {

}
