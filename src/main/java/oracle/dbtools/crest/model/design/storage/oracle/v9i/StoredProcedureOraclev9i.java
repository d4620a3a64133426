package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;

/**
 * Modeling storage stored procedure definition
 */
public class StoredProcedureOraclev9i extends StoredProcedureOracle
{
  /**
   * Oracle9i stored procedure constructor
   * @param	storageDesign	The StorageDesign which describes this stored procedure
   * @param	id	The stored procedure object ID
   * @param	name  The stored procedure name
   */
  public StoredProcedureOraclev9i(StorageDesign storageDesign, String id, String name)
  {
    super(storageDesign, id, name);
  }
  
  /**
   * Copies this object in another one (from other storage design)
   * 
   * @param targetDesign The target storage design
   */
  @Override
  public void copy(StorageDesign targetDesign) {
	  // An existing procedure of this name is reused only when isRawObject() is false; otherwise
	  // nothing is copied. A missing one is created in the target set.
	  StoredProcedureOraclev9i storedProc = null;
	  StorageObject stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getStoredProcedureSet().getByName(getName());
	  if (stObject != null) {
		  if (isRawObject() == false) {
			  storedProc = (StoredProcedureOraclev9i) stObject;
		  } 
	  } else {
		  storedProc = (StoredProcedureOraclev9i) ((StorageDesignOraclev9i) targetDesign).getStoredProcedureSet().createStoredProcedure();
	  }
	  if (storedProc != null) {
		  storedProc.setName(getName());
		  // The owner is matched by name in the target; if none exists, a raw placeholder user
		  // with just that name is created.
		  if (getOwner() != null) {
			  UserOraclev9i user = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().getByName(getOwner().getName());
			  if (user == null){
				  UserOraclev9i newUser = (UserOraclev9i) ((StorageDesignOraclev9i) targetDesign).getUserSet().createUser();
				  newUser.setName(getOwner().getName());
				  newUser.setRawObject(true);
				  storedProc.setOwner(newUser);
			  } else {
				  storedProc.setOwner(user);
			  }
			  
		  }
		  storedProc.setBody(getBody());
		  storedProc.setComment(getComment());
		  // Cleared last, after body and comment are written.
		  storedProc.setRawObject(false);
		  
	  }
	  
  }
}
