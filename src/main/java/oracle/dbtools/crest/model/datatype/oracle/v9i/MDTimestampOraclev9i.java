/*
 * Models TIMESTAMP with a fractional-seconds precision from 0 to 9, default 6. The time zone
 * variants subclass it and change only the name field and the text rendered after the precision.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDPackedSized;

public class MDTimestampOraclev9i extends MDPackedSized {

	// Members
	protected String name = "TIMESTAMP";
	
	/*
	 * Constructors
	 */
	public MDTimestampOraclev9i() {
		super();
		this.precision = 6;
	}

	/*
	 * Methods from MDDataTypeInterface
	 */
	public String getName() {
		return name;
	}
	
	protected String getNameFirstPart() {
		return "TIMESTAMP";
	}
	
	protected String getNameSecondPart() {
		return "";
	}

	public String getMaxSize() {
		return "31";
	}

	/*
	 * Methods required by MDDataType base class
	 */
	public MDDataType deepCopy() {
		MDTimestampOraclev9i copy;
		try {
			// Instantiating the runtime class keeps a subclass as its own type in the copy. On
			// reflective failure it falls back to a plain TIMESTAMP, and the name copied below
			// still carries the original name.
			copy = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			copy = new MDTimestampOraclev9i();
		}
		copy.name = name;
		copy.setPrecision(getPrecision());
		return copy;
	}
	
	public void setPrecision(int precision) {
		if (precision >= 0 && precision <= 9) { 
			this.precision = precision;
			this.precisionStr = String.valueOf(precision);
			this.fireSizeChange();
		}
	}
	
	public boolean hasScale() {
		return false;
	}
	
	public void setPrecision(String precision) {
		try {
			// Unparsable text such as "abc" resets precision to 6; a number outside 0 to 9 is
			// ignored.
			int pr = Integer.parseInt(precision);
			if (pr >=0 && pr <= 9) { 
				this.precision = pr; 
			}
		} catch (NumberFormatException e) {
			this.precision = 6;
		}
	}
	
	public void appendTo(StringBuffer buffer) {
		// Precision 6 is omitted, so precision 3 renders "TIMESTAMP (3)" followed by any subclass
		// suffix.
		buffer.append(getNameFirstPart());
		if (this.getPrecision() != 6) { 
			buffer.append(" (");
			buffer.append(this.getPrecision());
			buffer.append(")");
		}
		buffer.append(getNameSecondPart());
	}
	
	@Override
	public String getPrecisionText() { 
		return Messages.getString( "MDTimestampOracle.FractionalSecondsPrecision");
	}

	public int getMaxPrecision() {
		return 9;
	}

} // end class MDTimestampOraclev9i
