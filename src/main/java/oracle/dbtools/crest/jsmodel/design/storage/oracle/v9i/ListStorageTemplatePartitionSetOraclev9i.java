/*
 * Creates v9i list storage-template partitions. createElement constructs each one with the set's
 * storage design, sets the passed ID, a name from createName and the design, then adds it to the
 * set and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionSetOracle;

public class ListStorageTemplatePartitionSetOraclev9i extends ListStorageTemplatePartitionSetOracle {
	/**
	 * @param id - object ID of the new partition
	 */
	public ModelIDObject createElement(String id) {
		ListStorageTemplatePartitionOraclev9i storage = new ListStorageTemplatePartitionOraclev9i(
				getStorageDesign());
		storage.setObjectID(id);
		storage.setName(createName());
		storage.setDesign(getDesign());
		add(storage);
		return storage;
	}
}
