/*
 * Subclass of MDInteger whose only change is reporting the name UNKNOWN.
 */
package oracle.dbtools.crest.model.datatype;

public class MDUnknown extends MDInteger {
	@Override
	public String getName() {
		return "UNKNOWN"; 
	}

}
