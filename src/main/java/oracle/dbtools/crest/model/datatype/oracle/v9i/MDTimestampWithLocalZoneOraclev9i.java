/*
 * TIMESTAMP WITH LOCAL TIME ZONE variant with the same precision rules: only its name and rendered
 * suffix differ.
 */
package oracle.dbtools.crest.model.datatype.oracle.v9i;

public class MDTimestampWithLocalZoneOraclev9i extends MDTimestampOraclev9i {

	/*
	 * Constructors
	 */
	public MDTimestampWithLocalZoneOraclev9i() {
		super();
		this.name = "TIMESTAMP WITH LOCAL TIME ZONE";
	}
	
	protected String getNameSecondPart() {
		return " WITH LOCAL TIME ZONE";
	}


} // end MDTimestampWithLocalZoneOraclev9i
