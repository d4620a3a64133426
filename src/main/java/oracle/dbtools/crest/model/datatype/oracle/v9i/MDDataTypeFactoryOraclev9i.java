/*
 * Extends the Oracle datatype factory with 9i types by filling two tables inherited from the
 * superclass: flyweights maps a type name to one prepared instance, and heavyweights maps a name
 * to a class. initFlyWeights runs the superclass setup first, then adds the XML and URI symbols,
 * then the SYS and ORDSYS object types. Both createType overloads ask the superclass first. They
 * build a 9i timestamp or interval type themselves only when the superclass returns null.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDOracleSystemType;
import oracle.dbtools.crest.model.datatype.oracle.MDDataTypeFactoryOracle;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Oracle specific version of the DataTypeFactory for v9i
 * 
 *
 */
public class MDDataTypeFactoryOraclev9i extends MDDataTypeFactoryOracle {

	public MDDataTypeFactoryOraclev9i(Settings settings) {
		super(settings);
	}

	/**
	 * Overridden as empty without calling the superclass, so the superclass body of this hook does
	 * not run for this factory.
	 */
	protected void initFlyWeightsTimeTypes() {
	    // Time types are registered as heavyweights in initHeavyWeights()
	}

	protected void initFlyWeights() {
		super.initFlyWeights();

		// Specific 9i items.
		flyweights.put("XMLTYPE", new MDXmlTypeOraclev9i());
		flyweights.put("URITYPE", new MDUriTypeOraclev9i());
		flyweights.put("HTTPURITYPE", new MDHttpUriTypeOraclev9i());
		flyweights.put("XDBURITYPE", new MDXdbUriTypeOraclev9i());
		flyweights.put("DBURITYPE", new MDDbUriTypeOraclev9i());

		// Runs after the superclass and 9i entries, so the system types are added last.
		initSystemTypes(); 

	}

	protected void initSystemTypes() {
				 
		flyweights.put("SYS.ANYDATA", new MDOracleSystemType("SYS.ANYDATA"));
		flyweights.put("SYS.ANYDATASET", new MDOracleSystemType("SYS.ANYDATASET"));
		flyweights.put("SYS.ANYTYPE", new MDOracleSystemType("SYS.ANYTYPE"));
		flyweights.put("ORDSYS.ORDAudio", new MDOracleSystemType("ORDSYS.ORDAudio"));
		flyweights.put("ORDSYS.ORDDoc", new MDOracleSystemType("ORDSYS.ORDDoc"));
		flyweights.put("ORDSYS.ORDImage", new MDOracleSystemType("ORDSYS.ORDImage"));
		flyweights.put("ORDSYS.ORDImageSignature", new MDOracleSystemType("ORDSYS.ORDImageSignature"));
		flyweights.put("ORDSYS.ORDVideo", new MDOracleSystemType("ORDSYS.ORDVideo"));
				
	}

	/**
	 * Adds the timestamp and interval classes after the superclass entries, under the same names
	 * that createType handles below.
	 */
	protected void initHeavyWeights() {
		super.initHeavyWeights();
		
		heavyweights.put("TIMESTAMP", MDTimestampOraclev9i.class);
		heavyweights.put("TIMESTAMP WITH TIME ZONE", MDTimestampWithTimeZoneOraclev9i.class);
		heavyweights.put("TIMESTAMP WITH LOCAL TIME ZONE", MDTimestampWithLocalZoneOraclev9i.class);
		heavyweights.put("INTERVAL YEAR TO MONTH", MDYearToMonthOraclev9i.class);
		heavyweights.put("INTERVAL DAY TO SECOND", MDDayToSecondOraclev9i.class);

	}
	
	@Override
	public MDDataType createType(String name, String size) {
		MDDataType dataType = super.createType(name, size);
		if (dataType != null) {
			return dataType;
		}
		// Reached only when the superclass produced no type. Each branch builds a fresh instance
		// and passes the size text to its setPrecision(String). For example, "3" gives precision
		// 3, while non-numeric text falls back to that class's default.
		if ("INTERVAL YEAR TO MONTH".equals(name)) {
			MDYearToMonthOraclev9i ytm = new MDYearToMonthOraclev9i();
			ytm.setPrecision(size);
			return ytm;
		}
		if ("TIMESTAMP WITH TIME ZONE".equals(name)) {
			MDTimestampWithTimeZoneOraclev9i tstamp = new MDTimestampWithTimeZoneOraclev9i();
			tstamp.setPrecision(size);
			return tstamp;
		}
		if ("TIMESTAMP WITH LOCAL TIME ZONE".equals(name)) {
			MDTimestampWithLocalZoneOraclev9i tstamp = new MDTimestampWithLocalZoneOraclev9i();
			tstamp.setPrecision(size);
			return tstamp;
		}
		if ("TIMESTAMP".equals(name)) {
			MDTimestampOraclev9i tstamp = new MDTimestampOraclev9i();
			tstamp.setPrecision(size);
			return tstamp;
		}
		if ("INTERVAL DAY TO SECOND".equals(name)) {
			MDDayToSecondOraclev9i dts = new MDDayToSecondOraclev9i();
			dts.setPrecision(size);
			return dts;
		}
		// No name matched, so the null from the superclass is returned.
		return dataType;
	}
	
	@Override
	public MDDataType createType(String name, int precision, int scale ) {
		MDDataType type = super.createType(name, precision, scale);
		if (type!=null) {
			return type;
		}
		// Only these two names are handled here. setPrecision(int) ignores values outside 0 to 9,
		// so createType("TIMESTAMP", 12, 0) still yields precision 6. Scale is applied only to the
		// interval.
		if ("TIMESTAMP".equals(name)) {
			MDTimestampOraclev9i tstamp = new MDTimestampOraclev9i();
			tstamp.setPrecision(precision);
			return tstamp;
		}
		if ("INTERVAL DAY TO SECOND".equals(name)) {
			MDDayToSecondOraclev9i dts = new MDDayToSecondOraclev9i();
			dts.setPrecision(precision);
			dts.setScale(scale);
			return dts;
		}
		return null;

	}
	
} // end class MDDataTypeFactoryOraclev9i
