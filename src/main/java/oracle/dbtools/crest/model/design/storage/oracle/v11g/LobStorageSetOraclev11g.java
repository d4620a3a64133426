/*
 * Makes each new LOB storage of this set a LobStorageOraclev11g, giving it this set's storage
 * design, the given ID, a generated name and the design, then adds it to the set and returns it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v11g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.LobStorageSetOraclev10g;

public class LobStorageSetOraclev11g extends LobStorageSetOraclev10g {

    public LobStorageSetOraclev11g() {
        super();
    }

    
    @Override
    public ModelIDObject createElement(String id){
        LobStorageOraclev11g lobStorage=new LobStorageOraclev11g();
        lobStorage.setStorageDesign(this.getStorageDesign());
        lobStorage.setObjectID(id);
        lobStorage.setName(this.createName());
        lobStorage.setDesign(this.getDesign());
        this.add(lobStorage);
        return lobStorage;
    }
}
