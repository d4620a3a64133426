/*
 * Creates v10g triggers. Each gets the given object ID and a generated name, is added to this set,
 * and, outside loading, receives the design's default user as owner.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerSetOracle;

public class TriggerSetOraclev10g extends TriggerSetOracle
{

	public TriggerSetOraclev10g()
	{
		super();
	}

	public ModelIDObject createElement(String oid)
	{
		TriggerOraclev10g tor9i = new TriggerOraclev10g(getStorageDesign());
		tor9i.setObjectID(oid);
		tor9i.setName(createName());
		tor9i.setDesign(getDesign());
		add(tor9i);
		// The owner is assigned after add, and not during loading, so triggers read in keep
		// whatever owner loading sets.
		if(!getStorageDesign().isLoading()) {
			tor9i.setOwner(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
		}
		return tor9i;
	}

}
