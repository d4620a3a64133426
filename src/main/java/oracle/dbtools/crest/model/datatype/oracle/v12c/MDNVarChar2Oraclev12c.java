/*
 * Gives NVARCHAR2 a 32767 maximum when the settings enable extended sizes, and 4000 otherwise. The
 * settings must be non-null when getMaxSize runs, and deepCopy passes the same instance on.
 */
package oracle.dbtools.crest.model.datatype.oracle.v12c;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.oracle.MDNVarChar2Oracle;
import oracle.dbtools.crest.util.options.Settings;

public class MDNVarChar2Oraclev12c extends MDNVarChar2Oracle {
	Settings settings;
	public MDNVarChar2Oraclev12c(Settings settings) {
		this.settings = settings;
	}
	@Override
	public String getMaxSize() {
		if (settings.isExtendedSizeForCharacters()) {
			return "32767";
		} else {
			return "4000";
		}
	}
	
	@Override
	public MDDataType deepCopy() {
		MDNVarChar2Oraclev12c cp = new MDNVarChar2Oraclev12c(settings);
		cp.setSize(getSize());
		return cp;
	}
}
