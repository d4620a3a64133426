/*
 * Holds the logical data type names as string constants; LogicalDatatype implements this interface
 * to use them unqualified.
 */
package oracle.dbtools.crest.model.design;

/**
 * Names of the logical data types of the distribution (types/types.xml).
 */
public interface LogicalDataTypeStrings {
	String VARCHAR = "VARCHAR";
	String CHAR = "CHAR";
	String NCHAR = "NCHAR";
	String NVARCHAR = "NVARCHAR";
	/**
	 * NUMERIC through BINARY_DOUBLE are in LogicalDatatype's numeric set, so isNumeric is true for
	 * a type named any of them, in any case.
	 */
	String NUMERIC = "NUMERIC";
	String DECIMAL = "DECIMAL";
	String INTEGER = "INTEGER";
	String SMALLINT = "SMALLINT";
	String BIGINT = "BIGINT";
	String FLOAT = "FLOAT";
	String REAL = "REAL";
	String DOUBLE = "DOUBLE";
	String BINARY_FLOAT = "BINARY_FLOAT";
	String BINARY_DOUBLE = "BINARY_DOUBLE";
	String DATE = "DATE";
	String TIMESTAMP = "TIMESTAMP";
	String UNKNOWN = "UNKNOWN";
}
