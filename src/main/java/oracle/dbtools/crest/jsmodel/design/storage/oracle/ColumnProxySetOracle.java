package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.storage.ColumnProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;

/**
 *Clase para un conjunto de columnas con informacion adicional de almacenamiento.
 *
 */
public class ColumnProxySetOracle extends ColumnProxySet
{
  
  /**
   * Diseño de almacenamiento al cual pertenece el conjunto de columnas.
   * @param storageDesign Diseño de almacenamiento.
   */
  public ColumnProxySetOracle(StorageDesign storageDesign) {
    super(storageDesign);
  }
  
  /**
   * Crea un proxy para una columna.
   * @param object La columna a la cual se le agregará significado de almacenamiento.
   * @return Un proxy para la columna recibida como parámetro.
   */
  @Override
  protected RelationalObjectProxy createProxy(DesignObject object) 
  {
    // The design object must be a Column.
    return new ColumnProxyOracle((Column)object,getStorageDesign());
  }

  @Override
  protected RelationalObjectProxy createProxy(Design design, String id, String longName)
  {
    return new ColumnProxyOracle(design,id,longName,getStorageDesign());
  }

  @Override
  public void doAfterAdd(RelationalObjectProxy addedProxy)
  {
    ColumnProxyOracle proxy = (ColumnProxyOracle) addedProxy;
    Column column = (Column) proxy.getObject();
    // Acts only when getDefaultValue returns null or empty. That happens only when the column's
    // own default is also null or empty.
    String defaultValue = proxy.getDefaultValue();
    if (defaultValue == null || defaultValue.equals(""))
      proxy.setDefaultValue(column.getDefaultValue());
    if (addedProxy instanceof ColumnProxyOracle) {
    }
  }
  /**
   * @param name
   * @return
   */
  public ColumnProxyOracle getByLongName(String name)
  {
    // Matches long names ignoring case and returns the first match, or null. A null name throws.
    ColumnProxyOracle tpo;
    Iterator it = iterator();
    while (it.hasNext())
    {
      tpo = (ColumnProxyOracle)it.next();
      if (name.equalsIgnoreCase(tpo.getLongName()))
        return tpo;
    }
    return null;
  }

  @Override
  public ColumnProxyOracle getByName(String name)
  {
    // A name starting with a double quote has every double quote removed before matching.
    if(name.startsWith("\""))
      name = name.replaceAll("\"", "");
    Iterator it = iterator();
    while(it.hasNext()) {
      ColumnProxyOracle cpo = (ColumnProxyOracle)it.next();
      String cpoName = cpo.getName();
      // For an unquoted stored name, a case-insensitive match is enough. A quoted stored name also
      // needs an exact match or a match of the upper-cased argument. Stored quoted "ABC" is found
      // by "abc", but stored quoted "Abc" is not.
      if (name.equalsIgnoreCase(cpoName))
      {
        if(cpo.getNameHasQuotes())
        {
          if(name.equals(cpoName) || name.toUpperCase().equals(cpoName))
            return cpo;
        }
        else
          return cpo;
      }
    }
    return null;
  }
}
