/*
 * Number type whose name is NUMERIC from construction.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

public class MDNumericOracle extends MDNumberOracle {

	public MDNumericOracle() {
		setNumericSynonym();
	}

}
