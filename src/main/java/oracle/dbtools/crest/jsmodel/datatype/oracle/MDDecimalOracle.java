/*
 * NUMBER type that renames itself DECIMAL as soon as it is constructed.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

public class MDDecimalOracle extends MDNumberOracle {

	public MDDecimalOracle() {
		setDecimalSynonym();
	}
}
