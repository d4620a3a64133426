/*
 * Creates DataFileOracle elements through the inherited createElement and casts the result,
 * passing null when no id is given. It reports "DataFile" as its default name prefix and a shared
 * empty DataFileOracle array as its prototype.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Abstract collection of DataFiles for Oracle
 * 
 */
public abstract class DataFileSetOracle extends StorageObjectSet implements
		StorageObjectSetOracle {
	private static final Object[] PROTO_ARRAY = new DataFileOracle[0];

	public DataFileSetOracle() {
		super();
	}

	public DataFileOracle createDataFile() {
		return createDataFile(null);
	}

	public DataFileOracle createDataFile(String id) {
		return (DataFileOracle) createElement(id);
	}

	public String getDefaultNamePrefix() {
		return "DataFile";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

}
