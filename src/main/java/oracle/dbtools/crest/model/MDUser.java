package oracle.dbtools.crest.model;

/**
 * A user of the modeler, recorded as creator or changer of objects.
 */
public class MDUser {

	private String name;

	public MDUser(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
