/*
 * Copies one Oracle 10g storage level into another storage design. The level is resolved by name
 * in the target's level set, and its level table by name in the target's table proxy set. Missing
 * objects are created there, and the table is marked as a raw placeholder.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LevelOracle;

public class LevelOraclev10g extends LevelOracle{
    
    public LevelOraclev10g(StorageDesign storageDesign) {
        super(storageDesign);
    }    
    
    /**
     * A level of the same name already in the target is reused only when this level is not raw.
     * Otherwise nothing is copied for it. A missing level is created.
     */
    public void copy(StorageDesign targetDesign){
        LevelOraclev10g level = null;
        
        //check the level available
        StorageObject stObject =  (StorageObject)((StorageDesignOraclev10g)targetDesign).getLevelSet().getByName(getName());
        if(stObject != null) {
            if(!isRawObject()) {
                level = (LevelOraclev10g)stObject; 
            }            
        }
        else {
            // A missing level is created in the target's level set. Its generated name is
            // overwritten just below.
            level = (LevelOraclev10g)((StorageDesignOraclev10g)targetDesign).getLevelSet().createLevel();
        }
        
        if(level != null) {
            level.setName(getName());
            
            // A missing table proxy is built from the source table's underlying relational object,
            // named after it and marked raw as a placeholder.
            if(getLevelTable() != null) {
                TableProxyOraclev10g table = 
                    (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).getByName(getLevelTable().getName());
        
                if(table == null) {
                    TableProxyOraclev10g newTable = (TableProxyOraclev10g)((TableProxySetOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableProxySet()).createProxy(getLevelTable().getObject());                
                    newTable.setName(getLevelTable().getName());
                    newTable.setRawObject(true);
                    level.setLevelTable(newTable);
                }
                else {
                    level.setLevelTable(table);
                }
            }
            
            // The column set is passed in its string form and rebuilt in the target level from
            // that text.
            level.recreateColumnSet(getColumnSet().toString());
            
            level.setNewName(getNewName());
            
            level.setComment(getComment());
            
            // Marks the target level as filled in, so it no longer counts as raw.
            level.setRawObject(false);
        }
    }
}
