package oracle.dbtools.crest.jsmodel.datatype;

import oracle.dbtools.crest.jsmodel.Messages;

/**
 * Packed numeric type with precision and scale. The byte size is derived from the precision.
 */
public abstract class MDPackedSized extends MDExplicitSized {

	public static final int MAX_PRECISION = 31;
	protected int scale;
	protected int precision;
	protected String precisionStr = "";
	
	public void setScale(int scale) {
		this.scale = scale;
		fireSizeChange();
	}

	public int getScale() {
		return scale;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
		precisionStr = String.valueOf(precision);
		fireSizeChange();
	}

	public int getPrecision() {
		return precision;
	}

	public String getSize() {
		// Integer division gives precision / 2 + 1 bytes. For example, precision 7 gives 4 and
		// precision 0 gives 1.
		return Integer.toString((getPrecision() / 2) + 1);
	}

	public boolean isPacked() {
		return true;
	}

	public String getSQL() {
		StringBuffer b = new StringBuffer();
		appendTo(b);
		return b.toString();
	}

	public void appendTo(StringBuffer buffer) {
		buffer.append(getName());
		boolean comma = false;
		// A precision of 0 or less writes only the name. A scale is written when it is positive,
		// or when the precision text is "*" and the type has a scale, which gives "(*,0)".
		if (getPrecision() > 0) {
			buffer.append(" (");
			buffer.append(getPrecisionStr());
			comma=true;
			if (getScale() > 0) {
				if (comma){
					buffer.append(',');
				}
				buffer.append(getScale());				
			} else if ("*".equals(precisionStr) && hasScale()){
				if (comma){
					buffer.append(',');
				}
				buffer.append(getScale());				
			}
			buffer.append(')');
		}
	}

	public boolean hasPrecision() {
		return true;
	}

	public boolean hasScale() {
		return true;
	}
	  
	public String getPrecisionText(){
		return Messages.getString("MDPackedSized.Precision"); //$NON-NLS-1$
	}

	public String getScaleText(){
		return Messages.getString("MDPackedSized.Scale"); //$NON-NLS-1$
	}

	/*
	 * Return string value that needs to show in the properties view.
	 */
	public String getPrecisionStr() {
		return precisionStr;
	}

	/*
	 * Sets the precision from its text form. A value that does not parse as
	 * an integer (e.g. "*") sets the precision to the maximum precision.
	 */
	public void setPrecisionStr(String precisionStr) {
		// The literal text "precision", in any case, leaves every field unchanged.
		if ("precision".equalsIgnoreCase(precisionStr)){
			// don't use this value
		} else {
			this.precisionStr = precisionStr;
			// precisionStr keeps the raw text, so "*" is written back as "*" while precision holds
			// the maximum. As in setPrecision, a size change is fired.
			int pr = getMaxPrecision();
				try {
					pr = Integer.valueOf(this.precisionStr);
				} catch (Exception e){
					
					// the precision did not parse - it could be "*"
				}
			this.precision = pr;
			fireSizeChange();
		}
	}
	
	public int getMaxPrecision(){
		return 38;
	}
}
