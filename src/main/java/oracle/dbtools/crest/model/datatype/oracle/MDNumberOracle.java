/*
 * Models NUMBER and its synonyms through one mutable name that the set...Synonym methods change
 * and getName reports. setPrecision accepts only 1 to 38 and setScale only -84 to 127; each calls
 * fireSizeChange only when it accepts the value, and ignores anything out of range.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDPackedSized;

public class MDNumberOracle extends MDPackedSized {

	private String name = "NUMBER";
	
	public MDNumberOracle() {
		// Precision starts at 0, a value that setPrecision itself would reject.
		precision = 0;
	}
	
	@Override
	public String getMaxSize() {
		return "31";
	}
	
	public void setNumericSynonym() {
		name = "NUMERIC";
	}
	
	public void setDecimalSynonym() {
		name = "DECIMAL";
	}
	
	public void setDecSynonym() {
		name = "DEC";
	}
	
	public void setIntegerSynonym() {
		name = "INTEGER";
	}
	
	public void setFloatSynonym() {
		name = "FLOAT";
	}
	
	public void setRealSynonym() {
		name = "REAL";
	}
	
	public void setDoubleSynonym() {
		name = "DOUBLE";
	}
	

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setScale(int scale) {
		if (scale >= -84 && scale <= 127) {
			this.scale = scale;
			fireSizeChange();
		}
	}

	@Override
	public void setPrecision(int precision) {
		if (precision >= 1 && precision <= 38) {
			this.precision = precision;
			precisionStr = String.valueOf(precision);
			fireSizeChange();
		}
	}

	@Override
	public MDDataType deepCopy() {
		MDNumberOracle cp;
		try {
			// Reflection creates an instance of the runtime subclass, such as MDNumericOracle, so
			// the copy keeps its class. A plain MDNumberOracle is the fallback if that fails.
			cp = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			cp = new MDNumberOracle();
		}
		cp.name = name;
		cp.setPrecision(getPrecision());
		cp.setScale(getScale());
		return cp;
	}

}
