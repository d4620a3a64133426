/*
 * Models `TIMESTAMP WITH LOCAL TIME ZONE` by reusing the timestamp precision rules and appending "
 * WITH LOCAL TIME ZONE" after any precision.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

public class MDTimestampWithLocalZoneOraclev9i extends MDTimestampOraclev9i {
	public final static String TIMESTAMP_WITH_LOCAL_TIME_ZONE = "TIMESTAMP WITH LOCAL TIME ZONE";
	public MDTimestampWithLocalZoneOraclev9i() {
		super();
		name=TIMESTAMP_WITH_LOCAL_TIME_ZONE;
	}
	@Override
	protected String getNameSecondPart() {
		return " WITH LOCAL TIME ZONE";
	}

}
