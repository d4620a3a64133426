package oracle.dbtools.crest.jsmodel;

import oracle.dbtools.crest.jsmodel.design.DesignObject;

/**
 * Event class to indicate change in a set.
 *
 */
public class SetEvent {

    /**
     * Name is changed.
     *
     */
    public final static String NAME_changed = "name_changed";

    /**
     * Structure is changed (elements moved).
     *
     */
    public final static String STRUCTURE_changed = "structure_changed";

    /**
     * Object is removed.
     *
     */
    public final static String OBJECT_removed = "object_removed";

    /**
     * Object is added.
     *
     */
    public final static String OBJECT_added = "object_added";

    /**
     * Event bound to the collection is sorted.
     */
    public final static String SORT_collection = "sort_collection";
    /**
     * Name is changed.
     *
     */
    public final static SetEvent NAME_CHANGED = new SetEvent(NAME_changed);

    /**
     * Structure is changed.
     *
     */
    public final static SetEvent STRUCTURE_CHANGED = new SetEvent(STRUCTURE_changed);

    /**
     * Object is removed.
     *
     */
    public final static SetEvent OBJECT_REMOVED = new SetEvent(OBJECT_removed);

    /**
     * Object is added.
     *
     */
    public final static SetEvent OBJECT_ADDED = new SetEvent(OBJECT_added);
    
    /**
     * Sort collection
     */
    public final static SetEvent SORT_COLLECTION = new SetEvent(SORT_collection);

    /*
     * creates an add event.
     */
    public static SetEvent crateAddEvent() {
        // Returns a new instance rather than the shared OBJECT_ADDED constant, so setting its
        // affected object does not change what other listeners see on the shared event.
        return new SetEvent(OBJECT_added);
    }

    /*
     * creates a remove event
     */
    public static SetEvent crateRemoveEvent() {
        return new SetEvent(OBJECT_removed);
    }

    /**
     * Any description is accepted, but isAdded and isRemoved only recognise OBJECT_added and
     * OBJECT_removed.
     */
    public SetEvent(String description) {
        this.description = description;
    }

    public void setAffected(DesignObject object) {
        affected = object;
    }

    public DesignObject getAffected() {
        return affected;
    }

    /**
     * Compares descriptions rather than identity, so this is true for both OBJECT_REMOVED and
     * events from crateRemoveEvent.
     */
    public boolean isRemoved() {
        return OBJECT_removed.equals(description);
    }

    public boolean isAdded() {
        return OBJECT_added.equals(description);
    }

    /**
     * cleans object references of the instances.
     */
    public static void clearEvents() {
        // The shared constants keep their last affected object until cleared here; events made by
        // crateAddEvent or crateRemoveEvent are not reached.
        OBJECT_REMOVED.setAffected(null);
        OBJECT_ADDED.setAffected(null);
        STRUCTURE_CHANGED.setAffected(null);
        NAME_CHANGED.setAffected(null);
        SORT_COLLECTION.setAffected(null);
    }

    private String description;
    private DesignObject affected;
}
