/*
 * Set of Oracle 10g fail groups. Both createFailGroup overloads go through createElement, which
 * builds a fail group for the set's storage design, assigns the id, a generated name and the
 * design, and adds it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public class FailGroupSetOraclev10g extends StorageObjectSet {

	private static final Object[] PROTO_ARRAY = new FailGroupOraclev10g[0];
	
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * Passes a null id to createElement.
	 */
	public FailGroupOraclev10g createFailGroup(){
		return this.createFailGroup(null);
	}
	
	public FailGroupOraclev10g createFailGroup(String newID){
		return (FailGroupOraclev10g)this.createElement(newID);
	}
	
	public ModelIDObject createElement(String id) {
		FailGroupOraclev10g fg = new FailGroupOraclev10g(getStorageDesign());
		fg.setObjectID(id);
		fg.setName(createName());
		fg.setDesign(getDesign());
		add(fg);
		return fg;
	}

	public String getDefaultNamePrefix() {
		return "FG";
	}

}
