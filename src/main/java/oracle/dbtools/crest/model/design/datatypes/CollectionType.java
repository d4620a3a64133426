/*
 * Models an array or collection whose single element is described by a TypeElement that is created
 * on first use with the design's default domain. The constructor subscribes this object to the
 * design part's collection type set, and changed clears the element and its cached DataTypeWrapper
 * when the collection type used as the element is removed from that set. DataTypeWrapper passes
 * precision, scale, size, type ID and reference flag straight through to that element. The kind is
 * a string, ARRAY or COLLECTION, and copy, the storage path and the Hive text are all derived from
 * these fields.
 */
package oracle.dbtools.crest.model.design.datatypes;

import java.io.File;
import java.io.IOException;

import oracle.dbtools.crest.model.SetEvent;
import oracle.dbtools.crest.model.SetListener;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * Class for the <code>DesignObject</code> CollectionType. A CollectionType
 * is something like an array or a collection of one or many primitive or
 * non-primitive datatypes or CollectionTypes which it holds.
 *
 */
public class CollectionType extends AbstractDTObject implements Datatype,SetListener
{

    public static String TYPE_ARRAY = "ARRAY";

    public static String TYPE_COLLECTION = "COLLECTION";

    /**
     * Index 0 (ARRAY) is the default kind and the value isArrayType tests; index 1 (COLLECTION) is
     * set by setCollectionType.
     */
    private String[] TYPES = {TYPE_ARRAY, TYPE_COLLECTION};

    private String type = TYPES[0];

    private TypeElement elementType = null;

    /**
     * Defaults to 1; setMaxElement stores any int without a range check.
     */
    private int maxElement = 1;

    /**
     * Cached by getDataTypeWrapper and set back to null by changed, so the next call wraps the
     * current element.
     */
    DataTypeWrapper dataTypeWrapper;

    private int maxLengthAsString = 0;

    public static final String TYPE_NAME = "CollectionType";

    /**
     * Constructor
     *
     * @param designPart
     */
    public CollectionType(DesignPart designPart)
    {
        // The cast requires designPart to be a DataTypesDesign; otherwise construction fails with
        // a ClassCastException.
        super(designPart);

        ((DataTypesDesign)designPart).getCollectionTypeSet().addSetListener(this);

    }

    /**
     * @see oracle.dbtools.crest.model.design.datatypes.Datatype#getByteSize()
     */
    public int getByteSize()
    {
        return 0;
    }

    /**
     * @see oracle.dbtools.crest.model.design.datatypes.Datatype#getSize()
     */
    public String getSize()
    {
        return "";
    }

    /**
     * @see oracle.dbtools.crest.model.design.DesignObject#getIDPrefix()
     */
    public String getIDPrefix()
    {
        return TYPE_NAME;
    }

    /**
     * @see oracle.dbtools.crest.model.design.DesignObject#getObjectTypeName()
     */
    public String getObjectTypeName()
    {
        return TYPE_NAME;
    }

    /**
     * @see oracle.dbtools.crest.model.design.DesignObject#isDesignLevelAccessibleObject()
     */
    public boolean isDesignLevelAccessibleObject()
    {
        return true;
    }

    public String getType()
    {
        return type;
    }

    public void setDataTypeID(String parentTypeID)
    {
        // Goes through getElementType, so a default element is created first if none exists yet.
        this.getElementType().setTypeID(parentTypeID);
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public TypeElement getElementType()
    {
        // The element is built lazily, so callers never see null here; it starts on the design's
        // default domain, so getDesign() must already be set.
        if (elementType == null)
        {
            elementType = new TypeElement(getDesignPart(), null);
            elementType.setDesign(getDesign());
            elementType.setType(getDesign().getDomainSet().getDefaultDomain());
            elementType.setParent(this);
        }

        return elementType;
    }

    public DesignObject getDataType()
    {
        return getElementType().getType();
    }

    public void setElementType(TypeElement elementType)
    {
        // Null is accepted; the next getElementType call then builds a fresh default element.
        this.elementType = elementType;
    }

    public void addElementType(DesignObject object)
    {
        getElementType().setType(object);
    }

    /**
     * @return Returns the maxElement
     */
    public int getMaxElement()
    {
        return maxElement;
    }

    /**
     * @param max The maxElement to set.
     */
    public void setMaxElement(int max)
    {
        this.maxElement = max;
    }

    public void showPropertyDialog()
    {
    }

    public void changed(DesignObjectSet set, SetEvent event)
    {
        // Only removals from a CollectionTypeSet matter. The removed object is compared by
        // identity with the element's type, and only a match clears both the element and the
        // wrapper.
        if (set instanceof CollectionTypeSet)
        {
            if (event.isRemoved())
            {
                CollectionType ct = (CollectionType)event.getAffected();
                if (this.getElementType().getType() == ct)
                {
                    this.setElementType(null);
                    this.dataTypeWrapper = null;
                }

            }
        }
    }

    /**
     * used to differentiate between collections and arrays
     * @return
     */
    public boolean isArrayType() {
        // The kind must not be null. The check ignores case, so "array" counts as an array, while
        // "COLLECTION" or any other text does not.
        return this.type.equalsIgnoreCase(TYPES[0]);
    }

    public void setArrayType() {
        setType(TYPES[0]);
    }

    public void setCollectionType() {
        setType(TYPES[1]);
    }

    /*
     * (non-Javadoc)
     *
     * @see oracle.dbtools.crest.model.design.DesignObject#copy(oracle.dbtools.crest.model.design.DesignObject)
     */
    public void copy(DesignObject desObject)
    {
        // Copies from this object into desObject, which must be a CollectionType. The target's
        // element receives this element's type ID as its type ID.
        CollectionType collection = (CollectionType)desObject;
        super.copy(collection);
        collection.setType(this.getType());
        collection.setMaxElement(this.getMaxElement());
        // Only the type ID is passed. The target keeps its own element object, which is created
        // with the default domain if it is missing.
        collection.setDataTypeID(this.getElementType().getTypeID());
    }

    public String getStorageName()
    {
        try
        {
            // Resolves to <storage path>/collectiontype/<objectID>.xml in canonical form; an
            // IOException yields null instead of a path.
            return new File(getDesignPart().getStoragePath(), "collectiontype/"+this.getObjectID()+".xml")
            .getCanonicalPath();
        }
        catch (IOException ioe)
        {
            return null;
        }
    }

    /**
     * DataTypeWrapper is just a wrapper around the element TypeElement exposing its
     * datatype properties.
     */
    public class DataTypeWrapper
    {
        TypeElement te;

        /**
         * Private, so instances come only from getDataTypeWrapper, bound to this collection's
         * element.
         */
        private DataTypeWrapper(TypeElement te)
        {
            this.te = te;
        }

        public int getPrecision()
        {
            return te.getPrecision();
        }

        public void setPrecision(int precision)
        {
            te.setPrecision(precision);
        }

        public int getScale()
        {
            return te.getScale();
        }

        public void setScale(int scale)
        {
            te.setScale(scale);
        }

        public String getSize()
        {
            return te.getSize();
        }

        public void setSize(String size)
        {
            te.setSize(size);
        }

        public void setTypeID(String typeID)
        {
            te.setTypeID(typeID);
        }

        public String getTypeID()
        {
            return te.getTypeID();
        }

        public boolean isReference()
        {
            return te.isReference();
        }

        public void setReference(boolean isReference)
        {
            te.setReference(isReference);
        }
    }

    public DataTypeWrapper getDataTypeWrapper()
    {
        // Created once and reused until changed resets it.
        if (dataTypeWrapper == null)
            dataTypeWrapper = new DataTypeWrapper(getElementType());
        return dataTypeWrapper;
    }

    @Override
    public boolean hasProxyToDelete() {

        return true;
    }

    public int getMaxLengthAsString()
    {
        return maxLengthAsString;
    }

    public void setMaxLengthAsString(int maxLengthAsString)
    {
        this.maxLengthAsString = maxLengthAsString;
    }

    /**
     * Hive presentation of the collection as an ARRAY of its element type
     * @return
     */
    public String getDataTypePresentationForHive() {
        String type = "String";
        if(getElementType() != null) {
            // Both kinds render as ARRAY; for example, an element whose Hive text is "int" gives
            // "ARRAY<int>".
            type = "ARRAY<"+getElementType().getDataTypePresentationForHive()+">";
        }
        return type;
    }
}
