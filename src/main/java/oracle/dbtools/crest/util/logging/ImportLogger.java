/*
 * Collects the outcome of an import run on one instance: error, warning and failed-statement
 * texts, unrecognized statements, and a counter of imported statements. Callers add entries while
 * statements are processed and read them back through the getters. The getters return the live
 * lists, so changes made through a returned list, or a list handed to a setter, are what later
 * calls see.
 */
package oracle.dbtools.crest.util.logging;

import java.util.ArrayList;
import java.util.Iterator;

public class ImportLogger
{
  private ArrayList warnings = new ArrayList();

  private ArrayList errors = new ArrayList();
  
  private ArrayList notRecognized = new ArrayList();

  private int importedStatemnets;
  
  private ArrayList failed = new ArrayList();

  
  private static final String NEWLINE = System.getProperty("line.separator");
  
  private static final String TAB = "\t";

  public  ArrayList getErrors()
  {
    return errors;
  }

  /**
   * Empty strings are skipped and other statements are stored trimmed. A null argument passes the
   * emptiness test and then throws NullPointerException on trim. Only the count of stored
   * statements is exposed, through getFailedStatements.
   */
  public void addFailedStatement(String statement)
  {
    if (!"".equalsIgnoreCase(statement))
      failed.add(statement.trim());
  }

  public void addError(String msg)
  {
    if (!"".equalsIgnoreCase(msg))
      errors.add(msg.trim());
  }

  public void addWarning(String msg)
  {
    addWarning(msg, false);
  }

  /**
   * With ifNotExists true, the trimmed text is stored only when no equal entry exists, so adding "
   * x " twice leaves one entry "x". With false, msg is stored exactly as given, duplicates
   * included.
   */
  public void addWarning(String msg, boolean ifNotExists)
  {
    if (!"".equalsIgnoreCase(msg))
    {
      if (ifNotExists)
      {
        if (!warningExists(msg.trim()))
        {
          warnings.add(msg.trim());        
        }
      }
      else
      {
        warnings.add(msg);
      }
    }

  }

  /**
   * Runs a linear scan using case-sensitive String.equals, so "X" does not match a stored "x".
   */
  public boolean warningExists(String warning)
  {
    Iterator it = warnings.iterator();
    while (it.hasNext())
    {
      String element = (String)it.next();
      if (warning.equals(element))
      {
        return true;
      }
    }
    return false;
  }

  public void setErrors(ArrayList errors)
  {
    this.errors = errors;
  }

  public int getFailedStatements()
  {
    return failed.size();
  }

  public ArrayList getNotRecognized()
  {
    return notRecognized;
  }
  
    public void addNotRecognized(String statement)
  {
    notRecognized.add(statement);
  }

  public void setNotRecognized(ArrayList notRecognized)
  {
    this.notRecognized = notRecognized;
  }

  public int getImportedStatemnets()
  {
    return importedStatemnets;
  }

  public void setImportedStatemnets(int importedStatemnets)
  {
    this.importedStatemnets = importedStatemnets;
  }

  public void incrementImportedStatements()
  {
    importedStatemnets++;
  }
  
    public ArrayList getWarnings()
    {
        return warnings;
    }

    public void setWarnings(ArrayList warnings)
    {
        this.warnings = warnings;
    }

    public String generateDDLReport(int allStatementsCount)
    {
        StringBuffer buffer = new StringBuffer();

        return buffer.toString();
    }

    public String generateReport()
    {
        StringBuffer buffer = new StringBuffer();

        return buffer.toString();
    }
}
