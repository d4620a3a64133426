/*
 * TIMESTAMP WITH TIME ZONE variant, which renders its suffix after any precision, for example
 * "TIMESTAMP (3) WITH TIME ZONE".
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

public class MDTimestampWithTimeZoneOraclev9i extends MDTimestampOraclev9i {

	/*
	 * Constructors
	 */
	public MDTimestampWithTimeZoneOraclev9i() {
		super();
		this.name = "TIMESTAMP WITH TIME ZONE";
	}

	protected String getNameSecondPart() {
		return " WITH TIME ZONE";
	}


} // end MDTimestampWithTimeZoneOraclev9i
