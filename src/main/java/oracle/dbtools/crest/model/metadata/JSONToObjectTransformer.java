package oracle.dbtools.crest.model.metadata;

import java.util.ArrayList;
import java.util.List;

import javax.json.JsonArray;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.metadata.ClassDescription.CollectionDescription;
import oracle.dbtools.crest.model.metadata.ClassDescription.PropertyDescription;

/**
 * Sets a model object's members from a JSON object, as its class description tells: each member
 * under its name, a value as a string, number or boolean, an owned object as an object, a
 * collection as an array of objects (references as an array of ids or names), e.g.
 * {"name":"EMP","schema":"HR","columns":[{"name":"ID",...}],"indexes":[{"name":"EMP_PK","pk":true,"columns":["ID"]}]}.
 */
public class JSONToObjectTransformer {

    /**
     * The text of json's member key (a number or boolean as written), or null when it is missing
     * or null.
     */
    public static String getDecodedString(JsonObject json, String key) {
        return text(json.get(key));
    }

    /**
     * "schema.name" from json's name and schema (the object's own schema when json has none),
     * just the name without a schema; null when json has no name.
     */
    public static String getSchemaNameID(Object object, JsonObject json) {
        String name = getDecodedString(json, "name");
        if (name == null || name.isEmpty()) {
            return null;
        }
        String schema = getDecodedString(json, "schema");
        if (schema == null || schema.isEmpty()) {
            try {
                Object s = ClassDescription.invokePath(object, "getSchema");
                schema = s instanceof String ? (String) s : null;
            } catch (Exception e) {
                schema = null;
            }
        }
        return schema == null || schema.isEmpty() ? name : schema + "." + name;
    }

    /**
     * Sets object's members from json and returns object.
     * @param useIDs "id" members name the objects; otherwise new items get fresh ids and items
     *        already there are matched by name
     * @param refsByName references may give their target's name instead of its id
     * @param propertiesToSkip members left as they are
     */
    public Object transformToObject(Object object, JsonObject json, boolean useIDs, boolean refsByName, List propertiesToSkip) {
        Design design = null;
        StorageDesign storage = null;
        try {
            Object owner = ClassDescription.invokePath(object, "getStorageDesign");
            storage = owner instanceof StorageDesign ? (StorageDesign) owner : null;
        } catch (Exception e) {
            // not a storage object
        }
        try {
            Object owner = ClassDescription.invokePath(object, "getDesign");
            design = owner instanceof Design ? (Design) owner : null;
        } catch (Exception e) {
            // not a design object
        }
        ObjectReader reader = new ObjectReader(design, storage, useIDs, refsByName, propertiesToSkip);
        reader.readRoot(new JSONNode(json), object);
        reader.finish();
        return object;
    }

    private static String text(JsonValue v) {
        if (v == null || v.getValueType() == JsonValue.ValueType.NULL) {
            return null;
        }
        if (v instanceof JsonString) {
            return ((JsonString) v).getString();
        }
        if (v instanceof JsonNumber) {
            return v.toString();
        }
        if (v.getValueType() == JsonValue.ValueType.TRUE || v.getValueType() == JsonValue.ValueType.FALSE) {
            return v.toString();
        }
        return null;
    }

    /**
     * A JSON object, or a string standing for a reference.
     */
    private static class JSONNode implements ObjectReader.Node {
        private final JsonValue value;

        JSONNode(JsonValue value) {
            this.value = value;
        }

        public String get(String key) {
            return value instanceof JsonObject ? text(((JsonObject) value).get(key)) : null;
        }

        public String value(PropertyDescription p) {
            return get(p.name);
        }

        public ObjectReader.Node child(PropertyDescription p) {
            JsonValue v = value instanceof JsonObject ? ((JsonObject) value).get(p.name) : null;
            return v instanceof JsonObject ? new JSONNode(v) : null;
        }

        public List<ObjectReader.Node> items(CollectionDescription c) {
            JsonValue v = value instanceof JsonObject ? ((JsonObject) value).get(c.name) : null;
            if (!(v instanceof JsonArray)) {
                return null;
            }
            List<ObjectReader.Node> items = new ArrayList<ObjectReader.Node>();
            for (JsonValue item : (JsonArray) v) {
                items.add(new JSONNode(item));
            }
            return items;
        }

        public String ref() {
            if (value instanceof JsonObject) {
                String id = get("id");
                return id != null ? id : get("name");
            }
            return text(value);
        }
    }
}
