/*
 * Abstract set of dimensions whose create methods cast createElement's result to DimensionOracle;
 * the prototype array and the "Dimension" name prefix tie the set to that type.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class DimensionSetOracle extends StorageObjectSet
{
  private static final Object[] PROTO_ARRAY = new DimensionOracle[0];

  @Override
  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }
  
  public DimensionOracle createDimension()
  {
    // The no-argument form passes a null id to createElement.
    return createDimension(null);
  }
  
  public DimensionOracle createDimension(String id)
  {
    return (DimensionOracle) createElement(id);
  }
  
  @Override
  public String getDefaultNamePrefix()
  {
    return DimensionOracle.TYPE_NAME;
  }
}
