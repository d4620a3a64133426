/*
 * Abstract set of PartitionListOracle objects whose factory methods cast the element built by
 * createElement to PartitionListOracle.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class PartitionListSetOracle extends StorageObjectSet implements StorageObjectSetOracle
{
  /**
   * Empty typed array returned by getProtoTypeArray.
   */
  private final static Object[] PROTO_ARRAY = new PartitionListOracle[0];

  public PartitionListOracle createPartitionList()
  {
    return createPartitionList(null);
  }

  public PartitionListOracle createPartitionList(String id)
  {
    return (PartitionListOracle)createElement(id);
  }

  public String getDefaultNamePrefix()
  {
    // Matches PartitionListOracle.getIDPrefix.
    return "PL";
  }

  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }
}
