/*
 * Describes VARCHAR2, or VARCHAR after setVarcharSynonym, with a "4000" limit and a byte size two
 * above the parsed size. DDL output keeps or drops a BYTE or CHAR suffix based on settings, and
 * writes the bare name when the size is empty or zero.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.AbstractDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDVarSized;
import oracle.dbtools.crest.util.options.Settings;

public class MDVarChar2Oracle extends MDVarSized {
	
	String name = "VARCHAR2";
	
	/**
	 * May be null; appendTo then drops the BYTE or CHAR suffix.
	 */
	protected Settings settings;

	public MDVarChar2Oracle(Settings settings) { 
		this.settings = settings;
	}
	@Override
	public String getMaxSize() {
		return "4000";
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public MDDataType deepCopy() {
		MDVarChar2Oracle copy = new MDVarChar2Oracle(settings);
		copy.setSize(getSize());
		// Copying the name keeps the VARCHAR synonym.
		copy.name = name;
		return copy;
	}

	@Override
	public int getByteSize() {
		return AbstractDataType.parseSize(getSize()) + 2;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		String numeric = size;
		// indexOf > 0 needs at least one character before the space, so a size that starts with a
		// space skips this branch.
		if (numeric != null && numeric.indexOf(' ') > 0) {
			String[] parts_n = numeric.split(" ");
			// "20 CHAR" gives "VARCHAR2 (20 CHAR)" when isShowByteCharInDDL is true, else
			// "VARCHAR2 (20)"; any other suffix or more parts fall through.
			if ((parts_n.length == 2) && (parts_n[1].equalsIgnoreCase("BYTE") || parts_n[1].equalsIgnoreCase("CHAR"))) {
				buffer.append(getName());
				buffer.append(" (");
				if (settings != null && settings.isShowByteCharInDDL()) {
					buffer.append(numeric);
				} else {
					buffer.append(parts_n[0]);
				}
				buffer.append(')');
				return;
			}
			// only the first part is checked for an empty size
			numeric = parts_n[0];
		}
		// Unlike NVARCHAR2, an empty or zero size writes the name with no parentheses, e.g. "0
		// XYZ" gives just "VARCHAR2".
		if (numeric == null || "".equalsIgnoreCase(numeric) || "0".equalsIgnoreCase(numeric)) {

			buffer.append(getName());
		} else {
			buffer.append(getName());
			buffer.append(" (");
			// The full size is written here, suffix included, so "20 XYZ" becomes "VARCHAR2 (20
			// XYZ)".
			String s = getSize();
			s = s.replaceFirst("max",getMaxSize());
			s = s.replaceFirst("MAX", getMaxSize());
			buffer.append(s);
			buffer.append(')');
		}
	}
	public void setVarcharSynonym() {
		name = "VARCHAR";
	}

}
