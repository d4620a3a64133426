package oracle.dbtools.crest.imports.metadata;

/**
 * Marks the extraction handlers that read a database's own dictionary; it declares no members
 * of its own.
 */
public interface DBMOConstants {
}
