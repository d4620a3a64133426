package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the tablespace quotas of the users of a storage design.
 */
public abstract class QuotaItemSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new QuotaItemOracle[0];

	public QuotaItemOracle createQuotaItem() {
		return (QuotaItemOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "QuotaItem";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
