/*
 * Describes the RAW type with a limit of "2000"; deepCopy carries only the size into a fresh
 * instance.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDVarSized;

public class MDRawOracle extends MDVarSized {

	@Override
	public String getName() {
		return "RAW";
	}

	@Override
	public String getMaxSize() {
		return "2000";
	}
	
	@Override
	public MDDataType deepCopy() {
		MDRawOracle copy = new MDRawOracle();
		copy.setSize(getSize());
		return copy;
	}
}
