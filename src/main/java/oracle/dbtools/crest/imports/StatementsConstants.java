package oracle.dbtools.crest.imports;

/**
 * Marks the storage objects that take part in the statements an import reads and writes; it
 * declares no members of its own.
 */
public interface StatementsConstants {
}
