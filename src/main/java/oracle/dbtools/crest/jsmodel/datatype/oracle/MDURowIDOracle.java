/*
 * Names the UROWID type; its byte size adds 2 to the parsed size, and deepCopy carries only the
 * size into a fresh instance.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.AbstractDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDVarSized;

/**
 * UROWID is sized like the character types, with a limit of "4000".
 */
public class MDURowIDOracle extends MDVarSized {

	@Override
	public String getMaxSize() {
		return "4000";
	}

	@Override
	public String getName() {
		return "UROWID";
	}

	@Override
	public MDDataType deepCopy() {
		MDURowIDOracle copy = new MDURowIDOracle();
		copy.setSize(getSize());
		return copy;
	}

	@Override
	public int getByteSize() {
		return AbstractDataType.parseSize(getSize()) + 2;
	}

}
