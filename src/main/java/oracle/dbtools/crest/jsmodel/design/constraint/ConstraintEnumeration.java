/*
 * List-of-values constraint whose allowed values are the keys of a sorted map, each paired with a
 * description. The property methods are overridden. A plain key is a value: reading it returns its
 * description and setting it adds it. A key starting with "element." reads the value at that
 * sorted index, and setting such a key stores it in the inherited property map. Property names,
 * values(), copying and equality see only the value map; clearProperties empties both stores.
 */
package oracle.dbtools.crest.jsmodel.design.constraint;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.dbtools.crest.jsmodel.design.Constraint;

public class ConstraintEnumeration extends AbstractConstraint {

    private static final String PROPERTY_PREFIX = "element."; //$NON-NLS-1$

    /**
     * The TreeMap keeps values in natural order, so values must be mutually comparable, and that
     * order defines the element indexes.
     */
    private Map valuesDescriptionMap = new TreeMap();    // contains values and their descriptions

    public void add(Object object) {
        add(object, "");                                // value with empty description
    }

    public void add(Object object, String description) {
        valuesDescriptionMap.put(object, description);
    }

    /**
     * Returns the argument whether or not it was present.
     */
    public Object remove(Object object) {
        valuesDescriptionMap.remove(object);
        return object;
    }

    /**
     * return value only
     */
    public Set getValues() {
        // The key set is a live view, so removing from it removes the value and its description.
        return valuesDescriptionMap.keySet();
    }

    /**
     * returns values and their descriptions
     */
    public Map getValuesDescriptionMap() {
        return valuesDescriptionMap;
    }

    public boolean isEmpty() {
        return getValues().isEmpty();
    }

    /**
     * A snapshot of the values in sorted order, used to resolve element indexes.
     */
    protected List getValuesAsList() {
        return Arrays.asList(getValues().toArray());
    }

    protected Set createValueSet() {
        return new HashSet();
    }

    public String getTypename() {
        return "String value list"; //$NON-NLS-1$
    }

    public String getType() {
        return "enumerated String";
    }

    public boolean isType(String typeConstant) {
        return "enumerated String".equals(typeConstant);
    }

    public Iterator values() {
        return getValues().iterator();
    }

    /**
     * Lookup order is description, then element index, then the inherited map. A value added with
     * no description returns "", which is non-null, so it still counts as present.
     */
    public String getProperty(String key) {
        String value = (String)valuesDescriptionMap.get(key);
        if (value != null)
            return value;
        value = getSimulatedProperty(key);
        if (value != null)
            return value;

        return super.getProperty(key);
    }

    /**
     * A plain key is stored as a value with the given text as its description. An "element." key
     * goes to the inherited map, where getProperty reaches it only when the index does not
     * resolve.
     */
    public void setProperty(String key, String value) {
        if (!key.startsWith(PROPERTY_PREFIX))
            add(key, value);
        else {
                super.setProperty(key, value);
        }
    }

    public Iterator getPropertyNames() {
        return valuesDescriptionMap.keySet().iterator();
    }

    public boolean hasProperty(String key, String value) {
        String mvalue = (String)valuesDescriptionMap.get(key);
        if (mvalue != null)
            return mvalue.equals(value);
        else
            return (value != null && value.equals(getSimulatedProperty(key))) || super.hasProperty(key, value);
    }

    public boolean hasProperty(String key) {
        String value = (String)valuesDescriptionMap.get(key);
        if (value != null)
            return true;
        else
            return getSimulatedProperty(key) != null || super.hasProperty(key);
    }

    /**
     * Example: with values A, B and C, "element.1" gives "B" and "element.3" gives null; a
     * non-numeric suffix also gives null.
     */
    protected String getSimulatedProperty(String key) {
        if (key.startsWith(PROPERTY_PREFIX)) {
            try {
                String s = key.substring(PROPERTY_PREFIX.length());
                int index = Integer.parseInt(s.trim());
                if (index >= getValues().size())
                    return null;
                List list = getValuesAsList();
                return String.valueOf(list.get(index));
            }
            catch (NumberFormatException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Any "element." key adds the value with an empty description, ignores the index and returns
     * true; other keys change nothing.
     */
    protected boolean attemptSetSimulatedProperty(String key, Object value) {
        if (key.startsWith(PROPERTY_PREFIX)) {
            add(value);
            return true;
        }

        return false;
    }

    /**
     * Values must be Strings here. Each one gets a "LIKE " prefix when its description starts with
     * LIKE. For example, A with "" and B with "LIKE x" give "A,\n LIKE B", because the text is cut
     * at the last comma.
     */
    public String getValuesAsString() {
        StringBuffer sb = new StringBuffer();
        Iterator it = values();
        while (it.hasNext()) {
            String value = (String)it.next();
            String valueDesc = (String)valuesDescriptionMap.get(value);
            if (valueDesc != null && valueDesc.startsWith("LIKE"))
                sb.append("LIKE ");
            sb.append(value)
            .append(",").append("\n ");
        }

        int i = sb.lastIndexOf(",");                        //$NON-NLS-1$
        if (i > 0)
            return sb.substring(0, i);
        else
            return sb.toString();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator it = values();
        while (it.hasNext()) {
            String key = (String)it.next();
            String value = (String)this.getValuesDescriptionMap().get(key);
            sb.append(key)
            .append("\n description - ")
            .append(value)
            .append("\n ");
        }
        return sb.toString();
    }

    /**
     * The target must be a ConstraintEnumeration or the cast fails. Only its value map is
     * replaced; the inherited property map of neither object is copied.
     */
    public void copyTo(Constraint c2) {
        ((ConstraintEnumeration)c2).getValuesDescriptionMap().clear();
        Iterator it = values();
        while (it.hasNext()) {
            String key = (String)it.next();
            Object value = getValuesDescriptionMap().get(key);
            ((ConstraintEnumeration)c2).getValuesDescriptionMap().put(key, value);
        }
    }

    /**
     * The values of both objects are checked. Descriptions compare ignoring case but are not
     * trimmed. A value missing from either side fails.
     */
    public boolean equals(Object obj) {
        // Only the value maps are compared; entries in the inherited property map are ignored.
        if (!(obj instanceof ConstraintEnumeration))
            return false;

        ConstraintEnumeration constr = (ConstraintEnumeration) obj;
        Iterator it = values();
        while (it.hasNext()) {
            String key = (String)it.next();

            String value = (String)constr.getValuesDescriptionMap().get(key);
            if (value == null)
                return false;

            String v2 = (String)getValuesDescriptionMap().get(key);
            if (!value.equalsIgnoreCase(v2))
                return false;
        }

        it = constr.values();
        while (it.hasNext()) {
            if (getValuesDescriptionMap().get(it.next()) == null)
                return false;
        }

        return true;
    }

    public void clearProperties() {
        valuesDescriptionMap.clear();
        super.clearProperties();
    }
}
