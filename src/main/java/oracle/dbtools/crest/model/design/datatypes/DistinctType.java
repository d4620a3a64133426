package oracle.dbtools.crest.model.design.datatypes;

import oracle.dbtools.crest.model.datatype.AbstractDataType;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.LogicalDatatype;

/**
 * A user type with a name of its own over a logical type with its size, precision and scale.
 * Columns typed by it are written with its name.
 */
public class DistinctType extends AbstractDTObject implements Datatype {

    public static final String TYPE_NAME = "DistinctType"; //$NON-NLS-1$

    private LogicalDatatype logicalDataType;
    private String size = ""; //$NON-NLS-1$
    private int precision;
    private int scale;

    public DistinctType(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return TYPE_NAME;
    }

    public LogicalDatatype getLogicalDataType() {
        return logicalDataType;
    }

    public void setLogicalDataType(LogicalDatatype type) {
        logicalDataType = type;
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

    public int getByteSize() {
        return AbstractDataType.parseSize(size);
    }

    public String toString() {
        return getName();
    }
}
