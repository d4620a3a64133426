/*
 * Type named UNKNOWN that keeps all other behaviour of MDInteger.
 */
package oracle.dbtools.crest.jsmodel.datatype;

public class MDUnknown extends MDInteger
{
  public String getName()
  {
    return "UNKNOWN";
  }
}
