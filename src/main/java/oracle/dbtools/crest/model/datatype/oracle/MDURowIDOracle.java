/*
 * Models UROWID with a 4000 maximum; deepCopy carries only the size string over.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.AbstractDataType;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDVarSized;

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
		MDURowIDOracle cp = new MDURowIDOracle();
		cp.setSize(getSize());
		return cp;
	}

	@Override
	public int getByteSize() {
		// The byte size is the parsed size plus 2, so a size of 4000 gives 4002.
		return AbstractDataType.parseSize(getSize()) + 2;
	}
}
