package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.LevelOracle;

/** 
 * Oracle 10g extension of the Level model class.
 */
public class LevelOraclev10g extends LevelOracle {

	public LevelOraclev10g(StorageDesign storageDesign) {
		super(storageDesign);
	}

	/**
	 * A level with the same name in the target is overwritten only when this source level is not raw;
	 * a missing level is created. The level table is reused by name, or created as a raw proxy for
	 * the same relational table.
	 */
	public void copy(StorageDesign targetDesign) {
		LevelOraclev10g level = null;
		StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign)
				.getLevelSet().getByName(this.getName());
		if (stObject != null) {
			if (!this.isRawObject())
				level = (LevelOraclev10g) stObject;
		} else {
			level = (LevelOraclev10g) 
			    ((StorageDesignOraclev10g) targetDesign).getLevelSet().createLevel();
		}
		if (level != null) {
			level.setName(this.getName());
			if (this.getLevelTable() != null) {
				TableProxyOraclev10g table = (TableProxyOraclev10g) ((TableProxySetOraclev10g) ((StorageDesignOraclev10g) targetDesign)
						.getTableProxySet()).getByName(this.getLevelTable()
						.getName());
				if (table == null) {
					TableProxyOraclev10g newTable = (TableProxyOraclev10g) ((TableProxySetOraclev10g) ((StorageDesignOraclev10g) targetDesign)
							.getTableProxySet()).createProxy(this.getLevelTable()
							.getObject());
					newTable.setName(this.getLevelTable().getName());
					newTable.setRawObject(true);
					level.setLevelTable(newTable);
				} else {
					level.setLevelTable(table);
				}
			}
			// The column set is rebuilt from its string form.
			level.recreateColumnSet(this.getColumnSet().toString());
			level.setNewName(this.getNewName());
			level.setComment(this.getComment());
			level.setRawObject(false);
		}
	}
}
