package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * DTInheritanceSet is a set which holds DTInheritance object.
 *
 *
 */
public class DTInheritanceSet extends DesignObjectSet
{
    private static final Object[] PROTO_TYPE = new DTInheritance[0];

    /**
     * Constructor
     *
     * @param designPart
     */
    public DTInheritanceSet(DesignPart designPart)
    {
        super(designPart);
    }

    /**
     * The new inheritance is registered with the design before it is added to this set.
     */
    public DTInheritance createInheritance(String oldID)
    {
        DTInheritance inheritance;
        inheritance = new DTInheritance(this.getDesignPart());
        inheritance.setObjectID(oldID);
        inheritance.setDesign(getDesign());

        inheritance.setParent(this);
        getDesign().addDesignObject(inheritance);
        this.add(inheritance);
        return inheritance;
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
        return DTInheritance.OBJECT_TYPE_NAME;
    }

    /**
     * Gets all DTInheritance from set with source the given StructuredType object
     *
     * @param source
     * @return
     */
    public Collection getInheritancesToSource(StructuredType source)
    {
        Collection col = new ArrayList();
        Iterator it = this.iterator();
        while (it.hasNext())
        {
            DTInheritance inheritance = (DTInheritance)it.next();
            // Matches by identity on the source endpoint. Returns a new list, which is empty when
            // nothing matches.
            if (inheritance.getSourceDTObject() == source)
            {
                col.add(inheritance);
            }
        }

        return col;
    }

    /**
     * Gets all DTInheritance from set with target the given StructuredType object
     *
     * @param target
     * @return
     */
    public Collection getInheritancesToTarget(StructuredType target)
    {
        Collection col = new ArrayList();
        Iterator it = this.iterator();
        while (it.hasNext())
        {
            DTInheritance inheritance = (DTInheritance)it.next();
            // Matches by identity on the destination endpoint. Returns a new list, which is empty
            // when nothing matches.
            if (inheritance.getTargetDTObject() == target)
            {
                col.add(inheritance);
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
            DTInheritance inheritance = (DTInheritance)it.next();
            // A relation whose source and target are both st is added once, not twice.
            if (inheritance.getSourceDTObject() == st || inheritance.getTargetDTObject() == st)
            {
                col.add(inheritance);
            }
        }
        return col;
    }
}
