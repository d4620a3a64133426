package oracle.dbtools.crest.model;

/**
 * A change in the membership of a ModelObjectSet: an element removed (type 0), added (type 1) or
 * whose status changed (type 2).
 */
public class ModelObjectSetEvent {
	public static final int REMOVED = 0;
	public static final int ADDED = 1;
	public static final int OBJECT_STATUS_CHANGED = 2;

	private ModelObject affected;
	private int type = -1;

	public ModelObjectSetEvent() {
	}

	public ModelObjectSetEvent(ModelObject affected, int type) {
		this.affected = affected;
		this.type = type;
	}

	public ModelObject getAffected() {
		return affected;
	}

	public int getType() {
		return type;
	}

	public boolean isType(int type) {
		return this.type == type;
	}

	public boolean isAdded() {
		return type == ADDED;
	}

	public boolean isRemoved() {
		return type == REMOVED;
	}

	public boolean isObjectStatusChanged() {
		return type == OBJECT_STATUS_CHANGED;
	}
}
