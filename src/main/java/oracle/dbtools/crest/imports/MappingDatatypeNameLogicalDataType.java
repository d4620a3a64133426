package oracle.dbtools.crest.imports;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.datatype.NativeDBType;
import oracle.dbtools.crest.model.design.LogicalDataTypeStrings;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Class for creating a map between the logical names and the RDBMS data types
 */
public  abstract class MappingDatatypeNameLogicalDataType implements
		LogicalDataTypeStrings {

	/**
	 * lookup map between the SQL types and the logical type
	 */
	private final static Hashtable NAME_LOGICAL = new Hashtable();
	
	/**
	 * lookup map between the Designer types and the local types
	 */
	private final static Hashtable NAME_DESIGNER = new Hashtable();
	
	/**
	 * lookup map between the ERwin types and the local types
	 */
	private final static Hashtable NAME_ERWIN = new Hashtable();
 
	private final static Logger logger = new Logger(MappingDatatypeNameLogicalDataType.class);

	/**
	 * lookup for the logical type mapping
	 */
	private static Map rdbmsMap = new TreeMap();
	
	private static Map ud_nativeMap = new TreeMap();
 
	static {
		// Every key is upper case because getNameLogicalDatatype retries with the upper-cased
		// name, and a mixed-case key would only match exact input. Values are not normalised, and
		// several natives share one logical name; NUMBER and NUMERIC both give NUMERIC.
		NAME_LOGICAL.put("UNKNOWN", "unknown");

		NAME_LOGICAL.put("VARCHAR2", "VARCHAR");
		NAME_LOGICAL.put("VARCHAR", "VARCHAR");
		NAME_LOGICAL.put("CHAR", "CHAR");
		NAME_LOGICAL.put("SMALLINT", "SMALLINT");
		NAME_LOGICAL.put("INTEGER", "integer");
		NAME_LOGICAL.put("BIGINT", "BIGINT");
		NAME_LOGICAL.put("DECIMAL", "DECIMAL");
		NAME_LOGICAL.put("NUMERIC", "NUMERIC");
		NAME_LOGICAL.put("TIMESTAMP", "timestamp");
		NAME_LOGICAL.put("DATE", "date");
		NAME_LOGICAL.put("TIME", "time");
		NAME_LOGICAL.put("DOUBLE", "DOUBLE");
		NAME_LOGICAL.put("FLOAT", "FLOAT");
		NAME_LOGICAL.put("REAL", "REAL");
		NAME_LOGICAL.put("CLOB", "CLOB");
		NAME_LOGICAL.put("BLOB", "BLOB");
		NAME_LOGICAL.put("GRAPHIC", "doublebyte");
		NAME_LOGICAL.put("DATALINK", "DATALINK");
		NAME_LOGICAL.put("VARGRAPHIC", "image");
		NAME_LOGICAL.put("LONG", "CLOB");
		NAME_LOGICAL.put("LONG VARCHAR", "VARCHAR");
		NAME_LOGICAL.put("NUMBER", "NUMERIC");	
		NAME_LOGICAL.put("ROWID", "ROWID");
		
		NAME_LOGICAL.put("BOOLEAN", "boolean");
		NAME_LOGICAL.put("TIMESTAMP WITH TIME ZONE", "TIMESTAMP WITH TIME ZONE");
		NAME_LOGICAL.put("TIMESTAMP WITH LOCAL TIME ZONE", "TIMESTAMP WITH LOCAL TIME ZONE");
		NAME_LOGICAL.put("INTERVAL YEAR TO MONTH", "INTERVAL YEAR TO MONTH");
		NAME_LOGICAL.put("INTERVAL DAY TO SECOND", "INTERVAL DAY TO SECOND");
		NAME_LOGICAL.put("XMLTYPE", "XMLType");
		NAME_LOGICAL.put("URITYPE", "URIType");
		NAME_LOGICAL.put("HTTPURITYPE", "HTTPURIType");
		NAME_LOGICAL.put("XDBURITYPE", "XDBURIType");
		NAME_LOGICAL.put("DBURITYPE", "DBURIType");
		NAME_LOGICAL.put("SYS.ANYDATASET", "SYS_ANYDATASET");
		NAME_LOGICAL.put("SYS.ANYDATA", "SYS_ANYDATA");
		NAME_LOGICAL.put("SYS.ANYTYPE", "SYS_ANYTYPE");
		
		NAME_LOGICAL.put("ANYDATASET", "SYS_ANYDATASET");
		NAME_LOGICAL.put("ANYDATA", "SYS_ANYDATA");
		NAME_LOGICAL.put("ANYTYPE", "SYS_ANYTYPE");
		
		// Upper-casing the literals keeps these keys upper case like the rest. The qualified and
		// unqualified spellings below map to the same logical name.
		NAME_LOGICAL.put("ORDSYS.ORDAudio".toUpperCase(), "ORDSYS_ORDAUDIO");
		NAME_LOGICAL.put("ORDSYS.ORDImage".toUpperCase(), "ORDSYS_ORDIMAGE");
		NAME_LOGICAL.put("ORDSYS.ORDImageSignature".toUpperCase(), "ORDSYS_ORDIMAGE_SIGNATURE");
		NAME_LOGICAL.put("ORDSYS.ORDVideo".toUpperCase(), "ORDSYS_ORDVIDEO");
		NAME_LOGICAL.put("ORDSYS.ORDDoc".toUpperCase(), "ORDSYS_ORDDOC");		

		NAME_LOGICAL.put("ORDAudio".toUpperCase(), "ORDSYS_ORDAUDIO");
		NAME_LOGICAL.put("ORDImage".toUpperCase(), "ORDSYS_ORDIMAGE");
		NAME_LOGICAL.put("ORDImageSignature".toUpperCase(), "ORDSYS_ORDIMAGE_SIGNATURE");
		NAME_LOGICAL.put("ORDVideo".toUpperCase(), "ORDSYS_ORDVIDEO");		
		NAME_LOGICAL.put("ORDDoc".toUpperCase(), "ORDSYS_ORDDOC");
		
		//Oracle binary floating point and national character types
		NAME_LOGICAL.put("BINARY_FLOAT", "BINARY_FLOAT");		
		NAME_LOGICAL.put("BINARY_DOUBLE", "BINARY_DOUBLE");
		NAME_LOGICAL.put("NCLOB", "NCLOB");
		
		//MSSQL types
		NAME_LOGICAL.put("UNIQUEIDENTIFIER", "UNIQUEIDENTIFIER" );
		NAME_LOGICAL.put("TEXT", "TEXT" );
		NAME_LOGICAL.put("NVARCHAR", "NVARCHAR" );
		NAME_LOGICAL.put("NTEXT", "NTEXT" );
		NAME_LOGICAL.put("TINYINT", "TINYINT" );
		NAME_LOGICAL.put("BIT", "BIT" );
		NAME_LOGICAL.put("MONEY", "MONEY" );
		NAME_LOGICAL.put("SMALLMONEY", "SMALLMONEY" );
		
		NAME_LOGICAL.put("DATETIME", "datetime" );
		NAME_LOGICAL.put("SMALLDATETIME", "SMALLDATETIME" );
		NAME_LOGICAL.put("BINARY", "BINARY" );
		NAME_LOGICAL.put("VARBINARY", "VARBINARY" );
		NAME_LOGICAL.put("IMAGE", "image" );
		
		NAME_LOGICAL.put("SQL_VARIANT", "SQL_VARIANT" );
		NAME_LOGICAL.put("SYSNAME", "SYSNAME" );
		
		NAME_LOGICAL.put("NCHAR", "NCHAR" );
		NAME_LOGICAL.put("XML", "XMLType" );
	}
	static {
		NAME_DESIGNER.put("VARGRAPHIC", "VARCHAR2");
		NAME_DESIGNER.put("TEXT", "CLOB");
		NAME_DESIGNER.put("IMAGE", "BLOB");
		NAME_DESIGNER.put("SOUND", "BLOB");
		NAME_DESIGNER.put("GRAPHIC", "BLOB");
		NAME_DESIGNER.put("VIDEO", "BLOB");
		NAME_DESIGNER.put("MONEY", "NUMERIC");
		NAME_DESIGNER.put("PHOTOGRAPH", "BLOB");

		NAME_DESIGNER.put("TIME", "timestamp");
	}
	static {
		NAME_ERWIN.put("ORDAudio".toUpperCase(), "ORDAUDIO");
		NAME_ERWIN.put("ORDDoc".toUpperCase(), "ORDDOC");
		NAME_ERWIN.put("ORDImage".toUpperCase(), "ORDIMAGE");
		NAME_ERWIN.put("ORDImageSignature".toUpperCase(), "ORDIMAGE_SIGNATURE");
		NAME_ERWIN.put("ORDVideo".toUpperCase(), "ORDVIDEO");
	}
 
 
	/**
	 * Returns the logical datatype name like VARCHAR, TEXT, CLOB...
	 * @param nativeDatatype the database native type like <i>VARGRAPHIC</i>
	 * @return The logical type mapped to the native type or "unknown"
	 */
	public static String getNameLogicalDatatype(String nativeDatatype) {
		// Hashtable rejects a null key, so null is logged and answered with "unknown" before it
		// can reach get.
		if (nativeDatatype != null) {
			// The exact name is tried first. Only on a miss is the upper-cased name looked up, so
			// "varchar2" still yields "VARCHAR".
			String name = (String) NAME_LOGICAL.get(nativeDatatype);
			if (name == null) {
				name = (String) NAME_LOGICAL.get(nativeDatatype.toUpperCase());
				if (name == null) {
					return "unknown";
				} else {
				 	return name;
				}
			} else {
				return name;
			}
		} else {
			StringBuffer message = new StringBuffer(
					"null passed as parameter ");
			message
					.append(" in MappingDatatypeNameLogicalDataType.getNameLogicalDatatype");
			logger.error(message.toString());
			return "unknown";
		}
	}

	/**
	 * Returns name for the logical datatype.
	 * 
	 * @param rdbms the rdbms platform
	 * @param nativeDatatype
	 *            the datatype name like VARGRAPHIC
	 * @return The logical datatype name like VARCHAR .. or "unknown"
	 */
	public static String getNameLogicalDatatype(RDBMSType rdbms, String nativeDatatype) {
		// A mapping registered for the platform or one of its parents wins over the static table,
		// which is only the fallback.
		if (nativeDatatype != null) {
			LogicalDatatype dataType = getLogicalDatatype(rdbms, nativeDatatype);
			if (dataType != null) {
				return dataType.getName();
			} else {
				return getNameLogicalDatatype(nativeDatatype);
			} 
		} else {
			StringBuffer message = new StringBuffer(
					"null passed as parameter ");
			message
					.append(" in MappingDatatypeNameLogicalDataType.getNameLogicalDatatype(rdbms,nativeType)");
			logger.error(message.toString());
			return "unknown";
		}
	}
	

	/**
	 * Maps the platform native to the logical type
	 * <strong>This method should only be used internally!</strong>
	 * @param rdbms the rdbms platform
	 * @param nativeDatatype the platform native type
	 * @param dataType the logical name defined for the same native type
	 */
	public static void addNativeToLogicalMapping(
		RDBMSType rdbms,
			String nativeDatatype, LogicalDatatype dataType) {
		// Per-platform maps are created on first use. rdbmsMap and the inner maps are TreeMaps, so
		// platforms must be mutually comparable and a null native name cannot be stored.
		Map map = (Map)rdbmsMap.get(rdbms);
		if (map == null) {
			map = new TreeMap();
			rdbmsMap .put(rdbms, map);
		}
		// Adding the same native name again replaces the previous logical type.
		map.put(nativeDatatype, dataType);
	}
	
	/**
	 * <strong>Should be used as internal API only, not to be published!</strong>
	 * @param rdbms the rdbms platform
	 * @param nativeDatatype the database native datatype
	 */
	public static void removeNativeToLogicalMapping(RDBMSType rdbms, String nativeDatatype) {
		// Removing from a platform with no mappings still registers an empty map, so
		// getMappingsForRDBMSType then returns an empty map instead of null.
		Map map = (Map)rdbmsMap.get(rdbms);
		if (map == null) {
			map = new TreeMap();
			rdbmsMap.put(rdbms, map);
		}
		map.remove(nativeDatatype);
	}

	/**
	 * The attempt is to find anything in the type hierarchy
	 * @param rdbms the rdbms platform where the search starts
	 * @param nativeDatatype the database native datatype
	 * @return the mapped logical datatype or <tt>null</tt>
	 */
	public static LogicalDatatype getLogicalDatatype(
		RDBMSType rdbms, String nativeDatatype) {
		// Walks from the given platform up through getParentType, and the first hit wins, so a
		// child platform's mapping overrides its parent's. A null platform returns null without
		// any lookup.
		Map map = null;
		RDBMSType current = rdbms;
		while (current != null) {
			map = (Map) rdbmsMap.get(current);
			if (map != null) {
				LogicalDatatype dataType = (LogicalDatatype) map.get(nativeDatatype);
				if (dataType != null) {
					return dataType;
				} 
			}
			current = current.getParentType();	
		}
		if (map != null) {
			return (LogicalDatatype) map.get(nativeDatatype);
		}
		return null;
	}
	
	/**
	 * Returns a properly mapped name of the native type used in Designer models.
	 * @param designerType type as used in a Designer model
	 * @return The type of the same semantics supported in the local type system or <tt>null</tt> if no direct mapping exists
	 */
	public static String getDesignerMappedName(String designerType) {
		// Keys are upper case, so the match ignores the caller's case, and a null argument throws
		// NullPointerException. Unlisted types give null, not "unknown".
		return (String) NAME_DESIGNER.get(designerType.toUpperCase());
	}
	
	/**
	 * Returns a properly mapped name of the native type used in ERWin models.
	 * @param erwinType type as used in an ERwin model
	 * @return The type of the same semantics supported in the local type system or <tt>null</tt> if no direct mapping exists
	 */
	public static String getERWinMappedName(String erwinType) {
		// Same rule as the Designer lookup: case-insensitive, null when unmapped, and
		// NullPointerException on null input.
		return (String) NAME_ERWIN.get(erwinType.toUpperCase());
	}

	public static Map getMappingsForRDBMSType(RDBMSType rdbms) {
		return (Map)rdbmsMap.get(rdbms);
	}
	
	/**
	 * Only platform-to-logical mappings are dropped; user-defined native types in ud_nativeMap are
	 * kept.
	 */
	public static void clearMappings() {
		rdbmsMap.clear();
	}

	/**
	 * User-defined native types are keyed by name per platform. Adding one with an existing name
	 * replaces the earlier entry.
	 */
	public static void addUD_NativeType(RDBMSType rdbms,
			NativeDBType dbtype) {
		Map map = (Map)ud_nativeMap.get(rdbms);
		if (map == null) {
			map = new TreeMap();
			ud_nativeMap .put(rdbms, map);
		}
		map.put(dbtype.getName(), dbtype);
		
	}
	
	public static void removeUD_NativeType(RDBMSType rdbms,
			NativeDBType dbtype) {
		Map map = (Map)ud_nativeMap.get(rdbms);
		// Nothing happens when the platform never had a user-defined type.
		if (map != null) {
			map.remove(dbtype.getName());
		}
		
	}

}
