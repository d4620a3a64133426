package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set that holds IndexGlobalPartitionsListOracle elements. Its name prefix matches the element ID
 * prefix "IGPL".
 */
public abstract class IndexGlobalPartitionsListSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	/**
	 * Typed as the element class so toArray returns IndexGlobalPartitionsListOracle[].
	 */
	private final static Object[] PROTO_ARRAY = new IndexGlobalPartitionsListOracle[0];

	public IndexGlobalPartitionsListOracle createIndexGlobalPartitionsList() {
		return createIndexGlobalPartitionsList(null);
	}

	public IndexGlobalPartitionsListOracle createIndexGlobalPartitionsList(String id) {
		// The cast fails with ClassCastException if createElement returns another type.
		return ((IndexGlobalPartitionsListOracle) createElement(id));
	}

	//--------------------------------------------------------------------------------
	// StorageObjectSetOracle Functions
	//--------------------------------------------------------------------------------

	@Override
	public String getDefaultNamePrefix() {
		return ("IGPL");
	}

	/**
	 * Returns an empty instance array used for typing purposes, its reference
	 * has to be stored in an attribute whose for example type is
	 * <code>IndexGlobalPartitionsListOracle[]</code> in order to return a correctly
	 * typed array by <code>toArray(Object[] protoTypeArray)</code>.
	 */
	@Override
	public Object[] getProtoTypeArray() {
		return (PROTO_ARRAY);
	}

}
