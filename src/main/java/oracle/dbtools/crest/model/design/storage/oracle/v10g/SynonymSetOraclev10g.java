/*
 * Creates v10g synonyms. createElement attaches the storage design, sets the given ID, a generated
 * name and the design, then adds the synonym to the set and returns it; no default user is
 * assigned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymSetOracle;

public class SynonymSetOraclev10g extends SynonymSetOracle {
	
	@Override
	public ModelIDObject createElement(String id) {
		SynonymOraclev10g synonym = new SynonymOraclev10g();
		synonym.setStorageDesign(getStorageDesign());
		synonym.setObjectID(id);
		synonym.setName(createName());
		synonym.setDesign(getDesign());
		add(synonym);
		return synonym;
	}
}
