/*
 * A contract for an object that has a name, a design, a type object and datatype properties: size
 * as text, precision, scale, a reference flag and a selected RDBMS type.
 */
package oracle.dbtools.crest.model.design.datatypes;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

/**
 * DataType Interface.
 *
 */
public interface DataTypeObject
{
    public String getName();
    public DesignObject getType();
    public void setType(DesignObject d);

    public Design getDesign();

    /**
     * Returns text, whereas getType returns the type as a DesignObject.
     */
    public String getDataType();
    public String getSize();
    public int getPrecision();
    public int getScale();
    public void setSize(String size);
    public void setPrecision(int precision);
    public void setScale(int scale);
    public RDBMSType getSelectedRDBMSType();

    public void setReference(boolean isReference);
    public boolean isReference();
}
