/*
 * Set of Oracle 10g storage levels that creates new members on request.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LevelSetOracle;

public class LevelSetOraclev10g extends LevelSetOracle{
    
    /**
     * The new level gets the given ID, a generated name and both designs, and joins this set
     * before it is returned.
     */
    public ModelIDObject createElement(String id){
        LevelOraclev10g ld = new LevelOraclev10g(getStorageDesign());
        ld.setObjectID(id);
        ld.setName(createName());
        ld.setStorageDesign(getStorageDesign());
        ld.setDesign(getDesign());
        add(ld);
        return ld;
    }
}
