/*
 * Creates DimensionAttributeOracle elements through the inherited createElement and casts them,
 * passing null when no id is given. It reports "Attr" as its default name prefix and a shared
 * empty DimensionAttributeOracle array as its prototype type.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * An abstract set of Attributes for the storage part for Oracle.
 * 
 *
 */
public abstract class DimensionAttributeSetOracle extends StorageObjectSet {
	private static final Object[] PROTO_ARRAY = new DimensionAttributeOracle[0];

	public DimensionAttributeOracle createDimensionAttribute() {
		return createDimensionAttribute(null);
	}

	public DimensionAttributeOracle createDimensionAttribute(String id) {
		return (DimensionAttributeOracle) createElement(id);
	}

	public String getDefaultNamePrefix() {
		return "Attr";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

}
