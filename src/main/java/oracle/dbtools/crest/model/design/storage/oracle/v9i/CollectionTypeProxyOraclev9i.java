/*
 * Models an Oracle 9i proxy for a collection type inside a storage design. copy updates only an
 * existing same-named proxy in the target design: it never creates one. It then binds that proxy's
 * owner to the target's user of the same name, creating a raw name-only user when none exists.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxyOracle;

public class CollectionTypeProxyOraclev9i extends CollectionTypeProxyOracle {

    /**
     * Wraps an existing collection type object; used by the set's createProxy(DesignObject).
     */
    public CollectionTypeProxyOraclev9i(CollectionType collectionType, StorageDesign storageDesign) {
        super(collectionType,  storageDesign);
    }

    /**
     * Built from the design, id and name alone, without a collection type object; used by the
     * set's createProxy(Design, String, String).
     */
    public CollectionTypeProxyOraclev9i(Design design, String id, String name, StorageDesign storageDesign) {
        super(design, id, name, storageDesign);
    }

    @Override
    public void showPropertyDialog() {
    }

    @Override
    public void copy(StorageDesign targetDesign) {
        StorageObject stObject;
        CollectionTypeProxyOraclev9i collectionType = null;
        stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getCollectionTypeProxySet().getByName(this.getName());
        // If the target has no proxy with this name, collectionType stays null and nothing is
        // copied. A raw source is also skipped.
        if (stObject != null) {
            if (isRawObject() == false) {
                collectionType = (CollectionTypeProxyOraclev9i) stObject;
            }
        }
        if (collectionType != null) {
            collectionType.setName(this.getName());
            if (this.getOwner() != null) {
                // If the owner is missing from the target, it is created there as a raw user
                // holding only the name.
                UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(this.getOwner().getName());
                if (user == null) {
                    UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
                    newUser.setName(this.getOwner().getName());
                    newUser.setRawObject(true);
                    collectionType.setOwner(newUser);
                } else {
                    collectionType.setOwner(user);
                }
            }
            // The comment is copied as it stands. Clearing the raw flag afterwards marks the
            // target proxy as fully filled in.
            collectionType.setComment(this.getComment());
            collectionType.setRawObject(false);
        }
    }
}
