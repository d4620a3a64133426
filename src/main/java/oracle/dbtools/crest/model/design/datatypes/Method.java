package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * A method of a structured type: its parameters in order, its return value (none for a
 * procedure), its body, and whether it is a constructor or overrides the supertype's method.
 */
public class Method extends DesignObject {

    public static final String TYPE_NAME = "Method"; //$NON-NLS-1$

    private StructuredType structuredType;
    private final List<MethodParam> parameters = new ArrayList<MethodParam>();
    private MethodParam returnValue;
    private String body = ""; //$NON-NLS-1$
    private boolean constructor;
    private boolean overriding;

    public Method(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return "Method"; //$NON-NLS-1$
    }

    public StructuredType getStructuredType() {
        return structuredType;
    }

    void setStructuredType(StructuredType type) {
        structuredType = type;
    }

    public Object getParent() {
        return structuredType;
    }

    /**
     * The live, ordered list of parameters.
     */
    public List getParameters() {
        return parameters;
    }


    public MethodParam getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(MethodParam value) {
        returnValue = value;
        if (value != null) {
            value.setMethod(this);
        }
    }

    /**
     * The return type's name; "" for a method without return value.
     */
    public String getReturnDataType() {
        return returnValue == null ? "" : returnValue.getDataType(); //$NON-NLS-1$
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body == null ? "" : body; //$NON-NLS-1$
    }

    public boolean isConstructor() {
        return constructor;
    }

    public void setConstructor(boolean constructor) {
        this.constructor = constructor;
    }

    public boolean isOverriding() {
        return overriding;
    }

    public void setOverriding(boolean overriding) {
        this.overriding = overriding;
    }
}
