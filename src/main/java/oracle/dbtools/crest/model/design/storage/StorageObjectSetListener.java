/*
 * Callback contract receiving a storage object set and a StorageObjectSetEvent when that set
 * changes.
 */
package oracle.dbtools.crest.model.design.storage;

public interface StorageObjectSetListener
{	
	public void changed(StorageObjectSet set, StorageObjectSetEvent event);
}
