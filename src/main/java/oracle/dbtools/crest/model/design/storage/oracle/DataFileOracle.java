/*
 * Models one Oracle data file: its file name, size and units, reuse flag, autoextend state,
 * next-extent size and maximum size, with each setter firing a data field change after it stores a
 * value. A file belongs either to a database or to a tablespace: setting one non-null owner clears
 * the other and makes the new owner the PAC element. Setters for restricted values check them
 * against ConstantsOracle or the switch states and ignore anything invalid, without firing.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A DataFile of Oracle.
 * 
 */
public class DataFileOracle extends AbstractStorageObjectOracle {

	/**
	 * The allowed autoextend values; index 0 is the default for new files.
	 */
	private static final String[] SWITCH_STATES = { "UNDEFINED", "ON", "OFF" };
		
	protected String fileName = "";
	protected long size = 0;
	protected String measureUnit=ConstantsOracle.UNITS_CHOICES[1];
	protected String reuse = "YES";
	/**
	 * Static lookup set built from SWITCH_STATES on the first checkSwitch call and reused by every
	 * instance after that.
	 */
	protected static Set switchSet = null;
	protected String autoextend = SWITCH_STATES[0];
	protected int nextBlockSize = 1;
	protected String nextBlockSizeUnit=ConstantsOracle.UNITS_CHOICES[1];
	protected String maxSize = "UNLIMITED";
	protected String maxSizeUnit=ConstantsOracle.UNITS_CHOICES[1];
	protected DataBaseOracle dataBase = null;
	protected TableSpaceOracle tableSpace = null;
	
    public String getIDPrefix(){
    	return "DataFile";
    }	
	
    /** type name for file dataobject */
	public final static String TYPE_NAME = "DataFile";
	public String getObjectTypeName(){
		return TYPE_NAME;
	}

	
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
		fireDataFieldChange();
	}


	public void setReuse(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			reuse=value;
			fireDataFieldChange();
		}
	}

	public String getReuse() {
		return reuse;
	}

	public static String[] getSwitchChoices() {
		return SWITCH_STATES;
	}

	protected boolean checkSwitch(String value) {
		if (switchSet == null) {
			switchSet = new HashSet();
			switchSet.addAll(Arrays.asList(getSwitchChoices()));
		}
		return switchSet.contains(value);
	}

	public void setMeasureUnit(String value) {
		if (ConstantsOracle.checkUnit(value)) {
			measureUnit=value;
			fireDataFieldChange();
		}
	}

	public String getMeasureUnit() {
		return measureUnit;
	}

	public void setAutoextend(String value) {
		if (checkSwitch(value)) {
			autoextend=value;
			fireDataFieldChange();
		}
	}
	
	public String getAutoextend() {
		return autoextend;
	}

	public int getNextBlockSize() {
		return nextBlockSize;
	}

	public void setNextBlockSize(int nextBlockSize) {
		this.nextBlockSize = nextBlockSize;
		fireDataFieldChange();
	}
	
	public void setNextBlockSizeUnit(String value) {
		if (ConstantsOracle.checkUnit(value)) {
			nextBlockSizeUnit=value;
			fireDataFieldChange();
		}
	}

	public String getNextBlockSizeUnit() {
		return nextBlockSizeUnit;
	}

	public String getMaxSize() {
		return maxSize;
	}

	/**
	 * Keeps only the part before the first dot, then stores it if it parses as a positive long,
	 * and stores UNLIMITED otherwise. Example: "12.5" becomes "12", "0" or "-3" becomes
	 * "UNLIMITED", and "abc" fails to parse and also becomes "UNLIMITED". A change is fired in
	 * every case.
	 */
	public void setMaxSize(String value) {
		int dotIndex=value.indexOf('.');
		if (dotIndex>-1) value=value.substring(0,dotIndex);
		try {
			if (Long.parseLong(value) > 0) maxSize=value; 
			else	maxSize="UNLIMITED";
		} catch (Exception E) {maxSize="UNLIMITED";}
		fireDataFieldChange();
	}

	public void setMaxSizeUnit(String value) {
		if (ConstantsOracle.checkUnit(value)) {
			maxSizeUnit=value;
			fireDataFieldChange();
		}
	}

	public String getMaxSizeUnit() {
		return maxSizeUnit;
	}

	public static List getMeasureUnitValues() {
		return Arrays.asList(ConstantsOracle.UNITS_CHOICES);
	}
	
	/**
	 * A non-null database clears tableSpace and becomes the PAC element; null only clears dataBase
	 * and leaves tableSpace as it was. The fired change is what DataBaseOracle.changed uses to
	 * move the file into or out of its collection.
	 */
	public void setDataBase(DataBaseOracle dataBase) {
		this.dataBase = dataBase;
		if (dataBase != null) {
			setPAC_Element(dataBase);
			tableSpace = null;
		}
		fireDataFieldChange();
	}

	public DataBaseOracle getDataBase() {
		return dataBase;
	}

	/**
	 * The mirror of setDataBase: a non-null tablespace clears dataBase, so a database listening to
	 * this file drops it on the fired change.
	 */
	public void setTableSpace(TableSpaceOracle tableSpace) {
		this.tableSpace = tableSpace;
		if (tableSpace != null) {
			setPAC_Element(tableSpace);
			dataBase = null;
		}
		fireDataFieldChange();
	}
	
	public TableSpaceOracle getTableSpace() {
		return tableSpace;
	}

	public void showPropertyDialog() {
	}


	/**
	 * @return the file name of the datafile
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the fileName. 
	 * @param fileName the file name of the datafile
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		fireDataFieldChange();
	}

	/**
	 * @return false
	 */
	public boolean isTopLevelObject() {
		return false;
	}
}
