/*
 * Declares an empty class with no fields or methods.
 */
package oracle.dbtools.crest.model.xtdmapping;

public class ExtendedMap {
}
