/*
 * Models the RAW type with a 2000 maximum; a deep copy is a new instance carrying only the size
 * string.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDVarSized;

public class MDRawOracle extends MDVarSized  {
	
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
		MDRawOracle cp = new MDRawOracle();
		cp.setSize(getSize());
		return cp;
	}

}
