/*
 * Models an object type as an ordered list of its own attributes, an ordered list of methods and
 * an optional supertype. New attributes and methods are made through this type, which registers
 * them in the owning DataTypesDesign's sets before appending them, so the design part must be a
 * DataTypesDesign. Getters hand out copies of the lists; only moveElementToIndex and the
 * package-private add and remove change the attribute order.
 */
package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.util.GUID;

/**
 * An object type: its attributes (TypeElement) and methods in order, and the supertype it
 * inherits attributes from.
 */
public class StructuredType extends AbstractDTObject implements Datatype {

    public static final String TYPE_NAME = "StructuredType"; //$NON-NLS-1$

    private final List<TypeElement> elements = new ArrayList<TypeElement>();
    private final List<Method> methods = new ArrayList<Method>();
    private StructuredType parentType;
    private boolean finalType = true;
    private boolean instantiable = true;
    private String hiveType = ""; //$NON-NLS-1$
    private int maxLengthAsString;

    public StructuredType(DesignPart designPart) {
        super(designPart);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getIDPrefix() {
        return TYPE_NAME;
    }

    /**
     * Makes an attribute at the end of the type.
     */
    public TypeElement createTypeElement() {
        // The attribute gets a new GUID and is registered with the design and the attribute set
        // before it is appended; getDesign must not be null.
        TypeElement element = new TypeElement(getDesignPart(), this);
        element.setObjectID(new GUID().toString());
        element.setDesign(getDesign());
        getDesign().addDesignObject(element);
        ((DataTypesDesign) getDesignPart()).getTypeElementSet().add(element);
        addElement(element);
        return element;
    }

    void addElement(TypeElement element) {
        // A second add of the same attribute is ignored, so each attribute appears once in the
        // order.
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }

    void removeElement(TypeElement element) {
        elements.remove(element);
    }

    /**
     * Makes a method at the end of the type.
     */
    public Method createMethod() {
        // The method set makes the method; unlike attributes, methods are appended without a
        // duplicate check.
        Method method = (Method) ((DataTypesDesign) getDesignPart()).getMethodSet().createElement(null);
        method.setStructuredType(this);
        methods.add(method);
        return method;
    }

    /**
     * The type's own attributes in order.
     */
    public TypeElement[] getElements() {
        return elements.toArray(new TypeElement[elements.size()]);
    }

    public List getAttributesList() {
        return new ArrayList<TypeElement>(elements);
    }

    /**
     * The attributes inherited from the supertypes, then the type's own.
     */
    public List getAllElements() {
        List<TypeElement> all = new ArrayList<TypeElement>();
        List<StructuredType> seen = new ArrayList<StructuredType>();
        // Walks up the supertype chain, inserting each type's attributes at the front so ancestors
        // come first: with B under A, B's b1 gives [b1], then A's a1 gives [a1, b1]. The seen list
        // stops the walk at a loop in the chain.
        for (StructuredType t = this; t != null && !seen.contains(t); t = t.parentType) {
            seen.add(t);
            all.addAll(0, t.elements);
        }
        return all;
    }

    public boolean moveElementToIndex(TypeElement element, int index) {
        // The index must point into the current list: moving x in [x, y, z] to 2 first removes it,
        // giving [y, z], then inserts at 2 for [y, z, x].
        if (!elements.contains(element) || index < 0 || index >= elements.size()) {
            return false;
        }
        elements.remove(element);
        elements.add(index, element);
        return true;
    }

    public Method[] getMethods() {
        return methods.toArray(new Method[methods.size()]);
    }

    public List getMethodsList() {
        return new ArrayList<Method>(methods);
    }

    public StructuredType getParentType() {
        return parentType;
    }

    public void setParentType(StructuredType type) {
        // Only a type made its own supertype becomes null; longer loops are not blocked here,
        // which is why getAllElements tracks the types it has seen.
        parentType = type == this ? null : type;
    }

    public boolean isFinal() {
        return finalType;
    }

    public void setFinal(boolean value) {
        finalType = value;
    }

    public boolean isInstantiable() {
        return instantiable;
    }

    public void setInstantiable(boolean value) {
        instantiable = value;
    }

    public String getHiveType() {
        return hiveType;
    }

    public void setHiveType(String type) {
        hiveType = type == null ? "" : type; //$NON-NLS-1$
    }

    public int getMaxLengthAsString() {
        return maxLengthAsString;
    }

    public void setMaxLengthAsString(int length) {
        maxLengthAsString = length;
    }

    /**
     * A structured type has no size: empty text and a byte size of zero.
     */
    public String getSize() {
        return ""; //$NON-NLS-1$
    }

    public int getByteSize() {
        return 0;
    }

    public String toString() {
        return getName();
    }

    public boolean hasProxyToDelete() {
        return true;
    }
}
