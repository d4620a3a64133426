/*
 * Builds v10g hierarchies for this set: each gets the set's storage design and design, the given
 * ID and a name from createName(), and joins the set before it is returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.HierarchySetOracle;

public class HierarchySetOraclev10g extends HierarchySetOracle {

	@Override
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
