/*
 * Holds the fail groups of a storage design and creates new ones, each built on the set's storage
 * design, given a generated name and added to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class FailGroupSetOraclev10g extends StorageObjectSet {

	/**
	 * A single shared empty array whose type is FailGroupOraclev10g[], so getProtoTypeArray does
	 * not allocate on each call.
	 */
	private static final Object[] PROTO_ARRAY = new FailGroupOraclev10g[0];

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

    public FailGroupOraclev10g createFailGroup() {
        return createFailGroup(null);
    }
	
    public FailGroupOraclev10g createFailGroup(String id) {
		return (FailGroupOraclev10g)createElement(id);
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
