/*
 * Names the `HTTPURITYPE` variant of the URI type; only the name differs.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

public class MDHttpUriTypeOraclev9i extends MDUriTypeOraclev9i {

	public static final String NAME="HTTPURITYPE";
	
	public MDHttpUriTypeOraclev9i() {
		super();
	}
	@Override
	public String getName() {
		return NAME;
	}

}
