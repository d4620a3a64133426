/*
 * Set event whose affected object is a storage object, with an accessor that returns it as
 * StorageObject.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.ModelObjectSetEvent;

public class StorageObjectSetEvent extends ModelObjectSetEvent
{
	public StorageObjectSetEvent() {}
	public StorageObjectSetEvent(StorageObject affected, int type)
	{
		super(affected, type);
	}
	
	public StorageObject getAffectedStorageObject()
	{
		return (StorageObject)super.getAffected();
	}
}
