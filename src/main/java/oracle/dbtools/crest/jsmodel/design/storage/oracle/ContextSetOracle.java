/*
 * Abstract set whose created elements are cast to ContextOracle.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class ContextSetOracle extends StorageObjectSet
{
  /**
   * Typed empty array that getProtoTypeArray returns.
   */
  private static final Object[] PROTO_ARRAY = new ContextOracle[0];
  
  @Override
  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }
  
  public ContextOracle createContext() {
    // Passes a null id through to createElement.
    return createContext(null);
  }
  
  public ContextOracle createContext(String id) {
    return (ContextOracle) createElement(id);
  }

  @Override
  public String getDefaultNamePrefix()
  {
    return ContextOracle.TYPE_NAME;
  }
}
