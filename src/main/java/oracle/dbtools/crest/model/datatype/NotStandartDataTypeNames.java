package oracle.dbtools.crest.model.datatype;

import java.util.Hashtable;
import java.util.Vector;

import oracle.dbtools.crest.util.logging.Logger;

/**
 * this static helper class holds the names and synonyms of non-standard
 * datatypes.
 */
public class NotStandartDataTypeNames extends StandardDatatypeNames {

	/**
	 * Registration order is kept, and a name added twice appears twice.
	 */
	public static Vector NEW_TYPES = new Vector();

	private static Hashtable notStandartSynoniemTable = new Hashtable();

	private static final Logger LOGGER = new Logger(NotStandartDataTypeNames.class);

	/**
	 * put the given non-standard datatype name in to the new types vector.
	 */
	public static void addNotStandartDataType(String name) {
		NEW_TYPES.addElement(name);
	}

	/**
	 * put the given non-standard datatype name in to the non-standard datatype
	 * synonyms, both upper-cased.
	 */
	public static void addNotStandartSynonym(String key, String value) {

		// Keys and values are stored upper-cased so lookups ignore case. A null key or value
		// throws here.
		notStandartSynoniemTable.put(key.toUpperCase(), value.toUpperCase());

	}

	/**
	 * return all non-standard datatype names.
	 */
	public static String[] getAllNewTypes() {
		// Returns a new array, so callers can change it without touching NEW_TYPES.
		String[] newTypes = new String[NEW_TYPES.size()];
		NEW_TYPES.copyInto(newTypes);
		return newTypes;
	}

	/**
	 * this method returns the used name for the given non-standard
	 * datatype.
	 * 
	 * @param name
	 *            the datatype name to look up.
	 * 
	 * @return the registered synonym, or the given name if there is none.
	 */
	public static String getUsedNotStandartDatatypeName(String name) {
		String usedName = null;

		if (name != null) {
			// A found synonym comes back upper-cased. An unmatched name comes back exactly as
			// given.
			usedName = (String) notStandartSynoniemTable.get(name
					.toUpperCase());
			if (usedName != null) {
				return usedName;
			}
			return name;
			
		} else {
			// Null input is logged and mapped to "UNKNOWN", so null is never returned.
			StringBuffer message = new StringBuffer(
					"parameter is null in StandardDatatypeNames.getUsedDatatypeName"); //$NON-NLS-1$
			LOGGER.error(message.toString());
		}
		return "UNKNOWN"; //$NON-NLS-1$
	}

}
