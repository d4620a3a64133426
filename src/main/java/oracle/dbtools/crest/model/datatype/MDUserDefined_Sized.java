/*
 * Variable-size datatype with a caller-given name; its size starts as an empty string and no
 * maximum size is reported.
 */
package oracle.dbtools.crest.model.datatype;

public class MDUserDefined_Sized extends MDVarSized {
  private String name;
  public MDUserDefined_Sized(String name) {
    this.name = name;
    this.size = "";
  }

  @Override
  public String getMaxSize() {
    return "";
  }
  

  @Override
  public String getName() {
    return name;
  }
  
}
