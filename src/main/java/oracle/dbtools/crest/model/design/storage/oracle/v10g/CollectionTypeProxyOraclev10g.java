/*
 * Models a 10g collection type storage proxy, adding a global OID and a force-replace flag to the
 * 9i version, and copies these together with name, owner and comment onto the same-named proxy of
 * another 10g storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.CollectionTypeProxyOraclev9i;

public class CollectionTypeProxyOraclev10g extends CollectionTypeProxyOraclev9i {
	/**
	 * Empty by default; setGlobalOid stores any string, then calls fireDataFieldChange.
	 */
	private String	globalOid			= "";

	/**
	 * Starts as "NO"; setForceReplace keeps the old value when ConstantsOracle.checkYesNo rejects
	 * the new one, and does not call fireDataFieldChange.
	 */
	private String	forceReplace		= "NO";

	public CollectionTypeProxyOraclev10g(
			CollectionType structType, StorageDesign storage) {
		super(structType, storage);
	}

	public CollectionTypeProxyOraclev10g(Design design, String id,
			String longName, StorageDesign storage) {
		super(design, id, longName, storage);
	}

	public void showPropertyDialog() {
	}

    public String getGlobalOid() {
        return globalOid;
    }

    public void setGlobalOid(String oid) {
    	this.globalOid = oid;
        fireDataFieldChange();
    }

	public String getForceReplace() {
		return forceReplace;
	}

	public void setForceReplace(String forceReplace) {
		if (ConstantsOracle.checkYesNo(forceReplace)) {
			this.forceReplace = forceReplace;
		}
	}

    /**
     * Copies only when a proxy with this name already exists in the target and this source is not
     * raw; a missing one is not created here. targetDesign must be a StorageDesignOraclev10g or
     * the cast throws.
     */
    public void copy(StorageDesign targetDesign) {
    	CollectionTypeProxyOraclev10g collectionType = null;
    	StorageObject stObject = ((StorageDesignOraclev10g) targetDesign).getCollectionTypeProxySet().getByName(getName());
    	if (stObject != null) {
    		if(!isRawObject()) {
    			collectionType = (CollectionTypeProxyOraclev10g) stObject;
    		}
    	}
    	if(collectionType != null) {
    		collectionType.setName(getName());
        	if (getOwner() != null) {
        		// The owner is matched by name; if the target has no such user, a raw placeholder
        		// user with that name is created and assigned instead.
        		UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getOwner().getName());
        		if (user == null) {
        			UserOraclev10g newUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();
        			newUser.setName(getOwner().getName());
        			newUser.setRawObject(true);
        			collectionType.setOwner(newUser);
				} else {
					collectionType.setOwner(user);
				} 			
        	}
        	collectionType.setForceReplace(getForceReplace());
        	collectionType.setGlobalOid(getGlobalOid());
        	collectionType.setComment(getComment());
        	// Marks the target as fully defined, since its data now comes from a non-raw source.
        	collectionType.setRawObject(false);
    	}
	}

}
