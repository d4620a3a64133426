/*
 * Storage object for a directory that holds a path string, empty by default; changing the path
 * fires a data-field change.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

public class DirectoryOracle extends AbstractStorageObjectOracle
{
  protected String    dirPath  = "";
  
  public static final String      TYPE_NAME  = "Directory";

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
    return "Dir";
  }

  public String getDirPath()
  {
    return dirPath;
  }
  
  public void setDirPath(String dirPath)
  {
    // An equal non-null path returns with no event; a null path is always stored and fires.
    if (dirPath != null && dirPath.equals(this.dirPath))
    {
      return;
    }
    this.dirPath = dirPath;
    fireDataFieldChange();
  }

}
