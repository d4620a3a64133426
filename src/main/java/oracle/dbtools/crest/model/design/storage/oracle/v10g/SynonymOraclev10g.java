/*
 * Copies a v10g synonym into another storage design. The target is either a same-named synonym,
 * overwritten only when this object is not raw, or a newly created one when the name is absent.
 * The synonym's user and the referenced object's user are each resolved by name in the target's
 * user set. When either is missing, a new raw user is created; the remaining settings are copied
 * as values.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.SynonymOraclev9i;

public class SynonymOraclev10g extends SynonymOraclev9i {
	public SynonymOraclev10g() {
		super();
	}
		
	@Override
	public void copy(StorageDesign targetDesign) {
			
		// An existing synonym of this name is reused only when this object is not raw; otherwise
		// nothing is copied. A missing synonym is created in the target set.
		SynonymOraclev10g synonym = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getSynonymSet().getByName(getName());
		if(stObject != null) {
			if(!isRawObject()) 
				synonym = (SynonymOraclev10g)stObject;
		} else
			synonym = (SynonymOraclev10g)((StorageDesignOraclev10g)targetDesign).getSynonymSet().createSynonym();
					
		if(synonym != null) {
			synonym.setName(getName());
			if(getUser() != null) {
				UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getUser().getName());
				if(user == null) {
					UserOraclev10g newUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();
					newUser.setName(getUser().getName());
					newUser.setRawObject(true);
					synonym.setUser(newUser);
				} else 
					synonym.setUser(user);
			}
			synonym.setPublic(getPublic());
			
			// The object user is resolved separately from the synonym's own user, so both point to
			// the same target user when their names match.
			if(getObjectUser() != null) {
				UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getObjectUser().getName());
				if(user == null) {
					UserOraclev10g newUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();
					newUser.setName(getObjectUser().getName());
					newUser.setRawObject(true);
					synonym.setObjectUser(newUser);
				} else 
					synonym.setObjectUser(user);
			}
			// The referenced object is passed over as getObject() returns it, without a lookup in
			// targetDesign.
			synonym.setObject(getObject());
			synonym.setObjNameHasQuotes(getObjNameHasQuotes());
			synonym.setDBLink(getDBLink());
			synonym.setComment(getComment());
			synonym.setRawObject(false);	// no longer a raw object, copy is finished
		}
	}

}
