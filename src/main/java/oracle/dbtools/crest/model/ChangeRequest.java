package oracle.dbtools.crest.model;

/**
 * A request for a change of the design, reported with the objects it affects.
 */
public class ChangeRequest extends ModelIDObject {
	public static final String TYPE_NAME = "ChangeRequest";

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return TYPE_NAME;
	}

	/**
	 * Change requests have no listeners.
	 */
	protected void fireChange(ObjectChangeEvent event) {
	}
}
