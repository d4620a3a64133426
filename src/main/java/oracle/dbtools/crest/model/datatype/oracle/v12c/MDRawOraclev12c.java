/*
 * Gives RAW a 32767 maximum when the settings enable extended sizes, and 2000 otherwise.
 * getMaxSize needs non-null settings, and the copy shares that Settings instance and keeps only
 * the size.
 */
package oracle.dbtools.crest.model.datatype.oracle.v12c;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.oracle.MDRawOracle;
import oracle.dbtools.crest.util.options.Settings;

public class MDRawOraclev12c extends MDRawOracle  {
	Settings settings;
	public MDRawOraclev12c(Settings settings) {
		this.settings = settings;
	}

	
	@Override
	public String getMaxSize() {
		if (settings.isExtendedSizeForCharacters()) {
			return "32767";
		} else {
			return "2000";
		}
	}

	@Override
	public MDDataType deepCopy() {
		MDRawOraclev12c cp = new MDRawOraclev12c(settings);
		cp.setSize(getSize());
		return cp;
	}
}
