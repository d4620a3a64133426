package oracle.dbtools.crest.model.design;

import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.datatypes.Datatype;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;

/**
 * A contained object with a data type (a column, an attribute, a view column). Its use tells
 * where the type comes from: 0 a domain, 1 a logical type with its size, precision and scale,
 * 2 a distinct type, 3 a structured type (held as a value or as a reference), 4 a collection
 * type. For a site, a domain or logical type gives the site's native type.
 */
public abstract class ContainedObjectWithDomain extends ContainedObject {

	public static final int USE_DOMAIN = 0;
	public static final int USE_LOGICAL_TYPE = 1;
	public static final int USE_DISTINCT_TYPE = 2;
	public static final int USE_STRUCTURED_TYPE = 3;
	public static final int USE_COLLECTION_TYPE = 4;

	private int use = USE_LOGICAL_TYPE;
	private Domain domain;
	private LogicalDatatype logicalDatatype;
	private DistinctType distinctType;
	private final Map<String, String> dataTypeParameters = new HashMap<String, String>();
	private boolean reference;
	private boolean temporaryWriteable;

	public ContainedObjectWithDomain(DesignPart designPart) {
		super(designPart);
	}

	public boolean isWriteable() {
		return temporaryWriteable || super.isWriteable();
	}

	/**
	 * Lets a comparison copy properties into an object that is otherwise read only.
	 */
	public void setTemporaryWriteable(boolean writeable) {
		temporaryWriteable = writeable;
	}

	public int getUse() {
		return use;
	}

	public void setUse(int use) {
		if (isWriteable() && this.use != use) {
			this.use = use;
			fireChange(ObjectChangeEvent.ATTRIBUTE_DOMAIN_CHANGED);
		}
	}

	public Domain getDomain() {
		return domain;
	}

	/**
	 * Types the object by the domain.
	 */
	public void setDomain(Domain domain) {
		if (isWriteable()) {
			this.domain = domain;
			use = USE_DOMAIN;
			fireChange(ObjectChangeEvent.ATTRIBUTE_DOMAIN_CHANGED);
		}
	}

	/**
	 * The logical type: its own, the domain's or the distinct type's, by use.
	 */
	public LogicalDatatype getLogicalDatatype() {
		switch (use) {
		case USE_DOMAIN:
			return domain != null ? domain.getLogicalDatatype() : null;
		case USE_LOGICAL_TYPE:
			return logicalDatatype;
		case USE_DISTINCT_TYPE:
			return distinctType != null ? distinctType.getLogicalDataType() : null;
		default:
			return null;
		}
	}

	public void setLogicalDatatype(LogicalDatatype type) {
		if (isWriteable()) {
			logicalDatatype = type;
			fireChange(ObjectChangeEvent.LOGICALDATATYPE_CHANGED);
		}
	}

	public DistinctType getDistinctType() {
		return distinctType;
	}

	/**
	 * Types the object by the distinct type.
	 */
	public void setDistinctType(DistinctType type) {
		if (isWriteable()) {
			distinctType = type;
			use = USE_DISTINCT_TYPE;
			fireChange(ObjectChangeEvent.ATTRIBUTE_DOMAIN_CHANGED);
		}
	}

	public boolean isReference() {
		return reference;
	}

	public void setReference(boolean reference) {
		if (isWriteable()) {
			this.reference = reference;
		}
	}

	// size, precision and scale

	/**
	 * The object's own "size", "precision" or "scale" (for a logical type); "" when not set.
	 */
	public String getDataTypeParameter(String name) {
		String value = dataTypeParameters.get(name);
		return value != null ? value : "";
	}

	public void setDataTypeParameter(String name, String value) {
		if (isWriteable()) {
			dataTypeParameters.put(name, value != null ? value.trim() : "");
			fireChange(ObjectChangeEvent.ATTRIBUTE_DOMAIN_CHANGED);
		}
	}

	/**
	 * The size in force: the domain's, the distinct type's or the object's own, by use.
	 */
	public String getDataTypeSize() {
		return parameter("size");
	}

	public String getDataTypePrecision() {
		return parameter("precision");
	}

	public String getDataTypeScale() {
		return parameter("scale");
	}

	public void setDataTypeSize(String size) {
		setDataTypeParameter("size", size);
	}

	public void setDataTypePrecision(String precision) {
		setDataTypeParameter("precision", precision);
	}

	public void setDataTypeScale(String scale) {
		setDataTypeParameter("scale", scale);
	}

	public String getSize() {
		return getDataTypeSize();
	}

	public String getPrecision() {
		return getDataTypePrecision();
	}

	public String getScale() {
		return getDataTypeScale();
	}

	private String parameter(String name) {
		if (use == USE_DOMAIN && domain != null) {
			return domain.getDataTypeParameter(name);
		}
		if (use == USE_DISTINCT_TYPE && distinctType != null) {
			if ("size".equals(name)) {
				return distinctType.getSize();
			}
			int value = "precision".equals(name) ? distinctType.getPrecision() : distinctType.getScale();
			return distinctType.getPrecision() > 0 ? String.valueOf(value) : "";
		}
		return getDataTypeParameter(name);
	}

	// the data type

	/**
	 * The type for the design's selected site (see getDataType(String)).
	 */
	public Datatype getDataType() {
		RDBMSSite site = getDesign() != null ? getDesign().getSelectedRDBMSSite() : null;
		return getDataType(site != null && site.getType() != null ? site.getType().getName() : null);
	}

	/**
	 * The type for the site of that name: the native type of the domain or logical type with the
	 * size, precision and scale in force; else the distinct, structured or collection type. A
	 * domain or logical type not set gives the design's default logical type.
	 */
	public Datatype getDataType(String rdbmsName) {
		switch (use) {
		case USE_DISTINCT_TYPE:
			return distinctType;
		case USE_STRUCTURED_TYPE:
			return getStructuredType();
		case USE_COLLECTION_TYPE:
			return getCollectionType();
		default:
			LogicalDatatype type = getLogicalDatatype();
			if (type == null && getDesign() != null) {
				type = getDesign().getLogicalDatatypeSet().getDefaultType();
			}
			if (type == null) {
				return null;
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("size", getDataTypeSize());
			params.put("precision", getDataTypePrecision());
			params.put("scale", getDataTypeScale());
			return getDataTypeWithDefaults(type, params, rdbmsName);
		}
	}

	/**
	 * The native type of the logical type for the site, with the parameters given and the site's
	 * defaults for those missing.
	 */
	public static Datatype getDataTypeWithDefaults(LogicalDatatype type, Map parameters, String rdbmsName) {
		return type.createDataType(rdbmsName, parameters);
	}

	/**
	 * Copies the name and the other common properties, then the data type.
	 */
	public void copy(DesignObject target) {
		super.copy(target);
		if (target instanceof ContainedObjectWithDomain) {
			copyDataType((ContainedObjectWithDomain) target);
			((ContainedObjectWithDomain) target).setNullsAllowed(getNullsAllowed());
		}
	}

	/**
	 * Gives target this object's data type: use, domain, logical type with size, precision and
	 * scale, distinct, structured or collection type, and the reference flag.
	 */
	public void copyDataType(ContainedObjectWithDomain target) {
		target.use = use;
		target.domain = domain;
		target.logicalDatatype = logicalDatatype;
		target.distinctType = distinctType;
		target.dataTypeParameters.clear();
		target.dataTypeParameters.putAll(dataTypeParameters);
		target.reference = reference;
		target.setStructuredType(getStructuredType());
		target.setCollectionType(getCollectionType());
	}
}
