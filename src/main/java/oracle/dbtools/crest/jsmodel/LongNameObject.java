/*
 * Contract for objects that expose both a long name and a name.
 */
package oracle.dbtools.crest.jsmodel;

public interface LongNameObject {	
	public String getLongName();
	public String getName();
}
