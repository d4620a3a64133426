/*
 * Creates synonym storage objects for this set. Each new synonym gets the given id, a generated
 * name, and this set's storage and physical designs, and is added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.SynonymSetOracle;

public class SynonymSetOraclev10g extends SynonymSetOracle {
	/**
	 * Creates a Synonym as a PhysicalDesign object
	 */
	@Override
	public ModelIDObject createElement(String id) {
		SynonymOraclev10g ss = new SynonymOraclev10g();	
		ss.setStorageDesign(getStorageDesign());
		ss.setObjectID(id);
		// The name comes from createName, not from the id passed in.
		ss.setName(createName());
		ss.setDesign(getDesign());
		add(ss);
		return ss;
	}


}
