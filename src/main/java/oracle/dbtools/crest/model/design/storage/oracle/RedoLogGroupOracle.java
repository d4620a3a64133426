package oracle.dbtools.crest.model.design.storage.oracle;

/**
 * A redo log group of a database: its log file, the file size with its unit, and whether an
 * existing file is reused.
 */
public abstract class RedoLogGroupOracle extends AbstractStorageObjectOracle {

	private String fileName = "";
	private int size = 0;
	private String measureUnit = ConstantsOracle.UNITS_CHOICES[1];
	private String reuse = "YES";
	private DataBaseOracle dataBase;

	public String getObjectTypeName() {
		return "RedoLogGroup";
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
		fireDataFieldChange();
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
		fireDataFieldChange();
	}

	public String getMeasureUnit() {
		return measureUnit;
	}

	/**
	 * One of the units of ConstantsOracle (K, M, G...); others are ignored.
	 */
	public void setMeasureUnit(String value) {
		if (ConstantsOracle.checkUnit(value)) {
			measureUnit = value;
			fireDataFieldChange();
		}
	}

	public String getReuse() {
		return reuse;
	}

	public void setReuse(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			reuse = value;
			fireDataFieldChange();
		}
	}

	public DataBaseOracle getDataBase() {
		return dataBase;
	}

	/**
	 * The group is stored with its database.
	 */
	public void setDataBase(DataBaseOracle dataBase) {
		this.dataBase = dataBase;
		if (dataBase != null) {
			setPAC_Element(dataBase);
		}
		fireDataFieldChange();
	}
}
