/*
 * Creates Oracle 10g directories: each is tied to the set's storage design and design, given the
 * passed ID and a generated name, then added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DirectorySetOracle;

public class DirectorySetOraclev10g extends DirectorySetOracle {
    public DirectorySetOraclev10g() {
        super();
    }

    public ModelIDObject createElement(String id) {
        DirectoryOraclev10g dir = new DirectoryOraclev10g();
        dir.setStorageDesign(getStorageDesign());
        dir.setObjectID(id);
        dir.setName(createName());
        dir.setDesign(getDesign());
        add(dir);
        return dir;
    } 
}
