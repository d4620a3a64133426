package oracle.dbtools.crest.model.design.datatypes;

import java.util.HashMap;
import java.util.Map;

import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.Domain;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

/**
 * An attribute of a structured type, or the element of a collection type. Its type is a logical
 * type or domain (with size, precision and scale), or a distinct, structured or collection type,
 * held as a value or, for a structured type, as a reference.
 */
public class TypeElement extends ContainedObject implements DataTypeObject {

    public static final String TYPE_NAME = "TypeElement"; //$NON-NLS-1$

    private StructuredType structuredOwner;
    private CollectionType collectionOwner;
    private DesignObject type;
    private String typeID;
    private String size = ""; //$NON-NLS-1$
    private int precision;
    private int scale;
    private boolean reference;

    /**
     * An attribute of owner, or (owner null) a collection's element.
     */
    public TypeElement(DesignPart designPart, StructuredType owner) {
        super(designPart);
        structuredOwner = owner;
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "TE"; //$NON-NLS-1$
    }

    /**
     * The structured type holding the attribute (null for a collection's element).
     */
    public StructuredType getStructuredType() {
        return structuredOwner;
    }

    public void setParent(CollectionType collection) {
        collectionOwner = collection;
        super.setParent(collection);
    }

    public Object getParent() {
        return structuredOwner != null ? structuredOwner : collectionOwner;
    }

    public DesignObject getType() {
        if (type == null && typeID != null && getDesign() != null) {
            type = getDesign().getDesignObject(typeID);
        }
        return type;
    }

    public void setType(DesignObject type) {
        this.type = type;
        typeID = type == null ? null : type.getObjectID();
    }

    public String getTypeID() {
        return type != null ? type.getObjectID() : typeID;
    }

    /**
     * The type is found by ID when first asked for, so it may be set before the type is loaded.
     */
    public void setTypeID(String id) {
        typeID = id;
        type = null;
    }

    /**
     * The name of the type; "unknown" when there is none.
     */
    public String getDataType() {
        return dataTypeName(getType());
    }

    /**
     * The type text for the site of that name, e.g. "VARCHAR2 (20)" for a logical type.
     */
    public String getDataType(String rdbmsName) {
        return dataTypeFor(getType(), rdbmsName, size, precision, scale);
    }

    /**
     * The Hive form of the type: the collection's or structured type's own, else its name in
     * upper case.
     */
    public String getDataTypePresentationForHive() {
        DesignObject t = getType();
        if (t instanceof CollectionType) {
            return ((CollectionType) t).getDataTypePresentationForHive();
        }
        if (t instanceof StructuredType && !"".equals(((StructuredType) t).getHiveType())) { //$NON-NLS-1$
            return ((StructuredType) t).getHiveType();
        }
        return getDataType().toUpperCase();
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size == null ? "" : size; //$NON-NLS-1$
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isReference() {
        return reference;
    }

    public void setReference(boolean reference) {
        this.reference = reference;
    }

    public RDBMSType getSelectedRDBMSType() {
        RDBMSSite site = getDesign() == null ? null : getDesign().getSelectedRDBMSSite();
        return site == null ? null : site.getType();
    }

    /**
     * Leaves the structured type.
     */
    public void remove() {
        if (getIsBeingRemoved()) {
            return;
        }
        if (structuredOwner != null) {
            structuredOwner.removeElement(this);
        }
        super.remove();
    }

    static String dataTypeName(DesignObject type) {
        return type == null ? "unknown" : type.getName(); //$NON-NLS-1$
    }

    /**
     * The type text of a type object for a site: a logical type or a domain gives its native
     * type with the size, precision and scale (a domain's own when it has them); any other type
     * gives its name.
     */
    static String dataTypeFor(DesignObject type, String rdbmsName, String size, int precision, int scale) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("size", size); //$NON-NLS-1$
        params.put("precision", precision > 0 ? String.valueOf(precision) : ""); //$NON-NLS-1$ //$NON-NLS-2$
        params.put("scale", precision > 0 ? String.valueOf(scale) : ""); //$NON-NLS-1$ //$NON-NLS-2$
        LogicalDatatype logical = null;
        if (type instanceof LogicalDatatype) {
            logical = (LogicalDatatype) type;
        } else if (type instanceof Domain) {
            Domain domain = (Domain) type;
            logical = domain.getLogicalDatatype();
            for (String key : new String[] {"size", "precision", "scale"}) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                String value = domain.getDataTypeParameter(key);
                if (value != null && !"".equals(value)) { //$NON-NLS-1$
                    params.put(key, value);
                }
            }
        }
        if (logical != null) {
            Datatype dt = logical.createDataType(rdbmsName, params);
            return dt == null ? logical.getName() : dt.toString();
        }
        return dataTypeName(type);
    }
}
