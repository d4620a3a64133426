/*
 * Typed set of LOB storage objects. createLobStorage casts the inherited createElement result,
 * using a null id for the no-argument form. Default names use the "LS" prefix, and
 * getProtoTypeArray returns one shared empty LobStorageOracle array.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class LobStorageSetOracle extends StorageObjectSet implements StorageObjectSetOracle {

  public LobStorageSetOracle() {
    super();
  }

  public LobStorageOracle createLobStorage() {
    return createLobStorage((String)null);
  }

  public LobStorageOracle createLobStorage(String id) {
    return (LobStorageOracle)createElement(id);
  }

  public String getDefaultNamePrefix() {
    return "LS";
  }

  private static final Object[] PROTO_ARRAY = new LobStorageOracle[0];

  public Object[] getProtoTypeArray() {
    return PROTO_ARRAY;
  }

}
