/*
 * Builds list-partition storage template elements for the v10g storage design: each new element
 * gets the set's storage design, the requested ID, a generated name and the set's design, then is
 * added.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ListStorageTemplatePartitionSetOracle;

public class ListStorageTemplatePartitionSetOraclev10g extends ListStorageTemplatePartitionSetOracle
{
	@Override
	public ModelIDObject createElement(String id)
	{
        ListStorageTemplatePartitionOraclev10g storage = new ListStorageTemplatePartitionOraclev10g(getStorageDesign());
        storage.setObjectID(id);
        storage.setName(createName());
        storage.setDesign(getDesign());
        add(storage);
        return storage;
	}
}
