/*
 * Mutable data holder grouping repository identifiers, object type and ids, a path number and a
 * parent object.
 */
package oracle.dbtools.crest.model.persistence.db;

public class RepDeleteDescr {
    public String repOID;
    public String repOVID;
    public String objectType;
    public String objectID;
    public String shortObjectID;
    public int pathID;
    public Object parent;
}
