/*
 * Builds Oracle structured type proxies for a storage design, either from a structured type or
 * from an id and long name. It also finds a proxy by its owner's user name and the type name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;

public class StructuredTypeProxySetOracle extends StructuredTypeProxySet {
	public StructuredTypeProxySetOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The cast requires the design object to be a StructuredType.
		return new StructuredTypeProxyOracle((StructuredType)object, getStorageDesign());
	}
	
	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new StructuredTypeProxyOracle(design, id, longName, getStorageDesign());
	}
	
    public StructuredTypeProxyOracle getByLongName(String name, String username) {
		Iterator it = this.iterator();
		while(it.hasNext()){
			StructuredTypeProxyOracle spo = (StructuredTypeProxyOracle) it.next();
			// Proxies without an owner are skipped, so an ownerless type is never found here.
			// Owner and type names both match ignoring case, and the first match in iteration
			// order is returned, or null if none matches.
			if( spo.getOwner() != null &&
			    spo.getOwner().getName().equalsIgnoreCase(username) 
			   ){
					if(name.equalsIgnoreCase(spo.getName())){
						return spo;
					}
				}
		}
		return null;
    	
	}    
}
