/*
 * Typed base for trigger collections: createTrigger casts whatever the inherited
 * createElement(null) builds, so a concrete subclass must build TriggerOracle elements or the cast
 * fails.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the triggers of a storage design.
 */
public abstract class TriggerSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new TriggerOracle[0];

	public TriggerOracle createTrigger() {
		return (TriggerOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "Trigger";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
