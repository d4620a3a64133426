/*
 * Models INTERVAL DAY TO SECOND with a day precision (default 2) and a fractional-seconds scale
 * (default 6), both held in fields of the packed-sized base class.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDPackedSized;

public class MDDayToSecondOraclev9i extends MDPackedSized {

	// Private members
    private String name = "INTERVAL DAY TO SECOND";

	/*
	 * Constructors
	 */
    public MDDayToSecondOraclev9i() {
		super();
		this.precision = 2;
		this.scale = 6;
	}
	
	/*
	 * Methods from MDDataTypeInterface
	 */
	public String getName() {
		return name;
	}
	
	public String getMaxSize() {
		return "31";
	}

	/*
	 * Methods required by MDDataType base class
	 */
	public MDDataType deepCopy() {
		MDDayToSecondOraclev9i copy = new MDDayToSecondOraclev9i();
		copy.setPrecision(getPrecision());
		// Scale is copied straight into the field, because no scale setter is called here.
		copy.scale = this.scale;
		return copy;
	}
	
	public void setPrecision(int precision) {
		// Values outside 0 to 9 are ignored, which keeps the previous precision and fires no
		// change.
		if (precision >= 0 && precision <= 9) { 
			this.precision = precision;
			this.precisionStr = String.valueOf(precision);
			this.fireSizeChange();
		}
	}
	
	public void setPrecision(String precision) {
		try {
			// "5" sets 5, "12" is ignored, and unparsable text such as "abc" or a null resets
			// precision to 2.
			int pr = Integer.parseInt(precision);
			if (pr >=0 && pr <= 9) { 
				this.precision = pr; 
			}
		} catch (NumberFormatException e) {
			// Fall back to the default precision
		    this.precision = 2;
		}

	}

	public void appendTo(StringBuffer buffer) {
		buffer.append("INTERVAL DAY");
		// Defaults are left out: precision 3 with scale 6 renders "INTERVAL DAY (3) TO SECOND".
		if (this.precision != 2) { 
			buffer.append(" (");
			buffer.append(precision);
			buffer.append(')');
		}
		buffer.append(" TO SECOND");
		if (this.scale != 6) {
			buffer.append(" (");
			buffer.append(scale);
			buffer.append(')');
		}
	}
	
	public String getScaleText() { 
		return Messages.getString( "MDDayToSecondOracle.FractionalSecondsPrecision");
	}

	@Override
	public String getPrecisionText() { 
		return Messages.getString( "MDDayToSecondOracle.DayPrecision");
	}
	
	public boolean hasScale() {
		return false;
	}
	
}
