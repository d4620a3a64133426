package oracle.dbtools.crest.model;

public interface LongNameObject {
	/**
	 * Object should return the name, which distincts it in the most precise name space
	 */
	public String getLongName();
	
	/**
	 * Object should return its name
	 */
	public String getName();
	
}
