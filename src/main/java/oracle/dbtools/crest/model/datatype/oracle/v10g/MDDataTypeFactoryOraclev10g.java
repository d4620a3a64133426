/*
 * Extends the 9i factory by adding BINARY_FLOAT and BINARY_DOUBLE to the flyweight map after the
 * inherited entries are built. Heavyweight setup is left as the parent does it.
 */
package oracle.dbtools.crest.model.datatype.oracle.v10g;

import oracle.dbtools.crest.model.datatype.oracle.MDFixedSizeOracle;
import oracle.dbtools.crest.model.datatype.oracle.v9i.MDDataTypeFactoryOraclev9i;
import oracle.dbtools.crest.util.options.Settings;

public class MDDataTypeFactoryOraclev10g extends MDDataTypeFactoryOraclev9i {

	public MDDataTypeFactoryOraclev10g(Settings settings) {
		super(settings);
	}

	@Override
	protected void initFlyWeights() {
		super.initFlyWeights();
		
		{
			// Separate instances are needed because each synonym setter changes the object it is
			// called on.
			MDFixedSizeOracle dbl = new MDFixedSizeOracle();
			dbl.setBinaryFloatSynonym();
			flyweights.put("BINARY_FLOAT", dbl);
		}
		{
			MDFixedSizeOracle dbl = new MDFixedSizeOracle();
			dbl.setBinaryDoubleSynonym();
			flyweights.put("BINARY_DOUBLE", dbl);
		}
	}

	@Override
	protected void initHeavyWeights() {
		super.initHeavyWeights();
	}
}
