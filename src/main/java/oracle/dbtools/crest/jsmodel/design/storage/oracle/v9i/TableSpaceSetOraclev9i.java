package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceSetOracle;

public class TableSpaceSetOraclev9i extends TableSpaceSetOracle {

	@Override
	public ModelIDObject createElement(String id) {
		// The name is generated, the ID comes from the caller, and the tablespace joins this set
		// before it is returned.
		TableSpaceOraclev9i tablespace = new TableSpaceOraclev9i(getStorageDesign());
		tablespace.setObjectID(id);
		tablespace.setName(createName());
		tablespace.setDesign(getDesign());
		add(tablespace);
		return tablespace;
	}

}
