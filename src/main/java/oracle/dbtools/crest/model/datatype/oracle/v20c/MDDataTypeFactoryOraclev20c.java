package oracle.dbtools.crest.model.datatype.oracle.v20c;

import oracle.dbtools.crest.model.datatype.oracle.v12c.MDDataTypeFactoryOraclev12c;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Oracle specific version of the DataTypeFactory for v20c
 */
public class MDDataTypeFactoryOraclev20c extends MDDataTypeFactoryOraclev12c {

	public MDDataTypeFactoryOraclev20c(Settings settings) {
		super(settings);
	}

	/**
	 * Adds JSON on top of the 12c flyweights. The super call must run first so that every earlier
	 * type is still registered.
	 */
	protected void initFlyWeights() {
		super.initFlyWeights();

		// Specific 20c items.
		MDJsonOracle type = new MDJsonOracle();
		flyweights.put("JSON", type);
	}
}
