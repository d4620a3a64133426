package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the redo log groups of the databases of a storage design.
 */
public abstract class RedoLogGroupSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new RedoLogGroupOracle[0];

	public RedoLogGroupOracle createRedoLogGroup() {
		return (RedoLogGroupOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "RedoLogGroup";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
