/*
 * NUMBER model whose constructor switches on the DECIMAL synonym.
 */
package oracle.dbtools.crest.model.datatype.oracle;

public class MDDecimalOracle extends MDNumberOracle {
	public MDDecimalOracle() {
		super();
		setDecimalSynonym();
	}
}
