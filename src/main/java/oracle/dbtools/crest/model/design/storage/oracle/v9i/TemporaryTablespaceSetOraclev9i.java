package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceSetOracle;

/**
 * Specific implementation of createElement method for Temporary TablespaceSet
 * specific for Oracle9i.
 */

public class TemporaryTablespaceSetOraclev9i extends TemporaryTablespaceSetOracle {

  /**
   * This code is to override the one from StorageObjectSet.
   */
  @Override
  public ModelIDObject createElement(String id) {
    // Builds a v9i temporary tablespace with the given id and a generated name. It is added to
    // this set before it is returned.
    TemporaryTablespaceOraclev9i tempTablespace = new TemporaryTablespaceOraclev9i();
    tempTablespace.setStorageDesign(getStorageDesign());
    tempTablespace.setObjectID(id);
    tempTablespace.setName(createName());
    tempTablespace.setDesign(getDesign());
    add(tempTablespace);
    return tempTablespace;
  }

}
