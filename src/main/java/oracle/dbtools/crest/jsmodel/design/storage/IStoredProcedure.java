/*
 * Marks body-carrying objects as stored procedures and holds their type-name and id-prefix
 * constants.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

public interface IStoredProcedure extends IObjectWithBody {
    public static final String TYPE_NAME = "StProc";
    public static final String OLD_TYPE_NAME = "StoredProcedure";
    public static final String ID_PREFIX = "Proc";
}
