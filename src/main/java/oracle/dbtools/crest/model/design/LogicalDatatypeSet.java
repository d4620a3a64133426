package oracle.dbtools.crest.model.design;

import java.util.Iterator;

/**
 * The logical data types of a design, read from types/types.xml; one of them is the default.
 */
public class LogicalDatatypeSet extends DesignObjectSet {

	private static final Object[] PROTOTYPE_ARRAY = new LogicalDatatype[0];
	private LogicalDatatype defaultType;

	public LogicalDatatypeSet(Design design) {
		super(null);
		setDesign(design);
		setName("Logical Types");
	}

	protected Object[] getProtoTypeArray() {
		return PROTOTYPE_ARRAY;
	}

	protected String getDefaultNamePrefix() {
		return "LogicalType";
	}

	/**
	 * A new logical type with this ID (or a new one), registered with the design.
	 */
	public LogicalDatatype createLogicalDatatype(String id) {
		LogicalDatatype type = new LogicalDatatype(null);
		type.setDesign(getDesign());
		if (id != null && id.length() > 0) {
			type.setObjectID(id);
		}
		add(type);
		if (getDesign() != null) {
			getDesign().addDesignObject(type);
		}
		return type;
	}

	/**
	 * The type of this name, ignoring case, or null.
	 */
	public LogicalDatatype getLogTypeByName(String name) {
		return (LogicalDatatype) getByName(name, false);
	}

	/**
	 * The first type mapped to nativeType (ignoring case) for the RDBMS of that long name, or null.
	 */
	public LogicalDatatype getLogTypeByNativeType(String nativeType, String rdbmsName) {
		if (nativeType == null) {
			return null;
		}
		for (Iterator it = iterator(); it.hasNext();) {
			LogicalDatatype type = (LogicalDatatype) it.next();
			if (nativeType.equalsIgnoreCase(type.getNativeType(rdbmsName))) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The default type: the one marked so, else the first.
	 */
	public LogicalDatatype getDefaultType() {
		if (defaultType != null && contains(defaultType)) {
			return defaultType;
		}
		return size() > 0 ? (LogicalDatatype) getElement(0) : null;
	}

	public void setDefaultType(LogicalDatatype defaultType) {
		this.defaultType = defaultType;
	}
}
