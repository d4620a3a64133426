/*
 * Models INTERVAL YEAR TO MONTH with a year precision from 0 to 9, default 2, and no scale.
 * Rendering places the optional precision between the two name parts.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDPackedSized;

public class MDYearToMonthOraclev9i extends MDPackedSized {

	// Private members
    private String name = "INTERVAL YEAR TO MONTH";
	
	/*
	 * Constructors
	 */
    public MDYearToMonthOraclev9i() {
		super();
		this.precision = 2;
	}

	/*
	 * Methods from MDDataTypeInterface
	 */
	public String getName() {
		return name;
	}
	
	protected String getNameFirstPart() {
		return "INTERVAL YEAR";
	}
	
	protected String getNameSecondPart() {
		return " TO MONTH";
	}

	public String getMaxSize() {
		return "31";
	}

	/*
	 * Methods required by MDDataType base class
	 */
	public MDDataType deepCopy() {
		// The copy starts at the default precision 2 and takes the source precision through the
		// setter.
		MDYearToMonthOraclev9i copy = new MDYearToMonthOraclev9i();
		copy.setPrecision(getPrecision());
		return copy;
	}
	
	public void setPrecision(int precision) {
		// Values outside 0 to 9 leave the previous precision in place.
		if (precision >= 0 && precision <= 9) { 
			this.precision = precision;
			this.precisionStr = String.valueOf(precision);
		}
	}
	
	public void setPrecision(String precision) {
		try {
			// "4" sets 4, "10" is ignored, and unparsable text resets precision to 2.
			int pr = Integer.parseInt(precision);
			if (pr >=0 && pr <= 9) { 
				this.precision = pr; 
			}
		} catch (NumberFormatException e) {
			// Fall back to the default precision
		    this.precision = 2;
		}
		
	}

	public String getScaleText() { 
		return Messages.getString( "MDYearToMonthOracle.NA");
	}

	@Override
	public String getPrecisionText() { 
		return Messages.getString( "MDYearToMonthOracle.YearPrecision");
	}
	
	public boolean hasScale() {
		return false;
	}
	
	public void appendTo(StringBuffer buffer) {
		buffer.append(getNameFirstPart());
		// Default precision 2 is omitted, so precision 4 renders "INTERVAL YEAR (4) TO MONTH".
		if (this.getPrecision() != 2) { 
			buffer.append(" (");
			buffer.append(this.getPrecision());
			buffer.append(")");
		}
		buffer.append(getNameSecondPart());
	}

	public int getMaxPrecision() {
		return 9;
	}

} // end class MDYearToMonthOraclev9i
