/*
 * Models the NVARCHAR2 type with a 4000 maximum. It writes its DDL as NAME (size), where the first
 * max or MAX in the size text becomes getMaxSize(), and a deep copy carries over only the size
 * string.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.AbstractDataType;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDVarSized;

public class MDNVarChar2Oracle extends MDVarSized {
	@Override
	public String getMaxSize() {
		return "4000";
	}
	
	@Override
	public String getName() {
		return "NVARCHAR2";
	}

	@Override
	public MDDataType deepCopy() {
		MDNVarChar2Oracle cp = new MDNVarChar2Oracle();
		cp.setSize(getSize());
		return cp;
	}

	@Override
	public int getByteSize() {
		// The byte size is the parsed size plus 2, so a size of 100 gives 102.
		return AbstractDataType.parseSize(getSize()) + 2;
	}

	@Override
	public void appendTo(StringBuffer aBuffer) {
		String numeric = size;
		if (numeric != null && !"".equalsIgnoreCase(numeric) && !"0".equalsIgnoreCase(numeric)) {
			aBuffer.append(this.getName());
			aBuffer.append(" (");
			String s = this.getSize();
			s= s.replaceFirst("max",getMaxSize());
			s= s.replaceFirst("MAX", getMaxSize());
			aBuffer.append(s);
			aBuffer.append(')');
		} else {
			// A null, empty or "0" size falls back to a length of 1, giving NVARCHAR2 (1).
			aBuffer.append(this.getName());
			aBuffer.append(" (");
			aBuffer.append('1');
			aBuffer.append(')');
		}
	}
}
