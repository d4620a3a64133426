package oracle.dbtools.crest.model.datatype;

/**
 * An object type that the Oracle database supplies (SYS.ANYDATA, ORDSYS.ORDImage, ...), written
 * by its schema-qualified name.
 */
public class MDOracleSystemType extends AbstractDataType {
	private final String name;

	public MDOracleSystemType(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
