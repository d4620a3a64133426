package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;

/**
 * Base class for a set of CollectionType storage.
 *
 */
public abstract class CollectionTypeProxySetOracle extends CollectionTypeProxySet
{
  /**
   * Constructor
   *
   */
  public CollectionTypeProxySetOracle(StorageDesign storageDesign)
  {
    // Only forwards the storage design to the base set. This class adds no state of its own.
    super(storageDesign);
  }
}
