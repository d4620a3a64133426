/*
 * Abstract set of external table columns; the create methods cast createElement's result, and the
 * prototype array and "ExternCol" name prefix type the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class ExternalTableColumnSetOracle extends StorageObjectSet
{
  private static final Object[] PROTO_ARRAY = new ExternalTableColumnOracle[0];

  @Override
  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }
  
  public ExternalTableColumnOracle createExternalColumn()
  {
    return createExternalColumn(null);
  }

  public ExternalTableColumnOracle createExternalColumn(String id)
  {
    // A null id from the no-argument form is passed on unchanged.
    return (ExternalTableColumnOracle) createElement(id);
  }
  @Override
  public String getDefaultNamePrefix()
  {
    return "ExternCol";
  }
}
