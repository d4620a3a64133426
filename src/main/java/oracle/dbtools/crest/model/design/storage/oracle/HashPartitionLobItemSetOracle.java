/*
 * An abstract set of HashPartitionLobItemOracle items. Its creation methods delegate to
 * createElement and cast the result, and its default name prefix matches the items' ID prefix.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class HashPartitionLobItemSetOracle extends StorageObjectSet
  implements StorageObjectSetOracle
{
  private static final Object[] PROTO_ARRAY = new HashPartitionLobItemOracle[0];

  public HashPartitionLobItemOracle createHashPartitionLobItem()
  {
    // Passes a null id on to createElement.
    return createHashPartitionLobItem(null);
  }

  public HashPartitionLobItemOracle createHashPartitionLobItem(String id) {
    return (HashPartitionLobItemOracle)createElement(id);
  }

  public String getDefaultNamePrefix()
  {
    return "LobStorage";
  }

  public Object[] getProtoTypeArray() {
    return PROTO_ARRAY;
  }
}
