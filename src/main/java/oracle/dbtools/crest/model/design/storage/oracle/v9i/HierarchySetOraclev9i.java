/*
 * Creates hierarchies for an Oracle 9i hierarchy set. Each new element gets the set's storage
 * design and design, the given object id and a generated name, and is added to the set before it
 * is returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchySetOracle;

public class HierarchySetOraclev9i extends HierarchySetOracle {

    public ModelIDObject createElement(String id) {
	    HierarchyOraclev9i hiaerarchy = new HierarchyOraclev9i();
		hiaerarchy.setStorageDesign(this.getStorageDesign());
		hiaerarchy.setObjectID(id);
		hiaerarchy.setName(this.createName());
		hiaerarchy.setDesign(this.getDesign());
		this.add(hiaerarchy);
		return hiaerarchy;   
    } 

}
