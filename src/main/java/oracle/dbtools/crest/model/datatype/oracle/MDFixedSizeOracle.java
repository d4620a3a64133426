/*
 * Fixed numeric model with no size field: it reports no size, an empty size label and a "0"
 * maximum, and its name defaults to NUMBER. The synonym setters only change the name it reports,
 * e.g. after setRealSynonym getName returns REAL.
 */
package oracle.dbtools.crest.model.datatype.oracle;

import oracle.dbtools.crest.model.datatype.MDFixedSized;

public class MDFixedSizeOracle extends MDFixedSized {
	private String name = "NUMBER"; 
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
  public String getMaxSize() {
	  return "0";
  }
	
	@Override
	public String getSizeText() {
	  return ""; 
	}

	@Override
	public boolean hasSize() {
		return false;
	}
	
	public void setRealSynonym() {
		this.name = "REAL"; 
	}
	public void setDoubleSynonym() {
		this.name = "DOUBLE"; 
	}	
	
	public void setBinaryDoubleSynonym() {
		this.name = "BINARY_DOUBLE";
	}	
		
	public void setBinaryFloatSynonym() {
		this.name = "BINARY_FLOAT";
	}	
	
	public void setIntegerSynonym() {
		this.name = "INTEGER";
	}
	
	public void setSmallIntSynonym() {
		this.name = "SMALLINT";
	}
}
