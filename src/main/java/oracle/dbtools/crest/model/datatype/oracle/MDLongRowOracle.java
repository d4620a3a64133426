/*
 * LONG RAW datatype with no explicit size; implicitByteSize reports 2 bytes.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

public class MDLongRowOracle extends MDImplicitSized {
	@Override
	public String getName() {
		return "LONG RAW";
	}
	
	@Override
	public int implicitByteSize() {
	  return 2;
	}

  }
