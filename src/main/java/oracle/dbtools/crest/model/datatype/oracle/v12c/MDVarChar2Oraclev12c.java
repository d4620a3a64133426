/*
 * Gives VARCHAR2 a 32767 maximum under the extended-size setting, and 4000 otherwise. It reuses
 * the parent's settings field, which must be non-null here, and the parent's DDL rendering.
 */
package oracle.dbtools.crest.model.datatype.oracle.v12c;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.oracle.MDVarChar2Oracle;
import oracle.dbtools.crest.util.options.Settings;

public class MDVarChar2Oraclev12c extends MDVarChar2Oracle {
	public MDVarChar2Oraclev12c(Settings settings) {
		super(settings);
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
		MDVarChar2Oraclev12c cp = new MDVarChar2Oraclev12c(settings);
		cp.setSize(getSize());
		// The name field is not copied, so the VARCHAR synonym is restored from getName.
		if ("VARCHAR".equals(getName())) {
			cp.setVarcharSynonym();
		}
		return cp;
	}
	
}
