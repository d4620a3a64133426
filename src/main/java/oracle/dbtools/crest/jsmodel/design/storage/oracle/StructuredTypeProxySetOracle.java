package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StructuredTypeProxySet;

/**
 * Structured type proxy set whose proxies are always StructuredTypeProxyOracle instances.
 */
public class StructuredTypeProxySetOracle extends StructuredTypeProxySet
  {

    public StructuredTypeProxySetOracle(StorageDesign storageDesign) {
      super(storageDesign);
    }

    /**
     * Creates an Oracle proxy for the given structured type.
     * @param object
     * @return the created proxy
     */
    @Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
        // The design object must be a StructuredType, otherwise ClassCastException.
        return new StructuredTypeProxyOracle((StructuredType)object, getStorageDesign());
    }

    /**
     * Creates an Oracle proxy with the given id and name.
     * @param design
     * @param id
     * @param sqlName
     * @return the proxy
     */
    @Override
	protected RelationalObjectProxy createProxy(Design design, String id, String sqlName) {
        // The proxy is built from the id and SQL name and bound to this set's storage design.
        return new StructuredTypeProxyOracle(design,id, sqlName, getStorageDesign());
    }

    /**
     * Gets the structured type proxy in this set that has a 
     * full name like the given owner.name
     * @param name, structured type name
     * @param username, owner name
     * @return the structured type proxy, if it was not found null.
     */
    public StructuredTypeProxyOracle getByLongName(String name, String username) {
        // The type name comes first and the owner second.
        Iterator it = iterator();
        while (it.hasNext()) {
        	StructuredTypeProxyOracle spo = (StructuredTypeProxyOracle)it.next();
        	// The owner is matched on its plain name, not its long name, ignoring case. Types
        	// without an owner never match, and the first match is returned.
        	if (spo.getOwner()!=null && spo.getOwner().getName().equalsIgnoreCase(username) && name.equalsIgnoreCase(spo.getName())) {
           	    return spo;
        	}
        }
        return null;
    }
}
