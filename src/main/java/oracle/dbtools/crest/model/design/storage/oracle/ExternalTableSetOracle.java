/*
 * Abstract set of external tables that creates elements through createElement and can look one up
 * by owner and table name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class ExternalTableSetOracle extends StorageObjectSet
{
  private static final Object[] PROTO_ARRAY = new ExternalTableOracle[0];

  @Override
  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }
  
  public ExternalTableOracle createExternalTable()
  {
    return createExternalTable(null);
  }

  public ExternalTableOracle createExternalTable(String id)
  {
    return (ExternalTableOracle) createElement(id);
  }
  @Override
  public String getDefaultNamePrefix()
  {
    return "ExternalTable";
  }
  
  public ExternalTableOracle getByOwnerAndName(String owner, String name)
  {
    // Scans the elements for the first table whose name matches ignoring case and whose owner's
    // plain name (not long name) also matches ignoring case. Example: ("hr", "emp_ext") finds
    // EMP_EXT owned by HR; tables with no owner never match, and null is returned when nothing
    // matches.
    Iterator it = elements.iterator();
    ExternalTableOracle proxy = null;
    while (it.hasNext())
    {
      proxy = (ExternalTableOracle) it.next();
      if (name.equalsIgnoreCase(proxy.getName()))
      {
        StorageObject sto = proxy.getOwner();
        if (sto != null && sto.getName().equalsIgnoreCase(owner))
        {
          return proxy;
        }
      }
    }
    return null;
  }
}
