/*
 * A PropertyMap that holds nothing: setProperty, removeProperty and clearProperties do nothing,
 * lookups return null or false, and the name iterator is empty. One instance is created lazily by
 * getInstance and shared.
 */
package oracle.dbtools.crest.util.propertymap;

import java.util.Collections;
import java.util.Iterator;

/**
 * Empty implementation. Use {@link #getInstance} to access the instance.
 * 
 */
public class EmptyPropertyMap implements PropertyMap {
    private static PropertyMap singleton;

    private EmptyPropertyMap() {

    }

    public static PropertyMap getInstance() {
        if (singleton == null) {
            singleton = new EmptyPropertyMap();
        }
        return singleton;
    }

    public void setProperty(String key, String value) {
    }

    public String getProperty(String key) {
        return null;
    }

    public boolean hasProperty(String key) {
        return false;
    }

    public boolean hasProperty(String key, String value) {
        return false;
    }

    public void removeProperty(String key) {
    }

    public void clearProperties() {
    }

    public Iterator getPropertyNames() {
        // The iterator comes from an empty list, so hasNext is false at once.
        return Collections.EMPTY_LIST.iterator();
    }
}
