package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StoredProcedureOraclev9i;

public class StoredProcedureOraclev10g extends StoredProcedureOraclev9i {
	public StoredProcedureOraclev10g(StorageDesign storageDesign,String id, String name) {
		super(storageDesign, id, name);
	}

	@Override
	public void copy(StorageDesign targetDesign) {
			
		// An existing procedure of this name is reused only when this object is not raw; otherwise
		// nothing is copied. A missing procedure is created in the target set.
		StoredProcedureOraclev10g storedProc = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getStoredProcedureSet().getByName(getName());
		if(stObject != null) {
			if(!isRawObject()) 
				storedProc = (StoredProcedureOraclev10g)stObject;
		} else
			storedProc = (StoredProcedureOraclev10g)((StorageDesignOraclev10g)targetDesign).getStoredProcedureSet().createStoredProcedure();
					
		if(storedProc != null) {
			storedProc.setName(getName());
			// A missing owner is created as a raw placeholder that carries only the owner's name.
			if(getOwner() != null) {
				UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().getByName(getOwner().getName());
				if(user == null) {
					UserOraclev10g newUser = (UserOraclev10g)((StorageDesignOraclev10g)targetDesign).getUserSet().createUser();
					newUser.setName(getOwner().getName());
					newUser.setRawObject(true);
					storedProc.setOwner(newUser);
				} else 
					storedProc.setOwner(user);
			}
			storedProc.setBody(getBody());
			storedProc.setComment(getComment());
			storedProc.setRawObject(false);
					
					// no longer a raw object, copy is finished
		}
	}
}
