/*
 * Models an Oracle external table: owner, access driver, default directory, access parameters,
 * location, parallel settings, reject limit and a column collection. Most setters store the value
 * and fire a data-field change; the access parameters type and parallel setters first check the
 * value and drop rejected ones silently. The owner prefixes the long name, so changing it fires
 * NAME_CHANGED, and getUser/setUser map onto the owner.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;

public class ExternalTableOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle
{
  protected UserOracle     owner;
  
  protected String               accessDriverType            = "ORACLE_LOADER";
  protected DirectoryOracle      defaultDir;
  public static final String     OPAQUE_FORMAT_SPEC          = "Opaque Format Spec";
  public static final String     CLOB_SUBQUERY               = "CLOB Subquery";
  protected String               accessParametersType        = OPAQUE_FORMAT_SPEC;
  /**
   * The only values setAccessParametersType accepts.
   */
  private static final String[]  accessParametersChoices     = new String[]
                                                               {
                                                               OPAQUE_FORMAT_SPEC, CLOB_SUBQUERY,
      "NONE"                                                 };
  /**
   * Static and shared by all instances; built lazily from the choices on the first check.
   */
  private static Set             accessParametersSet         = null;
  
  protected String               opaqueFormatSpec            = "";
  protected String               clobSubquery                = "";
  
  protected String               location                    = "";
  
  protected String               parallel                    = "NOPARALLEL";
  protected int                  parallelNum;
  protected String               rejectLimit                 = "";

  protected StorageObjectCollection cols;

  public static final String    TYPE_NAME  = "ExtTbl";
  public static final String    OLD_TYPE_NAME  = "ExternalTable";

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
  public String getOldObjectTypeName()
  {
    return OLD_TYPE_NAME;
  }
  
  @Override
  public String getIDPrefix()
  {
    return "ExternalTable";
  }

  public static String[] getAccessParametersChoices()
  {
    return accessParametersChoices;
  }

  protected boolean checkAccessParameters(String value)
  {
    // The lookup is exact and case-sensitive, and null is not found, so "none" or null is
    // rejected.
    if (accessParametersSet == null)
    {
      accessParametersSet = new HashSet<String>();
      accessParametersSet.addAll(Arrays.asList(getAccessParametersChoices()));
    }
    return accessParametersSet.contains(value);
  }
  
  public String getAccessDriverType()
  {
    return accessDriverType;
  }

  public void setAccessDriverType(String accessDriverType)
  {
    this.accessDriverType = accessDriverType;
    fireDataFieldChange();
  }

  public String getAccessParametersType()
  {
    return accessParametersType;
  }

  public void setAccessParametersType(String accessParametersType)
  {
    // A value outside the choices leaves the field unchanged and fires no event.
    if (checkAccessParameters(accessParametersType))
    {
      this.accessParametersType = accessParametersType;
      fireDataFieldChange();
    }
  }

  public DirectoryOracle getDefaultDir()
  {
    return defaultDir;
  }

  public void setDefaultDir(DirectoryOracle defaultDir)
  {
    this.defaultDir = defaultDir;
    fireDataFieldChange();
  }

  public UserOracle getOwner()
  {
    return owner;
  }

  public void setOwner(UserOracle owner)
  {
    // NAME_CHANGED rather than a data-field change, because getLongName includes the owner; it
    // fires even when the owner is unchanged.
    this.owner = owner;
    fireChange(ObjectChangeEvent.NAME_CHANGED);
  }
  
  @Override
  public String getLongName()
  {
    // Example: owner long name "HR" and name "EMP_EXT" give "HR.EMP_EXT"; without an owner or with
    // an empty owner long name the inherited long name is used.
    if (getOwner() != null && !"".equals(getOwner().getLongName()))
    {
      return new StringBuffer(getOwner().getLongName()).append('.').append(getName()).toString();
    }
    return super.getLongName();
  }
  
  @Override
  public boolean allowName(String name, boolean isLongName)
  {
    // While loading, or with no object set, every name is accepted.
    if (getStorageDesign() != null && getStorageDesign().isLoading())
    {
      return true;
    }
    ModelObjectSet objectSet = getObjectSet();
    if (objectSet == null)
    {
      return true;
    }
    // A short name is qualified with the owner's long name first, so the check runs on the same
    // form that getLongName produces.
    if (!isLongName && getOwner() != null && !"".equals(getOwner().getLongName()))
    {
      name = getOwner().getLongName() + '.' + name;
    }
    return !objectSet.containsLongName(this, name);
  }
  
  public String getClobSubquery()
  {
    return clobSubquery;
  }

  public void setClobSubquery(String clobSubquery)
  {
    this.clobSubquery = clobSubquery;
    fireDataFieldChange();
  }

  public String getLocation()
  {
    return location;
  }

  public void setLocation(String location)
  {
    this.location = location;
    fireDataFieldChange();
  }

  public String getOpaqueFormatSpec()
  {
    return opaqueFormatSpec;
  }

  public void setOpaqueFormatSpec(String opaqueFormatSpec)
  {
    this.opaqueFormatSpec = opaqueFormatSpec;
    fireDataFieldChange();
  }

  public String getParallel()
  {
    return parallel;
  }

  public void setParallel(String parallel)
  {
    // Only values passing ConstantsOracle.checkParallel are stored and announced; others are
    // dropped without an event.
    if (ConstantsOracle.checkParallel(parallel))
    {
      this.parallel = parallel;
      fireDataFieldChange();
    }
  }

  public int getParallelNum()
  {
    return parallelNum;
  }

  public void setParallelNum(int parallelNum)
  {
    this.parallelNum = parallelNum;
    fireDataFieldChange();
  }

  public String getRejectLimit()
  {
    return rejectLimit;
  }

  public void setRejectLimit(String rejectLimit)
  {
    // Null is ignored with no event. Otherwise the value is trimmed: blank becomes "", any case of
    // "unlimited" becomes "UNLIMITED", and an int such as " 50 " or "-5" is stored trimmed; text
    // like "abc" or "1.5" keeps the old value. fireDataFieldChange runs for every non-null input.
    if (rejectLimit != null)
    {
      rejectLimit = rejectLimit.trim();
      if (rejectLimit.equals(""))
      {
        this.rejectLimit = "";
      }
      else if (rejectLimit.equalsIgnoreCase("UNLIMITED"))
      {
        this.rejectLimit = "UNLIMITED";
      }
      else
      {
        try
        {
          Integer.parseInt(rejectLimit);
          this.rejectLimit = rejectLimit;
        }
        catch (NumberFormatException ex)
        {
          //ignore invalid number
        }
      }
      fireDataFieldChange();
    }
  }

  @Override
  public void clearNoneMergableStructure()
  {
    // The column collection may be absent, so it is emptied only when present.
    if (cols != null)
    {
      cols.removeAll();
    }
  }
  
  @Override
  public void setUser(UserOracle user)
  {
    // User and owner are one field, so callers through OwnedObjectOracle and through getOwner see
    // the same value.
    setOwner(user);
  }
  
  @Override
  public UserOracle getUser()
  {
    return getOwner();
  }

  public StorageObjectCollection getColumns()
  {
    return cols;
  }
}
