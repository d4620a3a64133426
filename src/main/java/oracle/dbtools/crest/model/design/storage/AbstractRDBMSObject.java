package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.LongNameObject;

/**
 * Base class for RDBMS components, compared and identified by their long
 * name. Carries a read only flag to mark objects as changeable or not
 * changeable.
 */
public abstract class AbstractRDBMSObject implements LongNameObject, Comparable {

    /**
     * Objects are equal, hashed and ordered by getLongName(), not by getName().
     */
    private boolean readOnly;

    public abstract String getName();

    public abstract String getLongName();

    /**
     * Implemented using the long name.
     * 
     * @param o
     *                An object of the same type as this object.
     * @return True if o is AbstractRDBMSObject and has the same long name as
     *         this object.
     */
    @Override
    public boolean equals(Object o) {
        // Any exception from the cast or the comparison, such as a null long name, makes the
        // objects unequal instead of escaping.
        if (isSameClass(o)) {
            try {
                AbstractRDBMSObject rdbmso = (AbstractRDBMSObject) o;
                return getLongName().equals(rdbmso.getLongName());
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    // Consistent with equals: based on the long name.
    public int hashCode() {
        // Requires a non-null long name, unlike equals, which turns that case into false.
        return getLongName().hashCode();
    }

    /**
     * True when o's class is this object's class or one of its superclasses, so the check can give
     * different answers depending on which side calls it.
     */
    public boolean isSameClass(Object o) {
        return o != null && o.getClass().isAssignableFrom(this.getClass());
    }

    public int compareTo(Object o) {
        AbstractRDBMSObject rdbmso = (AbstractRDBMSObject) o;
        // Orders by long name, case-sensitive; an object of an unrelated class raises
        // ClassCastException.
        if (isSameClass(o))
			return getLongName().compareTo(rdbmso.getLongName());
		else
			throw new ClassCastException(new StringBuffer(o.getClass().toString()).append(" is not comparable to ").append(this.getClass().toString()).toString());
    }

    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    /**
     * Writable is the inverse of read only; both setters change the same flag.
     */
    public void setWritable(boolean value) {
        this.setReadOnly(!value);
    }

    public boolean isReadOnly() {
        return this.readOnly;
    }
    
    public boolean isWriteable() {
        return !this.isReadOnly();
    }

}
