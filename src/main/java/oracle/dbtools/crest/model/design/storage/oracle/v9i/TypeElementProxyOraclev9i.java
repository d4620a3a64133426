/*
 * Oracle9i type element proxy that adds a sqlJAttr string and a property dialog that does nothing.
 * Its copy only updates a proxy of the same name that already exists in the target design and
 * never creates one. If that proxy is missing, or this one is raw, the copy changes nothing.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.TypeElementProxyOracle;

/**
 * Specific implementation of TypeElementProxyOracle for use with Oracle9i.
 */
public class TypeElementProxyOraclev9i extends TypeElementProxyOracle {

  /**
   * Starts as an empty string, so the getter returns null only after null is set.
   */
  private String sqlJAttr = "";

  public TypeElementProxyOraclev9i(TypeElement typeElement, StorageDesign storageDesign) {
    super(typeElement,storageDesign);
  }

  public TypeElementProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
    super(design, id, longName,storageDesign);
  }

  public String getSqlJAttr() {
    return sqlJAttr;
  }

  /**
   * @param newValue sqlJAttr
   */
  public void setSqlJAttr(String newValue) {
    sqlJAttr = newValue;
    // Fired after storing the value, so listeners read the new value.
    fireDataFieldChange();
  }

  /**
   * Null implementation for Type Proxy.
   */
  @Override
  public void showPropertyDialog() {

  }

  @Override
  public void copy(StorageDesign targetDesign) {
    TypeElementProxyOraclev9i typeElementProxy = null;
    // Lookup only: with no proxy of this name in the target, typeElementProxy stays null.
    StorageObject storageObject = ((StorageDesignOraclev9i) targetDesign).getTypeElementProxySet().getByName(getName());
    if (storageObject != null) {
      if (!isRawObject()) {
        typeElementProxy = (TypeElementProxyOraclev9i) storageObject;
      }
    }
    if (typeElementProxy != null) {
      // The name already matches, since the proxy was found by it.
      typeElementProxy.setName(getName());
      typeElementProxy.setSqlJAttr(getSqlJAttr());
      typeElementProxy.setComment(getComment());
      typeElementProxy.setRawObject(false);
    }
  }

}
