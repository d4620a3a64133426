/*
 * Oracle CHAR model with a default size of "1" and a maximum of "2000", which renders itself as
 * SQL. The size text may carry a BYTE or CHAR suffix, which appendTo prints only when the Settings
 * option isShowByteCharInDDL is on. deepCopy passes the same Settings object on to the copy.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDFixedSized;
import oracle.dbtools.crest.util.options.Settings;

public class MDCharOracle extends MDFixedSized {
	private String name = "CHAR"; 

	protected Settings settings;
	
	public MDCharOracle(Settings settings) {
		this.size = "1";
		this.settings = settings;
	}
	
	@Override
	public String getMaxSize() {
		return "2000";
	}

	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Deep copy.
	 */
	@Override
	public MDDataType deepCopy() {
		MDCharOracle copy = new MDCharOracle(settings);
		copy.setSize(this.getSize());
		return copy;
	}
	@Override
	public void appendTo(StringBuffer buffer) {
		String size = this.size;
		// Retrieve size without the  "BYTE/CHAR" part
		// But store and display size with "BYTE/CHAR"
		if (size != null && size.indexOf(' ') > 0) {
			String[] parts_n = size.split(" "); //$NON-NLS-1$
			// For example, "10 BYTE" prints CHAR (10 BYTE) when the option is on, and CHAR (10)
			// when it is off or settings is null.
			if (parts_n.length == 2 && (parts_n[1].equalsIgnoreCase("BYTE") || parts_n[1].equalsIgnoreCase("CHAR"))) { //$NON-NLS-1$ //$NON-NLS-2$
				buffer.append(getName());
				buffer.append(" ("); //$NON-NLS-1$
				if (settings != null && settings.isShowByteCharInDDL()) {
					buffer.append(size);
				}
				else {
					buffer.append(parts_n[0]);
				}
				buffer.append(')');
				
				return;
			} else {
				// Any other text with spaces, e.g. "10 X" or "10 BYTE Y", keeps only its first
				// token and falls through to the plain rendering.
				size = parts_n[0];
			}
		}
		// A null, empty or "0" size prints only the name.
		if (size == null || "".equalsIgnoreCase(size) || "0".equalsIgnoreCase(size)) { //$NON-NLS-1$ //$NON-NLS-2$
			buffer.append(getName());
		} else {
			buffer.append(getName());
			buffer.append(" ("); //$NON-NLS-1$
			buffer.append(size);
			buffer.append(')');
		}

	}

}
