package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.ObjectChangeEvent;

/**
 * Change events fired by storage objects. Like the ObjectChangeEvent constants, each is a shared
 * instance whose affected object is set only while it is being fired.
 */
public class StorageEvent extends ObjectChangeEvent {

    public static final StorageEvent TS_TABLE_ADDED = new StorageEvent("Table added to tablespace");
    public static final StorageEvent TS_TABLE_REMOVED = new StorageEvent("Table removed from tablespace");

    public StorageEvent(String description) {
        super(description);
    }
}
