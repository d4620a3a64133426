/*
 * Makes VARCHAR2, VARCHAR, NVARCHAR2, NVARCHAR and RAW produce 12c types whose limit follows the
 * extended-size setting; every other name goes to the v10g factory.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v12c;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.oracle.v10g.MDDataTypeFactoryOraclev10g;
import oracle.dbtools.crest.util.options.Settings;

public class MDDataTypeFactoryOraclev12c extends MDDataTypeFactoryOraclev10g {
	
	public MDDataTypeFactoryOraclev12c(Settings settings) {
		super(settings);
	}
	
	@Override
	public MDDataType createType(String name, String size) {
		MDDataType dataType = null;
		// Names are matched case-sensitively with equals.
		if ("VARCHAR2".equals(name)) {
			dataType = new MDVarChar2Oraclev12c(settings);
		} else if ("VARCHAR".equals(name)) {
			dataType = new MDVarChar2Oraclev12c(settings);
			((MDVarChar2Oraclev12c)dataType).setVarcharSynonym();
		} else if ("NVARCHAR2".equals(name) || "NVARCHAR".equals(name)) {
			dataType = new MDNVarChar2Oraclev12c(settings);
		} else if ("RAW".equals(name)) {
			dataType = new MDRawOraclev12c(settings);
		} 
		
		// Only types built here get the size set here; other names pass the size to
		// super.createType.
		if (dataType == null) {
			dataType = super.createType(name, size);
		} else {
			dataType.setSize(size);
		}
		return dataType;
	}
}
