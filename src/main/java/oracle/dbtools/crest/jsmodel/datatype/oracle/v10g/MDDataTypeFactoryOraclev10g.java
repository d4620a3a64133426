/*
 * Extends the v9i factory by registering two shared instances under BINARY_FLOAT and BINARY_DOUBLE
 * after the inherited ones, each an MDFixedSizeOracle renamed by its synonym setter. The
 * heavyweight set is inherited unchanged.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v10g;

import oracle.dbtools.crest.jsmodel.datatype.oracle.MDFixedSizeOracle;
import oracle.dbtools.crest.jsmodel.datatype.oracle.v9i.MDDataTypeFactoryOraclev9i;
import oracle.dbtools.crest.util.options.Settings;

public class MDDataTypeFactoryOraclev10g extends MDDataTypeFactoryOraclev9i {
	
	public MDDataTypeFactoryOraclev10g(Settings settings) {
		super(settings);
	}

	@Override
	protected void initFlyWeights() {
		super.initFlyWeights();
		MDFixedSizeOracle doubl = new MDFixedSizeOracle();
		doubl.setBinaryFloatSynonym();
		flyweights.put("BINARY_FLOAT", doubl);		
		// A new instance per key keeps the second setter from renaming the object already stored
		// under BINARY_FLOAT.
		doubl = new MDFixedSizeOracle();
		doubl.setBinaryDoubleSynonym();
		flyweights.put("BINARY_DOUBLE", doubl);		
	}

	@Override
	protected void initHeavyWeights() {
		super.initHeavyWeights();
	}
}
