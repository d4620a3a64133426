/*
 * Models NUMBER and its synonyms: one mutable name chosen by the synonym setters, plus precision
 * and scale that are stored only when in range, each accepted change firing a size-change notice.
 * deepCopy rebuilds the same runtime class, so subclasses keep their type.
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.datatype.MDPackedSized;

public class MDNumberOracle extends MDPackedSized {

	private String name;
	
	public MDNumberOracle() {
		name = "NUMBER"; 
		// Precision starts at 0, a value setPrecision itself rejects, so only the constructor can
		// leave it there.
		super.precision = 0;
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
		// Out-of-range values are ignored silently: setScale(200) keeps the old scale and fires
		// nothing.
		if (scale >= -84 && scale <= 127) {
			this.scale = scale;
			fireSizeChange();
		}
	}
	@Override
	public void setPrecision(int precision) {
		if (precision >= 1 && precision <= 38) {
			this.precision = precision;
			this.precisionStr = String.valueOf(precision);
			fireSizeChange();
		}
	}
	@Override
	public MDDataType deepCopy() {
		MDNumberOracle copy;
		try {
			// Reflection keeps the subclass, e.g. an MDNumericOracle copies as MDNumericOracle;
			// the base class is used only if that fails.
			copy = getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			copy = new MDNumberOracle();
		}
		copy.name = name;
		// If precision was never set, setPrecision(0) is rejected and the copy keeps its
		// constructor value of 0.
		copy.setPrecision(getPrecision());
		copy.setScale(getScale());
		return copy;
	}
}
