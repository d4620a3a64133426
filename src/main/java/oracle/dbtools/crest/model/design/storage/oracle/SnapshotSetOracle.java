/*
 * Keeps a design's materialized views and finds them by name, or by name plus schema. New views
 * come from the inherited createElement, and the result is cast to SnapshotOracle. Name lookups
 * ignore case at first, then apply a stricter match to views whose names were quoted.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class SnapshotSetOracle extends StorageObjectSet {

	/**
	 * A shared zero-length array whose element type, SnapshotOracle, is the information it
	 * carries, so one instance serves every call to getProtoTypeArray.
	 */
	private static final Object[] PROTO_ARRAY = new SnapshotOracle[0];

	/* creates a new empty Materialized View without a given ID
	  */
	public SnapshotOracle createSnapshot() {
		// A null id leaves the choice of id to createElement.
		return createSnapshot(null);
	}
	public SnapshotOracle createSnapshot(String id) {
		// If createElement yields anything other than a SnapshotOracle, this cast throws
		// ClassCastException.
		return (SnapshotOracle) createElement(id);
	}
	
    public String getDefaultNamePrefix() {
        return "MatView";
    }
    
    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }
    	
    public ModelObject getByName(String name) {
    	// Stripping happens only when the name begins with a quote, and then every quote is
    	// removed, so "\"Sales\"" becomes Sales. A null name throws NullPointerException here.
    	if (name.startsWith("\"")){
    		final String clearedName = name.replaceAll("\"", "");
        	name = clearedName;
    	}
        Iterator it = this.iterator();
        while (it.hasNext()) {
        	final SnapshotOracle so = (SnapshotOracle)it.next();
        	final String soName = so.getName();
            if (name.equalsIgnoreCase(soName)) {
            	// A quoted stored name needs an exact match or the upper-cased search name to
            	// equal it. Searching sales finds stored SALES but not stored Sales, while
            	// searching Sales finds Sales. Unquoted names match in any case, and the first
            	// match in iteration order wins.
            	if (so.getNameHasQuotes()) {
            		if (name.equals(soName) || name.toUpperCase().equals(soName)) {
            			return so;
            		}
            	} else {
            		return so;
            	}
            }
        }
        return null;
    }
    

    public StorageObject getBySchemaAndName(String schema, String name) {
        Iterator it = this.iterator();
        while (it.hasNext()) {
        	final SnapshotOracle so = (SnapshotOracle)it.next();
        	final String soName = so.getName();
            // There is no quote stripping here. The schema is tried first against the view's user,
            // then against the schema of the prebuilt table, falling back to the implemented
            // table.
            if (name.equalsIgnoreCase(soName)) {
            	final StorageObject user = so.getUser();
            	if (user != null && user.getName().equalsIgnoreCase(schema)) {
            		return so;
            	}
            	TableProxyOracle tp = so.getOnPrebuildTable();
                if (tp == null) {
                	tp = so.getImplementedTable();
                }
                if (tp != null) {
                    // The proxy's object is cast to Table, so it must wrap a relational table.
                    final Table table = (Table) tp.getObject();
                    if (table.getSchema().equalsIgnoreCase(schema)) {
                    	if (name.equalsIgnoreCase(so.getName()))
                    		return so;
                    }
                }
            }
        }
        return null;
    }
    
}
