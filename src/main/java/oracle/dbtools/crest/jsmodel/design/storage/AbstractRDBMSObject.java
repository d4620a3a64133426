package oracle.dbtools.crest.jsmodel.design.storage;

import oracle.dbtools.crest.jsmodel.LongNameObject;

/**
 * The base class for all RDBMS meta objects.
 * Subclassed to provide specific service.
 */
public abstract class AbstractRDBMSObject implements LongNameObject, Comparable {
    /**
     * Returns the name of this meta-object.
     * Used for displaying this object within the browser.
     */
    @Override
    public abstract String getName();
    /**
     * Returns the fully qualified long name of the object
     */
    @Override
    public abstract String getLongName();

    /**
     * Equal only when isSameClass holds and the long names match exactly (case-sensitive); any
     * exception while reading the long names gives false rather than propagating.
     */
    @Override
    public boolean equals(Object other) {
        if (isSameClass(other)) {
            try {
                AbstractRDBMSObject otherType = (AbstractRDBMSObject)other;
                return getLongName().equals(otherType.getLongName());
            } catch(Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Based on the long name, so objects equal by equals hash alike; needs a non-null long
        // name.
        return getLongName().hashCode();
    }

    /**
     * Returns true if the compared object if from the same class of this one,
     * or subclass.
     *
     * @param object to compare to
     * @return true if compared object if from the same class of this one,
     * else, false.
     */
    public boolean isSameClass(Object object) {
        // True when this object's class is the argument's class or extends it; an argument whose
        // class extends this one's gives false.
        return object != null && object.getClass().isAssignableFrom(getClass());
    }
    
    /**
     * Compares this meta-object with a given meta-object.
     * These objects compared according to their long name.
     *
     * @param meta-object to compare to.
     * @return an Integer specifying the comparison result.
     * @throws instance of ClassCastException if the givan object is not comparable to this meta-object.
     */  @Override
    public int compareTo(Object object) {
        // The cast runs before the class check, so an argument outside this hierarchy fails here
        // with ClassCastException.
        AbstractRDBMSObject rdbmso = (AbstractRDBMSObject)object;
        if (isSameClass(object)) {
            return getLongName().compareTo(rdbmso.getLongName());
        }
        throw new ClassCastException(new StringBuffer(object.getClass().toString()).append(" is not comparable to ").append(getClass().toString()).toString());
    }
    
    /** Property readOnly embodies the access level of the meta-object. If it is true
     * the meta-object is not writable. default value is false
     * 
     */
    private boolean readOnly;
    
    /**
     * Sets meta-object to readable/not_writable
     *
     * @param value true to set readable/not_writable,
     * otherwise set writable/readable
     *
     */
    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    /**
     * Sets meta-object to writable/readable
     *
     * @param value true to set writable/readable,
     * otherwise set readable/not_writable
     *
     */
    public void setWritable(boolean value) {
        // Only the readOnly flag is stored; the writable setter and getter are its inverse.
        setReadOnly(!value);
    }
    
    /**
     * Returns true if the meta-object is not writable, false
     * otherwise.
     *
     * @return true if the meta-object not writable (readable permission),
     * else, false.
     */
    public boolean isReadOnly() {
        return readOnly;
    }
    
    /**
     * Returns true if the meta-object writable, else false
     *
     * @return true if the meta-object is writable, else false
     */
    public boolean isWriteable() {
        return !isReadOnly();
    }

}
