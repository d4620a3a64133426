package oracle.dbtools.crest.model.design.datatypes;

import oracle.dbtools.crest.model.design.DesignPart;

/**
 * DTReference is relation type object that represents reference between two
 * classes or between a collection and a class
 *
 *
 */
public class DTReference extends DTRelation
{

    /**
     * Null until setTypeElement is called; unlike CollectionType's element, it is not created
     * lazily.
     */
    private TypeElement typeElement;

    /**
     * Constructor Method
     * @param designPart
     */
    public DTReference(DesignPart designPart)
    {
        super(designPart);
    }

    public TypeElement getTypeElement()
    {
        return typeElement;
    }

    public void setTypeElement(TypeElement typeElement)
    {
        this.typeElement = typeElement;
    }

    /**
     * Does nothing.
     */
    public void updatePresentation()
    {

    }

}
