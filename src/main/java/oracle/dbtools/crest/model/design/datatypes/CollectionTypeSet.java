/*
 * Holds a design's CollectionType objects. It creates each one under a given ID, registers it with
 * the design and with this set, and finds one whose Hive text matches a given type string.
 */
package oracle.dbtools.crest.model.design.datatypes;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * CollectionTypeSet is a set which holds CollectionType object.
 *
 *
 */
public class CollectionTypeSet extends DesignObjectSet
{

    /**
     * An empty typed array that the base set uses as the prototype when it converts its contents
     * to an array.
     */
    private static final Object[] PROTO_TYPE = new CollectionType[0];

    /**
     * Constructor
     *
     * @param designPart
     */
    public CollectionTypeSet(DesignPart designPart)
    {
        super(designPart);
    }

    public CollectionType createCollectionType(String oldID)
    {
        CollectionType collectionType;
        // The constructor subscribes the new object to the design part's collection type set. The
        // object is then given its ID, design and parent before it is added to the design and to
        // this set.
        collectionType = new CollectionType(this.getDesignPart());
        collectionType.setObjectID(oldID);
        collectionType.setDesign(getDesign());

        collectionType.setParent(this);
        getDesign().addDesignObject(collectionType);
        this.add(collectionType);
        return collectionType;
    }

    /**
     * @see oracle.dbtools.crest.model.design.DesignObjectSet#getProtoTypeArray()
     */
    protected Object[] getProtoTypeArray()
    {
        return PROTO_TYPE;
    }

    /**
     * @see oracle.dbtools.crest.model.design.DesignObjectSet#getDefaultNamePrefix()
     */
    protected String getDefaultNamePrefix()
    {
        return "CollectionType";
    }

    public CollectionType findByChangedHiveType(String hiveType) {
        // Null or empty input matches nothing.
        if (hiveType == null || "".equals(hiveType)) return null;
        final String type = hiveType.toUpperCase();
        final Iterator it = iterator();
        while (it.hasNext()) {
            final CollectionType stype = (CollectionType) it.next();
            // Both sides are uppercased and angle brackets are turned into parentheses. For
            // example, "array(int)" matches an element rendered "ARRAY<int>", because both become
            // "ARRAY(INT)". The first match in iteration order is returned.
            String tt = stype.getDataTypePresentationForHive().toUpperCase();
            tt = tt.replaceAll("<","(");
            tt = tt.replaceAll(">",")");
            if (tt.equals(type))return stype;

        }
        return null;
    }

}
