/*
 * Creates PKProxyOraclev9i proxies for a storage design, and both createProxy overloads attach the
 * new proxy to this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxySetOracle;

public class PKProxySetOraclev9i extends PKProxySetOracle
{
  /**
   * Creates a set of primary key proxies
   * @param design StorageDesign
   */
  public PKProxySetOraclev9i(StorageDesign design)
  {
    super( design);
  }

  /**
   * designObject must be an Index, otherwise the cast throws ClassCastException.
   */
  protected RelationalObjectProxy createProxy(DesignObject designObject)
  {
    return new PKProxyOraclev9i((Index) designObject, getStorageDesign());
  }
  
  /**
   * Builds the proxy from a design, an ID and a name, with no Index object.
   */
  protected RelationalObjectProxy createProxy( Design design, String ID, String name)
  {
  	return new PKProxyOraclev9i( design, ID, name, getStorageDesign());
  }
  
}
