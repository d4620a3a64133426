/*
 * Names the `DBURITYPE` variant of the URI type; only the name differs.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

public class MDDbUriTypeOraclev9i extends MDUriTypeOraclev9i {

	public static final String NAME="DBURITYPE";
	
	public MDDbUriTypeOraclev9i() {
		super();
	}
	@Override
	public String getName() {
		return NAME;
	}

}
