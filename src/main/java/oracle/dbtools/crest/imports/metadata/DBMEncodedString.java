package oracle.dbtools.crest.imports.metadata;

/**
 * The value is kept and returned exactly as given; encode leaves it unchanged, so decode and
 * toString return the same string.
 */
public class DBMEncodedString {

	private String encString;
	
	/**
	 * Constructor
	 * 
	 * @param encString
	 */
	public DBMEncodedString(String encString){
		this.encString = encString;
	}
	
	/**
	 * Constructor
	 * @param chars
	 */
	public DBMEncodedString(char[] chars){
		encode(new String(chars));
	}

	/**
	 * Returns the stored string unchanged.
	 * 
	 * @return The string.
	 */
	public String decode(){
		return encString;
	}
	
	/**
	 * Meant to convert from string; currently does nothing.
	 * @param value The string.
	 */
	public void encode(String value){
		// no-op
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString(){
		return encString;
	}
}
