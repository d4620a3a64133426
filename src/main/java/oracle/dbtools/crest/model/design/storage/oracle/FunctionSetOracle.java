/*
 * Holds FunctionOracle objects, creates new functions with generated names and finds one by owner
 * and name.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class FunctionSetOracle extends StorageObjectSet
{
  private static final Object[] PROTO_ARRAY = new FunctionOracle[0];

  public Object[] getProtoTypeArray()
  {
    return PROTO_ARRAY;
  }

  public String getDefaultNamePrefix() {
    return "Function";
  }

  public ModelIDObject createElement(String id) {
    String name = createName();
    // Order: build with a generated name, attach the design, add it to the set, and only then set
    // the owner and initialise the source.
    FunctionOracle function = new FunctionOracle(getStorageDesign(), id, name);
    function.setDesign(getDesign());
    add(function);
    // The default owner is assigned only when the design is not loading.
    if (!getStorageDesign().isLoading()) {
      function.setOwner(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
    }
    function.initSource();
    return function;
  }

  /**
   * Linear scan, ignoring case for both the function name and the owner name. A function with no
   * owner never matches, and null means no match.
   */
  public FunctionOracle getByOwnerAndName(String owner, String name)
  {
    Iterator it = this.elements.iterator();
    FunctionOracle proxy = null;
    while (it.hasNext()) {
      proxy = (FunctionOracle)it.next();
      if (name.equalsIgnoreCase(proxy.getName())) {
        StorageObject sto = proxy.getOwner();
        if ((sto != null) && (sto.getName().equalsIgnoreCase(owner))) {
          return proxy;
        }
      }
    }
    return null;
  }
}
