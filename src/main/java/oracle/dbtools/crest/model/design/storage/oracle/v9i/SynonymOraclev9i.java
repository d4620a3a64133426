package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;

/**
 * Oracle9i synonym definition
 */
public class SynonymOraclev9i extends SynonymOracle {
	
	/**
	 * Show property dialog
	 */
	@Override
	public void showPropertyDialog() {
	}
	
/**
  * Copies this synonym to a target one
  * 
  * @param targetDesign The target StorageDesign
  */
  @Override
  public void copy(StorageDesign targetDesign) {
	  // An existing synonym of this name is reused only when isRawObject() is false; otherwise
	  // nothing is copied. A missing one is created in the target set.
	  SynonymOraclev9i synonym = null;
	  StorageObject stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getSynonymSet().getByName(getName());
	  if (stObject != null) {
		  if (isRawObject() == false) {
			  synonym = (SynonymOraclev9i) stObject;
		  } 
	  } else {
		  synonym = (SynonymOraclev9i) ((StorageDesignOraclev9i) targetDesign).getSynonymSet().createSynonym();
	  }
	  if (synonym != null) {
		  synonym.setName(getName());
		  // The owning user and the object user are resolved independently by name. Each gets its
		  // own raw placeholder when missing.
		  if (getUser() != null) { 
			  UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getUser().getName());
			  if (user == null){
				  UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
				  newUser.setName(getUser().getName());
				  newUser.setRawObject(true);
				  synonym.setUser(newUser);
			  } else {
				  synonym.setUser(user);
			  }
		  }
		  synonym.setPublic(getPublic());
		  if (getObjectUser() != null) { 
			  UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getObjectUser().getName());
			  if (user == null){
				  UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
				  newUser.setName(getObjectUser().getName());
				  newUser.setRawObject(true);
				  synonym.setObjectUser(newUser);
			  } else {
				  synonym.setObjectUser(user);
			  }
		  }
		  // The referenced object is passed over as is, not looked up in the target design.
		  synonym.setObject(getObject());
		  synonym.setObjNameHasQuotes(getObjNameHasQuotes());
		  synonym.setDBLink(getDBLink());
		  synonym.setComment(getComment());
		  // Cleared last, after all fields are written.
		  synonym.setRawObject(false);
	  }
	  
}
  }
