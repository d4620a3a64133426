package oracle.dbtools.crest.jsmodel.datatype;

import java.util.Hashtable;
import java.util.Vector;

import oracle.dbtools.crest.util.logging.Logger;

/** 
 * Klasse, die die Informationen über die nicht standart DB-Typen hat.
 * Hier kann als neue Datentypen in die Liste aufgenommen werden, um sie zur Auswahl
 * bei der Bearbeitung zu stellen.
 * */
public class NotStandartDataTypeNames extends StandardDatatypeNames  {

    /**
     * Shared static list that keeps insertion order. Duplicates are not checked.
     */
    public static Vector NEW_TYPES = new Vector();

	private static Hashtable notStandartSynoniemTable = new Hashtable();
	private static final Logger LOGGER = new Logger(NotStandartDataTypeNames.class);
	

	public static void addNotStandartDataType(String name)
	{ 
		NEW_TYPES.addElement(name);
    }

	public static void addNotStandartSynonym(String key, String value)
	{ 
		// Key and value are stored upper-cased, so lookups ignore case. A null key or value
		// throws.
		notStandartSynoniemTable.put(key.toUpperCase(),value.toUpperCase());
    }


/**
 * get all new data types
 * @return an array of this new types
 */
	public static String[] getAllNewTypes() {
		// Returns a fresh array, so changing it leaves NEW_TYPES untouched.
		String[] newTypes = new String[NEW_TYPES.size()];
		NEW_TYPES.copyInto(newTypes);
        return newTypes;
    }


	public static String getUsedNotStandartDatatypeName(String name){
	  		// A mapped name returns the upper-cased synonym. An unmapped name is returned
	  		// unchanged, and null is logged and gives "UNKNOWN".
	  		if (name != null){
        					String usedName = (String) notStandartSynoniemTable.get(name.toUpperCase());
                			if (usedName != null){
                					return usedName;
                			} 
                  		    return name;
        }else {
                		StringBuffer message = new StringBuffer();
        				message.append("parameter is null in StandardDatatypeNames.getUsedDatatypeName");
        				LOGGER.error(message.toString());
        				return "UNKNOWN";
        	    }
      }

}
