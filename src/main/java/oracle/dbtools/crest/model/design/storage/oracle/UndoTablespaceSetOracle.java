/*
 * Typed base for undo tablespace collections: createTablespace casts whatever the inherited
 * createElement(null) builds, so a concrete subclass must build UndoTablespaceOracle elements;
 * getProtoTypeArray returns one shared empty array of that type.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the undo tablespaces of a storage design.
 */
public abstract class UndoTablespaceSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new UndoTablespaceOracle[0];

	public UndoTablespaceOracle createTablespace() {
		return (UndoTablespaceOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "UndoTablespace";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
