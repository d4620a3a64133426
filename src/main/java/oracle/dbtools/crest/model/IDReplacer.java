/*
 * Single-method contract that returns a value with its IDs replaced.
 */
package oracle.dbtools.crest.model;

public interface IDReplacer {
	public String replaceIDsInValue( String srcValue);
}
