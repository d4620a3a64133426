/*
 * Oracle CHAR type whose size text may end in a BYTE or CHAR qualifier. appendTo writes the DDL
 * form, and the optional settings decide whether that qualifier appears in it.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDFixedSized;
import oracle.dbtools.crest.util.options.Settings;

public class MDCharOracle extends MDFixedSized {

	private String name;
	protected Settings settings;
	
	public MDCharOracle(Settings settings) {
		this.name = "CHAR"; //$NON-NLS-1$
		size = "1";
		this.settings=settings;
	}

	public String getMaxSize() {
		return "2000";
	}

	public String getName() {
		return name;
	}

	/**
	 * The copy shares the same settings object and takes over the size text.
	 */
	public MDDataType deepCopy() {
		MDCharOracle copy = new MDCharOracle(settings);
		copy.setSize(getSize());
		return copy;
	}

	public void appendTo(StringBuffer buffer) {
		String numeric = size;
		// For "10 BYTE" the split gives two parts, so the output is CHAR (10 BYTE) when the
		// settings ask for it and CHAR (10) otherwise. Any other text with a space keeps only its
		// first part.
		if (numeric != null && numeric.indexOf(' ') > 0){
			String[] parts_n = numeric.split(" ");// does not allow for formatting space
			if (parts_n.length ==2 && (parts_n[1].equalsIgnoreCase("BYTE") || parts_n[1].equalsIgnoreCase("CHAR"))){
				buffer.append(getName());
				buffer.append(" ("); //$NON-NLS-1$
				if (settings!=null && settings.isShowByteCharInDDL() ){
					buffer.append(numeric);
				} else {
					buffer.append(parts_n[0]);
				}
				buffer.append(')');
				return;
			} else {
				numeric=parts_n[0]; // ignore second part
			}
}
			
		
		// A null, empty or "0" size writes just CHAR.
		if (numeric == null
				|| "".equalsIgnoreCase(numeric) || "0".equalsIgnoreCase(numeric)) { //$NON-NLS-1$ //$NON-NLS-2$
			buffer.append(getName());
		} else {
			buffer.append(getName());
			buffer.append(" ("); //$NON-NLS-1$
				buffer.append(numeric);
			buffer.append(')');
		}

	}

}
