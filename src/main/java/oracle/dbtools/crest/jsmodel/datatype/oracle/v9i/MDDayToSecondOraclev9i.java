/*
 * Models the `INTERVAL DAY TO SECOND` type, with a day precision and a fractional-seconds scale,
 * and writes its DDL text without any part that holds a default value.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDPackedSized;

public class MDDayToSecondOraclev9i extends MDPackedSized {
	public final static String INTERVAL_DAY_TO_SECOND="INTERVAL DAY TO SECOND";
	private String name = INTERVAL_DAY_TO_SECOND;

	public MDDayToSecondOraclev9i() {
		super();
		// These defaults of 2 and 6 are the same values that `appendTo` leaves out.
		precision=2;
		scale=6;
	}
	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getMaxSize() {
		return "31";
	}

	@Override
	public MDDataType deepCopy() {
		MDDayToSecondOraclev9i copy=new MDDayToSecondOraclev9i();
		copy.setPrecision(getPrecision());
		// The scale is copied straight into the field because no setter for it is used here.
		copy.scale=scale;
		return copy;
	}
	@Override
	public void setPrecision(int precision) {
		// A value outside 0..9 is dropped without notice, and the old precision stays.
		if (precision<0||precision>9) {
			return;
		}
		this.precision = precision;
		precisionStr=String.valueOf(precision);
		fireSizeChange();
	}
	/**
	 * Unlike the int overload, this one updates only `precision`, not `precisionStr`, and fires no
	 * size change. Text outside 0..9 leaves the value as it was, and text that is not a number
	 * resets it to 2.
	 */
	public void setPrecision(String precision) {
		try {
			int pr=Integer.parseInt(precision);
			if (pr<0||pr>9) {
				return;
			}
			this.precision = pr;
		} catch (NumberFormatException e) {
			this.precision=2;
		}
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		buffer.append("INTERVAL DAY");
		if (precision != 2) {
			buffer.append(" (");
			buffer.append(precision);
			buffer.append(')');
		}
		buffer.append(" TO SECOND");
		if (scale != 6) {
			buffer.append(" (");
			buffer.append(scale);
			buffer.append(')');
		}
	}
	@Override
	public String getScaleText() {
		return Messages.getString("MDDayToSecondOracle.FractionalSecondsPrecision");
	}
	@Override
	public String getPrecisionText() {
		return Messages.getString("MDDayToSecondOracle.DayPrecision");
	}
	
	@Override
	public boolean hasScale() {
		return false;
	}

}
