/*
 * Names the `XDBURITYPE` variant of the URI type; only the name differs.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle.v9i;

public class MDXdbUriTypeOraclev9i extends MDUriTypeOraclev9i {

	public static final String NAME="XDBURITYPE";
	
	public MDXdbUriTypeOraclev9i() {
		super();
	}
	@Override
	public String getName() {
		return NAME;
	}

}
