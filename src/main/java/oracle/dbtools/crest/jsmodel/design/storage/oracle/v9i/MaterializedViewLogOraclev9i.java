/*
 * Copies the settings of a v9i materialized view log onto another v9i log. copy(StorageDesign)
 * looks in the target design for a log with the same name and creates one if none exists.
 * copy(MaterializedViewLogOracle) writes straight onto a given log. Both end in the private copy,
 * which sets every property of this log on the destination and does nothing when the destination
 * is null.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MaterializedViewLogOracle;

public class MaterializedViewLogOraclev9i extends MaterializedViewLogOracle {
	public MaterializedViewLogOraclev9i(StorageDesign storage) {
		super(storage);
	}
	
	/**
	 * The target must be a StorageDesignOraclev9i, or the cast throws ClassCastException. The
	 * lookup is by name, so a log named the same as this one in the target is overwritten rather
	 * than duplicated.
	 */
	public void copy(StorageDesign target) {
		MaterializedViewLogOraclev9i mViewLog = null;
		StorageObject storageObject = (StorageObject) ((StorageDesignOraclev9i)target).getMaterializedViewLogSet()
				.getByName(getName());
		// A same-named log exists: it is updated only when isRawObject() is false, otherwise
		// mViewLog stays null and nothing is copied. A missing log is always created and filled,
		// whatever isRawObject() returns.
		if (storageObject != null) {
			if (!isRawObject())
				mViewLog = (MaterializedViewLogOraclev9i) storageObject;
		} else
			mViewLog = (MaterializedViewLogOraclev9i) ((StorageDesignOraclev9i) target).getMaterializedViewLogSet()
				.createMaterializedViewLog();
		copy(target, mViewLog);
	}

	/**
	 * Any argument that is not a MaterializedViewLogOraclev9i, null included, is ignored without
	 * error.
	 */
	public void copy(MaterializedViewLogOracle oViewLog) {
		if (oViewLog instanceof MaterializedViewLogOraclev9i) {
			MaterializedViewLogOraclev9i rMViewLog = (MaterializedViewLogOraclev9i) oViewLog;
			copy(rMViewLog.getStorageDesign(), rMViewLog);
		}
	}
	
	private void copy(StorageDesign target, MaterializedViewLogOraclev9i newMViewLog) {
		if (newMViewLog != null) {
			newMViewLog.setName(getName());
			newMViewLog.setTableProxy(getTableProxy());
			newMViewLog.setRowIDLogged(getRowIDLogged());
			newMViewLog.setPkLogged(getPkLogged());
			newMViewLog.setNewValues(getNewValues());
			newMViewLog.setCache(getCache());
			newMViewLog.setParallel(getParallel());
			newMViewLog.setDegree(getDegree());
			newMViewLog.setSequenceLogged(getSequenceLogged());
			newMViewLog.setObjectIDLogged(getObjectIDLogged());
			newMViewLog.setCommitSCN(isCommitSCN());
			newMViewLog.setColumns(getColumns());
			newMViewLog.setTablespace(getTablespace());
			newMViewLog.setLogging(getLogging());
			newMViewLog.setBufferPool(getBufferPool());
			newMViewLog.setPercentFree(getPercentFree());
			newMViewLog.setInitrans(getInitrans());
			newMViewLog.setFreelists(getFreelists());
			newMViewLog.setPercentUsed(getPercentUsed());
			newMViewLog.setFreelistGroups(getFreelistGroups());
			newMViewLog.setInitialExtent(getInitialExtent());
			newMViewLog.setInitialExtentUnit(getInitialExtentUnit());
			newMViewLog.setMinExtent(getMinExtent());
			newMViewLog.setMinExtentUnit(getMinExtentUnit());
			newMViewLog.setPercentIncrease(getPercentIncrease());
			newMViewLog.setNextExtent(getNextExtent());
			newMViewLog.setNextExtentUnit(getNextExtentUnit());
			newMViewLog.setMaxExtent(getMaxExtent());
			newMViewLog.setMaxExtentUnit(getMaxExtentUnit());
			newMViewLog.setMaxExtentUnlimited(isMaxExtentUnlimited());
			newMViewLog.setSegment(getSegment());
			newMViewLog.setComment(getComment());
			newMViewLog.setNotes(getNotes());
		}
	}

	/**
	 * Left empty, so calling it on a v9i log has no effect.
	 */
	@Override
	public void showPropertyDialog() {

	}
}
