/*
 * Abstract storage set for temporary tablespaces: both create methods delegate to createElement
 * and cast the result, so createElement must produce TemporaryTablespaceOracle instances.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set implementation for {@link TemporaryTablespaceOracle}
 */
public abstract class TemporaryTablespaceSetOracle extends StorageObjectSet {
	
	private static final Object[] PROTO_ARRAY = new TemporaryTablespaceOracle[0];
	
	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
	
	public TemporaryTablespaceOracle createTemporaryTablespace() {
		// A null id is passed on to createElement.
		return createTemporaryTablespace(null);
	}
	
	public TemporaryTablespaceOracle createTemporaryTablespace(String id) {
		return (TemporaryTablespaceOracle)createElement(id);
	}

	public String getDefaultNamePrefix() {
		// Uses the old type name "TemporaryTablespace", not TYPE_NAME, as the default name prefix.
		return TemporaryTablespaceOracle.OLD_TYPE_NAME;
	}
}
