/*
 * Creates v10g directories: each gets the set's storage design, the given ID, a name from
 * createName and the design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DirectorySetOracle;

public class DirectorySetOraclev10g extends DirectorySetOracle {
    public DirectorySetOraclev10g() {
        super();
    }

    @Override
    public  ModelIDObject createElement(String id) {
        DirectoryOraclev10g dir = new DirectoryOraclev10g();
        dir.setStorageDesign(getStorageDesign());
        dir.setObjectID(id);
        dir.setName(createName());
        dir.setDesign(getDesign());
        add(dir);
        return dir;
    }

}
