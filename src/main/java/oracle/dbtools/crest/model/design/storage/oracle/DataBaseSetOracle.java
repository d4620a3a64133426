/*
 * Creates DataBaseOracle elements through the inherited createElement and casts them, passing null
 * when no id is given; it reports "DB" as default name prefix and a shared empty DataBaseOracle
 * array as prototype.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Abstract collection of databases for Oracle.
 *
 */
public abstract class DataBaseSetOracle extends StorageObjectSet implements StorageObjectSetOracle {
    private static final Object[] PROTO_ARRAY = new DataBaseOracle[0];

    public DataBaseOracle createDataBase() {
        return createDataBase(null);
    }
    
    public DataBaseOracle createDataBase(String id) {
    	return (DataBaseOracle) createElement(id);
    }
    
	public String getDefaultNamePrefix() {
		return "DB";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

}
