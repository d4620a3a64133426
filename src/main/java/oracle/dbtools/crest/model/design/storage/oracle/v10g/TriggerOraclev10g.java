/*
 * Describes a trigger in a v10g storage design. copy writes its owner and its definition into the
 * trigger of the same name in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TriggerOraclev9i;

public class TriggerOraclev10g extends TriggerOraclev9i {

	public TriggerOraclev10g(StorageDesign dd) {
		super(dd);
	}
	
	/**
	 * The target trigger is found by name. A missing trigger is created, even when this one is
	 * raw. An existing one is updated only when this trigger is not raw. The owner is matched by
	 * name, and a missing owner is created and marked raw.
	 */
	public void copy(StorageDesign dd) {
		TriggerOraclev10g tr = null;
		StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)dd).getTriggerSet().getByName(getName());

		if(stObject != null){
			if(!isRawObject())
				tr = (TriggerOraclev10g)stObject;
		}else{
			tr = (TriggerOraclev10g)((StorageDesignOraclev10g)dd).getTriggerSet().createTrigger();
		}
		
		if(tr != null){
			tr.setName(getName());
			
			if(getOwner() != null){
				UserOraclev10g user = (UserOraclev10g)((StorageDesignOraclev10g)dd).getUserSet().getByName(getOwner().getName());
				if(user == null){
					user = (UserOraclev10g)((StorageDesignOraclev10g)dd).getUserSet().createUser();
					user.setName(getOwner().getName());
					user.setRawObject(true);
					tr.setOwner(user);
				}else{
					tr.setOwner(user);
				}
			}
			
			tr.setActions(getActions());
			tr.setTriggerTime(getTriggerTime());
			tr.setScope(getScope());
			tr.setRef_OLD_AS(getRef_OLD_AS());
			tr.setRef_NEW_AS(getRef_NEW_AS());
			tr.setRef_PARENT_AS(getRef_PARENT_AS());
			tr.setCrossEdition(getCrossEdition());
			tr.setCondition(getCondition());
			tr.setBody(getBody());
			// The raw flag is cleared last, so the target counts as a full trigger only after
			// every field is copied.
			tr.setRawObject(false);
		}
	}
}
