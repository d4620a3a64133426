/*
 * Models the `TIMESTAMP` type with a fractional-seconds precision from 0 to 9 that defaults to 6.
 * The time-zone subclasses reuse it and change only the stored name and the text after the
 * precision.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDPackedSized;

public class MDTimestampOraclev9i extends MDPackedSized {
	public final static String TIMESTAMP = "TIMESTAMP";
	protected String name = TIMESTAMP;

	public MDTimestampOraclev9i() {
		super();
		precision = 6;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * `appendTo` writes this part before the optional precision, and `getNameSecondPart` after it.
	 */
	protected String getNameFirstPart() {
		return TIMESTAMP;
	}

	protected String getNameSecondPart() {
		return "";
	}

	@Override
	public String getMaxSize() {
		return "31";
	}

	@Override
	public MDDataType deepCopy() {
		MDTimestampOraclev9i copy;
		try {
			// Builds an instance of the runtime class, so copying a time-zone subclass yields that
			// same subclass. If reflection fails, the copy falls back to a plain timestamp.
			copy = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			copy = new MDTimestampOraclev9i();
		}
		// The name is copied as well, so even the fallback copy keeps the subclass name.
		copy.name = name;
		copy.setPrecision(getPrecision());
		return copy;
	}

	@Override
	public void setPrecision(int precision) {
		if (precision < 0 || precision > 9) {
			return;
		}
		this.precision = precision;
		precisionStr = String.valueOf(precision);
		fireSizeChange();
	}

	@Override
	public boolean hasScale() {
		return false;
	}

	/**
	 * Text outside 0..9 leaves the value as it was, and text that is not a number resets it to 6.
	 * Only `precision` changes; this overload fires no size change.
	 */
	public void setPrecision(String precision) {
		try {
			int pr = Integer.parseInt(precision);
			if (pr < 0 || pr > 9) {
				return;
			}
			this.precision = pr;
		} catch (NumberFormatException e) {
			this.precision = 6;
		}
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		buffer.append(getNameFirstPart());
		// For example, precision 3 gives "TIMESTAMP (3)", and in the time-zone subclass "TIMESTAMP
		// (3) WITH TIME ZONE". Precision 6 gives just "TIMESTAMP".
		if (getPrecision() != 6) {
			buffer.append(" (");
			buffer.append(getPrecision());
			buffer.append(")");
		}
		buffer.append(getNameSecondPart());
	}

	@Override
	public String getPrecisionText() {
		return Messages.getString("MDTimestampOracle.FractionalSecondsPrecision");
	}

	@Override
	public int getMaxPrecision() {
		return 9;
	}

}
