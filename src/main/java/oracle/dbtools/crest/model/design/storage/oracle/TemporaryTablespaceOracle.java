/*
 * Temporary tablespace model object holding a file name, size and uniform size with their units,
 * and the reuse, autoextend and max size settings. The unit, reuse and autoextend setters validate
 * their input and fire a change event only when it is accepted; the other setters assign directly.
 * It reports "TmpTSpace" as its type name and keeps "TemporaryTablespace" as the old type name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TemporaryTablespaceOracle extends AbstractStorageObjectOracle {
	
	private String filename = "";
	
	private long size = 0;
	/**
	 * Both unit fields default to the second entry of ConstantsOracle.UNITS_CHOICES.
	 */
	private String measureUnitSize = ConstantsOracle.UNITS_CHOICES[1];
	private String measureUnitUniformSize = ConstantsOracle.UNITS_CHOICES[1];
	private String reuse = "NO";

	/**
	 * Built lazily from SWITCH_STATES by checkSwitch and shared by every instance.
	 */
	private static Set switchSet = null;
	private static final String[] SWITCH_STATES = new String[] { "ON", "OFF" }; 

	/**
	 * Autoextend defaults to "ON" and only accepts "ON" or "OFF", matched case-sensitively.
	 */
	private String autoextend = SWITCH_STATES[0];
	private int nextBlockSize = 1;
	public static final String UNLIMITED ="UNLIMITED"; 
	/**
	 * Holds either a positive integer string or UNLIMITED.
	 */
	private String maxSize = "UNLIMITED";

	private long uniformSize = 0;
	
	public static final String TYPE_NAME = "TmpTSpace";
	
	public static final String OLD_TYPE_NAME = "TemporaryTablespace";
	
	public void showPropertyDialog() {
	}

	@Override
	public String getObjectTypeName() {
		return TYPE_NAME;
	}
	
	@Override
	public String getOldObjectTypeName() {
		return OLD_TYPE_NAME;
	}

	public String getIDPrefix() {
		return "TempTS";
	}

	
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
	
	public void setReuse(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			reuse = value;		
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
			switchSet.addAll( Arrays.asList(getSwitchChoices()));
		}
		return switchSet.contains(value);
	}

	
	public void setMeasureUnitSize(String value) {
		if (ConstantsOracle.checkUnit(value)) {
			measureUnitSize = value;
			fireDataFieldChange();
		}
	}
	
	public String getMeasureUnitSize() {
		return measureUnitSize;
	}
	
	public String getMeasureUnitUniformSize() {
		return measureUnitUniformSize;
	}

	public void setMeasureUnitUniformSize(String measureUnitUniformSize) {
		if (ConstantsOracle.checkUnit(measureUnitUniformSize)) {
			this.measureUnitUniformSize = measureUnitUniformSize;
			fireDataFieldChange();
		}
	}

	
	public void setAutoextend(String value) {
		if (checkSwitch(value)) {
			autoextend = value;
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
	}
	
	public String getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(String value)  {
		// Example: "500" is kept, while "0", "-5", "abc", "UNLIMITED" or null all become
		// UNLIMITED, the last three through NumberFormatException. No change event is fired.
		try {
			if (Integer.parseInt(value) > 0)
				maxSize = value;
			else
				maxSize = UNLIMITED;
		} catch (NumberFormatException E) {
			maxSize = UNLIMITED;
		}
	}
	
	public static List getMeasureUnitValues() {
		return Arrays.asList(ConstantsOracle.UNITS_CHOICES);
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getUniformSize() {
		return uniformSize;
	}

	public void setUniformSize(long uniformSize) {
		this.uniformSize = uniformSize;
	}
}
