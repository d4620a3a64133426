package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.DesignObject;

/**
 * an event class to provide information about
 * a change within a DesignObjectSet like
 * remove, add and so on
 */
public class SetEvent {
	private DesignObject affected;
	
	public static final String NAME_changed = "name_changed";

	public static final String STRUCTURE_changed = "structure_changed";

	public static final String OBJECT_removed = "object_removed";

	public static final String OBJECT_added = "object_added";

	public static final String SORT_collection = "sort_collection";

	/**
	 * These constants are shared, so their affected object is global state. Callers set it before
	 * firing, and clearEvents resets it.
	 */
	public static final SetEvent NAME_CHANGED = new SetEvent(NAME_changed);

	public static final SetEvent STRUCTURE_CHANGED = new SetEvent(STRUCTURE_changed);

	public static final SetEvent OBJECT_REMOVED = new SetEvent(OBJECT_removed);

	public static final SetEvent OBJECT_ADDED = new SetEvent(OBJECT_added);

	public static final SetEvent SORT_COLLECTION = new SetEvent(SORT_collection);

	private String description;

	/**
	 * Returns a fresh instance, unlike OBJECT_ADDED, so setting its affected object leaves the
	 * shared constant untouched.
	 */
	public static SetEvent crateAddEvent() {
	    return new SetEvent(OBJECT_added);
	}

	public static SetEvent crateRemoveEvent() {
	    return new SetEvent(OBJECT_removed);
	}

	public SetEvent(String description) {
		this.description = description;
	}

	public void setAffected(DesignObject affected) {
		this.affected = affected;
	}

	public DesignObject getAffected() {
		return affected;
	}


	/**
	 * 
	 * @return true when this event stands for an object being
	 *         removed from the DesignObject set
	 */
	public boolean isRemoved() {
		// Compares only the description, so the shared constant and events from crateRemoveEvent
		// both match.
		return OBJECT_removed.equals(description);
	}

	/**
	 * 
	 * @return true when this event stands for an object being
	 *         added to the DesignObject set
	 */
	public boolean isAdded() {
		return OBJECT_added.equals(description);
	}

	/**
	 * Drops the affected references held by the shared constants. Events made with crateAddEvent
	 * or crateRemoveEvent are not touched.
	 */
	public static void clearEvents() {
		OBJECT_REMOVED.setAffected(null);
		OBJECT_ADDED.setAffected(null);
		STRUCTURE_CHANGED.setAffected(null);
		NAME_CHANGED.setAffected(null);
		SORT_COLLECTION.setAffected(null);
	}
}
