package oracle.dbtools.crest.model.datatype;

import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.crest.model.design.storage.RDBMSType;

/**
 * This static helper class holds the standard SQL synonyms of the datatype names and the
 * user-defined native types read for each database type.
 */
public class StandardDatatypeNames {

	private static final Map<String, String> SYNONYMS = new HashMap<String, String>();

	/** user-defined native types by database type, each by upper-cased name */
	private static final Map<RDBMSType, Map<String, NativeDBType>> UD_NATIVE_TYPES = new HashMap<RDBMSType, Map<String, NativeDBType>>();

	static {
		SYNONYMS.put("CHARACTER", "CHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("CHARACTER VARYING", "VARCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("CHAR VARYING", "VARCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("NATIONAL CHARACTER", "NCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("NATIONAL CHAR", "NCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("NATIONAL CHARACTER VARYING", "NVARCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("NATIONAL CHAR VARYING", "NVARCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("NCHAR VARYING", "NVARCHAR"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("INT", "INTEGER"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("DEC", "DECIMAL"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("DOUBLE PRECISION", "DOUBLE"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("CHARACTER LARGE OBJECT", "CLOB"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("CHAR LARGE OBJECT", "CLOB"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("BINARY LARGE OBJECT", "BLOB"); //$NON-NLS-1$ //$NON-NLS-2$
		SYNONYMS.put("NATIONAL CHARACTER LARGE OBJECT", "NCLOB"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Returns the name used for a datatype: the standard name of a SQL synonym ("INT" gives
	 * INTEGER, "character varying" gives VARCHAR), else the registered non-standard synonym, else
	 * the name as given. Null gives "UNKNOWN".
	 */
	public static String getUsedDatatypeName(String name) {
		if (name != null) {
			String used = SYNONYMS.get(name.trim().toUpperCase());
			if (used != null) {
				return used;
			}
		}
		return NotStandartDataTypeNames.getUsedNotStandartDatatypeName(name);
	}

	public static synchronized void addUD_NativeType(RDBMSType rdbms, NativeDBType type) {
		Map<String, NativeDBType> types = UD_NATIVE_TYPES.get(rdbms);
		if (types == null) {
			types = new HashMap<String, NativeDBType>();
			UD_NATIVE_TYPES.put(rdbms, types);
		}
		types.put(type.getName().toUpperCase(), type);
	}

	public static synchronized void clearUD_NativeTypes() {
		UD_NATIVE_TYPES.clear();
	}

	/**
	 * Finds a user-defined native type by name (case ignored) for the database type, or for the
	 * types it derives from. With no database type, every one is searched.
	 */
	public static synchronized NativeDBType getNativeDBType(RDBMSType rdbms, String name) {
		if (name == null) {
			return null;
		}
		String key = name.toUpperCase();
		if (rdbms == null) {
			for (Map<String, NativeDBType> types : UD_NATIVE_TYPES.values()) {
				if (types.containsKey(key)) {
					return types.get(key);
				}
			}
			return null;
		}
		for (RDBMSType t = rdbms; t != null; t = t.getParentType()) {
			Map<String, NativeDBType> types = UD_NATIVE_TYPES.get(t);
			if (types != null && types.containsKey(key)) {
				return types.get(key);
			}
		}
		return null;
	}
}
