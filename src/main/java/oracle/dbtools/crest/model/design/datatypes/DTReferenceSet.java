package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * DTReferenceSet is a set which holds DTReference object.
 *
 */
public class DTReferenceSet extends DesignObjectSet
{

    private static final Object[] PROTO_TYPE = new DTReference[0];

    /**
     * Constructor
     *
     * @param designPart
     */
    public DTReferenceSet(DesignPart designPart)
    {
        super(designPart);
    }

    /**
     * The new reference is registered with the design before it is added to this set.
     */
    public DTReference createReference(String oldID)
    {
        DTReference reference;
        reference = new DTReference(this.getDesignPart());
        reference.setObjectID(oldID);
        reference.setDesign(getDesign());

        reference.setParent(this);

        getDesign().addDesignObject(reference);
        this.add(reference);
        return reference;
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
        return "DTReference";
    }

    /**
     * Gets all relations from this set which have the given StructuredType object
     * as source
     * @param source
     * @return
     */
    public Collection getRelationsToSource(StructuredType source)
    {
        Collection col = new ArrayList();
        Iterator it = this.iterator();
        while (it.hasNext())
        {
            DTReference reference = (DTReference)it.next();
            // Matches by identity on the source endpoint. Returns a new list, which is empty when
            // nothing matches.
            if (reference.getSourceDTObject() == source)
            {
                col.add(reference);
            }
        }

        return col;
    }

    /**
     * Gets all relations from this set which have the given StructuredType object
     * as target
     * @param target
     * @return
     */
    public Collection getRelationsToTarget(StructuredType target)
    {
        Collection col = new ArrayList();
        Iterator it = this.iterator();
        while (it.hasNext())
        {
            DTReference reference = (DTReference)it.next();
            // Matches by identity on the destination endpoint. Returns a new list, which is empty
            // when nothing matches.
            if (reference.getTargetDTObject() == target)
            {
                col.add(reference);
            }
        }

        return col;
    }

    /**
     * Gets all relations that have as an endpoint the given StructuredType object
     *
     * @param st
     * @return
     */
    public Collection getRelationsTo(StructuredType st)
    {
        Collection col = new ArrayList();
        Iterator it = this.iterator();
        while (it.hasNext())
        {
            DTReference reference = (DTReference)it.next();
            // A relation whose source and target are both st is added once, not twice.
            if (reference.getSourceDTObject() == st || reference.getTargetDTObject() == st)
            {
                col.add(reference);
            }
        }
        return col;
    }
}
