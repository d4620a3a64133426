package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;

import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * An undo tablespace: a SMALLFILE or BIGFILE tablespace (a bigfile one has a single data file),
 * whose files Oracle may manage, with its retention (GUARANTEE or NOGUARANTEE).
 */
public abstract class UndoTablespaceOracle extends AbstractStorageObjectOracle {

	public static final String NAME_SUBSTITUTION_TYPE = "Tablespace";
	protected static final String[] FILE_TYPES = { "SMALLFILE", "BIGFILE" };
	private static final String[] RETENTION_TYPES = { "", "GUARANTEE", "NOGUARANTEE" };

	protected String fileType = FILE_TYPES[0];
	protected String oracleManagesFiles = "NO";
	private String retention = RETENTION_TYPES[0];

	public UndoTablespaceOracle(StorageDesign storageDesign) {
		setStorageDesign(storageDesign);
	}

	public String getObjectTypeName() {
		return "UndoTablespace";
	}

	public String getIDPrefix() {
		return "UndoTablespace";
	}

	public String getNameSubstitutionType() {
		return NAME_SUBSTITUTION_TYPE;
	}

	public boolean checkFileType(String value) {
		return Arrays.asList(FILE_TYPES).contains(value);
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String value) {
		if (checkFileType(value)) {
			fileType = value;
			fireDataFieldChange();
		}
	}

	public String getOracleManagesFiles() {
		return oracleManagesFiles;
	}

	public void setOracleManagesFiles(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			oracleManagesFiles = value;
			fireDataFieldChange();
		}
	}

	public String getRetention() {
		return retention;
	}

	/**
	 * GUARANTEE, NOGUARANTEE or "" for the default; others are ignored.
	 */
	public void setRetention(String value) {
		if (Arrays.asList(RETENTION_TYPES).contains(value)) {
			retention = value;
			fireDataFieldChange();
		}
	}
}
