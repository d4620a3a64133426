/*
 * Registers the XML and URI types for the 9i Oracle dialect and the 9i timestamp and interval
 * types on top of the parent factory's tables, and builds instances of those types on request.
 * `initFlyWeights` fills the `flyweights` map with one shared instance per type name, then adds
 * the system types. `initHeavyWeights` maps type names to classes in the `heavyweights` map. Both
 * `createType` overloads ask the parent first and build a 9i type only when the parent returns
 * null, so any name the parent already handles never reaches these branches.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDOracleSystemType;
import oracle.dbtools.crest.jsmodel.datatype.oracle.MDDataTypeFactoryOracle;
import oracle.dbtools.crest.util.options.Settings;

@SuppressWarnings("unchecked")
public class MDDataTypeFactoryOraclev9i extends MDDataTypeFactoryOracle {

	public MDDataTypeFactoryOraclev9i(Settings settings) {
		super(settings);
	}

	/**
	 * Left empty, so this factory adds no time types to the flyweight table through this hook;
	 * this factory builds them as fresh instances in `createType` instead.
	 */
	@Override
	protected void initFlyWeightsTimeTypes() {
	}
	@Override
	protected void initFlyWeights() {
	  // The parent entries go in first, so the puts below replace any parent entry that has the
	  // same name.
	  super.initFlyWeights();
		flyweights.put(MDXmlTypeOraclev9i.NAME, new MDXmlTypeOraclev9i());
		flyweights.put(MDUriTypeOraclev9i.NAME, new MDUriTypeOraclev9i());
		flyweights.put(MDHttpUriTypeOraclev9i.NAME, new MDHttpUriTypeOraclev9i());
		flyweights.put(MDXdbUriTypeOraclev9i.NAME, new MDXdbUriTypeOraclev9i());
		flyweights.put(MDDbUriTypeOraclev9i.NAME, new MDDbUriTypeOraclev9i());
        // The system types go in last, after the XML and URI entries, so they are part of the same
        // flyweight table.
        initSystemTypes();
	}
	@Override
	protected void initHeavyWeights() {
		// Each entry maps a type name to the class of its model, not to a shared instance.
		super.initHeavyWeights();
		heavyweights.put(MDTimestampOraclev9i.TIMESTAMP, MDTimestampOraclev9i.class);
		heavyweights.put(MDTimestampWithTimeZoneOraclev9i.TIMESTAMP_WITH_TIME_ZONE,  MDTimestampWithTimeZoneOraclev9i.class);
		heavyweights.put(MDTimestampWithLocalZoneOraclev9i.TIMESTAMP_WITH_LOCAL_TIME_ZONE, MDTimestampWithLocalZoneOraclev9i.class);
		heavyweights.put(MDYearToMonthOraclev9i.INTERVAL_YEAR_TO_MONTH, MDYearToMonthOraclev9i.class);
		heavyweights.put(MDDayToSecondOraclev9i.INTERVAL_DAY_TO_SECOND, MDDayToSecondOraclev9i.class);
	}
	@Override
	public MDDataType createType(String name, String size) {
		// A non-null result from the parent always wins, so these name checks run only for names
		// the parent does not handle.
		MDDataType dataType = super.createType(name, size);
		if (dataType != null) {
			return dataType;
		}
		// Names are matched with exact `equals`, so the order of the branches does not matter. For
		// example, ("TIMESTAMP WITH TIME ZONE", "3") matches only the second branch and returns
		// that type with precision 3, provided the text parses and falls in 0..9.
		if (MDYearToMonthOraclev9i.INTERVAL_YEAR_TO_MONTH.equals(name)) {
			MDYearToMonthOraclev9i ytm = new MDYearToMonthOraclev9i();
			ytm.setPrecision(size);
			return ytm;
		} else if (MDTimestampWithTimeZoneOraclev9i.TIMESTAMP_WITH_TIME_ZONE.equals(name)) {
			MDTimestampWithTimeZoneOraclev9i tstamp = new MDTimestampWithTimeZoneOraclev9i();
			tstamp.setPrecision(size);
			return tstamp;
		} else if (MDTimestampWithLocalZoneOraclev9i.TIMESTAMP_WITH_LOCAL_TIME_ZONE.equals(name)) {
			MDTimestampWithLocalZoneOraclev9i tstamp = new MDTimestampWithLocalZoneOraclev9i();
			tstamp.setPrecision(size);
			return tstamp;
		} else if (MDTimestampOraclev9i.TIMESTAMP.equals(name)) {
			MDTimestampOraclev9i tstamp = new MDTimestampOraclev9i();
			tstamp.setPrecision(size);
			return tstamp;
		} else if (MDDayToSecondOraclev9i.INTERVAL_DAY_TO_SECOND.equals(name)) {
			MDDayToSecondOraclev9i dts = new MDDayToSecondOraclev9i();
			dts.setPrecision(size);
			return dts;
		}
		// `dataType` is always null at this point, so an unknown name yields null.
		return dataType;
	}
	@Override
	public MDDataType createType(String name, int precision, int scale) {
		MDDataType type = super.createType(name, precision, scale);
		if (type!=null) {
			return type;
		}
		if (MDTimestampOraclev9i.TIMESTAMP.equals(name)) {
			MDTimestampOraclev9i tstamp = new MDTimestampOraclev9i();
			tstamp.setPrecision(precision);
			return tstamp;
		} else if (MDDayToSecondOraclev9i.INTERVAL_DAY_TO_SECOND.equals(name)) {
			MDDayToSecondOraclev9i dts = new MDDayToSecondOraclev9i();
			dts.setPrecision(precision);
			// The scale is set only for the day-to-second interval; the timestamp branch ignores
			// `scale`.
			dts.setScale(scale);
			return dts;
		}
		return null;
	}
    /**
     * Each key is the same string passed to the `MDOracleSystemType` constructor.
     */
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
}
