package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * set of all Oracle list partition of an Oracle table
 * 
 */
public abstract class ListPartitionSetOracle extends StorageObjectSet {

	/**
	 * A shared zero-length array typed as ListPartitionOracle. Being empty, it can be handed out
	 * without copying.
	 */
	private static final Object[] PROTO_ARRAY = new ListPartitionOracle[0];

	/**
	 * get the proto type array
	 * @return Object[]
	 */
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	/**
	 * create a Oracle list partition for Oracle table
	 * @return ListPartitionOracle
	 */
	public ListPartitionOracle createListPartition() {
		// Passing a null id leaves the choice of id to createElement.
		return this.createListPartition(null);
	}

	/**
	 * create a Oracle list partition for Oracle table with given ID
	 * @param id - id
	 * @return ListPartitionOracle
	 */
	public ListPartitionOracle createListPartition(String id) {
		return (ListPartitionOracle)this.createElement(id);
	}

	/**
	 * get the default name prefix for an Oracle list partition for Oracle table
	 * @return String
	 */
	public String getDefaultNamePrefix() {
		return "LP"; //$NON-NLS-1$
	}

}
