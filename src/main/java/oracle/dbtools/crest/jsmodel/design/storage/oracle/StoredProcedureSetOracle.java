/*
 * Oracle stored procedure set that builds procedures through createElement, hands out a typed
 * empty prototype array, and looks up a procedure by owner and name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class StoredProcedureSetOracle extends StorageObjectSet {

    private static final Object[] PROTO_ARRAY = new StoredProcedureOracle[0];

    @Override
	public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

    public StoredProcedureOracle createStoredProcedure() {
        return createStoredProcedure(null);
    }

    public StoredProcedureOracle createStoredProcedure(String id) {
        return (StoredProcedureOracle)createElement(id);
    }

    @Override
	public String getDefaultNamePrefix() {
        return "Proc";
    }

	/**
	 * Walks the elements in order and returns the first procedure whose name and owner name both
	 * match, ignoring case. Procedures without an owner are skipped, and null means no match. A
	 * null name throws as soon as there is one element to compare.
	 */
	public StoredProcedureOracle getByOwnerAndName(String owner, String name) {
		Iterator it = elements.iterator();
		StoredProcedureOracle proc = null;
		while (it.hasNext()) {
		    proc = (StoredProcedureOracle)it.next();
			if (name.equalsIgnoreCase(proc.getName())) {		    
		       StorageObject sto = proc.getOwner();
			   if (sto != null && sto.getName().equalsIgnoreCase(owner)) {
		           return proc;
			   }
	        }
		}
		return null;
	}
}
