/*
 * Supplies the design objects for the 9i database version. Each set getter hands getSet a v9i set
 * class and a way to construct it, and returns it under its base Oracle type. The proxy sets are
 * given this design when built. The DDL methods assemble builders into several generators. One is
 * for users and tablespaces, one for types, one for the main objects, and an ordered list of
 * end-script generators follows. getSearchableSets pairs each searchable object class with its set
 * and a display name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.exports.ddl.SSBEndScript;
import oracle.dbtools.crest.exports.ddl.oracle.SSBPackageOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBStoredProcedureOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBCollectionTypeOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBContextOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBDimensionOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBMaterializedViewLogOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBRoleOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBRollbackSegmentOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBSequenceOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBSpatialTableOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBStructuredTypeBodyOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBStructuredTypeOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableSpaceOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTemporaryTablespaceOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBUserOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTriggerOraclev9i;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.ColumnProxySet;
import oracle.dbtools.crest.model.design.storage.IndexProxySet;
import oracle.dbtools.crest.model.design.storage.MethodParamProxySet;
import oracle.dbtools.crest.model.design.storage.MethodProxySet;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;
import oracle.dbtools.crest.model.design.storage.TableProxySet;
import oracle.dbtools.crest.model.design.storage.TableViewProxySet;
import oracle.dbtools.crest.model.design.storage.TypeElementProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.BitmapJoinIndexSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterColumnSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterIndexSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ClusterSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ContextSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataBaseSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DirectorySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableColumnSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ExternalTableSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LevelSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RedoLogGroupSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RoleSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RollbackSegmentSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserSetOracle;
import oracle.dbtools.crest.swingui.search.SearchSet;
import oracle.dbtools.crest.swingui.wizards.reports.ReportConstants;

/**
 * Storage design for Oracle Database 9i: the 9i sets and proxies, and the 9i DDL builders.
 */
public class StorageDesignOraclev9i extends StorageDesignOracle {

	/**
	 * The class name string is this class's fully qualified name, so moving or renaming the class
	 * must update it.
	 */
	public static final RDBMSType RDBMS_TYPE = new RDBMSType("ORACLE", "Oracle Database", "9i",
			"oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i", 7);
	/**
	 * Declared after RDBMS_TYPE because static fields initialize in source order; placed above it,
	 * this site would receive null.
	 */
	public static final RDBMSSite RDBMS_SITE = new RDBMSSite("Oracle Database 9i", RDBMS_TYPE, true,
			"0B8F7A61-4C1E-4F2D-9D35-6A9E2B7C1F09", 7, false);

	public StorageDesignOraclev9i(RelationalDesign physicalDesign, RDBMSSite rdbmsSite, Design design) {
		// The relational design, site and owning design all go straight to the superclass.
		super(physicalDesign, rdbmsSite, design);
	}

	public RDBMSType getRDBMSType() {
		// Returns the shared static constant, so every 9i storage design reports the same type
		// object.
		return RDBMS_TYPE;
	}

	public List getRDBMSTypesForClone() {
		// A new list is built on each call, and it holds only this version's type.
		List list = new ArrayList();
		list.add(RDBMS_TYPE);
		return list;
	}

	// sets

	public BitmapJoinIndexSetOracle getBitmapJoinIndexSet() {
		// Each getter passes getSet the concrete v9i class and a constructor reference. The
		// declared return type stays the base Oracle set, so callers get v9i behavior without
		// referring to v9i classes.
		return getSet(BitmapJoinIndexSetOraclev9i.class, BitmapJoinIndexSetOraclev9i::new);
	}

	public ClusterColumnSetOracle getClusterColumnSet() {
		return getSet(ClusterColumnSetOraclev9i.class, ClusterColumnSetOraclev9i::new);
	}

	public ClusterIndexSetOracle getClusterIndexSet() {
		return getSet(ClusterIndexSetOraclev9i.class, ClusterIndexSetOraclev9i::new);
	}

	public ClusterSetOracle getClusterSet() {
		return getSet(ClusterSetOraclev9i.class, ClusterSetOraclev9i::new);
	}

	public ContextSetOracle getContextSet() {
		return getSet(ContextSetOraclev9i.class, ContextSetOraclev9i::new);
	}

	public DataBaseSetOracle getDataBaseSet() {
		return getSet(DataBaseSetOraclev9i.class, DataBaseSetOraclev9i::new);
	}

	public DataFileSetOracle getDataFileSet() {
		return getSet(DataFileSetOraclev9i.class, DataFileSetOraclev9i::new);
	}

	public DimensionAttributeSetOracle getDimensionAttributeSet() {
		return getSet(DimensionAttributeSetOraclev9i.class, DimensionAttributeSetOraclev9i::new);
	}

	public DimensionSetOracle getDimensionSet() {
		return getSet(DimensionSetOraclev9i.class, DimensionSetOraclev9i::new);
	}

	public DirectorySetOracle getDirectorySet() {
		return getSet(DirectorySetOraclev9i.class, DirectorySetOraclev9i::new);
	}

	public ExternalTableColumnSetOracle getExternalColumnSet() {
		return getSet(ExternalTableColumnSetOraclev9i.class, ExternalTableColumnSetOraclev9i::new);
	}

	public ExternalTableSetOracle getExternalTableSet() {
		return getSet(ExternalTableSetOraclev9i.class, ExternalTableSetOraclev9i::new);
	}

	public HashPartitionLobItemSetOracle getHashPartitionLobItemSet() {
		return getSet(HashPartitionLobItemSetOraclev9i.class, HashPartitionLobItemSetOraclev9i::new);
	}

	/**
	 * ListPartitionOraclev11g backs its hash subpartitions with the set this getter returns.
	 */
	public HashPartitionSetOracle getHashPartitionSet() {
		return getSet(HashPartitionSetOraclev9i.class, HashPartitionSetOraclev9i::new);
	}

	public HierarchySetOracle getHierarchySet() {
		return getSet(HierarchySetOraclev9i.class, HierarchySetOraclev9i::new);
	}

	public IndexGlobalPartitionSetOracle getIndexGlobalPartitionSet() {
		return getSet(IndexGlobalPartitionSetOraclev9i.class, IndexGlobalPartitionSetOraclev9i::new);
	}

	public IndexGlobalPartitionsListSetOracle getIndexGlobalPartitionsListSet() {
		return getSet(IndexGlobalPartitionsListSetOraclev9i.class, IndexGlobalPartitionsListSetOraclev9i::new);
	}

	public LevelSetOracle getLevelSet() {
		return getSet(LevelSetOraclev9i.class, LevelSetOraclev9i::new);
	}

	public ListPartitionSetOracle getListPartitionSet() {
		return getSet(ListPartitionSetOraclev9i.class, ListPartitionSetOraclev9i::new);
	}

	/**
	 * ListPartitionOraclev11g backs its list subpartitions with this set.
	 */
	public ListStorageTemplatePartitionSetOracle getListStorageTemplatePartitionSet() {
		return getSet(ListStorageTemplatePartitionSetOraclev9i.class, ListStorageTemplatePartitionSetOraclev9i::new);
	}

	public LobStorageSetOracle getLobStorageSet() {
		return getSet(LobStorageSetOraclev9i.class, LobStorageSetOraclev9i::new);
	}

	public MaterializedViewLogSetOracle getMaterializedViewLogSet() {
		return getSet(MaterializedViewLogSetOraclev9i.class, MaterializedViewLogSetOraclev9i::new);
	}

	public NotNullConstraintSetOracle getNotNullConstraintSet() {
		return getSet(NotNullConstraintSetOraclev9i.class, NotNullConstraintSetOraclev9i::new);
	}

	public PartitionListSetOracle getPartitionListSet() {
		return getSet(PartitionListSetOraclev9i.class, PartitionListSetOraclev9i::new);
	}

	/**
	 * ListPartitionOraclev11g backs its range subpartitions with this general partition set.
	 */
	public PartitionSetOracle getPartitionSet() {
		return getSet(PartitionSetOraclev9i.class, PartitionSetOraclev9i::new);
	}

	public PermissionsSetOracle getPermissionsSet() {
		return getSet(PermissionsSetOraclev9i.class, PermissionsSetOraclev9i::new);
	}

	public QuotaItemSetOracle getQuotaItemSet() {
		return getSet(QuotaItemSetOraclev9i.class, QuotaItemSetOraclev9i::new);
	}

	public RedoLogGroupSetOracle getRedoLogGroupSet() {
		return getSet(RedoLogGroupSetOraclev9i.class, RedoLogGroupSetOraclev9i::new);
	}

	public RoleSetOracle getRoleSet() {
		return getSet(RoleSetOraclev9i.class, RoleSetOraclev9i::new);
	}

	public RollbackSegmentSetOracle getRollbackSegmentSet() {
		return getSet(RollbackSegmentSetOraclev9i.class, RollbackSegmentSetOraclev9i::new);
	}

	public SegmentSetOracle getSegmentSet() {
		return getSet(SegmentSetOraclev9i.class, SegmentSetOraclev9i::new);
	}

	public SequenceSetOracle getSequenceSet() {
		return getSet(SequenceSetOraclev9i.class, SequenceSetOraclev9i::new);
	}

	public SnapshotSetOracle getSnapshotSet() {
		return getSet(SnapshotSetOraclev9i.class, SnapshotSetOraclev9i::new);
	}

	public StoredProcedureSetOracle getStoredProcedureSet() {
		return getSet(StoredProcedureSetOraclev9i.class, StoredProcedureSetOraclev9i::new);
	}

	public SynonymSetOracle getSynonymSet() {
		return getSet(SynonymSetOraclev9i.class, SynonymSetOraclev9i::new);
	}

	public TableCheckConstraintSetOracle getTableCheckConstraintSet() {
		return getSet(TableCheckConstraintSetOraclev9i.class, TableCheckConstraintSetOraclev9i::new);
	}

	public TableSpaceSetOracle getTableSpaceSet() {
		return getSet(TableSpaceSetOraclev9i.class, TableSpaceSetOraclev9i::new);
	}

	public TemporaryTablespaceSetOracle getTemporaryTablespaceSet() {
		return getSet(TemporaryTablespaceSetOraclev9i.class, TemporaryTablespaceSetOraclev9i::new);
	}

	public TriggerSetOracle getTriggerSet() {
		return getSet(TriggerSetOraclev9i.class, TriggerSetOraclev9i::new);
	}

	public UndoTablespaceSetOracle getUndoTablespaceSet() {
		return getSet(UndoTablespaceSetOraclev9i.class, UndoTablespaceSetOraclev9i::new);
	}

	public UserSetOracle getUserSet() {
		// getSearchableSets also draws the user entry from this getter.
		return getSet(UserSetOraclev9i.class, UserSetOraclev9i::new);
	}

	public FKProxySetOracle getFKProxySet() {
		// From here on, the proxy sets are built by lambdas that pass this design to their
		// constructors, unlike the sets above.
		return getSet(FKProxySetOraclev9i.class, () -> new FKProxySetOraclev9i(this));
	}

	public PKProxySetOracle getPKProxySet() {
		return getSet(PKProxySetOraclev9i.class, () -> new PKProxySetOraclev9i(this));
	}

	public UniqueSetOracle getUniqueSet() {
		return getSet(UniqueSetOraclev9i.class, () -> new UniqueSetOraclev9i(this));
	}

	public TableProxySet getTableProxySet() {
		// TableProxyOraclev10g.copy looks up its target proxy through this getter on the target
		// design.
		return getSet(TableProxySetOraclev9i.class, () -> new TableProxySetOraclev9i(this));
	}

	public TableViewProxySet getTableViewProxySet() {
		return getSet(TableViewProxySetOraclev9i.class, () -> new TableViewProxySetOraclev9i(this));
	}

	public ColumnProxySet getColumnProxySet() {
		return getSet(ColumnProxySetOraclev9i.class, () -> new ColumnProxySetOraclev9i(this));
	}

	public IndexProxySet getIndexProxySet() {
		return getSet(IndexProxySetOraclev9i.class, () -> new IndexProxySetOraclev9i(this));
	}

	public CollectionTypeProxySet getCollectionTypeProxySet() {
		return getSet(CollectionTypeProxySetOraclev9i.class, () -> new CollectionTypeProxySetOraclev9i(this));
	}

	public StructuredTypeProxySet getStructuredTypeProxySet() {
		return getSet(StructuredTypeProxySetOraclev9i.class, () -> new StructuredTypeProxySetOraclev9i(this));
	}

	public MethodProxySet getMethodProxySet() {
		return getSet(MethodProxySetOraclev9i.class, () -> new MethodProxySetOraclev9i(this));
	}

	public MethodParamProxySet getMethodParamProxySet() {
		return getSet(MethodParamProxySetOraclev9i.class, () -> new MethodParamProxySetOraclev9i(this));
	}

	public TypeElementProxySet getTypeElementProxySet() {
		return getSet(TypeElementProxySetOraclev9i.class, () -> new TypeElementProxySetOraclev9i(this));
	}

	// DDL

	protected void appendAll(DDLGenerator gen) {
		// The builders are appended in a fixed sequence, starting with tables and ending with
		// contexts.
		gen.append(new SSBTableOraclev9i());
		gen.append(new SSBMaterializedViewLogOraclev9i());
		gen.append(new SSBSequenceOraclev9i());
		gen.append(new SSBTriggerOraclev9i());
		// The stored procedure and package builders come from the general Oracle package; the
		// others here are the v9i versions.
		gen.append(new SSBStoredProcedureOracle());
		gen.append(new SSBStructuredTypeBodyOraclev9i());
		gen.append(new SSBPackageOracle());
		gen.append(new SSBDimensionOraclev9i());
		gen.append(new SSBContextOraclev9i());
	}

	protected DDLGenerator createDDLUserGenerator() {
		// Tablespaces, temporary tablespaces and rollback segments are appended before roles, and
		// users come last.
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBTableSpaceOraclev9i());
		gen.append(new SSBTemporaryTablespaceOraclev9i());
		gen.append(new SSBRollbackSegmentOraclev9i());
		gen.append(new SSBRoleOraclev9i());
		gen.append(new SSBUserOraclev9i());
		return gen;
	}

	protected DDLGenerator createDDLTypeGenerator() {
		// Type builders sit in a generator of their own, with structured types appended before
		// collection types.
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBStructuredTypeOraclev9i());
		gen.append(new SSBCollectionTypeOraclev9i());
		return gen;
	}

	protected List createDDLEndScriptGenerators() {
		// Returns two generators in this list order: spatial tables first, then a generator
		// holding only the end script.
		List list = new ArrayList();
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBSpatialTableOraclev9i());
		list.add(gen);
		// A fresh generator is needed so the end script does not share one with the spatial table
		// builder.
		gen = new DDLGeneratorSpecific();
		gen.append(new SSBEndScript());
		list.add(gen);
		return list;
	}

	public List getSearchableSets() {
		// A new list is built on each call. Each entry pairs the display name looked up by class
		// in ReportConstants.classToNameMap with that class, this design and the set to search.
		List list = new ArrayList();
		// Map.get gives null for a class missing from classToNameMap, so a new entry needs its
		// class added to that map.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ClusterOraclev9i.class), ClusterOraclev9i.class, this, getClusterSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ContextOraclev9i.class), ContextOraclev9i.class, this, getContextSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DataBaseOraclev9i.class), DataBaseOraclev9i.class, this, getDataBaseSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DirectoryOraclev9i.class), DirectoryOraclev9i.class, this, getDirectorySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ExternalTableOraclev9i.class), ExternalTableOraclev9i.class, this, getExternalTableSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SnapshotOraclev9i.class), SnapshotOraclev9i.class, this, getSnapshotSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(RoleOraclev9i.class), RoleOraclev9i.class, this, getRoleSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(RollbackSegmentOraclev9i.class), RollbackSegmentOraclev9i.class, this, getRollbackSegmentSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SegmentOraclev9i.class), SegmentOraclev9i.class, this, getSegmentSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SequenceOraclev9i.class), SequenceOraclev9i.class, this, getSequenceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(StoredProcedureOraclev9i.class), StoredProcedureOraclev9i.class, this, getStoredProcedureSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(StructuredTypeProxyOraclev9i.class), StructuredTypeProxyOraclev9i.class, this, getStructuredTypeProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SynonymOraclev9i.class), SynonymOraclev9i.class, this, getSynonymSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableSpaceOraclev9i.class), TableSpaceOraclev9i.class, this, getTableSpaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TemporaryTablespaceOraclev9i.class), TemporaryTablespaceOraclev9i.class, this, getTemporaryTablespaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UndoTablespaceOraclev9i.class), UndoTablespaceOraclev9i.class, this, getUndoTablespaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UserOraclev9i.class), UserOraclev9i.class, this, getUserSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TriggerOraclev9i.class), TriggerOraclev9i.class, this, getTriggerSet()));
		// Proxy sets are searchable too, for tables, columns, views, foreign keys, primary keys
		// and unique constraints.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableProxyOraclev9i.class), TableProxyOraclev9i.class, this, getTableProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ColumnProxyOraclev9i.class), ColumnProxyOraclev9i.class, this, getColumnProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableViewProxyOraclev9i.class), TableViewProxyOraclev9i.class, this, getTableViewProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(FKProxyOraclev9i.class), FKProxyOraclev9i.class, this, getFKProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(PKProxyOraclev9i.class), PKProxyOraclev9i.class, this, getPKProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UniqueOraclev9i.class), UniqueOraclev9i.class, this, getUniqueSet()));
		// The list order is the order in which these entries are given to callers.
		return list;
	}
}
