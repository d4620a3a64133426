package oracle.dbtools.crest.model.propertyholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class can be sub-classed to use some usefull utility
 * methods to manage a number of properties.
 *
 * To set up the properties: subclass PropertyHolder and override
 * the method initialize.
 * In this method, one can add properties that have to be managed and
 * a corresponding verifier that manages changes.
 * Afterwards to keep the proparties structure intact, return false
 * from initialize to restrict further changes. 
 * The initialize method is called in the constructor, so 
 * this happens automatically.
 *
 * The methods that can be used to add properties are: addProperty
 */
public class PropertyHolder {
    /**
     * Typed empty array, so toArray returns a String[].
     */
    private static final String[] PROTO_STRING_ARRAY = new String[0];
    /**
     * TreeMap keeps property names sorted, so getPropertyNamesArray returns them in name order. A
     * null name throws NullPointerException from the map.
     */
    private Map keyMap = null;
    /**
     * Returned for every unknown name: it rejects all values and its value is null.
     */
    private MapEntry nullEntry = null;
    private boolean allowStructureChange = true;

    // the children only form a hierarchy of holders; they are not
    // used for the properties themselves
    private List children = null;
    private String name = "unnamed object";

    /** Creates a new PropertyHolder object.
     */
    public PropertyHolder() {
        super();
        // keyMap and nullEntry must exist before initialize runs, because a subclass adds its
        // properties there. Subclass field initializers have not run yet at that point.
        keyMap = new TreeMap();
        nullEntry = new MapEntry();
        // The flag is stored only after initialize returns, so addProperty calls inside it always
        // take effect. Returning false ignores every later addProperty.
        allowStructureChange = initialize();
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return getName();
    }

    public void addChild(PropertyHolder child) {
        getChildList().add(child);
    }

    /**
     * children is created lazily, so null and an empty list both mean no children.
     */
    public boolean hasChildren() {
        return (children != null) && (children.size() > 0);
    }

    protected List getChildList() {
        if (children == null) {
            children = new ArrayList();
        }
        return children;
    }

    public int getNumberOfChildren() {
        if (hasChildren()) {
            return getChildList().size();
        }
        return 0;
    }

    public int getIndexFor(PropertyHolder child) {
        if (hasChildren()) {
            return getChildList().indexOf(child);
        }
        return -1;
    }

    /**
     * Without children any index gives null. With children, an index out of range throws from
     * List.get.
     */
    public PropertyHolder getChild(int index) {
        if (hasChildren()) {
            return (PropertyHolder)getChildList().get(index);
        }
        return null;
    }

    public Iterator iteratorDirectChildren() {
        if (hasChildren()) {
            return getChildList().iterator();
        }
        return Collections.EMPTY_LIST.iterator();
    }

    // a true return value allows later on changes in properties structure
    protected boolean initialize() {
        return true;
    }

    /**
     * get the value for a given property. If this property doesn't
     * exist, the value null will be returned.
     */ 
    public Object getValue(String propertyName) {
        MapEntry entry = getEntry(propertyName);
        return entry.getValue();
    }

    /**
     * try to set the value for a given property. If this
     * property doesn't exist, nothing will be done and false will be returned.
     * If the property verifier forbids this value, 
     * nothing will be done and false will be returned.
     */ 
    public boolean setValue(String propertyName, Object newValue) {
        // An unknown name reaches nullEntry, which never stores and returns false.
        return getEntry(propertyName).setValue(newValue);
    }

    /**
     * get an error string for a given property when trying to set
     * the value with the rejected value. 
     * If the property doesn't exist an "Non existant property" 
     * error will be returned.
     * Otherwise the error message of the property verifier for the
     * rejected value will be returned.
     */ 
    public String getErrorFor(String propertyName, Object rejectedValue) {
        return getEntry(propertyName).getPropertyVerifier()
                                     .getErrorMessage(rejectedValue);
    }

    /**
     * Gets the entry belonging to the given key.
     * If there is no such key, the returned entry rejects every value
     * and returns null as its value.
     */
    private MapEntry getEntry(String key) {
        MapEntry entry = (MapEntry)keyMap.get(key);
        if (entry == null) {
            return nullEntry;
        } else {
            return entry;
        }
    }

    /**
     * Return all property names as an array of Strings.
     * These names can be used by getValue/setValue/getErrorFor 
     * to access individual properties
     */
    public String[] getPropertyNamesArray() {
        return (String[])keyMap.keySet().toArray(PROTO_STRING_ARRAY);
    }

    /**
     * Add a read write property. 
     * The property verifier accepts values of the given property class.
     */
    public void addProperty(String name, Object initialValue,
                            Class propertyClass) {
        if (allowStructureChange) {
            // Adding an existing name replaces its entry and value. After structure changes are
            // disallowed, the call is ignored without notice.
            keyMap.put(name, new MapEntryReadWrite(
                               new PVClass(propertyClass), initialValue, 
                               propertyClass));
        }
    }

    /**
     * Add a read write property. 
     */
    public void addProperty(String name, PropertyVerifier verifier, 
                            Object initialValue, Class propertyClass) {
        if (allowStructureChange) {
            keyMap.put(name, new MapEntryReadWrite(
                               verifier, initialValue, propertyClass));
        }
    }

    /**
     * Add a property that is not primarily held by this class, but by
     * a different object. New values are checked with the verifier
     * before they are passed to the wrapper.
     * If you don't set the verifier, any value will be accepted.
     */
    public void addProperty(String name, PropertyVerifier verifier, 
                            PropertyWrapper propertyWrapper, 
                            Class propertyClass) {
        if (allowStructureChange) {
            keyMap.put(name, new MapEntryWrapped(
                               verifier, propertyWrapper, propertyClass));
        }
    }

    /**
     * Add a property that is not primarily held by this class, but by
     * a different object. 
     */
    public void addProperty(String name, PropertyWrapper propertyWrapper, 
                            Class propertyClass) {
        if (allowStructureChange) {
            // propertyWrapper must not be null, since its verifier is read here. A null verifier
            // from it falls back to accept-all.
            keyMap.put(name, new MapEntryWrapped(
                               propertyWrapper.getPropertyVerifier(), 
                               propertyWrapper, propertyClass));
        }
    }

    /**
     * Entry in the property map
     */
    static class MapEntry implements PropertyWrapper {
        /**
         * One verifier shared by all plain entries. Its message is what getErrorFor reports for an
         * unknown name.
         */
        private static PropertyVerifier nullverifier = 
            PVAcceptNone.createInstance("Non existant property");

        /**
         * Never sets the value
         */
        public boolean setValue(Object newValue) {
            return false;
        }

        /**
         * Has no value
         */
        public Object getValue() {
            return null;
        }

        /**
         * Accepts no value
         */
        public boolean acceptValue(Object value) {
            return false;
        }

        /**
         * Any class of value
         */
        public Class getPropertyClass() {
            return Object.class;
        }

        public boolean hasChoices() {
            return false;
        }
        
        public Object[] getChoices() {
            return null;
        }
        
        public PropertyWrapper getPropertyWrapper() {
            return this;
        }

        public PropertyVerifier getPropertyVerifier() {
            return nullverifier;
        }
    }

    /**
     * Entry that checks new values with its verifier; a null verifier accepts everything.
     */
    abstract static class MapEntryVerified extends MapEntry {
        private PropertyVerifier verifier;
        private Class propertyClass;

        private MapEntryVerified(PropertyVerifier verifier,
                                 Class propertyClass) { 
            this.verifier = verifier;
            this.propertyClass = propertyClass;
        }

        public boolean acceptValue(Object value) {
            return getPropertyVerifier().accept(value);
        }

        public Class getPropertyClass() {
            return propertyClass;
        }

        public PropertyVerifier getPropertyVerifier() {
            return (verifier == null)?
                PVAcceptAll.getInstance(): 
                verifier;
        }

    }

    static class MapEntryReadWrite extends MapEntryVerified {
        private Object value;

        private MapEntryReadWrite(PropertyVerifier verifier, Object value,
                                  Class propertyClass) {
            super(verifier, propertyClass);
            this.value = value;
        }

        public boolean setValue(Object newValue) {
            // A rejected value leaves the old value in place.
            if (acceptValue(newValue)) {
                value = newValue;
                return true;
            } else {
                return false;
            }
        }

        public Object getValue() {
            return value;
        }
    }

    static class MapEntryWrapped extends MapEntryVerified {
        private PropertyWrapper wrapper;

        private MapEntryWrapped(PropertyVerifier verifier, 
                                PropertyWrapper wrapper,
                                Class propertyClass) {
            super(verifier,propertyClass);
            this.wrapper = wrapper;
        }

        /**
         * The verifier runs first. The wrapper's own result is returned, so the wrapper may still
         * refuse a value the verifier accepted.
         */
        public boolean setValue(Object newValue) {
            if (acceptValue(newValue)) {
                return wrapper.setValue(newValue);
            }
            return false;
        }

        /**
         * The value is always read from the wrapper; nothing is cached in the entry.
         */
        public Object getValue() {
            return wrapper.getValue();
        }

        public PropertyWrapper getPropertyWrapper() {
            return wrapper;
        }
    }
}
