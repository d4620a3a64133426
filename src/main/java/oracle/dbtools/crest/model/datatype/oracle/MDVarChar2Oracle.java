/*
 * Models VARCHAR2, or VARCHAR after setVarcharSynonym, with a 4000 maximum. The Settings, which
 * may be null, decide whether a BYTE or CHAR suffix on the size is kept in the DDL.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.AbstractDataType;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDVarSized;
import oracle.dbtools.crest.util.options.Settings;

public class MDVarChar2Oracle extends MDVarSized  {
	String name = "VARCHAR2";
	
	protected Settings settings =null;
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
		MDVarChar2Oracle cp = new MDVarChar2Oracle(settings);
		cp.setSize(getSize());
		cp.name = name;
		return cp;
	}

	@Override
	public int getByteSize() {
		return AbstractDataType.parseSize(getSize()) + 2;
	}
	

    @Override
    public void appendTo(StringBuffer aBuffer) {
    	// if size is null, empty or zero - output only the name
		String numeric = size;
		// A size like "20 CHAR" with exactly a BYTE or CHAR suffix is written whole when the
		// settings ask for it, and as "20" otherwise.
		if(numeric != null && numeric.indexOf(' ')>0) {
			// could be numeric size and ' ' byte|char
			String [] parts_n = numeric.split(" ");
			if(parts_n.length==2 && (parts_n[1].equalsIgnoreCase("BYTE") || parts_n[1].equalsIgnoreCase("CHAR"))) {
				aBuffer.append(this.getName());
				aBuffer.append(" (");
				if(settings!=null && settings.isShowByteCharInDDL()) {
					aBuffer.append(numeric);
				} else {
					aBuffer.append(parts_n[0]);
				}
				aBuffer.append(')');
				return;
			}
			// For any other spaced size, such as "20 X", only the first part decides whether the
			// size counts as empty, yet the full getSize() text is still written below.
			numeric = parts_n[0];
		}
		if (numeric != null && !"".equalsIgnoreCase(numeric) && !"0".equalsIgnoreCase(numeric)) {
            aBuffer.append(this.getName());
            aBuffer.append(" (");
			String s = this.getSize();
			s= s.replaceFirst("max",getMaxSize());
			s= s.replaceFirst("MAX", getMaxSize());
            aBuffer.append(s);
            aBuffer.append(')');
        } else {
			// Unlike NVARCHAR2, a null, empty or "0" size yields the bare name with no length.
			aBuffer.append(this.getName());
		}
    }
	public void setVarcharSynonym() {
		name = "VARCHAR";
		
	}
}
