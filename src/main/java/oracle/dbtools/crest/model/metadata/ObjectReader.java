package oracle.dbtools.crest.model.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.metadata.ClassDescription.CollectionDescription;
import oracle.dbtools.crest.model.metadata.ClassDescription.PropertyDescription;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Sets the members of model objects from a tree of nodes (XML elements or JSON objects) as their
 * class descriptions tell: properties first, then afterInit, then collections, then owned objects
 * (a model's diagram shows what its collections hold). Items of a collection are created in the
 * owner (an item with an "oid" is created for the model object of that id, as a diagram's view
 * is), or reused when one with the same id (or, without ids, the same name) is already there. A
 * reference is set at once when its target is known, otherwise after the whole tree is read
 * (finish), in the order met.
 */
class ObjectReader implements MDXMLConstants {

    private static final Logger LOGGER = new Logger(ObjectReader.class);

    /**
     * One node of the source tree.
     */
    interface Node {
        /** the raw attribute or key, null when absent */
        String get(String key);

        /** the value of a property, null when absent */
        String value(PropertyDescription p);

        /** the node of an owned object, null when absent */
        Node child(PropertyDescription p);

        /** the item nodes of a collection, null when the collection is absent */
        List<Node> items(CollectionDescription c);

        /** the id, or for a reference by name the name, a reference item points to */
        String ref();
    }

    private final Design design;
    private final StorageDesign storage;
    private final boolean useIDs;
    private final boolean refsByName;
    private final Collection<String> skip;
    private final Map<String, Object> ids = new HashMap<String, Object>();
    private final Map<String, List<Object>> names = new HashMap<String, List<Object>>();
    private final List<Runnable> pending = new ArrayList<Runnable>();

    /**
     * @param useIDs ids in the source name the objects (else new objects get fresh ids)
     * @param refsByName references may name their target instead of giving its id
     * @param skip names of members never read
     */
    ObjectReader(Design design, StorageDesign storage, boolean useIDs, boolean refsByName, Collection<String> skip) {
        this.design = design;
        this.storage = storage;
        this.useIDs = useIDs;
        this.refsByName = refsByName;
        this.skip = skip == null ? Collections.<String>emptyList() : skip;
    }

    /**
     * Reads node into obj, first making the objects obj already holds known by id and name, and
     * those of its container when it is a key (the columns of its table).
     * Returns false when obj's class has no description.
     */
    boolean readRoot(Node node, Object obj) {
        ClassDescription cd = ClassDescription.getDescription(obj.getClass());
        if (cd == null) {
            LOGGER.error("ObjectReader: no metadata for " + obj.getClass().getName());
            return false;
        }
        Map<Object, Object> seen = new IdentityHashMap<Object, Object>();
        if (obj instanceof KeyObject && ((KeyObject) obj).getContainerObject() != null) {
            Object container = ((KeyObject) obj).getContainerObject();
            ClassDescription ccd = ClassDescription.getDescription(container.getClass());
            if (ccd != null) {
                registerExisting(container, ccd, seen);
            }
        }
        registerExisting(obj, cd, seen);
        read(node, obj, cd);
        return true;
    }

    private void registerExisting(Object obj, ClassDescription cd, Map<Object, Object> seen) {
        if (seen.put(obj, obj) != null) {
            return;
        }
        register(idOf(obj), obj);
        registerName(obj);
        for (PropertyDescription p : cd.getMembers()) {
            if (p instanceof CollectionDescription && !((CollectionDescription) p).itemIsRef) {
                for (Object item : ((CollectionDescription) p).getItems(obj)) {
                    ClassDescription icd = item == null ? null : ClassDescription.getDescription(item.getClass());
                    if (icd != null) {
                        registerExisting(item, icd, seen);
                    }
                }
            }
        }
    }

    private void read(Node node, Object obj, ClassDescription cd) {
        String id = useIDs ? node.get(ID) : null;
        if (id != null && !id.equals(idOf(obj))) {
            try {
                ClassDescription.invokePath(obj, "setObjectID", id);
            } catch (Exception e) {
                LOGGER.warn("ObjectReader: setObjectID on " + obj.getClass().getName(), e);
            }
        }
        register(id != null ? id : idOf(obj), obj);
        for (PropertyDescription p : cd.getMembers()) {
            if (p instanceof CollectionDescription || p.isObject() || skip.contains(p.name)) {
                continue;
            }
            String value = node.value(p);
            if (value == null) {
                continue;
            }
            if (p.isReference()) {
                setReference(obj, p, value);
            } else if (p.idTranslatable && obj instanceof ID_ObjectPropertyTranslator) {
                p.setValue(obj, ((ID_ObjectPropertyTranslator) obj).translateIdToObject(p.name, value));
            } else {
                p.setValue(obj, value);
            }
        }
        registerName(obj);
        call(obj, cd.getAfterInit());
        for (PropertyDescription p : cd.getMembers()) {
            if (p instanceof CollectionDescription && !skip.contains(p.name)) {
                readCollection(node, obj, (CollectionDescription) p);
            }
        }
        for (PropertyDescription p : cd.getMembers()) {
            if (p.isObject() && !skip.contains(p.name)) {
                Node child = node.child(p);
                Object target = child == null ? null : p.getValue(obj);
                ClassDescription tcd = target == null ? null : ClassDescription.getDescription(target.getClass());
                if (tcd != null) {
                    read(child, target, tcd);
                }
            }
        }
    }

    private void readCollection(Node node, Object owner, CollectionDescription c) {
        List<Node> items = node.items(c);
        if (items == null) {
            return;
        }
        for (Node itemNode : items) {
            if (c.itemIsRef) {
                addReference(owner, c, itemNode.ref(), itemNode.get("sortOrder"));
                continue;
            }
            String id = useIDs ? itemNode.get(ID) : null;
            Object item = existingItem(owner, c, id, itemNode.get(NAME));
            if (item == null && !c.createItem.isEmpty()) {
                String oid = itemNode.get(O_ID);
                try {
                    item = c.createItem(owner, id, oid == null ? null : resolve(oid, null));
                } catch (Exception e) {
                    LOGGER.error("ObjectReader: " + c.createItem + " on " + owner.getClass().getName(), e);
                }
            }
            if (item == null) {
                LOGGER.warn("ObjectReader: no " + c.name + " item " + (id != null ? id : itemNode.get(NAME)) + " in " + owner.getClass().getName());
                continue;
            }
            ClassDescription icd = ClassDescription.getDescription(item.getClass());
            if (icd == null) {
                continue;
            }
            String containerProperty = c.containerID;
            if (!containerProperty.isEmpty()) {
                PropertyDescription cp = icd.getPropertyDescriptionByName(containerProperty);
                if (cp != null) {
                    cp.setValue(item, owner);
                }
            }
            read(itemNode, item, icd);
        }
    }

    private Object existingItem(Object owner, CollectionDescription c, String id, String name) {
        Object item = c.getItemByID(owner, id);
        if (item == null && id != null) {
            item = ids.get(id);
            if (item != null && !isA(item, c.itemClassName)) {
                item = null;
            }
        }
        if (item == null && id == null && name != null) {
            for (Object o : c.getItems(owner)) {
                if (name.equals(nameOf(o))) {
                    return o;
                }
            }
        }
        return item;
    }

    private void setReference(final Object owner, final PropertyDescription p, final String ref) {
        Object target = resolve(ref, p.itemClassName);
        if (target != null) {
            p.setValue(owner, target);
        } else {
            pending.add(new Runnable() {
                public void run() {
                    Object t = resolve(ref, p.itemClassName);
                    if (t != null) {
                        p.setValue(owner, t);
                    } else {
                        LOGGER.warn("ObjectReader: " + p.name + " refers to unknown " + ref);
                    }
                }
            });
        }
    }

    /**
     * Adds the referred item; a key's column also takes the item's sort order (ASC when absent).
     */
    private void addReference(final Object owner, final CollectionDescription c, final String ref, final String sortOrder) {
        Runnable add = new Runnable() {
            public void run() {
                Object t = resolve(ref, c.itemClassName);
                if (t == null) {
                    LOGGER.warn("ObjectReader: " + c.name + " refers to unknown " + ref);
                    return;
                }
                try {
                    c.addItem(owner, t);
                    if (owner instanceof KeyObject) {
                        ((KeyObject) owner).setColumnSortOrder(t, sortOrder);
                    }
                } catch (Exception e) {
                    LOGGER.error("ObjectReader: " + c.addItem + " on " + owner.getClass().getName(), e);
                }
            }
        };
        if (resolve(ref, c.itemClassName) != null) {
            add.run();
        } else {
            pending.add(add);
        }
    }

    /**
     * Sets the references whose targets were read after them.
     */
    void finish() {
        List<Runnable> todo = new ArrayList<Runnable>(pending);
        pending.clear();
        for (Runnable r : todo) {
            r.run();
        }
    }

    /**
     * The object with that id read or held here, then in the storage design, in the design, or
     * a site of the design by id or name; with refsByName also an object read here or a logical
     * type by name.
     */
    private Object resolve(String ref, String className) {
        if (ref == null || ref.isEmpty()) {
            return null;
        }
        Object found = ids.get(ref);
        if (found == null && refsByName && names.containsKey(ref)) {
            for (Object o : names.get(ref)) {
                if (isA(o, className)) {
                    found = o;
                    break;
                }
            }
        }
        if (found == null && storage != null) {
            found = storage.getStorageObject(ref);
        }
        if (found == null && design != null) {
            found = design.getDesignObject(ref);
            if (found == null && refsByName && design.getLogicalDatatypeSet() != null) {
                found = design.getLogicalDatatypeSet().getLogTypeByName(ref);
            }
            if (found == null && design.getRDBMSSiteSet() != null) {
                RDBMSSite site = design.getRDBMSSiteSet().getByObjectID(ref);
                found = site != null ? site : design.getRDBMSSiteSet().getByName(ref);
            }
        }
        return found != null && isA(found, className) ? found : null;
    }

    private static boolean isA(Object o, String className) {
        if (className == null || className.isEmpty()) {
            return true;
        }
        Class cls = ClassDescription.classFor(className);
        return cls == null || cls.isInstance(o);
    }

    private void register(String id, Object obj) {
        if (id != null && !id.isEmpty()) {
            ids.put(id, obj);
        }
    }

    private void registerName(Object obj) {
        String name = nameOf(obj);
        if (name != null) {
            List<Object> list = names.get(name);
            if (list == null) {
                names.put(name, list = new ArrayList<Object>());
            }
            if (!list.contains(obj)) {
                list.add(obj);
            }
        }
    }

    private static void call(Object obj, String method) {
        if (method != null && !method.isEmpty()) {
            try {
                ClassDescription.invokePath(obj, method);
            } catch (Exception e) {
                LOGGER.error("ObjectReader: " + method + " on " + obj.getClass().getName(), e);
            }
        }
    }

    static String idOf(Object obj) {
        return textOf(obj, "getObjectID");
    }

    static String nameOf(Object obj) {
        return textOf(obj, "getName");
    }

    private static String textOf(Object obj, String getter) {
        try {
            Object v = obj.getClass().getMethod(getter).invoke(obj);
            return v instanceof String ? (String) v : null;
        } catch (Exception e) {
            return null;
        }
    }
}
