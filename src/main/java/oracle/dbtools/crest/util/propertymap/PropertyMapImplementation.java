/*
 * Stores properties in a TreeMap, so getPropertyNames and appendStringProps visit names in
 * ascending String order. Null values are stored as "", and missing keys read back as "", so only
 * hasProperty tells an absent key from an empty value.
 */
package oracle.dbtools.crest.util.propertymap;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implement the property map as a Map. Properties are stored by name (String).
 * 
 *
 */
public class PropertyMapImplementation implements PropertyMap {
    private Map properties;

    public PropertyMapImplementation() {
        // A TreeMap with natural ordering rejects null keys. setProperty and getProperty check for
        // null, but hasProperty and removeProperty pass a null key straight to the map.
        properties = new TreeMap();
    }

    public void setProperty(String key, String value) {
        if (key != null) {
            if (value == null) {
                properties.put(key, "");
            } else {
                properties.put(key, value);
            }
        }
    }

    public String getProperty(String key) {
        if (key != null) {
            String value = (String) properties.get(key);
            // A missing key returns "", the same as a stored empty value.
            if (value == null) {
                return "";
            } else {
                return value;
            }
        } else {
            return null;
        }
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }
    
    public boolean hasProperty(String key, String value) {
        // Since getProperty never returns null here, the values are compared by equals. For
        // example, after setProperty("a", null), hasProperty("a", "") is true and hasProperty("a",
        // null) is false.
        return properties.containsKey(key) && (getProperty(key) == null && value == null || value != null && value.equals(getProperty(key)));
    }

    public void removeProperty(String key) {
        properties.remove(key);
    }

    public void clearProperties() {
        properties.clear();
    }

    public Iterator getPropertyNames() {
        return properties.keySet().iterator();
    }

    public Collection getPropertyNamesCollection() {
        // Returns a read-only view that follows later changes to the keys.
        return Collections.unmodifiableSet(properties.keySet());
    }

	/**
	 * Each entry is appended as startLineWith, then the name, ": " and the value, with nothing
	 * after the last one. For example, "\n" and {a=1} give "\na: 1".
	 */
	public void appendStringProps(String startLineWith, StringBuffer buffer) {
		Iterator it = this.getPropertyNames();
		while (it.hasNext()) {
			String name = String.valueOf(it.next());
			buffer.append(startLineWith);
			buffer.append(name).append(": ")
					.append(getProperty(name));
		}
	}

}
