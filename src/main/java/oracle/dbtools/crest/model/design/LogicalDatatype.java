package oracle.dbtools.crest.model.design;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.datatype.MDDataTypeFactory;
import oracle.dbtools.crest.model.datatype.oracle.v10g.MDDataTypeFactoryOraclev10g;
import oracle.dbtools.crest.model.datatype.oracle.v12c.MDDataTypeFactoryOraclev12c;
import oracle.dbtools.crest.model.datatype.oracle.v20c.MDDataTypeFactoryOraclev20c;
import oracle.dbtools.crest.model.datatype.oracle.v9i.MDDataTypeFactoryOraclev9i;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.RDBMSTypeSet;
import oracle.dbtools.crest.util.options.Settings;

/**
 * A database-independent data type (VARCHAR, NUMERIC, DATE...) with, for each RDBMS (by long
 * name), the native type it becomes and the default size, precision and scale there.
 */
public class LogicalDatatype extends DesignObject implements LogicalDataTypeStrings {

	private static final Set<String> NUMERIC_TYPES = new HashSet<String>(Arrays.asList(NUMERIC, DECIMAL, INTEGER,
			SMALLINT, BIGINT, FLOAT, REAL, DOUBLE, BINARY_FLOAT, BINARY_DOUBLE, "NUMBER", "MONEY", "SMALLMONEY",
			"TINYINT"));

	/** RDBMS name to native type name. */
	private final Map toPhysical = new TreeMap();
	/** RDBMS name to a TreeMap of the default values (Constants.*_DEFAULT_VALUE keys). */
	private final Map defaultValues = new TreeMap();

	public LogicalDatatype(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return "LogicalDatatype";
	}

	public String getIDPrefix() {
		return "LOGDT";
	}

	/**
	 * Logical types are design-level objects of no design part: always writeable.
	 */
	public boolean isWriteable() {
		return true;
	}

	/**
	 * Maps the type to nativeType for the RDBMS of that long name.
	 */
	public void put(String rdbmsName, String nativeType) {
		toPhysical.put(rdbmsName, nativeType);
		fireChange(ObjectChangeEvent.LOGICALDATATYPE_CHANGED);
	}

	/**
	 * The live map of RDBMS names to native type names.
	 */
	public Map getToPhysical() {
		return toPhysical;
	}

	/**
	 * The native type name for the RDBMS, or null.
	 */
	public String getNativeType(String rdbmsName) {
		return (String) toPhysical.get(rdbmsName);
	}

	public void addDefaults(String rdbmsName, TreeMap defaults) {
		defaultValues.put(rdbmsName, defaults);
	}

	/**
	 * The live map of RDBMS names to their default values.
	 */
	public Map getDefaultValues() {
		return defaultValues;
	}

	public boolean isNumeric() {
		return NUMERIC_TYPES.contains(getName().toUpperCase());
	}

	/**
	 * The native type of this logical type for the RDBMS of that long name, built with the size,
	 * precision and scale given in parameters ("size", "precision", "scale"); a parameter that is
	 * not given takes the RDBMS default. A type with no mapping for the RDBMS takes its own name.
	 */
	public MDDataType createDataType(String rdbmsName, Map parameters) {
		String nativeName = getNativeType(rdbmsName);
		if (nativeName == null) {
			nativeName = getName();
		}
		Map defaults = (Map) defaultValues.get(rdbmsName);
		String size = parameter(parameters, defaults, "size");
		String precision = parameter(parameters, defaults, "precision");
		String scale = parameter(parameters, defaults, "scale");
		MDDataTypeFactory factory = getFactory(rdbmsName);
		MDDataType type = null;
		if (precision.length() > 0) {
			type = factory.createType(nativeName, precision, scale);
		} else if (size.length() == 0) {
			// no parameter at all: a sized type of the factory (NUMBER) takes none, and an empty
			// text would read as a precision that does not parse
			type = factory.createType(nativeName, 0, 0);
		}
		if (type == null) {
			type = factory.createType(nativeName, size);
		}
		return type;
	}

	private static String parameter(Map parameters, Map defaults, String name) {
		Object value = parameters != null ? parameters.get(name) : null;
		if ((value == null || "".equals(value.toString().trim())) && defaults != null) {
			value = defaults.get(name + "_default_value");
		}
		return value != null ? value.toString().trim() : "";
	}

	/**
	 * The data type factory of the Oracle version of that long name (12c when it is not known).
	 */
	private MDDataTypeFactory getFactory(String rdbmsName) {
		Settings settings = getDesign() != null ? getDesign().getSettings() : new Settings();
		int typeID = RDBMSTypeSet.TYPE_ORACLE_12;
		for (Object o : Design.getDefaultRDBMSTypeSet().toArray()) {
			RDBMSType type = (RDBMSType) o;
			if (type.getName().equals(rdbmsName)) {
				typeID = type.getType();
			}
		}
		switch (typeID) {
		case RDBMSTypeSet.TYPE_ORACLE_9:
			return new MDDataTypeFactoryOraclev9i(settings);
		case RDBMSTypeSet.TYPE_ORACLE_10:
		case RDBMSTypeSet.TYPE_ORACLE_11:
			return new MDDataTypeFactoryOraclev10g(settings);
		case RDBMSTypeSet.TYPE_ORACLE_20c:
			return new MDDataTypeFactoryOraclev20c(settings);
		default:
			return new MDDataTypeFactoryOraclev12c(settings);
		}
	}
}
