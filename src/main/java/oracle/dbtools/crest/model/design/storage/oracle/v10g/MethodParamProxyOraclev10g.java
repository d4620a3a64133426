/*
 * Oracle 10g proxy for a method parameter. It can be built around an existing parameter or from a
 * design, object ID and tag. Its copy method pushes its settings onto the parameter proxy with the
 * same name in another storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxyOracle;

public class MethodParamProxyOraclev10g extends MethodParamProxyOracle {

	public MethodParamProxyOraclev10g(MethodParam main, StorageDesign storageDesign) {
		super(main, storageDesign);
	}
    public MethodParamProxyOraclev10g(Design design, String objectID, String tag, StorageDesign storageDesign) {
        super(design, objectID, tag, storageDesign); 
    }
    @Override    
    public void copy(StorageDesign storageDesign) {
        MethodParamProxyOraclev10g m = null;
        // The target is found by name in the given design's parameter proxy set, so that design
        // must be a StorageDesignOraclev10g or the cast fails.
        StorageObject so = ((StorageDesignOraclev10g)storageDesign).getMethodParamProxySet().getByName(getName());
        // Nothing is written when no proxy has this name or when this proxy is itself raw.
        if (so != null && !isRawObject()) {
            m = (MethodParamProxyOraclev10g)so;
        }
        if (m != null) {   
        	m.setName(getName());  
        	m.setDirectionType(getDirectionType());
        	m.setDefaultValue(getDefaultValue());
        	m.setCopyArgument(getCopyArgument());
        	m.setComment(getComment());	
        	// The target is marked as no longer raw once the values are copied.
        	m.setRawObject(false);
        }        
    }
}
