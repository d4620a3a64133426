/*
 * Packed datatype with a caller-chosen name and no reported maximum size, whose hasScale flag can
 * be switched.
 */
package oracle.dbtools.crest.model.datatype;

public class MDUserDefined_PS extends MDPackedSized {
  private String name;
  /**
   * Checked by the inherited appendTo only when the precision text is "*"; a positive scale is
   * printed regardless.
   */
  private boolean hasScale = true;

  public MDUserDefined_PS(String name) {
    this.name = name;
  }

  @Override
  public String getMaxSize() {
    return "";
  }
  
  @Override
  public String getName() {
    return name;
  }

  @Override
  public boolean hasScale() {
    return hasScale;
  }
  
  public void setHasScale(boolean hasScale) {
    this.hasScale = hasScale;
  }
}
