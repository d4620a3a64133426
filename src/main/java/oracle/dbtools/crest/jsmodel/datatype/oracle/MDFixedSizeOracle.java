/*
 * Fixed-size Oracle numeric type named NUMBER by default, which the synonym setters rename. It
 * reports no size, an empty size label and a maximum size of "0".
 */
package oracle.dbtools.crest.jsmodel.datatype.oracle;

import oracle.dbtools.crest.jsmodel.datatype.MDFixedSized;

public class MDFixedSizeOracle extends MDFixedSized {

	private String name = "NUMBER"; //$NON-NLS-1$
	
	public String getName() {
		return name;
	}

	public String getMaxSize() {
		return "0";
	}

	public String getSizeText(){
		return ""; //$NON-NLS-1$
	}

	public boolean hasSize() {
		return false;
	}

	/**
	 * Each synonym setter changes only the name that getName returns, and a later call overwrites
	 * an earlier one.
	 */
	public void setRealSynonym() {
		name = "REAL"; //$NON-NLS-1$
	}

	public void setDoubleSynonym() {
		name = "DOUBLE"; //$NON-NLS-1$
	}

	public void setBinaryDoubleSynonym() {
		name = "BINARY_DOUBLE"; //$NON-NLS-1$
	}

	public void setBinaryFloatSynonym() {
		name = "BINARY_FLOAT"; //$NON-NLS-1$
	}
	
	public void setIntegerSynonym() {
		name = "INTEGER"; //$NON-NLS-1$
	}

	public void setSmallIntSynonym() {
		name = "SMALLINT"; //$NON-NLS-1$
	}

	
}
