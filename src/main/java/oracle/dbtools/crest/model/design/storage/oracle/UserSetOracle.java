package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the users (schemas) of a storage design.
 */
public abstract class UserSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new UserOracle[0];

	public UserOracle createUser() {
		return (UserOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "User";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * The user implementing this schema of the relational model, or null.
	 */
	public UserOracle getUserBySchemaObject(SchemaObject schemaObject) {
		return (UserOracle) getBySchemaObject(schemaObject);
	}
}
