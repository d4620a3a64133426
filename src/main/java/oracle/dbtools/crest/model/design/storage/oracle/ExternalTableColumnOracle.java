/*
 * Describes one column of an external table: a datatype name plus size, precision, scale and
 * length units. Changing the datatype resets whichever of those the new type does not allow, as
 * decided by the four is…Allowed predicates, and fires a data-field change; the other setters
 * store their value as given.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

public abstract class ExternalTableColumnOracle extends AbstractStorageObjectOracle
{
  /**
   * Choices for units; the empty first entry matches the default value of the units field.
   */
  public static final String[]    UNITS                       = new String[] { "", "BYTE", "CHAR" };
  
  protected String                datatype                    = "UNKNOWN";
  protected int                   size                        = 0;
  protected int                   precision                   = 0;
  protected int                   scale                       = 0;
  protected String                units                       = "";
  
  protected ExternalTableOracle   externalTable;
  
  public static final String      TYPE_NAME  = "ExternalTableColumn";
  
  @Override
  public String getObjectTypeName()
  {
    return TYPE_NAME;
  }
  
  @Override
  public String getIDPrefix()
  {
    return "ExternCol";
  }
  
  public String getDatatype()
  {
    return datatype;
  }

  public void setDatatype(String datatype)
  {
    // Example: NUMBER to VARCHAR2 keeps size and units but zeroes precision and scale; switching
    // to DATE clears all four.
    if (!this.datatype.equals(datatype))
    {
      this.datatype = datatype;
      if (!isSizeAllowed(datatype))
        size = 0;
      if (!isUnitsAllowed(datatype))
        units = "";
      if (!isPrecisionAllowed(datatype))
        precision = 0;
      if (!isScaleAllowed(datatype))
        scale = 0;
      fireDataFieldChange();
    }
  }

  public ExternalTableOracle getExternalTable()
  {
    return externalTable;
  }

  public void setExternalTable(ExternalTableOracle externalTable)
  {
    this.externalTable = externalTable;
    // The owning table is also passed to setPAC_Element before the change event.
    setPAC_Element(externalTable);
    fireDataFieldChange();
  }
  
  public int getPrecision()
  {
    return precision;
  }

  public void setPrecision(int precision)
  {
    this.precision = precision;
  }

  public int getScale()
  {
    return scale;
  }

  public void setScale(int scale)
  {
    this.scale = scale;
  }

  public int getSize()
  {
    return size;
  }

  public void setSize(int size)
  {
    this.size = size;
  }

  public String getUnits()
  {
    return units;
  }

  public void setUnits(String units)
  {
    this.units = units;
  }

  public boolean isSizeAllowed(String datatype)
  {
    // A substring test, so CHAR, VARCHAR2, NCHAR and NVARCHAR2 all allow a size.
    return datatype.contains("CHAR") || datatype.equals("RAW") || datatype.equals("UROWID");
  }

  public boolean isUnitsAllowed(String datatype)
  {
    // Exact matches only: NCHAR and NVARCHAR2 take a size but no units.
    return (datatype.equals("CHAR") || datatype.equals("VARCHAR2"));
  }

  public boolean isPrecisionAllowed(String datatype)
  {
    // Prefix tests, so NUMBER, DECIMAL and TIMESTAMP WITH TIME ZONE all qualify.
    return datatype.startsWith("DEC") || datatype.equals("FLOAT") || datatype.startsWith("NUM")
      || datatype.startsWith("TIMESTAMP") || datatype.startsWith("INTERVAL");
  }

  public boolean isScaleAllowed(String datatype)
  {
    // Of the interval types only the exact "INTERVAL DAY TO SECOND" keeps a scale.
    return datatype.startsWith("DEC") || datatype.startsWith("NUM")
      || datatype.equals("INTERVAL DAY TO SECOND");
  }

  @Override
  public boolean isTopLevelObject()
  {
    return false;
  }
}
