/*
 * Set of Oracle 10g method proxies. The inherited set calls its two factory hooks so that each
 * proxy it creates, whether wrapping a Method or built from a design, ID and tag, is of the 10g
 * type and shares this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.MethodProxySetOracle;

public class MethodProxySetOraclev10g extends MethodProxySetOracle {
    
	public MethodProxySetOraclev10g(StorageDesign disegn) {
        super(disegn);
    }
	@Override
	protected RelationalObjectProxy createProxy(DesignObject o) {
		 return new MethodProxyOraclev10g((Method)o, getStorageDesign());
	}
	@Override
	protected RelationalObjectProxy createProxy(Design design, String objectID, String tag) {
        return new MethodProxyOraclev10g(design,objectID,tag,getStorageDesign());
	};

}
