package oracle.dbtools.crest.imports;

/**
 * One object type of the synchronization settings: its type name (for example SEQUENCE), the
 * database it belongs to (for example Oracle) and whether objects of that type take part in
 * synchronization with the database.
 */
public class SyncObject {

	private final String type;
	private final boolean used;
	private final String database;

	public SyncObject(String type, boolean used, String database) {
		this.type = type;
		this.used = used;
		this.database = database;
	}

	public String getType() {
		return type;
	}

	public boolean isUsed() {
		return used;
	}

	public String getDatabase() {
		return database;
	}
}
