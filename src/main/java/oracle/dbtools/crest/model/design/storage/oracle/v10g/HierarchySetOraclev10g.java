/*
 * Creates hierarchies, giving each the set's storage design, the given ID, a generated name and
 * the design, and adding it to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchySetOracle;

public class HierarchySetOraclev10g extends HierarchySetOracle {

	public ModelIDObject createElement(String id) {
		HierarchyOraclev10g hiaerarchy = new HierarchyOraclev10g();
		hiaerarchy.setStorageDesign(getStorageDesign());
		hiaerarchy.setObjectID(id);
		hiaerarchy.setName(createName());
		hiaerarchy.setDesign(getDesign());
		add(hiaerarchy);
		return hiaerarchy;
	}
}
