/*
 * Models `INTERVAL YEAR TO MONTH` with a year precision from 0 to 9 that defaults to 2. There is
 * no scale, and the DDL text leaves out the precision when it is 2.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDPackedSized;

@SuppressWarnings("unchecked")
public class MDYearToMonthOraclev9i extends MDPackedSized {
	public final static String INTERVAL_YEAR_TO_MONTH="INTERVAL YEAR TO MONTH";
	private String name = INTERVAL_YEAR_TO_MONTH;

	public MDYearToMonthOraclev9i() {
		super();
		// The default of 2 is the same value that `appendTo` leaves out.
		precision=2;
	}
	@Override
	public String getName() {
		return name;
	}

	protected String getNameFirstPart() {
		return "INTERVAL YEAR";
	}
	protected String getNameSecondPart() {
		return " TO MONTH";
	}
	@Override
	public String getMaxSize() {
		return "31";
	}

	@Override
	public MDDataType deepCopy() {
		MDYearToMonthOraclev9i copy=new MDYearToMonthOraclev9i();
		// Only the precision is carried over; the name is always the fixed constant.
		copy.setPrecision(getPrecision());
		return copy;
	}
	@Override
	public void setPrecision(int precision) {
		// A value outside 0..9 is ignored. Unlike the timestamp and day-to-second setters, this
		// one fires no size change.
		if (precision<0||precision>9) {
			return;
		}
		this.precision = precision;
		precisionStr = String.valueOf(precision);
	}
	/**
	 * Text outside 0..9 leaves the value as it was, and text that is not a number resets it to 2.
	 * Only `precision` changes, not `precisionStr`.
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
	public String getScaleText() {
		return Messages.getString("MDYearToMonthOracle.NA");
	}

	@Override
	public String getPrecisionText() {
		return Messages.getString("MDYearToMonthOracle.YearPrecision");
	}

	@Override
	public boolean hasScale() {
		return false;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		buffer.append(getNameFirstPart());
		// For example, precision 4 gives "INTERVAL YEAR (4) TO MONTH", and precision 2 gives
		// "INTERVAL YEAR TO MONTH".
		if (getPrecision() != 2) {
			buffer.append(" (");
			buffer.append(getPrecision());
			buffer.append(")");
		}
		buffer.append(getNameSecondPart());
	}

	@Override
	public int getMaxPrecision() {
		return 9;
	}

}
