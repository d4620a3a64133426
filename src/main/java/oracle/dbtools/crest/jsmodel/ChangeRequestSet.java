/*
 * Empty class with no fields or methods, so it carries no state.
 */
package oracle.dbtools.crest.jsmodel;

public class ChangeRequestSet {
}
