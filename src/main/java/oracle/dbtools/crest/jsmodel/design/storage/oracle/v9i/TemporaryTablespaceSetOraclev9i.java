/*
 * Builds temporary tablespaces for the Oracle v9i storage design. createElement makes one with the
 * given id and a generated name, links it to this set's storage design and design, and adds it to
 * the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TemporaryTablespaceSetOracle;

public class TemporaryTablespaceSetOraclev9i extends TemporaryTablespaceSetOracle {

    @Override
    public ModelIDObject createElement(String id) {
        TemporaryTablespaceOraclev9i tempTablespace = new TemporaryTablespaceOraclev9i();
        tempTablespace.setStorageDesign(getStorageDesign());
        tempTablespace.setObjectID(id);
        tempTablespace.setName(createName());
        tempTablespace.setDesign(getDesign());
        add(tempTablespace);
        return tempTablespace;
    }
}
