/*
 * Abstract set of DirectoryOracle elements, created through createElement and found by their path.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class DirectorySetOracle extends StorageObjectSet
{
  private static final Object[] PROTO_ARRAY = new DirectoryOracle[0];

  @Override
  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }
  
  public DirectoryOracle createDirectory()
  {
    return createDirectory(null);
  }

  public DirectoryOracle createDirectory(String id)
  {
    return (DirectoryOracle) createElement(id);
  }
  @Override
  public String getDefaultNamePrefix()
  {
    return "Dir";
  }
  
  public DirectoryOracle getDirectoryByDirPath(String dirPath)
  {
    // A null or empty path returns null without scanning.
    if (dirPath == null || "".equals(dirPath))
    {
      return null;
    }
    // Returns the first directory whose path equals the argument ignoring case, so "/data" finds
    // "/DATA"; directories with a null path are skipped.
    Iterator it = iterator();
    while (it.hasNext())
    {
      DirectoryOracle dir = (DirectoryOracle) it.next();
      String path = dir.getDirPath();
      if (path != null && dirPath.equalsIgnoreCase(path))
      {
        return dir;
      }
    }
    return null;
  }
}
