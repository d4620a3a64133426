/*
 * Oracle NCHAR type with a default size of 1 and a maximum of 2000. The synonym setters change
 * only the name that is written, and appendTo writes that name with its size in parentheses.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDFixedSized;

public class MDNCharOracle extends MDFixedSized {
    
	private String name;

	public MDNCharOracle() {
		this.name = "NCHAR"; //$NON-NLS-1$
        size = "1";
	}

	public String getMaxSize() {
		return "2000";
	}

	public String getName() {
		return name;
	}

	/**
	 * Changes only the name; the size and the maximum stay as they are for NCHAR.
	 */
	public void setNationalCharacterSynonym(){
		name = "NATIONAL CHARACTER";
	}
	
	public void setNationalCharSynonym(){
		name = "NATIONAL CHAR";
	}

	public void setNationalCharacterVaryingSynonym(){
		name = "NATIONAL CHARACTER VARYING";
	}
    
    public void setNationalCharVaryingSynonym(){
        name = "NATIONAL CHAR VARYING";
	}

    public void setNCharVaryingSynonym(){
        name = "NCHAR VARYING";
	}    
    
	/**
	 * The copy keeps the size and the name, so a synonym name stays.
	 */
	public MDDataType deepCopy() {
		MDNCharOracle copy = new MDNCharOracle();
		copy.setSize(getSize());
		copy.name = name;
		return copy;
	}

	public void appendTo(StringBuffer buffer) {
		String numeric = size;
		// A null, empty or "0" size writes only the name.
		if (numeric == null
				|| "".equalsIgnoreCase(numeric) || "0".equalsIgnoreCase(numeric)) { //$NON-NLS-1$ //$NON-NLS-2$
			buffer.append(getName());
		} else {
			buffer.append(getName());
			buffer.append(" ("); //$NON-NLS-1$
			String s = getSize();

			// Replaces only the first "max" or "MAX" in the size text with the maximum size, so
			// "max" renders as NCHAR (2000); a mixed-case "Max" is left as it is.
			s = s.replaceFirst("max",getMaxSize());
			s = s.replaceFirst("MAX",getMaxSize());
			buffer.append(s);
			buffer.append(')');
		}
		
	}
}
