/*
 * Creates the v9i list storage template partitions of this set, each built on this set's storage
 * design and given the requested ID, a generated name and this set's design before being passed to
 * add.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionSetOracle;

public class ListStorageTemplatePartitionSetOraclev9i extends ListStorageTemplatePartitionSetOracle {

	public ListStorageTemplatePartitionSetOraclev9i() {
		super();
	}

	@Override
	public ModelIDObject createElement(String id) {
		// The storage design goes in through the constructor here, while the LOB storage and
		// not-null constraint sets assign it with a setter after construction.
		ListStorageTemplatePartitionOraclev9i storage = new ListStorageTemplatePartitionOraclev9i(getStorageDesign());
		storage.setObjectID(id);
		storage.setName(createName());
		storage.setDesign(getDesign());
		add(storage);
        return storage;
	}

}
