/*
 * Models `TIMESTAMP WITH TIME ZONE` by reusing the timestamp precision rules and appending " WITH
 * TIME ZONE" after any precision.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

public class MDTimestampWithTimeZoneOraclev9i extends MDTimestampOraclev9i {
	public final static String TIMESTAMP_WITH_TIME_ZONE = "TIMESTAMP WITH TIME ZONE";
	public MDTimestampWithTimeZoneOraclev9i() {
		super();
		name=TIMESTAMP_WITH_TIME_ZONE;
	}
	@Override
	protected String getNameSecondPart() {
		return " WITH TIME ZONE";
	}

}
