package oracle.dbtools.crest.model.metadata;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.metadata.ClassDescription.CollectionDescription;
import oracle.dbtools.crest.model.metadata.ClassDescription.PropertyDescription;
import oracle.dbtools.crest.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Opens a design from its XML files, each object read as the class descriptions in
 * xmlmetadata/ tell (see ClassDescription):
 * <pre>
 * &lt;dir&gt;/hr.dmd                                   the design, listing its models by id
 * &lt;dir&gt;/hr/&lt;modelID&gt;/part.xml                    a design part (DesignPart.getStorageName())
 * &lt;dir&gt;/hr/&lt;relationalID&gt;/phys/&lt;site&gt;.xml        a physical model (StorageDesign.getStorageName())
 * </pre>
 * Ids in the files name the objects and let references point to them. A missing part or physical
 * file leaves that part as it is.
 */
public class XMLTransformationManager implements MDXMLConstants {

    private static final Logger LOGGER = new Logger(XMLTransformationManager.class);
    private static XMLTransformationManager instance;

    private final MDTransformationManager mdTransformationManager = new MDTransformationManager();

    public static synchronized XMLTransformationManager getInstance() {
        if (instance == null) {
            instance = new XMLTransformationManager();
        }
        return instance;
    }

    public MDTransformationManager getMDTransformationManager() {
        return mdTransformationManager;
    }

    /**
     * Reads the design file into design, then its logical model. False when the file is missing
     * or unreadable.
     */
    public boolean openDesign(Design design, File file) {
        Document doc = MetaFileLoader.loadDocForFile(file.getPath());
        if (doc == null) {
            LOGGER.error("XMLTransformationManager: cannot read design file " + file.getPath());
            return false;
        }
        if (!read(doc, design, design, null)) {
            return false;
        }
        if (design.getLogicalDesign() != null) {
            openDesignPart(design.getLogicalDesign());
        }
        return true;
    }

    /**
     * Reads a design part's file (its getStorageName()) into it, when the file exists.
     */
    public void openDesignPart(DesignPart part) {
        if (part == null || part.getStorageName() == null) {
            return;
        }
        File file = new File(part.getStorageName());
        if (file.exists()) {
            Document doc = MetaFileLoader.loadDocForFile(file.getPath());
            if (doc != null) {
                read(doc, part, part.getDesign(), null);
            }
        }
    }

    /**
     * Opens the storage design (its proxies of the relational objects), then reads its file
     * into it with the storage design in loading mode.
     */
    public void openPhysicalModel(StorageDesign storageDesign) {
        storageDesign.openStorageDesign();
        Document doc = MetaFileLoader.loadDocForFile(storageDesign.getStorageName());
        if (doc == null) {
            return;
        }
        boolean loading = storageDesign.isLoading();
        storageDesign.setLoading(true);
        try {
            read(doc, storageDesign, storageDesign.getDesign(), storageDesign);
        } finally {
            storageDesign.setLoading(loading);
        }
    }

    private boolean read(Document doc, Object target, Design design, StorageDesign storage) {
        ObjectReader reader = new ObjectReader(design, storage, true, false, null);
        boolean read = reader.readRoot(new XMLNode(doc.getDocumentElement()), target);
        reader.finish();
        return read;
    }

    /**
     * The members of object as its class description tells: a value's text, a reference's id, an
     * owned object's map, a collection's list of maps (or of ids for references), under their
     * names and the object's id under "id". Members named in propertiesToSkip are left out; into,
     * when given, receives them. Null when the class has no description.
     */
    public Map transformFromObjectToMap(Object object, Collection<String> propertiesToSkip, Map<String, Object> into) {
        ClassDescription cd = ClassDescription.getDescription(object.getClass());
        if (cd == null) {
            return null;
        }
        Map<String, Object> map = into != null ? into : new LinkedHashMap<String, Object>();
        toMap(object, cd, propertiesToSkip == null ? Collections.<String>emptyList() : propertiesToSkip, map,
                new IdentityHashMap<Object, Object>());
        return map;
    }

    private void toMap(Object object, ClassDescription cd, Collection<String> skip, Map<String, Object> map,
            Map<Object, Object> seen) {
        seen.put(object, object);
        String id = ObjectReader.idOf(object);
        if (id != null) {
            map.put(ID, id);
        }
        for (PropertyDescription p : cd.getMembers()) {
            if (skip.contains(p.name)) {
                continue;
            }
            if (p instanceof CollectionDescription) {
                List<Object> list = new ArrayList<Object>();
                for (Object item : ((CollectionDescription) p).getItems(object)) {
                    Object entry = ((CollectionDescription) p).itemIsRef ? ObjectReader.idOf(item) : nested(item, skip, seen);
                    if (entry != null) {
                        list.add(entry);
                    }
                }
                map.put(p.name, list);
                continue;
            }
            Object value = p.getValue(object);
            if (value == null) {
                continue;
            }
            if (p.isObject()) {
                value = nested(value, skip, seen);
            } else if (p.isReference()) {
                value = ObjectReader.idOf(value);
            } else if (p.idTranslatable && object instanceof ID_ObjectPropertyTranslator) {
                value = ((ID_ObjectPropertyTranslator) object).translateObjectToID(p.name, value);
            } else {
                value = String.valueOf(value);
            }
            if (value != null) {
                map.put(p.name, value);
            }
        }
    }

    private Map<String, Object> nested(Object object, Collection<String> skip, Map<Object, Object> seen) {
        ClassDescription cd = object == null || seen.containsKey(object) ? null : ClassDescription.getDescription(object.getClass());
        if (cd == null) {
            return null;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        toMap(object, cd, skip, map, seen);
        return map;
    }

    /**
     * An element of a design file: values are attributes or, with xmlType="element", the text of
     * a child element; an owned object is a child element and a collection a child element
     * holding one element per item.
     */
    private static class XMLNode implements ObjectReader.Node {
        private final Element element;

        XMLNode(Element element) {
            this.element = element;
        }

        public String get(String key) {
            return element.hasAttribute(key) ? element.getAttribute(key) : null;
        }

        public String value(PropertyDescription p) {
            if (XML_TYPE_ELEMENT.equals(p.xmlType)) {
                Element child = child(element, p.xmlName);
                return child == null ? null : child.getTextContent();
            }
            return get(p.xmlName);
        }

        public ObjectReader.Node child(PropertyDescription p) {
            Element child = child(element, p.xmlName);
            return child == null ? null : new XMLNode(child);
        }

        public List<ObjectReader.Node> items(CollectionDescription c) {
            Element wrapper = child(element, c.xmlName);
            if (wrapper == null) {
                return null;
            }
            List<ObjectReader.Node> items = new ArrayList<ObjectReader.Node>();
            NodeList nodes = wrapper.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE
                        && (c.itemXmlName.isEmpty() || c.itemXmlName.equals(((Element) n).getTagName()))) {
                    items.add(new XMLNode((Element) n));
                }
            }
            return items;
        }

        public String ref() {
            return get(ID);
        }

        private static Element child(Element parent, String tag) {
            for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && tag.equals(((Element) n).getTagName())) {
                    return (Element) n;
                }
            }
            return null;
        }
    }
}
