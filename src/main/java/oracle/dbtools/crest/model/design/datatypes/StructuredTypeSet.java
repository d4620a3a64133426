package oracle.dbtools.crest.model.design.datatypes;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.util.GUID;

/**
 * The structured types of a data types model.
 */
public class StructuredTypeSet extends DesignObjectSet {

    private static final Object[] PROTO_TYPE = new StructuredType[0];

    public StructuredTypeSet(DesignPart designPart) {
        super(designPart);
    }

    protected Object[] getProtoTypeArray() {
        return PROTO_TYPE;
    }

    protected String getDefaultNamePrefix() {
        return "StructuredType"; //$NON-NLS-1$
    }

    /**
     * Makes a structured type with the ID given (a new one when null or empty) and adds it.
     */
    public StructuredType createStructuredType(String oldID) {
        StructuredType type = new StructuredType(getDesignPart());
        type.setObjectID(oldID == null || oldID.length() == 0 ? new GUID().toString() : oldID);
        type.setDesign(getDesign());
        getDesign().addDesignObject(type);
        add(type);
        return type;
    }
}
