/*
 * Describes the NVARCHAR2 column type with a limit of "4000", a byte size two above the parsed
 * size, and DDL text built from the stored size. An empty or zero size is written as length 1, and
 * a "max" or "MAX" token in the size is replaced by whatever getMaxSize returns, so subclasses
 * that change the limit change the text too.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.AbstractDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDVarSized;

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
		MDNVarChar2Oracle copy = new MDNVarChar2Oracle();
		copy.setSize(getSize());
		return copy;
	}

	@Override
	public int getByteSize() {
		// Adds 2 to whatever AbstractDataType.parseSize returns for the size string.
		return AbstractDataType.parseSize(getSize()) + 2;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		String numeric = size;
		// Null, empty or "0" all give "NVARCHAR2 (1)", so the DDL always carries a length.
		if (numeric == null || "".equalsIgnoreCase(numeric) || "0".equalsIgnoreCase(numeric)) {
			buffer.append(getName());
			buffer.append(" (");
			buffer.append('1');
			buffer.append(')');
		} else {
			buffer.append(getName());
			buffer.append(" (");
			String s = getSize();
			// Each replaceFirst is case-sensitive and swaps only the first match, so "MAX" becomes
			// "4000" here, while "Max" would be written unchanged.
			s = s.replaceFirst("max",getMaxSize());
			s = s.replaceFirst("MAX", getMaxSize());
			buffer.append(s);
			buffer.append(')');
		}
	}

}
