/*
 * Holds one StructuredTypeProxy per structured type of the design's data-types model. Proxies are
 * created either from a design object or from an ID and long name. Lookups by name are
 * case-insensitive linear scans over the set.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;

public class StructuredTypeProxySet extends ProxyDesignObjectSet {
	
	/**
	 * Creates a new storage proxy item set
	 * 
	 * @param storageDesign
	 *            The storage design to associate.
	 */
	public StructuredTypeProxySet(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected DesignObjectSet getPhysicalDesignObjectSet() {
		return getDesign().getDataTypesDesign().getStructuredTypeSet();
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new StructuredTypeProxy((StructuredType) object, this.getStorageDesign());
	}
	
	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new StructuredTypeProxy(design, id, longName, this.getStorageDesign());
	}
	
	/**
	 * Returns the first proxy whose name matches ignoring case, or null; name must not be null.
	 */
	@Override
	public StructuredTypeProxy getByName(String name){
		StructuredTypeProxy proxy = null;
		for(Iterator it = getElements().iterator(); it.hasNext(); ){
			proxy = (StructuredTypeProxy) it.next();
			if(name.equalsIgnoreCase(proxy.getName())){
				return proxy;
			}
		}
		return null;
	}
	
	/**
	 * Proxies whose getSchemaOrUser returns null are skipped. Both schema and name are compared
	 * ignoring case, and the first match is returned.
	 */
	public StructuredTypeProxy getBySchemaAndName(String schema, String name) {
		StructuredTypeProxy proxy = null;
		for(Iterator it = getElements().iterator(); it.hasNext(); ){
			StorageObject sto;
			proxy = (StructuredTypeProxy) it.next();
			sto = proxy.getSchemaOrUser();
			if(sto != null){
				if(sto.getName().equalsIgnoreCase(schema) && name.equalsIgnoreCase(proxy.getName())){
					return proxy;
				}				
			}
		}
		return null;
	}


}
