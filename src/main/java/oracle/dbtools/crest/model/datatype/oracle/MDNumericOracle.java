/*
 * A NUMBER type that reports its name as NUMERIC from construction.
 */
package oracle.dbtools.crest.model.datatype.oracle;

public class MDNumericOracle extends MDNumberOracle {

	public MDNumericOracle() {
		setNumericSynonym();
	}

}
