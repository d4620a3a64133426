/*
 * Holds a list of allowed string values, each mapped to a description in a TreeMap so the values
 * stay sorted. The inherited property methods are redirected to this map. A plain key is a value,
 * and its property is its description. A key of the form "element.N" reads the Nth value in sorted
 * order. Keys with that prefix that are set explicitly go to the inherited property map, which
 * getProperty consults last. Copying and equality use the value map alone.
 */
package oracle.dbtools.crest.model.design.constraint;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.dbtools.crest.model.design.Constraint;

/**
 * A {@link Constraint} implemented as a sorted {@link Map} of String values
 * to their descriptions.
 * 
 *
 */
public class ConstraintEnumeration extends AbstractConstraint
{
	private static final String PROPERTY_PREFIX = "element."; //$NON-NLS-1$

	/**
	 * Keys are compared by natural order, so all added values must be mutually comparable, such as
	 * all Strings. Adding an existing value replaces its description.
	 */
	private Map valuesDescriptionMap = new TreeMap();
	
    
	public void add(Object object)
    {
        add(object, ""); //$NON-NLS-1$
    }
    
    public void add(Object object, String description)
    {
        valuesDescriptionMap.put(object, description);
    }
    
    /**
     * Returns its argument whether or not the value was present.
     */
    public Object remove(Object object)
    {
        valuesDescriptionMap.remove(object);
        return object;
    }

    /**
     * The key set is a live view of the map, so removing from it removes the value and its
     * description.
     */
    public Set getValues()
    {
        return valuesDescriptionMap.keySet();
    }
    
    public Map getValuesDescriptionMap()
    {
    	return valuesDescriptionMap;
    }
    
    public boolean isEmpty()
    {
        return getValues().isEmpty();
    }

	protected List getValuesAsList() {
		return Arrays.asList( getValues().toArray());
	}
	
	protected Set createValueSet()
	{
		return new HashSet();
	}
	
	public String getTypename()
	{
		return "String value list"; //$NON-NLS-1$
	}

	
	public String getType() {
		return "enumerated String"; //$NON-NLS-1$
	}

	public boolean isType(String typeConstant) {
		return "enumerated String".equals(typeConstant); //$NON-NLS-1$
	}

	public Iterator values() {
		return getValues().iterator();
	}

    //
    // methods revritten for compatibility with values:
    public String getProperty( String key)
    {
    	String value = (String) valuesDescriptionMap.get(key);
    	if( value != null ) {
    		return value;
    	}
    	value = getSimulatedProperty( key);
    	if( value != null ) {
    		return value;
    	}
    	return super.getProperty(key);
    }

    public void setProperty( String key, String value)
    {
    	if( !key.startsWith(PROPERTY_PREFIX) ) {
    		add(key, value);
    	} 
    	else {
    		super.setProperty( key, value);
    	}
    }

    /**
     * Lists only the values; properties stored in the inherited map under "element." keys are not
     * named here.
     */
    public Iterator getPropertyNames()
    {
    	return valuesDescriptionMap.keySet().iterator();
    }
    
    public boolean hasProperty( String key, String value)
    {
    	String mvalue = (String) valuesDescriptionMap.get(key);
    	if( mvalue != null ) {
    		return mvalue.equals(value);
    	}
    	return (getSimulatedProperty( key) != null && getSimulatedProperty( key).equals(value)) || super.hasProperty(key, value);
    }
    
    public boolean hasProperty( String key)
	{
		String value = (String) valuesDescriptionMap.get(key);
		if( value != null ) {
			return true;
		}
		return getSimulatedProperty( key) !=  null|| super.hasProperty(key);
	}
    
	// simulate the property in the form  "Properties element.0"
	protected String getSimulatedProperty( String key)
    {
		// With values "b" and "a", "element.0" gives "a". An index at or past the count, or one
		// that is not a number, gives null.
		if( key.startsWith(PROPERTY_PREFIX) ) {
			try {
				String s = key.substring(PROPERTY_PREFIX.length());
				int index = Integer.parseInt(s.trim());
				if( index >= getValues().size()) {
					return null;
				}
				List list = getValuesAsList();
				
				return String.valueOf(list.get(index));
			}
			catch (NumberFormatException e) {
			}
		}
    	return null;
    }
    
	protected boolean attemptSetSimulatedProperty( String key, Object value)
	{
		if( key.startsWith(PROPERTY_PREFIX) ) {
			// The index in the key is ignored. The value is added with an empty description and
			// lands at its sorted position.
			add( value);
			return true;
		}
		return false;
	}

	public String getValuesAsString() {
		StringBuffer sb = new StringBuffer();

		for (Iterator it = values(); it.hasNext();) {
			String value = (String) it.next();
			String valueDesc =  (String) valuesDescriptionMap.get(value);
			
			if ( ( valueDesc != null ) && valueDesc.startsWith("LIKE") ) //$NON-NLS-1$
			{
				sb.append("LIKE "); //$NON-NLS-1$
			}
				
			sb.append(value).append(",").append("\n ");		 //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		// Cuts the text at the last comma, dropping it and the "\n " after it. Values "a" and "b",
		// with b described as "LIKE x", give "a,\n LIKE b".
		int i=sb.lastIndexOf(","); //$NON-NLS-1$
		
		if (i>0) {
		    //removes the last coma
		    return sb.substring(0, i);
		}

		return sb.toString();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();

		for (Iterator it = values(); it.hasNext();) {
			String key = (String) it.next();
			String value = (String) getValuesDescriptionMap().get( key);

			sb.append(key).append("\n description - ").append( value).append("\n ");		 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		return sb.toString();
	}
	
	public void copyTo(Constraint constraint) {
		((ConstraintEnumeration)constraint).getValuesDescriptionMap().clear();
		for (Iterator it = values(); it.hasNext();) {
			String key = (String) it.next();
			Object value = getValuesDescriptionMap().get( key);
			((ConstraintEnumeration)constraint).getValuesDescriptionMap().put( key, value);
		}
	}
	
	public boolean equals(Object obj){
		if( !(obj instanceof ConstraintEnumeration) ) 
			return false;
		
		ConstraintEnumeration constr = (ConstraintEnumeration) obj;

		// Values of both enumerations are checked, and descriptions match ignoring case.
		for (Iterator it = values(); it.hasNext(); ) {
			String key1 = (String) it.next();
			String value2 = (String) constr.getValuesDescriptionMap().get(key1);
			
			if ( value2 == null) 
				return false;

			String value1 = (String) getValuesDescriptionMap().get(key1);

			// A null description on either side makes the two enumerations unequal.
			if (!value2.equalsIgnoreCase(value1))
				return false;
		}

		for (Iterator it = constr.values(); it.hasNext(); ) {
			if (getValuesDescriptionMap().get(it.next()) == null)
				return false;
		}

		return true;
	}
    
	public void clearProperties()
	{
		valuesDescriptionMap.clear();
		super.clearProperties();
	}

}
