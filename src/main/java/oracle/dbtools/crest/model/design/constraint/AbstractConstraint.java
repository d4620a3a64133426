/*
 * Stores constraint values as string key-value pairs in a property map that is created on first
 * use, and forwards each property method to it. Subclasses supply only the type name, which is
 * also the long name and the string form. Equality and copying go through the overridable property
 * methods, so a subclass that changes how properties are listed or read changes their behaviour
 * too.
 */
package oracle.dbtools.crest.model.design.constraint;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.Constraint;
import oracle.dbtools.crest.util.propertymap.PropertyMapImplementation;

/**
 * An implementation of {@link Constraint} that uses a {@link PropertyMapImplementation}
 * as a delegate for the
 * constraint values. 
 *
 * 
 */
public abstract class AbstractConstraint extends ModelObject
        implements Constraint
{
	private PropertyMapImplementation delegate = null;

    public abstract String getTypename();



    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.design.Constraint#getLongName()
     */
    public String getLongName()
    {
        return new StringBuffer().append(getTypename()).toString();
    }

    public String toString()
    {
        return getLongName();
    }

    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.design.Constraint#values()
     */
    public Iterator values()
    {
        return getPropertyNames();
    }
    
	public String getProperty(String key)
	{
		return getDelegate().getProperty(key);
	}

	public void setProperty(String key, String value)
	{
		getDelegate().setProperty(key, value);
	}

	public void clearProperties()
	{
		getDelegate().clearProperties();
	}

	public Iterator getPropertyNames()
	{
		return getDelegate().getPropertyNames();
	}

	public void removeProperty(String key)
	{
		getDelegate().removeProperty(key);
	}

	public boolean hasProperty(String key, String value)
	{
		return getDelegate().hasProperty(key, value);
	}
	
	public boolean hasProperty(String key)
	{
		return getDelegate().hasProperty(key);
	}
	/**
	 * The map is created on first use, so every property access must come through here rather than
	 * reading the field directly.
	 */
	protected PropertyMapImplementation getDelegate()
	{
		if (delegate == null)
		{
			delegate = new PropertyMapImplementation();
			
		}
		return delegate;
	}
	
	/**
	 * Keys present in either constraint are checked. Values are trimmed and compared ignoring
	 * case, and a key missing on either side makes them unequal.
	 */
	public boolean equals(Object obj)
	{
		if( !(obj instanceof AbstractConstraint) ) 
			return false;
		
		AbstractConstraint constr = (AbstractConstraint) obj;

		// For example, " Abc" on one side and "abc " on the other match here.
		for (Iterator it = getPropertyNames(); it.hasNext(); )
		{
			String key1 = (String) it.next();
			String value2 = constr.getProperty(key1);
			
			if ( value2 == null) 
				return false;

			String value1 = getProperty(key1);
			if ( value1 == null) 
				return false;
			
			if (!value2.trim().equalsIgnoreCase(value1.trim()))
				return false;
		}

		// This second pass only catches keys that the other constraint has and this one lacks;
		// their values are not compared again.
		for (Iterator it = constr.getPropertyNames(); it.hasNext(); )
		{
			if (getProperty((String) it.next()) == null)
				return false;
		}

		return true;
	}


	public void copyTo(Constraint constraint) {
		// The target is emptied first, so afterwards it holds only the keys copied here. An empty
		// value removes the key rather than storing "".
		constraint.clearProperties();
		for (Iterator it = getPropertyNames(); it.hasNext(); )
		{
			String key = (String) it.next();
			String value = getProperty(key);
			if( !"".equals(value) ) { //$NON-NLS-1$
				constraint.setProperty( key, value);
			}
			else {
				constraint.removeProperty( key);
			}
		}
		
	}

}
