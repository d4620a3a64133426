/*
 * Single-method contract mapping a string value to one with its IDs replaced.
 */
package oracle.dbtools.crest.jsmodel;

public interface IDReplacer {

	public String replaceIDsInValue(String value);
}
