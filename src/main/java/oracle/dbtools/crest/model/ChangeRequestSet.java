/*
 * Declares a class with no fields or methods.
 */
package oracle.dbtools.crest.model;

public class ChangeRequestSet  {

}
