package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.ContextOraclev9i;

public class ContextOraclev10g extends ContextOraclev9i {

    /**
     * Copies by name. A context missing from the target is created there. An existing one is
     * overwritten only when this source is not raw; otherwise it is left as is.
     */
    public void copy(StorageDesign targetDesign) {
    	ContextOraclev10g context = null;
    	StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getContextSet().getByName(getName());
    	if (stObject == null) {
    		// create new
    		context = (ContextOraclev10g) ((StorageDesignOraclev10g) targetDesign).getContextSet().createContext();
    	} else {
    		if(!isRawObject()) {
    			context = (ContextOraclev10g) stObject;
    		}
    	}
    	if(context != null) {
        	context.setName(getName());
        	context.setNamespace(getNamespace());
        	context.setPackage(getPackage());
        	context.setInitialized(getInitialized());
        	context.setAccessedGlobally(getAccessedGlobally());
        	context.setComment(getComment());
        	context.setRawObject(false);
    	}
	}
    
}
