package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObject;

/**
 * Base of the Oracle objects of a storage design that are not proxies of relational objects
 * (users, tablespaces, sequences, partitions...).
 */
public abstract class AbstractStorageObjectOracle extends StorageObject {

    public StorageDesignOracle getStorageDesignOracle() {
        return (StorageDesignOracle) getStorageDesign();
    }

    /**
     * The longest name the site allows for objects of this kind.
     */
    public int getMaxNameLength() {
        return getStorageDesignOracle().getMaxNameLength(getClass());
    }

    /**
     * Takes a child object out of this object's collections; objects without children have none.
     */
    public void removeObject(StorageObject object) {
    }

    /**
     * Empties the child collections; objects without children have none.
     */
    public void clearChildren() {
    }

    /**
     * Empties the parts of the structure that are not merged when objects are compared; none by
     * default.
     */
    public void clearNoneMergableStructure() {
    }
}
