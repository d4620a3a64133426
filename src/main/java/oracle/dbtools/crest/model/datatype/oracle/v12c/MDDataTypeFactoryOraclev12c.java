/*
 * Builds types at the 12c level. VARCHAR2, VARCHAR, NVARCHAR2, NVARCHAR and RAW get subclasses
 * built with the factory's settings, whose maximum size depends on the extended-size option; every
 * other name goes to the 10g factory.
 */
package oracle.dbtools.crest.model.datatype.oracle.v12c;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.oracle.v10g.MDDataTypeFactoryOraclev10g;
import oracle.dbtools.crest.util.options.Settings;

public class MDDataTypeFactoryOraclev12c extends MDDataTypeFactoryOraclev10g {
	//pass settings on to each new MDRaw, MDVarChar2, MDNVarChar2

	public MDDataTypeFactoryOraclev12c(Settings settings) {
		super(settings);
	}

	@Override
	public MDDataType createType(String name, String size) {
		MDDataType dataType = null;
		if ("VARCHAR2".equals(name)) {
			dataType = new MDVarChar2Oraclev12c(settings);
		} else if ("VARCHAR".equals(name)) {
			dataType = new MDVarChar2Oraclev12c(settings);
			((MDVarChar2Oraclev12c) dataType).setVarcharSynonym();
		} else if ("NVARCHAR2".equals(name) || "NVARCHAR".equals(name)) {
			dataType = new MDNVarChar2Oraclev12c(settings);
		} else if ("RAW".equals(name)){
			dataType = new MDRawOraclev12c(settings);
		}
		// Only types built here get their size set at this point; unmatched names rely on the
		// parent's createType, which receives the size itself.
		if (dataType == null) {
			dataType = super.createType(name, size);
		} else {
			dataType.setSize(size);
		}
		return dataType;
	}
}
