/*
 * Holds the permission objects of a storage design; createPermissions returns the inherited
 * createElement(null) cast to PermissionsOracle, and new elements take the default prefix
 * "Permissions".
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * Set of the grants (permissions) of a storage design.
 */
public abstract class PermissionsSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

	private static final Object[] PROTO_ARRAY = new PermissionsOracle[0];

	public PermissionsOracle createPermissions() {
		return (PermissionsOracle) createElement(null);
	}

	public String getDefaultNamePrefix() {
		return "Permissions";
	}

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}
}
