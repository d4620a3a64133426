/*
 * Holds a sensitive type's description, an enabled flag, a flag for generating it in DDL (both
 * flags starting true) and a reference to a SensitiveTypeSet. fireChange is overridden with an
 * empty body, so changes here notify nothing; the type name and ID prefix are both the literal
 * "SensitiveType".
 */
package oracle.dbtools.crest.model;

public class SensitiveType extends ModelIDObject {
  public static final String TYPE_NAME = "SensitiveType";
  
  private boolean generateInDDL = true;
  private boolean enable = true;
  private String description;
  private SensitiveTypeSet stSet;

  public boolean getGenerateInDDL() {
    return generateInDDL;
  }

  public void setGenerateInDDL(boolean generateInDDL) {
    this.generateInDDL = generateInDDL;
  }

  public boolean isEnable() {
    return enable;
  }

  public void setEnable(boolean enable) {
    this.enable = enable;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }


  @Override
  public String getObjectTypeName() {
    return "SensitiveType";
  }

  @Override
  public String getIDPrefix() {
    return "SensitiveType";
  }

  @Override
  protected void fireChange(ObjectChangeEvent event) {
  }

  public void setSensitiveTypeSet(SensitiveTypeSet set) {
    stSet = set;
  }

}
