/*
 * Set that creates Oracle 10g LOB storage elements on request, linking each to this set's storage
 * design and design, then adding it to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageSetOracle;

public class LobStorageSetOraclev10g extends LobStorageSetOracle {
	
	/**
	 * The id becomes only the object ID; the element's name comes from createName.
	 */
	@Override
	public ModelIDObject createElement(String id) {
		LobStorageOraclev10g e = new LobStorageOraclev10g();
        e.setStorageDesign(getStorageDesign());
        e.setObjectID(id);      
        e.setName(createName());  
    	e.setDesign(getDesign());    	
    	add(e);    
        return e;
	}	


}
