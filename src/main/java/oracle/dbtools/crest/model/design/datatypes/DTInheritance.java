package oracle.dbtools.crest.model.design.datatypes;

import oracle.dbtools.crest.model.design.DesignPart;

/**
 * DTInheritance is relation type object that represents inheritance between two
 * classes
 *
 *
 */
public class DTInheritance extends DTRelation
{

    /**
     * Used as the object type name and as DTInheritanceSet's default name prefix.
     */
    public static final String OBJECT_TYPE_NAME = "DTInheritance";

    /**
     * Constructor Method
     * @param designPart
     */
    public DTInheritance(DesignPart designPart)
    {
        super(designPart);

    }

    /**
     * Get the object type name.
     *
     * @return
     */
    public String getObjectTypeName()
    {
        return OBJECT_TYPE_NAME;
    }

}
