/*
 * Typed factory set for hierarchies: creation delegates to createElement and casts, the
 * no-argument form passing a null id, and default names start with the type name "Hierarchy".
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class HierarchySetOracle extends StorageObjectSet {
    private static final Object[] PROTO_ARRAY = new HierarchyOracle[0];

    public HierarchyOracle createHierarchy() {
        return createHierarchy(null);
    }

    public HierarchyOracle createHierarchy(String id) {
        return (HierarchyOracle) createElement(id);
    }

    public String getDefaultNamePrefix() {
        return HierarchyOracle.TYPE_NAME;
    }

    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
}
