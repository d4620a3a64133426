package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LevelOracle;

public class LevelOraclev9i extends LevelOracle {

	/**
	 * 
	 * @param storageDesign
	 *            - not null
	 */
	public LevelOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	/**
	 * Copies this level into the target design by name. An existing target level is reused only
	 * when this object is not raw, and a missing one is created. The level table is resolved by name
	 * or becomes a raw placeholder proxy.
	 */
	@Override
	public void copy(StorageDesign targetDesign){
		LevelOraclev9i level = null;
		StorageObject stObject = ((StorageObject)
		        ((StorageDesignOraclev9i)targetDesign).getLevelSet().getByName(this.getName()));
		if(stObject != null){
			if(!isRawObject()){
				level = (LevelOraclev9i)stObject;
			}
		} else {
			level = (LevelOraclev9i)((StorageDesignOraclev9i)targetDesign).getLevelSet().createLevel();
		}
		if(level != null){
			level.setName(this.getName());
			if(this.getLevelTable() != null){
				TableProxyOraclev9i table = (TableProxyOraclev9i)
				        ((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).getTableProxySet()).
				               getByName(this.getLevelTable().getName());
				if(table == null){
					TableProxyOraclev9i newTable = (TableProxyOraclev9i)
					        ((TableProxySetOraclev9i)((StorageDesignOraclev9i)targetDesign).
					        		       getTableProxySet()).createProxy(this.getLevelTable().getObject());
					newTable.setName(this.getLevelTable().getName());
					newTable.setRawObject(true);
					level.setLevelTable(newTable);
				} else {
					level.setLevelTable(table);
				}
			}
			level.recreateColumnSet(this.getColumnSet().toString());
			level.setNewName(this.getNewName());
			level.setComment(this.getComment());
			// The level is marked non-raw only after name, table, columns, new name and comment
			// are copied.
			level.setRawObject(false);
		}
	}
}
