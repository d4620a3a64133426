/*
 * Set of Oracle 10g method parameter proxies. Its two factory hooks let the inherited set code
 * build proxies of this version, either wrapping an existing design object or from a design,
 * object ID and tag. Both pass in this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodParamProxySetOracle;

public class MethodParamProxySetOraclev10g extends MethodParamProxySetOracle {
    
	public MethodParamProxySetOraclev10g(StorageDesign disegn) {
        super(disegn);
    }	
	@Override
	protected RelationalObjectProxy createProxy(DesignObject o) {
		 return new MethodParamProxyOraclev10g((MethodParam)o, getStorageDesign());
	}
	@Override
	protected RelationalObjectProxy createProxy(Design design, String objectID, String tag) {
        return new MethodParamProxyOraclev10g(design,objectID,tag,getStorageDesign());
	};
}
