/*
 * NVARCHAR2 for 12c, with a limit of 32767 when the settings enable extended sizes, otherwise
 * 4000; copies share the same settings.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v12c;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.oracle.MDNVarChar2Oracle;
import oracle.dbtools.crest.util.options.Settings;

public class MDNVarChar2Oraclev12c extends MDNVarChar2Oracle {
	
	Settings settings;

	public MDNVarChar2Oraclev12c(Settings settings) {
		this.settings = settings;
	}
	@Override
	public String getMaxSize() {
		// Settings are read on every call without a null check, so this needs non-null settings,
		// including from appendTo's MAX replacement.
		if (settings.isExtendedSizeForCharacters()) {
			return "32767";		
		}
 		return "4000";
	}

	@Override
	public MDDataType deepCopy() {
		MDNVarChar2Oraclev12c copy = new MDNVarChar2Oraclev12c(settings);
		copy.setSize(getSize());
		return copy;
	}
}
