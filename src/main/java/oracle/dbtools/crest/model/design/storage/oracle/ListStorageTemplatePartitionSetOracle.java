/*
 * Typed set for list subpartition template objects. createListStorageTemplatePartition casts
 * whatever the inherited createElement builds, and passes a null id when none is given. New
 * elements get default names that start with "ListSubpart".
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class ListStorageTemplatePartitionSetOracle extends StorageObjectSet {

  public ListStorageTemplatePartitionSetOracle() {
    super();
  }

  /**
   * One shared zero-length array typed as ListStorageTemplatePartitionOracle, which
   * getProtoTypeArray returns on every call.
   */
  private static final Object[] PROTO_ARRAY = new ListStorageTemplatePartitionOracle[0];

  public Object[] getProtoTypeArray() {
    return PROTO_ARRAY;
  }

  public ListStorageTemplatePartitionOracle createListStorageTemplatePartition() {
    return createListStorageTemplatePartition((String)null);
  }

  public ListStorageTemplatePartitionOracle createListStorageTemplatePartition(String id) {
    return (ListStorageTemplatePartitionOracle)createElement(id);
  }

  public String getDefaultNamePrefix() {
    return "ListSubpart";
  }

}
