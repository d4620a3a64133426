/*
 * Datatype with no parameters, named by the caller at construction and reported as a flyweight.
 */
package oracle.dbtools.crest.model.datatype;

public class MDUserDefined_NoParams extends AbstractDataType {
  private String name;

  public MDUserDefined_NoParams(String name) {
    this.name = name;
  }

  @Override
  public boolean isFlyweight() {
    return true;
  }

  @Override
  public String getName() {
    return name;
  }
}
