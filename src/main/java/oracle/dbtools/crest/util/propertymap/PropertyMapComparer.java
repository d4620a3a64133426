package oracle.dbtools.crest.util.propertymap;

import java.util.Iterator;

/**
 * Set operations on {@link PropertyMap}.
 *
 */
public class PropertyMapComparer {
    /**
     * For subtracting {@link PropertyMap} values with the same name.
     * @param considerValues yes if the values of the same property have to be compared
     * @param result the result of the difference
     * @param base the source, part comes from
     * @param subtract the part that is removed
     * @return the result of the difference
     */
    public static PropertyMap difference(boolean considerValues, PropertyMap result, PropertyMap base, PropertyMap subtract) {
        // result is filled in place and returned. For base {a=1,b=2} and subtract {a=1,b=3}: with
        // considerValues result gains {b=2}, without it nothing.
        for (Iterator baseNames = base.getPropertyNames(); baseNames.hasNext();) {
            String key = (String)baseNames.next();
            String value = base.getProperty(key);
            if (considerValues) {
                if (!subtract.hasProperty(key, value)) {
                    result.setProperty(key, value);
                }               
            } else if (!subtract.hasProperty(key)) {
                result.setProperty(key, value);
            }
        }
        return result;
    }
    
    /**
     * For canculating the intersection in terms of only the same property name value.
     * @param considerValues yes if all property values have to the same
     * @param result the result of the intersection
     * @param one one property set
     * @param two the other property set
     * @return the result of the intersection
     */
    public static PropertyMap intersection(boolean considerValues, PropertyMap result, PropertyMap one, PropertyMap two) {
        // Values always come from one. For one {a=1,b=2} and two {a=1,b=3}: with considerValues
        // result gains {a=1}, without it {a=1,b=2}.
        for (Iterator baseNames = one.getPropertyNames(); baseNames.hasNext();) {
            String key = (String)baseNames.next();
            String value = one.getProperty(key);
            if (considerValues) {
                if (two.hasProperty(key, value)) {
                    result.setProperty(key, value);
                }
            } else if (two.hasProperty(key)) {
                result.setProperty(key, value);
            }
        }
        return result;
    }

    /**
     * For calculating the differences between two versions of data by comparing all with the same name.
     * If the property is missing there is also difference.
     * @param resultOld the old values of the differences
     * @param resultNew the new values of the difference
     * @param dataOlder the old data
     * @param dataNewer the new data
     */
    public static void filterChangedProperties(PropertyMap resultOld, PropertyMap resultNew, PropertyMap dataOlder, PropertyMap dataNewer) {
        // Removed keys go only to resultOld, changed keys to both, added keys only to resultNew.
        // For old {a=1,b=2} and new {b=3,c=4}: resultOld {a=1,b=2}, resultNew {b=3,c=4}.
        for (Iterator oldNames = dataOlder.getPropertyNames(); oldNames.hasNext();) {
            String key = (String)oldNames.next();
            String value = dataOlder.getProperty(key);
            if (!dataNewer.hasProperty(key)) {
                resultOld.setProperty(key, value);
                continue;
            }
            if (!dataNewer.hasProperty(key, value)) {
                resultOld.setProperty(key, value);
                resultNew.setProperty(key, dataNewer.getProperty(key));                
            }
        }
        // A second pass is needed because added keys never appear among the old names.
        for (Iterator newNames = dataNewer.getPropertyNames(); newNames.hasNext();) {
            String key = (String)newNames.next();
            if (!dataOlder.hasProperty(key)) {
                resultNew.setProperty(key, dataNewer.getProperty(key));                
            }
        }
    }

    /**
     * To copy the properties from one to the other.
     * @param from the source
     * @param to the destination
     */
    public static void copy(PropertyMap from, PropertyMap to) {
        // Existing keys in to are overwritten; keys only in to are kept.
        for (Iterator names = from.getPropertyNames(); names.hasNext();) {
            String key = (String)names.next();
            to.setProperty(key, from.getProperty(key));
        }      
    }
    
    /**
     * String representation.
     * @param propertyMap the property map to convert
     * @return the string representation
     */
    public static String toString(PropertyMap propertyMap) {
        // Produces "PropertyMap[", a newline, then one "key=value" line per property and a closing
        // "]". Order follows getPropertyNames.
        Iterator it = propertyMap.getPropertyNames();
        StringBuffer buffer = new StringBuffer("PropertyMap[").append("\n");
        while (it.hasNext()) {
            String key = (String)it.next();
            buffer.append(key).append('=').append(propertyMap.getProperty(key)).append('\n');
        }
        return buffer.append(']').toString();
    }
}
