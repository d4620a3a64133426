/*
 * Stands for the absence of a constraint: it reports the name "[None]" and the type "null
 * constraint", and inherits its property storage from PropertyMapImplementation.
 */
package oracle.dbtools.crest.model.design.constraint;

import java.util.Collections;
import java.util.Iterator;

import oracle.dbtools.crest.model.design.Constraint;
import oracle.dbtools.crest.util.propertymap.PropertyMapImplementation;

/**
 * A null {@link Constraint}. 
 *
 * 
 */
public class NullConstraint extends PropertyMapImplementation implements Constraint
{
    /**
     * Always refuses a new name by returning false, so the name stays fixed.
     */
    public boolean setName(String name)
    {
        return false;
    }

    public String getName()
    {
        return "[None]"; //$NON-NLS-1$
    }

    public String toString()
    {
        return getName();
    }

    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.design.Constraint#isType(java.lang.String)
     */
    public boolean isType(String typeConstant)
    {
        return "null constraint".equals(typeConstant); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.design.Constraint#values()
     */
    public Iterator values()
    {
        // Returns no values, even if properties have been set through the inherited map.
        return Collections.EMPTY_LIST.iterator();
    }

    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.design.Constraint#getType()
     */
    public String getType()
    {
        return "null constraint"; //$NON-NLS-1$
    }
}
