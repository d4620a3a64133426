/*
 * Holds an application context as a storage object with a namespace and a package name, both empty
 * until set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

public class ContextOracle extends AbstractStorageObjectOracle
{
  protected String namespace = "";
  protected String pack     = "";

  /**
   * Used as both the type name and the ID prefix.
   */
  public static final String TYPE_NAME = "Context";

  @Override
  public void showPropertyDialog()
  {
  }

  @Override
  public String getObjectTypeName()
  {
    return TYPE_NAME;
  }
  
  @Override
  public String getIDPrefix()
  {
    return TYPE_NAME;
  }
  
  public String getNamespace()
  {
    return namespace;
  }

  public void setNamespace(String namespace)
  {
    // Fires a data-field change even when the value is unchanged.
    this.namespace = namespace;
    fireDataFieldChange();
  }

  public String getPackage()
  {
    return pack;
  }
  
  public void setPackage(String pack)
  {
    this.pack = pack;
    fireDataFieldChange();
  }
}
