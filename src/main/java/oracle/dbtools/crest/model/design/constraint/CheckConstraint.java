/*
 * Keeps one check-constraint text per database type, stored as a property under that type's name,
 * plus a fallback text under the "Generic Constraint" key. A type may be given as a
 * GenericConstraint, an RDBMSType or an Integer index into the design's default type set, and
 * getTypeFor turns each into a ConstraintType whose name becomes the key. getImplementation falls
 * back from a type to its parent types and then to the generic text. getImplementationFor and
 * getConstraintFor return only the exact entry.
 */
package oracle.dbtools.crest.model.design.constraint;

import java.util.Iterator;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.ConstraintType;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

/**
 * A check constraint holding one implementation per constraint type,
 * keyed by the type name.
 *
 * 
 */
public class CheckConstraint extends AbstractConstraint
{
	public CheckConstraint()
	{
	}
	
	public Object[] getTypes()
	{
		return Design.getDefaultRDBMSTypeSet().toArray();
	}

	public void add( Object type, String implementation)
	{
		ConstraintType rdbmsType = (ConstraintType) getTypeFor(type);
		if( rdbmsType != null ) {
			add( rdbmsType, implementation);
		}
		//else:, this constraint will be dropped silently
	}

	/**
	 * Any other kind of argument, including null, gives null.
	 */
	public Object getTypeFor(Object type) 
	{
		ConstraintType object = null;
		if (type instanceof GenericConstraint) {
			object = (GenericConstraint) type;
		} else if (type instanceof RDBMSType) {
			object = (RDBMSType) type;
		} else if (type instanceof Integer) {
			object = Design.getDefaultRDBMSTypeSet().get((Integer) type);
		}
		return object;
	}
	
	
	public void add( ConstraintType type, String implementation)
	{
		setProperty( type.getTypeName(), implementation);
	}


	/**
	 * A non-null argument must be one of the kinds getTypeFor resolves. The lookup takes the
	 * type's own entry, then each parent in turn until one is non-empty, then the generic text. A
	 * missing result becomes "", so a non-null type never yields null.
	 */
	public String getImplementation( Object type)
	{
		Object objectType = null;
		if (type == null) {
			return Messages.getString("CheckConstraint.NoRDBMSTypeChoosen"); //$NON-NLS-1$
        }
		objectType = getTypeFor(type);
		String string = getProperty(((ConstraintType)objectType).getTypeName());
		if (string==null || "".equals(string)) { //$NON-NLS-1$
			while (((ConstraintType)objectType).getParentType() != null) {
				objectType = ((ConstraintType)objectType).getParentType();
				string = getProperty(((ConstraintType)objectType).getTypeName());
				if (string!=null && !"".equals(string)) { //$NON-NLS-1$
					break;
				}
			}
			if (string==null || "".equals(string)) { //$NON-NLS-1$
				string = getGenericConstraint();
			}
		}
		string = string==null ? "" : string; //$NON-NLS-1$
		return string;
	}

	public String getImplementationFor( Object type)
	{
		Object objectType = null;
		if (type == null) {
			return null;
        }
		objectType = getTypeFor(type);
		return getProperty(((ConstraintType)objectType).getTypeName());
	}
	
	public String getTypename()
	{
		return "Check constraint"; //$NON-NLS-1$
	}

	public boolean isType(String typeConstant) {
		return "check constraint".equals(typeConstant); //$NON-NLS-1$
	}
	
	public String getType() {
		return "check constraint"; //$NON-NLS-1$
	}

    /**
     * Only the default type set is checked, and each implementation there already includes the
     * parent and generic fallbacks. So a non-blank generic text alone makes the result false.
     */
    public boolean isEmpty()
    {
        for (int i = 0; i < getTypes().length; i++) {
            if (getImplementation(getTypes()[i]) != null && !"".equalsIgnoreCase(getImplementation(getTypes()[i]).trim())) { //$NON-NLS-1$
                return false;
            }
        }
        if (getGenericConstraint() != null && !"".equals(getGenericConstraint().trim())) { //$NON-NLS-1$
            return false;
        }
        return true;
    }
    
    public String getConstraintFor(Object type) {
    	return getProperty(((ConstraintType) type).getTypeName());
    }
    
    public String getGenericConstraint() {
    	return getProperty("Generic Constraint"); //$NON-NLS-1$
    }
    
    
	/**
	 * A missing key gives "" instead of null.
	 */
	public String getValueForKey( String key) {
		String value = getProperty(key);
		if( value != null ) {
			return value.trim();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Keys are joined with "\n ", and the final trim drops the trailing separator; keys A and B
	 * give "A\n B".
	 */
	public String getKeysAsString() {
		StringBuffer sb = new StringBuffer();
		for (Iterator it = getPropertyNames(); it.hasNext();) {
			String key = (String) it.next();
			
			sb.append( key).append( "\n "); //$NON-NLS-1$
		}

		return sb.toString().trim();
	}
	
	public String getValuesAsString() {
		StringBuffer sb = new StringBuffer();

		for (Iterator it = getPropertyNames(); it.hasNext();) {
			String key = (String) it.next();
			String value = getProperty( key);

			if( value != null && !"".equals(value.trim()) ) { //$NON-NLS-1$
				sb.append(value.trim()).append("\n ");		 //$NON-NLS-1$
			}
		}

		return sb.toString().trim();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		for (Iterator it = getPropertyNames(); it.hasNext();) {
			String key = (String) it.next();
			String value = getProperty( key);

			if( value != null && !"".equals(value.toString().trim()) ) { //$NON-NLS-1$
				sb.append(value).append("\n type - ").append( key).append("\n ");		 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}

		return sb.toString();
	}
}
