/*
 * Holds one int quantity for each Oracle storage object kind, from clusters through triggers, as a
 * plain mutable record. Every quantity starts at SegmentNameManager.seg_size, which is read when
 * the object is built, so a later change to that value does not reach existing instances. Each
 * getter returns its own field and each setter overwrites it. None of them validates, fires events
 * or shares state, so callers may read and write the quantities in any order.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.SegmentNameManager;

public class StorageDesignOracleEstimates {

    /**
     * All twenty-five fields below start from the same value, so a quantity that is never set
     * reports seg_size, not zero.
     */
    private int clusters = SegmentNameManager.seg_size;
    private int contexts = SegmentNameManager.seg_size;
    private int dBs = SegmentNameManager.seg_size;
    private int dimensions = SegmentNameManager.seg_size;
    private int directories = SegmentNameManager.seg_size;
    private int diskGroups = SegmentNameManager.seg_size;
    private int externalTables = SegmentNameManager.seg_size;
    private int snapshots = SegmentNameManager.seg_size;
    private int roles = SegmentNameManager.seg_size;
    private int rollbackSegments = SegmentNameManager.seg_size;
    private int segments = SegmentNameManager.seg_size;
    private int sequences = SegmentNameManager.seg_size;
    private int storedProcedures = SegmentNameManager.seg_size;
    private int functions = SegmentNameManager.seg_size;
    private int packages = SegmentNameManager.seg_size;
    private int collectionTypes = SegmentNameManager.seg_size;
    private int structuredTypes = SegmentNameManager.seg_size;
    private int synonyms = SegmentNameManager.seg_size;
    /**
     * Tables, tablespaces, temporary tablespaces and undo tablespaces are separate counters, and
     * nothing here derives one from another or sums them.
     */
    private int tables = SegmentNameManager.seg_size;
    private int tableSpaces = SegmentNameManager.seg_size;
    private int temporaryTableSpaces = SegmentNameManager.seg_size;
    private int undoTableSpaces = SegmentNameManager.seg_size;
    private int users = SegmentNameManager.seg_size;
    private int views = SegmentNameManager.seg_size;
    private int triggers = SegmentNameManager.seg_size;

    // ===== Getter ===========================================

    public int getClustersQuantity() {
	// Each getter, like this one, returns the raw field: seg_size until its setter is called, then
	// whatever value was stored last.
	return clusters;
    }

    public int getContextsQuantity() {
	return contexts;
    }

    public int getDBsQuantity() {
	return dBs;
    }

    public int getDimensionsQuantity() {
	return dimensions;
    }

    public int getDirectoriesQuantity() {
	return directories;
    }

    public int getDiskGroupsQuantity() {
	return diskGroups;
    }

    public int getExternalTablesQuantity() {
	return externalTables;
    }

    /**
     * The snapshot quantity is kept apart from the tables and views quantities and changes only
     * through setSnapshotsQuantity.
     */
    public int getSnapshotsQuantity() {
	return snapshots;
    }

    public int getRolesQuantity() {
	return roles;
    }

    public int getRollbackSegmentsQuantity() {
	return rollbackSegments;
    }

    public int getSegmentsQuantity() {
	return segments;
    }

    public int getSequencesQuantity() {
	return sequences;
    }

    public int getStoredProceduresQuantity() {
	return storedProcedures;
    }

    public int getFunctionsQuantity() {
	return functions;
    }

    public int getPackagesQuantity() {
	return packages;
    }

    public int getCollectionTypesQuantity() {
	return collectionTypes;
    }

    public int getStructuredTypesQuantity() {
	return structuredTypes;
    }

    public int getSynonymsQuantity() {
	return synonyms;
    }

    public int getTablesQuantity() {
	return tables;
    }

    public int getTableSpacesQuantity() {
	return tableSpaces;
    }

    public int getTemporaryTableSpacesQuantity() {
	return temporaryTableSpaces;
    }

    public int getUndoTableSpacesQuantity() {
	return undoTableSpaces;
    }

    public int getUsersQuantity() {
	return users;
    }

    public int getViewsQuantity() {
	return views;
    }

    /**
     * The last getter follows the same pattern, with no computation or clamping.
     */
    public int getTriggersQuantity() {
	return triggers;
    }

    // ===== Setter ===========================================

    public void setClustersQuantity(int clusters) {
	// Setters store the argument unchanged, so zero and negative values are accepted, and
	// repeating a call with the same value simply overwrites the field.
	this.clusters = clusters;
    }

    public void setContextsQuantity(int contexts) {
	this.contexts = contexts;
    }

    /**
     * The this. qualifier is required because the parameter shadows the field. Without it the
     * parameter would be assigned to itself and the stored quantity would stay unchanged.
     */
    public void setDBsQuantity(int dBs) {
	this.dBs = dBs;
    }

    public void setDimensionsQuantity(int dimensions) {
	this.dimensions = dimensions;
    }

    public void setDirectoriesQuantity(int directories) {
	this.directories = directories;
    }

    public void setDiskGroupsQuantity(int diskGroups) {
	this.diskGroups = diskGroups;
    }

    public void setExternalTablesQuantity(int externalTables) {
	this.externalTables = externalTables;
    }

    public void setSnapshotsQuantity(int snapshots) {
	this.snapshots = snapshots;
    }

    public void setRolesQuantity(int roles) {
	this.roles = roles;
    }

    public void setRollbackSegmentsQuantity(int rollbackSegments) {
	this.rollbackSegments = rollbackSegments;
    }

    public void setSegmentsQuantity(int segments) {
	this.segments = segments;
    }

    public void setSequencesQuantity(int sequences) {
	this.sequences = sequences;
    }

    public void setStoredProceduresQuantity(int storedProcedures) {
	this.storedProcedures = storedProcedures;
    }

    public void setFunctionsQuantity(int functions) {
	this.functions = functions;
    }

    public void setPackagesQuantity(int packages) {
	this.packages = packages;
    }

    public void setCollectionTypesQuantity(int collectionTypes) {
	this.collectionTypes = collectionTypes;
    }

    public void setStructuredTypesQuantity(int structuredTypes) {
	this.structuredTypes = structuredTypes;
    }

    public void setSynonymsQuantity(int synonyms) {
	this.synonyms = synonyms;
    }

    /**
     * Setting tables to 0 affects only getTablesQuantity. The tablespace quantities keep their own
     * values.
     */
    public void setTablesQuantity(int tables) {
	this.tables = tables;
    }

    public void setTableSpacesQuantity(int tableSpaces) {
	this.tableSpaces = tableSpaces;
    }

    public void setTemporaryTableSpacesQuantity(int temporaryTableSpaces) {
	this.temporaryTableSpaces = temporaryTableSpaces;
    }

    public void setUndoTableSpacesQuantity(int undoTableSpaces) {
	this.undoTableSpaces = undoTableSpaces;
    }

    public void setUsersQuantity(int users) {
	this.users = users;
    }

    public void setViewsQuantity(int views) {
	this.views = views;
    }

    public void setTriggersQuantity(int triggers) {
	// No setter notifies listeners or marks anything dirty, so code that depends on change events
	// will not see updates made through this class.
	this.triggers = triggers;
    }

}
