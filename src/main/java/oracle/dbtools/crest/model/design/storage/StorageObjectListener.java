/*
 * Callback contract for a change to a single storage object, receiving the object and the change
 * event.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.ObjectChangeEvent;

public interface StorageObjectListener
{
	public void changed(StorageObject object, ObjectChangeEvent event);
}
