package oracle.dbtools.crest.model;

import oracle.dbtools.crest.util.GUID;

/**
 * Makes ids either as GUID strings or as prefixes followed by a number counted up from
 * startCounter.
 */
public class IDGenerator {

	private long counter = 0;
	private long startCounter = 10000;
	private long range = 3000000;
	/**
	 * This buffer is reused by every prefixed call, so one instance must not be used from several
	 * threads at once.
	 */
	private StringBuffer buffer = new StringBuffer();
	/**
	 * Initializes ID Generator with a start counter and the number of ids it may create.
	 */
	public void initializeWith( long startCounter, long range){
		this.startCounter = startCounter;
		this.range = range;
		counter = 0;
	}
	
	/**
	 * Ignores the counter and the limit.
	 */
	public String createNewID(){
		return ( new GUID( )).toString( );
	}
	
	public boolean canCreateNext(){
		return counter < range;
	}
	
	public long getStartCounter() {
		return startCounter;
	}
	
	public void setStartCounter(long startCounter) {
		this.startCounter = startCounter;
	}
	
	public long getCounter() {
		return counter;
	}
	
	public void setCounter(long counter) {
		this.counter = counter;
	}
	
	/**
	 * This is startCounter before any prefixed id is made. With the default start of 10000, it is
	 * 10003 after three ids.
	 */
	public long getLastIDIndex(){
		return ( startCounter + counter);
	}
	/**
	 * Creates the id based on prefix
	 * @param prefix
	 * @return String 
	 */
	public String createNewID(String prefix){
		return createNewID( new String[]{ prefix});
	}
	/**
	 * @param prefix1
	 * @param prefix2
	 * @param prefix3
	 * @return String 
	 */
	public String createNewID(String prefix1, String prefix2, String prefix3){
		return createNewID( new String[]{ prefix1, prefix2, prefix3});
	}
	/**
	 * Creates the id based on prefixes
	 * @param prefixes
	 * @return String 
	 */
	public String createNewID(String[] prefixes){
		// Prefixes are concatenated in order, and a null prefix appends "null". With the defaults,
		// the first call of createNewID("T", "_", "") gives "T_10001".
		buffer.setLength( 0);
		for( int i = 0; i < prefixes.length; i++){
			buffer.append( prefixes[ i]);
		}
		buffer.append( nextNumber( ));
		return buffer.toString( );
	}
	
	/**
	 * The counter is raised before adding, so numbers run from startCounter + 1. With the defaults
	 * that is 10001 to 3010000. The next call throws a RuntimeException.
	 */
	private long nextNumber(){
		if( canCreateNext( )){
			counter++;
			return startCounter + counter;
		} else {
			throw new RuntimeException( "IDGenerator exceeded limit.");
		}
	}
}
