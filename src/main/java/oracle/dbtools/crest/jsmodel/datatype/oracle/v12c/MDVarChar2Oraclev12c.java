/*
 * VARCHAR2 for 12c, with a limit of 32767 under the extended-size setting, else 4000.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v12c;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.oracle.MDVarChar2Oracle;
import oracle.dbtools.crest.util.options.Settings;

public class MDVarChar2Oraclev12c extends MDVarChar2Oracle {
	
	public MDVarChar2Oraclev12c(Settings settings) {
		super(settings);
	}

	@Override
	public String getMaxSize() {
		// Needs non-null settings, though the base appendTo allows null; with the setting on,
		// "MAX" is written as "32767".
		if (settings.isExtendedSizeForCharacters()) {
			return "32767";		
		}
 		return "4000";
	}

	@Override
	public MDDataType deepCopy() {
		MDVarChar2Oraclev12c copy = new MDVarChar2Oraclev12c(settings);
		copy.setSize(getSize());
		// The name field is package-private in another package, so the synonym is restored through
		// its setter.
		if ("VARCHAR".equals(getName())) {
			copy.setVarcharSynonym();
		}
		return copy;
	}
}
