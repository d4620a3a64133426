/*
 * Copies a v9i materialized view log's settings into another log, either one found by name in a
 * target storage design or one created there. The copy(StorageDesign) entry point looks the name
 * up in the target's log set; a found log is used only when this log is not raw, and a missing one
 * is created. Both public copy methods end in the private copy, which writes name, table, logging
 * flags, columns, physical storage and extent settings, comment and notes onto the target.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;

public class MaterializedViewLogOraclev9i extends MaterializedViewLogOracle {

	public MaterializedViewLogOraclev9i(StorageDesign storage) {
		super(storage);
	}

	@Override
	public void copy(StorageDesign targetDesign) {
		// reuse a log of the same name in the target design, or create a new one there
		MaterializedViewLogOraclev9i mvLog = null;
		// The cast assumes targetDesign is a StorageDesignOraclev9i; any other design type throws
		// ClassCastException.
		StorageObject stObject = (StorageObject)((StorageDesignOraclev9i) targetDesign).getMaterializedViewLogSet().getByName(getName());
		if (stObject != null) {
			// When a same-named log exists but this log is raw, mvLog stays null and the final
			// copy call does nothing.
			if (!isRawObject()) {
				mvLog = (MaterializedViewLogOraclev9i)stObject;
			}
		}
		else {
			mvLog = (MaterializedViewLogOraclev9i)((StorageDesignOraclev9i)targetDesign).getMaterializedViewLogSet().createMaterializedViewLog();
		}	
		copy(targetDesign, mvLog);
	}

	@Override
	public void copy(MaterializedViewLogOracle mvLog) {
		if (mvLog instanceof MaterializedViewLogOraclev9i) {
			// The target's own storage design is passed along, so no lookup or creation happens on
			// this path.
			copy(mvLog.getStorageDesign(), (MaterializedViewLogOraclev9i)mvLog);
		}
	}

	/**
	 * A null target makes this a no-op, which is how the raw-object case of copy(StorageDesign)
	 * ends.
	 */
	private void copy(StorageDesign targetDesign, MaterializedViewLogOraclev9i materializedViewLog) {
		if (materializedViewLog != null) {
			materializedViewLog.setName(this.getName());
			materializedViewLog.setTableProxy(this.getTableProxy());
			materializedViewLog.setRowIDLogged(this.getRowIDLogged());
			materializedViewLog.setPkLogged(this.getPkLogged());
			materializedViewLog.setNewValues(this.getNewValues());
			materializedViewLog.setCache(this.getCache());
			materializedViewLog.setParallel(this.getParallel());
			materializedViewLog.setDegree(this.getDegree());
			materializedViewLog.setSequenceLogged(this.getSequenceLogged());
			materializedViewLog.setObjectIDLogged(this.getObjectIDLogged());
			materializedViewLog.setCommitSCN(this.isCommitSCN());
			materializedViewLog.setColumns(this.getColumns());
			materializedViewLog.setTablespace(this.getTablespace());
			materializedViewLog.setLogging(this.getLogging());
			materializedViewLog.setBufferPool(this.getBufferPool());
			materializedViewLog.setPercentFree(this.getPercentFree());
			materializedViewLog.setInitrans(this.getInitrans());
			materializedViewLog.setFreelists(this.getFreelists());
			materializedViewLog.setPercentUsed(this.getPercentUsed());
			materializedViewLog.setFreelistGroups(this.getFreelistGroups());
			materializedViewLog.setInitialExtent(this.getInitialExtent());
			materializedViewLog.setInitialExtentUnit(this.getInitialExtentUnit());
			materializedViewLog.setMinExtent(this.getMinExtent());
			materializedViewLog.setMinExtentUnit(this.getMinExtentUnit());
			materializedViewLog.setPercentIncrease(this.getPercentIncrease());
			materializedViewLog.setNextExtent(this.getNextExtent());
			materializedViewLog.setNextExtentUnit(this.getNextExtentUnit());
			materializedViewLog.setMaxExtent(this.getMaxExtent());
			materializedViewLog.setMaxExtentUnit(this.getMaxExtentUnit());
			// The unlimited flag is copied after the max extent and its unit, so the target
			// carries the same value and the same flag.
			materializedViewLog.setMaxExtentUnlimited(this.isMaxExtentUnlimited());
			materializedViewLog.setSegment(this.getSegment());
			materializedViewLog.setComment(this.getComment());
			materializedViewLog.setNotes(this.getNotes());
		}
	}

	/**
	 * The override does nothing for this type.
	 */
	@Override
	public void showPropertyDialog() {

	}
}
