package oracle.dbtools.crest.util.propertymap;

import java.util.Iterator;

/**
 * 
 * The interface for the properties of an object. The properties have all String
 * names and values, so use {@linkplain String#valueOf(Object)} and
 * {@linkplain Integer#valueOf(String)} (or equivalent) for other value types.
 * 
 */
public interface PropertyMap {
    /**
     * A {@link PropertyMap} which contains no properties and has read only
     * semantics.
     */
    public static final PropertyMap NULL_INSTANCE = EmptyPropertyMap.getInstance();

    /**
     * Sets the value for a property.
     * @param key name of property, using '.' separators
     * @param value value of property
     */
    public abstract void setProperty(String key, String value);
    
    /**
     * Returns the value for a property.
     * @param key name of property
     * @return value of property
     */
    public abstract String getProperty(String key);
    
    /**
     * Tests whether the named property exists
     * @param key name of property
     * @return yes if the property exists
     */
    public abstract boolean hasProperty(String key);
    
    /**
     * Tests whether the named property exists and has the specified value 
     * @param key name of property
     * @param value value of property
     * @return yes if the property exists
     */
    public abstract boolean hasProperty(String key, String value);
    
    /**
     * Removes the value for a property
     * @param key name of property
     */
    public abstract void removeProperty(String key);
    
    /**
     * Clears all properties.
     */
    public abstract void clearProperties();

    /**
     * Returns an iterator on the properties names. 
     * @return the iterator for property names
     */
    public abstract Iterator getPropertyNames();


}
