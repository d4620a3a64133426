package oracle.dbtools.crest.model.design.datatypes;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

/**
 * A parameter, or the return value, of a method of a structured type: its type (as for a type
 * element) and default value.
 */
public class MethodParam extends DesignObject implements DataTypeObject {

    public static final String TYPE_NAME = "MethodParam"; //$NON-NLS-1$

    private Method method;
    private DesignObject type;
    private String size = ""; //$NON-NLS-1$
    private int precision;
    private int scale;
    private boolean reference;
    private String defaultValue = ""; //$NON-NLS-1$

    public MethodParam(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "MP"; //$NON-NLS-1$
    }

    /**
     * The method of the parameter.
     */
    public Object getParent() {
        return method;
    }

    void setMethod(Method method) {
        this.method = method;
    }

    public DesignObject getType() {
        return type;
    }

    public void setType(DesignObject type) {
        this.type = type;
    }

    /**
     * The name of the type; "unknown" when there is none.
     */
    public String getDataType() {
        return TypeElement.dataTypeName(type);
    }

    public String getDataType(String rdbmsName) {
        return TypeElement.dataTypeFor(type, rdbmsName, size, precision, scale);
    }

    /**
     * Gives target this parameter's type, size, precision, scale and reference flag.
     */
    public void copyDataType(MethodParam target) {
        target.setType(type);
        target.setSize(size);
        target.setPrecision(precision);
        target.setScale(scale);
        target.setReference(reference);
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

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        defaultValue = value == null ? "" : value; //$NON-NLS-1$
    }

    public RDBMSType getSelectedRDBMSType() {
        RDBMSSite site = getDesign() == null ? null : getDesign().getSelectedRDBMSSite();
        return site == null ? null : site.getType();
    }
}
