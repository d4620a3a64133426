/*
 * Marks stored procedures as objects with a body, and fixes their type name, older type name and
 * id prefix as constants.
 */
package oracle.dbtools.crest.model.design.storage;

public interface IStoredProcedure extends IObjectWithBody {
    public static final String TYPE_NAME = "StProc";
    public static final String OLD_TYPE_NAME = "StoredProcedure";
    public static final String ID_PREFIX = "Proc";
}
