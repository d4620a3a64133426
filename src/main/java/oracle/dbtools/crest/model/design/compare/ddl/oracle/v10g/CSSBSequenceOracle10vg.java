package oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g;

import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBSequence;

/**
 * The sequence builder of Oracle 10g and later, which write sequences as 9i does.
 */
public class CSSBSequenceOracle10vg extends CSSBSequence {
}
