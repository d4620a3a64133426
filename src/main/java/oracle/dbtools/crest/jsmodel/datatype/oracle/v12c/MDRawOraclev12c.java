/*
 * RAW for 12c, with a limit that rises from 2000 to 32767 when the settings enable extended sizes.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v12c;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.oracle.MDRawOracle;
import oracle.dbtools.crest.util.options.Settings;

public class MDRawOraclev12c extends MDRawOracle {
	
	Settings settings;

	public MDRawOraclev12c(Settings settings) {
		this.settings = settings;
	}
	
	@Override
	public String getMaxSize() {
		// Read on each call, so later changes to the setting apply to existing instances.
		if (settings.isExtendedSizeForCharacters()) {
			return "32767";		
		}
 		return "2000";
	}

	@Override
	public MDDataType deepCopy() {
		MDRawOraclev12c copy = new MDRawOraclev12c(settings);
		copy.setSize(getSize());
		return copy;
	}
}
