/*
 * Holds a design's PackageOracle objects: it creates new packages with a generated name and finds
 * existing ones by owner and name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class PackageSetOracle extends StorageObjectSet {
	/**
	 * An empty array whose runtime type is PackageOracle[], returned as this set's prototype.
	 */
	private final static Object[] PROTO_ARRAY = new PackageOracle[0];
	
	@Override
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	@Override
	public ModelIDObject createElement(final String id) {
		final PackageOracle packageOracle = new PackageOracle(getStorageDesign(), id, createName());
		add(packageOracle);
		// While the design is loading, no default owner is assigned.
		if (! (getStorageDesign().isLoading()) ){
			packageOracle.setOwner(((StorageDesignOracle)getStorageDesign()).getDefaultUser());	
		}	
		packageOracle.initSource();
		return packageOracle;
	}
	
	@Override
	public String getDefaultNamePrefix() {
		return PackageOracle.TYPE_NAME;
	}
	
	/**
	 * Retrieve a PackageOracle by owner- and objectname 
	 */
	public PackageOracle getByOwnerAndName(String owner, String name) {
		Iterator it = elements.iterator();
		PackageOracle proxy = null;
		while (it.hasNext()) {
			proxy = (PackageOracle)it.next();
			// Name and owner are both compared ignoring case, and packages without an owner never
			// match. The first match is returned, or null if there is none.
			if (name.equalsIgnoreCase(proxy.getName())) {
				StorageObject sto = proxy.getOwner();
				if ((sto != null) && (sto.getName().equalsIgnoreCase(owner))) {
					return proxy;
				}
			}
		}
		return null;
	}
}
