package oracle.dbtools.crest.model.design.logical;

import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.LogicalDatatype;

/**
 * An attribute of an entity. A foreign key attribute is made by a relation (its generator ID is
 * the relation's ID) and refers to an attribute of the relation's source.
 */
public class Attribute extends oracle.dbtools.crest.model.design.ContainedObjectWithDomain {

	public static final String TYPE_NAME = "Attribute";

	private boolean fkAttribute;

	public Attribute(DesignPart designPart) {
		super(designPart);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return getPreference("attribute id prefix");
	}

	public Entity getEntity() {
		return (Entity) getContainer();
	}

	public boolean isFKAttribute() {
		return fkAttribute;
	}

	public void setFKAttribute(boolean fkAttribute) {
		this.fkAttribute = fkAttribute;
	}

	/**
	 * The type as a logical diagram shows it: the domain's name, the logical type with its size
	 * or precision and scale ("VARCHAR (20)", "NUMERIC (7,2)"), or the name of the distinct,
	 * structured or collection type.
	 */
	public String getLogicalRepresentationName() {
		switch (getUse()) {
		case USE_DOMAIN:
			return getDomain() == null ? "" : getDomain().getName();
		case USE_LOGICAL_TYPE:
			LogicalDatatype type = getLogicalDatatype();
			if (type == null) {
				return "";
			}
			String size = getDataTypeSize();
			String precision = getDataTypePrecision();
			String scale = getDataTypeScale();
			if (size.length() > 0) {
				return type.getName() + " (" + size + ")";
			}
			if (precision.length() > 0) {
				return type.getName() + " (" + precision + (scale.length() > 0 ? "," + scale : "") + ")";
			}
			return type.getName();
		default:
			return getDataType() == null ? "" : getDataType().getName();
		}
	}
}
