package oracle.dbtools.crest.model.metadata;

import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The persistent shape of a model class, read from its xmlmetadata/&lt;Class&gt;.xml file:
 * <pre>
 * &lt;class name="a.b.Table" xmlName="table" afterInit="m"&gt;
 *   &lt;property name="schema"/&gt;                                   plain value, attribute "schema"
 *   &lt;property name="user" dataType="IDREF"/&gt;                     reference by object id
 *   &lt;property name="query" xmlType="element"/&gt;                   value as the text of a child element
 *   &lt;object name="physicalProperties" getter="getX"/&gt;           an object owned by the described one
 *   &lt;collection name="columns" itemClass="a.b.Column" createItem="createColumn"/&gt;
 *   &lt;collection name="indexColumns" itemIsRef="true" itemClass="a.b.Column" addItem="add"/&gt;
 *   &lt;collection name="foreignKeys" createItem="getRelationalModel.createForeignKey" containerID="table"/&gt;
 * &lt;/class&gt;
 * </pre>
 * Getter and setter default to get/is/set plus the capitalised name, xmlName to the name. Method
 * names may be paths ("getTableSet.createTable"): each step but the last is a getter. afterInit is
 * called once the properties are set, before the owned objects and collections. Members of the
 * nearest described superclass come first; a member redefined here replaces the parent's one in
 * place. Descriptions are read from the distribution folder (Design.dmInternalsDistDir) and kept
 * until it changes.
 */
public class ClassDescription implements MDXMLConstants {

    private static final Logger LOGGER = new Logger(ClassDescription.class);
    private static final Map<Class, ClassDescription> CACHE = new HashMap<Class, ClassDescription>();
    private static final ClassDescription NONE = new ClassDescription(null);
    private static String cachedDir;

    private final String className;
    private String xmlName;
    private String afterInit;
    private final List<PropertyDescription> members = new ArrayList<PropertyDescription>();

    private ClassDescription(String className) {
        this.className = className;
    }

    /**
     * The description of cls: its own file merged over its parent's, or the nearest described
     * superclass's when cls has no file. Null when no class on the way up has one.
     */
    public static synchronized ClassDescription getDescription(Class cls) {
        if (cls == null || cls == Object.class) {
            return null;
        }
        if (!Objects.equals(cachedDir, Design.dmInternalsDistDir)) {
            CACHE.clear();
            cachedDir = Design.dmInternalsDistDir;
        }
        ClassDescription cd = CACHE.get(cls);
        if (cd == null) {
            Document doc = MetaFileLoader.loadFile(cls.getName());
            ClassDescription parent = getDescription(cls.getSuperclass());
            if (doc == null) {
                cd = parent;
            } else {
                cd = new ClassDescription(cls.getName());
                cd.read(doc.getDocumentElement(), parent);
            }
            CACHE.put(cls, cd == null ? NONE : cd);
        }
        return cd == NONE ? null : cd;
    }

    private void read(Element root, ClassDescription parent) {
        xmlName = root.getAttribute(XML_NAME);
        afterInit = root.getAttribute(AFTER_INIT);
        if (parent != null) {
            members.addAll(parent.members);
            if (afterInit.isEmpty()) afterInit = parent.afterInit;
        }
        if (xmlName.isEmpty()) {
            String simple = className.substring(className.lastIndexOf('.') + 1);
            xmlName = Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
        }
        NodeList nodes = root.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element el = (Element) nodes.item(i);
            PropertyDescription pd;
            if (COLLECTION.equals(el.getTagName())) {
                pd = new CollectionDescription(el);
            } else if (PROPERTY.equals(el.getTagName()) || OBJECT.equals(el.getTagName())) {
                pd = new PropertyDescription(el);
            } else {
                continue;
            }
            int at = indexOf(pd.name);
            if (at < 0) {
                members.add(pd);
            } else {
                members.set(at, pd);
            }
        }
    }

    private int indexOf(String name) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).name.equals(name)) return i;
        }
        return -1;
    }

    public String getClassName() {
        return className;
    }

    public String getXmlName() {
        return xmlName;
    }

    public String getAfterInit() {
        return afterInit;
    }

    /**
     * All members in file order, the parent's first.
     */
    public List<PropertyDescription> getMembers() {
        return members;
    }

    /**
     * Null when the class has no member of that name.
     */
    public PropertyDescription getPropertyDescriptionByName(String name) {
        int at = indexOf(name);
        return at < 0 ? null : members.get(at);
    }

    /**
     * A plain value, a reference (dataType IDREF), a read-only value or an owned object
     * (dataType object).
     */
    public static class PropertyDescription {
        public String name;
        public String xmlName;
        /** XML_TYPE_ATTRIBUTE or XML_TYPE_ELEMENT */
        public String xmlType;
        public String dataType;
        public String getter;
        public String setter;
        /** class of the value (objects, references) or of the items (collections) */
        public String itemClassName;
        /** the value is kept as an id that the owner translates (ID_ObjectPropertyTranslator) */
        public boolean idTranslatable;

        PropertyDescription(Element el) {
            name = el.getAttribute(NAME);
            xmlName = attr(el, XML_NAME, name);
            xmlType = attr(el, XML_TYPE, XML_TYPE_ATTRIBUTE);
            dataType = el.getAttribute(DATA_TYPE);
            if (OBJECT.equals(el.getTagName())) {
                dataType = OBJECT;
            }
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            getter = attr(el, GETTER, "get" + cap);
            setter = attr(el, SETTER, "set" + cap);
            itemClassName = el.getAttribute(ITEM_CLASS);
            idTranslatable = TRUE.equals(el.getAttribute(ID_TRANSLATABLE));
        }

        public boolean isReference() {
            return IDREF.equals(dataType);
        }

        public boolean isObject() {
            return OBJECT.equals(dataType);
        }

        /**
         * The value the getter returns; a getter "isX" is tried when "getX" is missing. Null when
         * neither exists or the call fails.
         */
        public Object getValue(Object owner) {
            try {
                return invokePath(owner, getter);
            } catch (NoSuchMethodException e) {
                if (getter.startsWith("get")) {
                    try {
                        return invokePath(owner, "is" + getter.substring(3));
                    } catch (Exception e2) {
                        // neither form exists
                    }
                }
            } catch (Exception e) {
                LOGGER.warn("ClassDescription: " + getter + " on " + owner.getClass().getName(), e);
            }
            return null;
        }

        /**
         * Calls the setter with value, converted from text when it is a String and no setter
         * takes a String. Returns false when there is no fitting setter or it fails.
         */
        public boolean setValue(Object owner, Object value) {
            try {
                invokePath(owner, setter, value);
                return true;
            } catch (Exception e) {
                LOGGER.warn("ClassDescription: " + setter + "(" + value + ") on " + owner.getClass().getName() + ": " + e);
                return false;
            }
        }
    }

    /**
     * Items owned by the described object (created through createItem, or found through
     * getItemByID), or with itemIsRef references to objects held elsewhere, given to addItem.
     */
    public static class CollectionDescription extends PropertyDescription {
        public String itemXmlName;
        public String createItem;
        public String getItemByID;
        public String addItem;
        public boolean itemIsRef;
        /** the item property (a reference) that is set to the owner when an item is created */
        public String containerID;

        CollectionDescription(Element el) {
            super(el);
            itemXmlName = el.getAttribute(ITEM_XML_NAME);
            createItem = el.getAttribute(CREATE_ITEM);
            getItemByID = el.getAttribute(GET_ITEM_BY_ID);
            addItem = el.getAttribute(ADD_ITEM);
            itemIsRef = TRUE.equals(el.getAttribute(ITEM_IS_REF));
            containerID = el.getAttribute(CONTAINER_ID);
        }

        /**
         * The items the getter returns, whether an array, a collection or an iterator.
         */
        public List<Object> getItems(Object owner) {
            Object value = getValue(owner);
            List<Object> items = new ArrayList<Object>();
            if (value instanceof Object[]) {
                for (Object o : (Object[]) value) items.add(o);
            } else if (value instanceof Collection) {
                items.addAll((Collection) value);
            } else if (value instanceof Iterable) {
                for (Object o : (Iterable) value) items.add(o);
            } else if (value instanceof Iterator) {
                for (Iterator it = (Iterator) value; it.hasNext();) items.add(it.next());
            } else if (value != null) {
                try {
                    for (Iterator it = (Iterator) invokePath(value, "iterator"); it.hasNext();) items.add(it.next());
                } catch (Exception e) {
                    LOGGER.warn("ClassDescription: items of " + name + " are not iterable");
                }
            }
            return items;
        }

        /**
         * A new item through createItem: for the model object it stands for when given (a view of
         * it), else with the id when the method takes one (a missing or empty id then gives a
         * fresh one), otherwise without arguments.
         */
        public Object createItem(Object owner, String id, Object modelObject) throws Exception {
            if (modelObject != null) {
                return invokePath(owner, createItem, modelObject);
            }
            Object target = owner;
            String method = createItem;
            int dot = method.lastIndexOf('.');
            if (dot > 0) {
                target = invokePath(owner, method.substring(0, dot));
                method = method.substring(dot + 1);
            }
            Method m = findMethod(target.getClass(), method, String.class);
            if (m != null) {
                return m.invoke(target, id == null || id.isEmpty() ? null : id);
            }
            return invokePath(target, method);
        }

        /**
         * The existing item with that id, or null when there is no getItemByID or no such item.
         */
        public Object getItemByID(Object owner, String id) {
            if (getItemByID.isEmpty() || id == null || id.isEmpty()) {
                return null;
            }
            try {
                return invokePath(owner, getItemByID, id);
            } catch (Exception e) {
                return null;
            }
        }

        public void addItem(Object owner, Object item) throws Exception {
            invokePath(owner, addItem, item);
        }
    }

    private static String attr(Element el, String name, String def) {
        String v = el.getAttribute(name);
        return v.isEmpty() ? def : v;
    }

    /**
     * The class of that name, or null when it cannot be loaded.
     */
    public static Class classFor(String name) {
        try {
            return Class.forName(name);
        } catch (Exception e) {
            LOGGER.error("ClassDescription: no class " + name);
            return null;
        }
    }

    /**
     * Follows a path "a.b.c": a() and b() without arguments, then c(args) on the result.
     */
    public static Object invokePath(Object target, String path, Object... args) throws Exception {
        String[] steps = path.split("\\.");
        for (int i = 0; i < steps.length - 1; i++) {
            target = invoke(target, steps[i]);
            if (target == null) {
                throw new IllegalStateException(steps[i] + " gave null on the way to " + path);
            }
        }
        return invoke(target, steps[steps.length - 1], args);
    }

    private static Object invoke(Object target, String name, Object... args) throws Exception {
        if (args.length == 0) {
            return target.getClass().getMethod(name).invoke(target);
        }
        Object arg = args[0];
        Method m = findMethod(target.getClass(), name, arg == null ? null : arg.getClass());
        if (m == null && arg instanceof String) {
            // text for a setter that takes a number, a boolean or a character
            for (Method cand : target.getClass().getMethods()) {
                if (cand.getName().equals(name) && cand.getParameterCount() == 1) {
                    Object converted = convert((String) arg, cand.getParameterTypes()[0]);
                    if (converted != null) {
                        return cand.invoke(target, converted);
                    }
                }
            }
        }
        if (m == null) {
            throw new NoSuchMethodException(target.getClass().getName() + "." + name);
        }
        return m.invoke(target, arg);
    }

    /**
     * A public one-argument method that takes argType (any object type when argType is null), the
     * most specific one when several do.
     */
    static Method findMethod(Class cls, String name, Class argType) {
        Method found = null;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != 1) continue;
            Class p = m.getParameterTypes()[0];
            boolean fits = argType == null ? !p.isPrimitive() : box(p).isAssignableFrom(argType);
            if (fits && (found == null || found.getParameterTypes()[0].isAssignableFrom(p))) {
                found = m;
            }
        }
        return found;
    }

    private static Class box(Class p) {
        if (!p.isPrimitive()) return p;
        if (p == boolean.class) return Boolean.class;
        if (p == int.class) return Integer.class;
        if (p == long.class) return Long.class;
        if (p == double.class) return Double.class;
        if (p == float.class) return Float.class;
        if (p == short.class) return Short.class;
        if (p == char.class) return Character.class;
        return Byte.class;
    }

    /**
     * Text as a value of type p, or null when p is not a simple type or the text does not parse; a
     * Rectangle is written "x,y,width,height".
     */
    static Object convert(String text, Class p) {
        Class b = box(p);
        try {
            if (b == Boolean.class) return Boolean.valueOf(text.trim());
            if (b == Integer.class) return Integer.valueOf(text.trim());
            if (b == Long.class) return Long.valueOf(text.trim());
            if (b == Double.class) return Double.valueOf(text.trim());
            if (b == Float.class) return Float.valueOf(text.trim());
            if (b == Short.class) return Short.valueOf(text.trim());
            if (b == Character.class && text.length() == 1) return text.charAt(0);
            if (b == Object.class || b == CharSequence.class) return text;
            if (b == Rectangle.class) {
                String[] v = text.split(",");
                return new Rectangle(Integer.parseInt(v[0].trim()), Integer.parseInt(v[1].trim()),
                        Integer.parseInt(v[2].trim()), Integer.parseInt(v[3].trim()));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            LOGGER.warn("ClassDescription: '" + text + "' is not a " + b.getSimpleName());
        }
        return null;
    }
}
