/*
 * Implicitly sized JSON type, registered by the 20c factory under "JSON", with a fixed implicit
 * byte size of 4.
 */
package oracle.dbtools.crest.model.datatype.oracle.v20c;

import oracle.dbtools.crest.model.datatype.MDImplicitSized;

/**
 * 20c JSON datatype
 *
 */
public class MDJsonOracle extends MDImplicitSized {

	public String getName() {
		return "JSON";
	}

	public int implicitByteSize() {
		return 4;
	}

}
