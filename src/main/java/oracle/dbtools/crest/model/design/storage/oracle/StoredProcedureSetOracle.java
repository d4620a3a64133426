/*
 * Holds the stored procedures of an Oracle storage design. It creates them through the inherited
 * createElement and finds one by owner and name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * A set of stored procedure objects within an Oracle storage design
 *
 */
public abstract class StoredProcedureSetOracle extends StorageObjectSet {

	/**
	 * A shared empty array whose element type, StoredProcedureOracle, is what getProtoTypeArray
	 * reports.
	 */
	private static final Object[] PROTO_ARRAY = new StoredProcedureOracle[0];
		
  	@Override
    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
	
	/* creates a new empty stored procedure without a given ID
	  */
	public StoredProcedureOracle createStoredProcedure() {
		return createStoredProcedure(null);
	}
	
	public StoredProcedureOracle createStoredProcedure(String id) {
		return (StoredProcedureOracle) createElement(id);
	}

	public String getDefaultNamePrefix() {
		return "Proc";
	}
	
	public StoredProcedureOracle getByOwnerAndName(String owner, String name) {
		// Walks the inherited elements directly. Name and owner name both match ignoring case, and
		// a procedure with no owner never matches. The first hit is returned, or null if none
		// matches.
		Iterator<?> it = elements.iterator();
		StoredProcedureOracle proxy = null;
		while (it.hasNext()) {
			proxy = (StoredProcedureOracle)it.next();
			if (name.equalsIgnoreCase(proxy.getName())) {
				StorageObject sto = proxy.getOwner();
				if (sto != null && sto.getName().equalsIgnoreCase(owner)) {
					return proxy;
				}
			}
		}
		return null;
	}

}
