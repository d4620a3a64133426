/*
 * Builds v9i hierarchies. createElement links a new hierarchy to this set's storage design and
 * design, sets the given ID and a generated name, then adds and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HierarchySetOracle;

public class HierarchySetOraclev9i extends HierarchySetOracle {

	public HierarchySetOraclev9i() {
		super();
	}

	public ModelIDObject createElement(String id) {
		HierarchyOraclev9i hiaerarchy = new HierarchyOraclev9i();
		hiaerarchy.setStorageDesign(getStorageDesign());
		hiaerarchy.setObjectID(id);
		hiaerarchy.setName(createName());
		hiaerarchy.setDesign(getDesign());
		add(hiaerarchy);
		return hiaerarchy;
	}
}
