/*
 * Copies a level into another Oracle 9i storage design by name. A same-named target level is
 * reused unless this one is raw; otherwise a new one is created. The level table is resolved by
 * name among the target's table proxies, or created as a raw placeholder proxy from the source
 * table's design object. The columns go across as text, followed by the new name and the comment.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.LevelOracle;

public class LevelOraclev9i extends LevelOracle {
	
	public LevelOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
    public void copy(StorageDesign targetDesign) {
    	LevelOraclev9i level = null;
    	StorageObject stObject = (StorageObject)((StorageDesignOraclev9i)targetDesign).getLevelSet().getByName(this.getName());
		if (stObject != null) {
			if (!this.isRawObject()) {
				// A raw source leaves an existing target level untouched: level stays null and
				// nothing below runs.
				level = (LevelOraclev9i)stObject;
			}	
		} else {
			level = (LevelOraclev9i)((StorageDesignOraclev9i)targetDesign).getLevelSet().createLevel();
		}
    	if (level != null){
    		level.setName(this.getName());
    		if (this.getLevelTable() != null) {
    			TableProxyOraclev9i table = (TableProxyOraclev9i)((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet()).getByName(this.getLevelTable().getName());
    			if (table == null) {
        			TableProxyOraclev9i newTable = (TableProxyOraclev9i)((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet()).createProxy(this.getLevelTable().getObject());
        			newTable.setName(this.getLevelTable().getName());
        			newTable.setRawObject(true);
        			level.setLevelTable(newTable);
    			} else {
    				level.setLevelTable(table);
    			}	
    		}
    		// The target level recreates its columns from the column set's toString text.
    		level.recreateColumnSet(this.getColumnSet().toString());
    		level.setNewName(this.getNewName());
    		level.setComment(this.getComment());
    		level.setRawObject(false);
    	}	
	}
    
}
