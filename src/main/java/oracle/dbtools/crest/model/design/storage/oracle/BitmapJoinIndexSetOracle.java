/*
 * Holds the bitmap join indexes of a storage design, creates new ones through the base set's
 * createElement, and names them with the BJIndex prefix.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the bitmap join indexes of a storage design.
 */
public abstract class BitmapJoinIndexSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new BitmapJoinIndexOracle[0];

	public BitmapJoinIndexOracle createBitmapJoinIndex() {
		return (BitmapJoinIndexOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "BJIndex";
	}

	/**
	 * Every call returns the same empty BitmapJoinIndexOracle array.
	 */
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
