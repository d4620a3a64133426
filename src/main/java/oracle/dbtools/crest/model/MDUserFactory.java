package oracle.dbtools.crest.model;

/**
 * Hands out the user the current process runs as (the "user.name" system property).
 */
public class MDUserFactory {

	private static final MDUserFactory INSTANCE = new MDUserFactory();
	private final MDUser currentUser = new MDUser(System.getProperty("user.name", ""));

	public static MDUserFactory getInstance() {
		return INSTANCE;
	}

	public MDUser getCurrentUser() {
		return currentUser;
	}
}
