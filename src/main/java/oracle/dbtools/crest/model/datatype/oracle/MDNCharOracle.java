/*
 * Oracle NCHAR model with a default size of "1" and a maximum of "2000", whose reported name the
 * synonym setters can change. deepCopy carries over both size and name. appendTo prints NAME
 * (size), replacing a max token with the maximum.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDFixedSized;

public class MDNCharOracle extends MDFixedSized {
	private String name = "NCHAR"; 

	public MDNCharOracle() {
		this.size = "1";
	}
	
	@Override
	public String getMaxSize() {
		return "2000";
	}
	
	@Override
	public String getName() {
		return name;
	}


	public void setNationalCharacterSynonym() {
		this.name = "NATIONAL CHARACTER";
	}

  public void setNationalCharSynonym() {
    this.name = "NATIONAL CHAR";
  }
	
	public void setNationalCharacterVaryingSynonym() {
		this.name = "NATIONAL CHARACTER VARYING";
	}

  public void setNationalCharVaryingSynonym() {
    this.name = "NATIONAL CHAR VARYING";
  }

	public void setNCharVaryingSynonym() {
    name = "NCHAR VARYING";
  }	
	
	/**
	 * Deep copy.
	 */
	@Override
	public MDDataType deepCopy() {
		MDNCharOracle copy = new MDNCharOracle();
		copy.setSize(this.getSize());
		// The name is copied directly because setSize alone would drop any synonym set on the
		// original.
		copy.name = this.name;
		return copy;
	}
	@Override
	public void appendTo(StringBuffer buffer) {
		// A null, empty or "0" size prints only the name.
		if (size == null || "".equalsIgnoreCase(size) || "0".equalsIgnoreCase(size)) { //$NON-NLS-1$ //$NON-NLS-2$
			buffer.append(getName());
		} else {
			buffer.append(getName());
			buffer.append(" ("); //$NON-NLS-1$
			String s = getSize();
			 // Only the first "max" and the first "MAX" are replaced, and mixed case such as "Max"
			 // stays as it is; e.g. size "max" prints NCHAR (2000).
			 s = s.replaceFirst("max", getMaxSize()); //$NON-NLS-1$
			 s = s.replaceFirst("MAX", getMaxSize()); //$NON-NLS-1$
			buffer.append(s);
			buffer.append(')');
		}
	}

}
