/*
 * Holds one mutable count per kind of Oracle storage object: clusters, tablespaces, users, views,
 * triggers and the rest, each paired with a getter and a setter named after it. Every count starts
 * at SegmentNameManager.seg_size, and callers overwrite the counts they know. Nothing links the
 * counts to one another. Nothing checks them, and nothing reports a change.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.SegmentNameManager;

public class StorageDesignOracleEstimates {

	/**
	 * Each field initializer reads SegmentNameManager.seg_size when an instance is constructed.
	 * Changing that static value later leaves the counts of existing instances unchanged, while
	 * new instances pick it up. All counts share this default, so snapshots, tables and triggers
	 * start equal.
	 */
	private int clusters = SegmentNameManager.seg_size;
	private int contexts = SegmentNameManager.seg_size;	
	private int dBs = SegmentNameManager.seg_size;
	private int dimensions = SegmentNameManager.seg_size;
	private int directories = SegmentNameManager.seg_size;
	private int diskGroups = SegmentNameManager.seg_size;
	private int externalTables = SegmentNameManager.seg_size;
	/**
	 * This count backs getSnapshotsQuantity and setSnapshotsQuantity. Like the other fields, its
	 * name drops the Quantity suffix used by its accessors.
	 */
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
	private int tables = SegmentNameManager.seg_size;
	/**
	 * Permanent, temporary and undo tablespaces are counted separately, each with its own accessor
	 * pair. Setting one does not change the others.
	 */
	private int tableSpaces = SegmentNameManager.seg_size;
	private int temporaryTableSpaces = SegmentNameManager.seg_size;
	private int undoTableSpaces = SegmentNameManager.seg_size;
	private int users = SegmentNameManager.seg_size;
	private int views = SegmentNameManager.seg_size;
	private int triggers = SegmentNameManager.seg_size;
	
	
	/**
	 * Getters only read the field. A count that was never set still returns the seg_size default
	 * rather than zero, so a caller cannot tell an untouched count from one explicitly set to that
	 * same value.
	 */
	public int getClustersQuantity() {
		return clusters;
	}
	
	public int getContextsQuantity() {
		return contexts;
	}
	
	/**
	 * The field is named dBs and its accessors use DBs. The accessors are named after the field in
	 * every case.
	 */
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
	 * Triggers is the last count declared. Adding a new kind of object needs a field with the same
	 * default plus its own getter and setter, since nothing here enumerates the counts.
	 */
	public int getTriggersQuantity() {
		return triggers;
	}	
	


	
	

	/**
	 * Every setter stores its argument as given. Zero or negative values are kept, and no dirty
	 * flag or change event is raised, unlike the model setters that call setDirty or
	 * fireDataFieldChange.
	 */
	public void setClustersQuantity(int estimateResultFor) {
		clusters = estimateResultFor;
	}
	
	public void setContextsQuantity(int estimateResultFor) {
		contexts = estimateResultFor;
	}
	
	public void setDBsQuantity(int estimateResultFor) {
		dBs = estimateResultFor;
	}
	
	public void setDimensionsQuantity(int estimateResultFor) {
		dimensions = estimateResultFor;
	}
	
	public void setDirectoriesQuantity(int estimateResultFor) {
		directories = estimateResultFor;
	}
	
	public void setDiskGroupsQuantity(int estimateResultFor) {
		diskGroups = estimateResultFor;
	}
	
	public void setExternalTablesQuantity(int estimateResultFor) {
		externalTables = estimateResultFor;
	}
	
	public void setSnapshotsQuantity(int estimateResultFor) {
		snapshots = estimateResultFor;
	}
	
	public void setRolesQuantity(int estimateResultFor) {
		roles = estimateResultFor;
	}
	
	public void setRollbackSegmentsQuantity(int estimateResultFor) {
		rollbackSegments = estimateResultFor;
	}
	
	public void setSegmentsQuantity(int estimateResultFor) {
		segments = estimateResultFor;
	}
	
	/**
	 * Stored as given, like every other setter; the sequences count does not depend on any other
	 * count.
	 */
	public void setSequencesQuantity(int estimateResultFor) {
		sequences = estimateResultFor;
	}
	
	public void setStoredProceduresQuantity(int estimateResultFor) {
		storedProcedures = estimateResultFor;
	}
	
	public void setFunctionsQuantity(int estimateResultFor) {
		functions = estimateResultFor;
	}
	
	public void setPackagesQuantity(int estimateResultFor) {
		packages = estimateResultFor;
	}
	
	public void setCollectionTypesQuantity(int estimateResultFor) {
		collectionTypes = estimateResultFor;
	}
	
	public void setStructuredTypesQuantity(int estimateResultFor) {
		structuredTypes = estimateResultFor;
	}
	
	public void setSynonymsQuantity(int estimateResultFor) {
		synonyms = estimateResultFor;
	}
	
	public void setTablesQuantity(int estimateResultFor) {
		tables = estimateResultFor;
	}
	
	public void setTableSpacesQuantity(int estimateResultFor) {
		tableSpaces = estimateResultFor;
	}
	
	public void setTemporaryTableSpacesQuantity(int estimateResultFor) {
		temporaryTableSpaces = estimateResultFor;
	}
	
	public void setUndoTableSpacesQuantity(int estimateResultFor) {
		undoTableSpaces = estimateResultFor;
	}
	
	/**
	 * Stored as given; the users count is independent of every other count.
	 */
	public void setUsersQuantity(int estimateResultFor) {
		users = estimateResultFor;
	}
	
	public void setViewsQuantity(int estimateResultFor) {
		views = estimateResultFor;
	}	
	
	public void setTriggersQuantity(int estimateResultFor) {
		triggers = estimateResultFor;
	}		
	
}
