/*
 * Ties the 10g database type into the design model. Static descriptors make 10g a child of the 9i
 * type, and each set getter hands getSet the 10g class with a way to construct it; proxy sets are
 * built with this design as their argument. Storable sets and DDL object lists take the superclass
 * lists and append disk groups. DDL work is split across generators for objects, users, types, end
 * scripts and REST schemas, each filled with builders that mix 10g, 9i and unversioned ones.
 * Searchable sets pair a class with a display name and the set that holds its objects.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.exports.ddl.SSBEndScript;
import oracle.dbtools.crest.exports.ddl.oracle.SSBPackageOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBStoredProcedureOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBClusterIndexOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBClusterOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBCollectionTypeOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBContextOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBCreateBitmapJoinIndexOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDimensionOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDirectoryOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDiskGroupOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBExternalTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBFKOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBNotNullConstraintOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBORDSSchema;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBPKOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBRoleOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBRollbackSegmentOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSequenceOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSnapshotOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSpatialTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBStructuredTypeBodyOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBStructuredTypeOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSynonymOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTableOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTriggerOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBUniqueOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBViewOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBMaterializedViewLogOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTableSpaceOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTemporaryTablespaceOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBUserOraclev9i;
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
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HierarchySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionLobItemSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LevelSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.NotNullConstraintSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PKProxySetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PackageOracle;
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
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableCheckConstraintSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UndoTablespaceSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.swingui.search.SearchSet;
import oracle.dbtools.crest.swingui.wizards.reports.ReportConstants;

/**
 * Storage design for Oracle Database 10g: the 10g sets and proxies (with ASM disk groups and
 * hash-partitioned indexes) and the 10g DDL builders, including the REST (ORDS) schemas.
 */
public class StorageDesignOraclev10g extends StorageDesignOraclev9i {

	/**
	 * Must stay above RDBMS_SITE: static fields initialize in textual order, so moving this below
	 * would hand the site constructor a null type.
	 */
	public static final RDBMSType RDBMS_TYPE = new RDBMSType("ORACLE", "Oracle Database", "10g",
			"oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g", 8);
	public static final RDBMSSite RDBMS_SITE = new RDBMSSite("Oracle Database 10g", RDBMS_TYPE, true,
			"5C2D3E14-7A8B-4F60-B1C9-3E4F5A6B7C08", 8, false);
	static {
		// Runs after both fields above are assigned. The superclass is initialized before this
		// class, so StorageDesignOraclev9i.RDBMS_TYPE already exists when it becomes the parent of
		// the 10g type.
		RDBMS_TYPE.setParentType(StorageDesignOraclev9i.RDBMS_TYPE);
	}

	/**
	 * Passes the relational design, the site and the owning design straight to the 9i constructor;
	 * this class declares no instance fields, so every set it returns goes through the inherited
	 * getSet.
	 */
	public StorageDesignOraclev10g(RelationalDesign physicalDesign, RDBMSSite rdbmsSite, Design design) {
		super(physicalDesign, rdbmsSite, design);
	}

	/**
	 * Reports the 10g descriptor, not the parent 9i one, for any design built from this class.
	 */
	public RDBMSType getRDBMSType() {
		return RDBMS_TYPE;
	}

	/**
	 * A new list on each call, 10g first and then its parent 9i; a caller may change it without
	 * affecting the static descriptors.
	 */
	public List getRDBMSTypesForClone() {
		List list = new ArrayList();
		list.add(RDBMS_TYPE);
		list.add(StorageDesignOraclev9i.RDBMS_TYPE);
		return list;
	}

	// sets

	public ASMDiskSetOraclev10g getASMDiskSet() {
		// The ASM disk, disk group and fail group getters return the 10g set types themselves,
		// while most getters below declare a shared Oracle base type; each passes getSet the
		// concrete class and its no-argument constructor.
		return getSet(ASMDiskSetOraclev10g.class, ASMDiskSetOraclev10g::new);
	}

	public DiskGroupSetOraclev10g getDiskGroupSet() {
		return getSet(DiskGroupSetOraclev10g.class, DiskGroupSetOraclev10g::new);
	}

	public FailGroupSetOraclev10g getFailGroupSet() {
		return getSet(FailGroupSetOraclev10g.class, FailGroupSetOraclev10g::new);
	}

	/**
	 * From here each getter declares the unversioned base type but gives getSet the 10g class and
	 * constructor, so callers written against the base type receive a 10g set.
	 */
	public BitmapJoinIndexSetOracle getBitmapJoinIndexSet() {
		return getSet(BitmapJoinIndexSetOraclev10g.class, BitmapJoinIndexSetOraclev10g::new);
	}

	public ClusterColumnSetOracle getClusterColumnSet() {
		return getSet(ClusterColumnSetOraclev10g.class, ClusterColumnSetOraclev10g::new);
	}

	public ClusterIndexSetOracle getClusterIndexSet() {
		return getSet(ClusterIndexSetOraclev10g.class, ClusterIndexSetOraclev10g::new);
	}

	public ClusterSetOracle getClusterSet() {
		return getSet(ClusterSetOraclev10g.class, ClusterSetOraclev10g::new);
	}

	public ContextSetOracle getContextSet() {
		return getSet(ContextSetOraclev10g.class, ContextSetOraclev10g::new);
	}

	public DataBaseSetOracle getDataBaseSet() {
		return getSet(DataBaseSetOraclev10g.class, DataBaseSetOraclev10g::new);
	}

	public DataFileSetOracle getDataFileSet() {
		return getSet(DataFileSetOraclev10g.class, DataFileSetOraclev10g::new);
	}

	public DimensionAttributeSetOracle getDimensionAttributeSet() {
		return getSet(DimensionAttributeSetOraclev10g.class, DimensionAttributeSetOraclev10g::new);
	}

	public DimensionSetOracle getDimensionSet() {
		return getSet(DimensionSetOraclev10g.class, DimensionSetOraclev10g::new);
	}

	public DirectorySetOracle getDirectorySet() {
		return getSet(DirectorySetOraclev10g.class, DirectorySetOraclev10g::new);
	}

	public ExternalTableColumnSetOracle getExternalColumnSet() {
		return getSet(ExternalTableColumnSetOraclev10g.class, ExternalTableColumnSetOraclev10g::new);
	}

	public ExternalTableSetOracle getExternalTableSet() {
		return getSet(ExternalTableSetOraclev10g.class, ExternalTableSetOraclev10g::new);
	}

	public HashPartitionLobItemSetOracle getHashPartitionLobItemSet() {
		return getSet(HashPartitionLobItemSetOraclev10g.class, HashPartitionLobItemSetOraclev10g::new);
	}

	public HashPartitionSetOracle getHashPartitionSet() {
		return getSet(HashPartitionSetOraclev10g.class, HashPartitionSetOraclev10g::new);
	}

	public HierarchySetOracle getHierarchySet() {
		return getSet(HierarchySetOraclev10g.class, HierarchySetOraclev10g::new);
	}

	public IndexGlobalPartitionSetOracle getIndexGlobalPartitionSet() {
		return getSet(IndexGlobalPartitionSetOraclev10g.class, IndexGlobalPartitionSetOraclev10g::new);
	}

	public IndexGlobalPartitionsListSetOracle getIndexGlobalPartitionsListSet() {
		return getSet(IndexGlobalPartitionsListSetOraclev10g.class, IndexGlobalPartitionsListSetOraclev10g::new);
	}

	public LevelSetOracle getLevelSet() {
		return getSet(LevelSetOraclev10g.class, LevelSetOraclev10g::new);
	}

	public ListPartitionSetOracle getListPartitionSet() {
		return getSet(ListPartitionSetOraclev10g.class, ListPartitionSetOraclev10g::new);
	}

	public ListStorageTemplatePartitionSetOracle getListStorageTemplatePartitionSet() {
		return getSet(ListStorageTemplatePartitionSetOraclev10g.class, ListStorageTemplatePartitionSetOraclev10g::new);
	}

	public LobStorageSetOracle getLobStorageSet() {
		return getSet(LobStorageSetOraclev10g.class, LobStorageSetOraclev10g::new);
	}

	public NotNullConstraintSetOracle getNotNullConstraintSet() {
		return getSet(NotNullConstraintSetOraclev10g.class, NotNullConstraintSetOraclev10g::new);
	}

	public PartitionListSetOracle getPartitionListSet() {
		return getSet(PartitionListSetOraclev10g.class, PartitionListSetOraclev10g::new);
	}

	public PartitionSetOracle getPartitionSet() {
		return getSet(PartitionSetOraclev10g.class, PartitionSetOraclev10g::new);
	}

	/**
	 * UserOracle.getPermissions scans this set for grants whose user is that exact object, and
	 * UserOracle.remove deletes each one it finds, so a 10g user's grants live here.
	 */
	public PermissionsSetOracle getPermissionsSet() {
		return getSet(PermissionsSetOraclev10g.class, PermissionsSetOraclev10g::new);
	}

	/**
	 * UserOracle's constructor casts its design and wraps this set in its quota collection, so
	 * this getter is reached while each user is being built, before the user exists in any set.
	 */
	public QuotaItemSetOracle getQuotaItemSet() {
		return getSet(QuotaItemSetOraclev10g.class, QuotaItemSetOraclev10g::new);
	}

	public RedoLogGroupSetOracle getRedoLogGroupSet() {
		return getSet(RedoLogGroupSetOraclev10g.class, RedoLogGroupSetOraclev10g::new);
	}

	/**
	 * UserOracle stores granted roles as comma-separated IDs in InlineLists, not as references, so
	 * roles here are tied to users only through those ID strings.
	 */
	public RoleSetOracle getRoleSet() {
		return getSet(RoleSetOraclev10g.class, RoleSetOraclev10g::new);
	}

	public RollbackSegmentSetOracle getRollbackSegmentSet() {
		return getSet(RollbackSegmentSetOraclev10g.class, RollbackSegmentSetOraclev10g::new);
	}

	public SegmentSetOracle getSegmentSet() {
		return getSet(SegmentSetOraclev10g.class, SegmentSetOraclev10g::new);
	}

	public SequenceSetOracle getSequenceSet() {
		return getSet(SequenceSetOraclev10g.class, SequenceSetOraclev10g::new);
	}

	public SnapshotSetOracle getSnapshotSet() {
		return getSet(SnapshotSetOraclev10g.class, SnapshotSetOraclev10g::new);
	}

	public StoredProcedureSetOracle getStoredProcedureSet() {
		return getSet(StoredProcedureSetOraclev10g.class, StoredProcedureSetOraclev10g::new);
	}

	public SynonymSetOracle getSynonymSet() {
		return getSet(SynonymSetOraclev10g.class, SynonymSetOraclev10g::new);
	}

	public TableCheckConstraintSetOracle getTableCheckConstraintSet() {
		return getSet(TableCheckConstraintSetOraclev10g.class, TableCheckConstraintSetOraclev10g::new);
	}

	public TableSpaceSetOracle getTableSpaceSet() {
		return getSet(TableSpaceSetOraclev10g.class, TableSpaceSetOraclev10g::new);
	}

	public TemporaryTablespaceSetOracle getTemporaryTablespaceSet() {
		return getSet(TemporaryTablespaceSetOraclev10g.class, TemporaryTablespaceSetOraclev10g::new);
	}

	/**
	 * TriggerSetOracle.createTrigger casts what this set's createElement builds, so the 10g set
	 * constructed here decides the concrete trigger class.
	 */
	public TriggerSetOracle getTriggerSet() {
		return getSet(TriggerSetOraclev10g.class, TriggerSetOraclev10g::new);
	}

	/**
	 * UndoTablespaceSetOracle.createTablespace casts what this set's createElement builds, so the
	 * 10g set here decides the concrete undo tablespace class.
	 */
	public UndoTablespaceSetOracle getUndoTablespaceSet() {
		return getSet(UndoTablespaceSetOraclev10g.class, UndoTablespaceSetOraclev10g::new);
	}

	/**
	 * UserSetOracle.getUserBySchemaObject looks up through this set, and a trigger's
	 * getSchemaObject goes through its owner, which is a user.
	 */
	public UserSetOracle getUserSet() {
		return getSet(UserSetOraclev10g.class, UserSetOraclev10g::new);
	}

	/**
	 * Hash partition sets for indexes and their LOB items follow the same pattern as the table
	 * hash partition sets above.
	 */
	public IndexHashPartitionSetOracle getIndexHashPartitionSet() {
		return getSet(IndexHashPartitionSetOraclev10g.class, IndexHashPartitionSetOraclev10g::new);
	}

	public IndexHashPartitionLobItemSetOracle getIndexHashPartitionLobItemSet() {
		return getSet(IndexHashPartitionLobItemSetOraclev10g.class, IndexHashPartitionLobItemSetOraclev10g::new);
	}

	/**
	 * These proxy sets take this design in their constructor, so a lambda captures it instead of a
	 * constructor reference; the lambda only runs when getSet calls it.
	 */
	public FKProxySetOracle getFKProxySet() {
		return getSet(FKProxySetOraclev10g.class, () -> new FKProxySetOraclev10g(this));
	}

	public PKProxySetOracle getPKProxySet() {
		return getSet(PKProxySetOraclev10g.class, () -> new PKProxySetOraclev10g(this));
	}

	public UniqueSetOracle getUniqueSet() {
		return getSet(UniqueSetOraclev10g.class, () -> new UniqueSetOraclev10g(this));
	}

	/**
	 * TriggerOracle.setTable and setView take table and view proxies; setting one clears the
	 * other, and both kinds come from the 10g proxy sets built here and below.
	 */
	public TableProxySet getTableProxySet() {
		return getSet(TableProxySetOraclev10g.class, () -> new TableProxySetOraclev10g(this));
	}

	public TableViewProxySet getTableViewProxySet() {
		return getSet(TableViewProxySetOraclev10g.class, () -> new TableViewProxySetOraclev10g(this));
	}

	public ColumnProxySet getColumnProxySet() {
		return getSet(ColumnProxySetOraclev10g.class, () -> new ColumnProxySetOraclev10g(this));
	}

	public IndexProxySet getIndexProxySet() {
		return getSet(IndexProxySetOraclev10g.class, () -> new IndexProxySetOraclev10g(this));
	}

	public CollectionTypeProxySet getCollectionTypeProxySet() {
		return getSet(CollectionTypeProxySetOraclev10g.class, () -> new CollectionTypeProxySetOraclev10g(this));
	}

	public StructuredTypeProxySet getStructuredTypeProxySet() {
		return getSet(StructuredTypeProxySetOraclev10g.class, () -> new StructuredTypeProxySetOraclev10g(this));
	}

	public MethodProxySet getMethodProxySet() {
		return getSet(MethodProxySetOraclev10g.class, () -> new MethodProxySetOraclev10g(this));
	}

	public MethodParamProxySet getMethodParamProxySet() {
		return getSet(MethodParamProxySetOraclev10g.class, () -> new MethodParamProxySetOraclev10g(this));
	}

	public TypeElementProxySet getTypeElementProxySet() {
		return getSet(TypeElementProxySetOraclev10g.class, () -> new TypeElementProxySetOraclev10g(this));
	}

	/**
	 * Appends the disk group set after the sets the superclass lists, so the superclass must
	 * return a list that accepts add.
	 */
	public List getStorableSetsList() {
		List list = super.getStorableSetsList();
		list.add(getDiskGroupSet());
		return list;
	}

	// DDL

	protected void appendAll(DDLGenerator gen) {
		// Kept in a local rather than appended inline, because this same instance is later given
		// to the snapshot builder.
		SSBTableOraclev10g ssbtab = new SSBTableOraclev10g();
		gen.append(ssbtab);
		// Constraint builders follow the table builder into the generator passed in; foreign keys
		// are appended only after views and external tables.
		gen.append(new SSBUniqueOraclev10g());
		gen.append(new SSBPKOraclev10g());
		gen.append(new SSBNotNullConstraintOraclev10g());
		gen.append(new SSBCreateBitmapJoinIndexOraclev10g());
		gen.append(new SSBExternalTableOraclev10g());
		gen.append(new SSBViewOraclev10g());
		gen.append(new SSBFKOraclev10g());
		gen.append(new SSBDimensionOraclev10g());
		// the snapshot builder writes its table through the table builder of this generator
		SSBSnapshotOraclev10g ssbsn = new SSBSnapshotOraclev10g();
		ssbsn.setSSBTableOraclev10g(ssbtab);
		gen.append(ssbsn);
		// The materialized view log builder is the 9i one, used as is for 10g, and stored
		// procedures and packages use builders from the unversioned Oracle DDL package.
		gen.append(new SSBMaterializedViewLogOraclev9i());
		gen.append(new SSBSequenceOraclev10g());
		gen.append(new SSBSynonymOraclev10g());
		gen.append(new SSBTriggerOraclev10g());
		gen.append(new SSBStoredProcedureOracle());
		gen.append(new SSBStructuredTypeBodyOraclev10g());
		gen.append(new SSBPackageOracle());
		gen.append(new SSBClusterOraclev10g());
		gen.append(new SSBClusterIndexOraclev10g());
		gen.append(new SSBContextOraclev10g());
		gen.append(new SSBDirectoryOraclev10g());
		// Disk groups come last here, and getListOfDDLObjects adds their objects to the DDL object
		// list.
		gen.append(new SSBDiskGroupOraclev10g());
	}

	/**
	 * Users and storage get a generator of their own, kept apart from the object builders;
	 * tablespace, temporary tablespace and user builders are the 9i ones, rollback segments and
	 * roles use 10g ones. Tablespaces are appended before users, whose default and temporary
	 * tablespace fields refer to them.
	 */
	protected DDLGenerator createDDLUserGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBTableSpaceOraclev9i());
		gen.append(new SSBTemporaryTablespaceOraclev9i());
		gen.append(new SSBRollbackSegmentOraclev10g());
		gen.append(new SSBRoleOraclev10g());
		gen.append(new SSBUserOraclev9i());
		return gen;
	}

	/**
	 * Structured and collection types get their own generator, with the structured type builder
	 * appended first.
	 */
	protected DDLGenerator createDDLTypeGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBStructuredTypeOraclev10g());
		gen.append(new SSBCollectionTypeOraclev10g());
		return gen;
	}

	/**
	 * Returns a new list of two generators with one builder each: spatial tables first, then the
	 * end script. The second assignment to gen creates a new generator, so the end script is not
	 * added to the spatial one.
	 */
	protected List createDDLEndScriptGenerators() {
		List list = new ArrayList();
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBSpatialTableOraclev10g());
		list.add(gen);
		gen = new DDLGeneratorSpecific();
		gen.append(new SSBEndScript());
		list.add(gen);
		return list;
	}

	/**
	 * A generator holding only the ORDS schema builder, kept apart from the object and user DDL.
	 */
	protected DDLGenerator createORDSGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBORDSSchema());
		return gen;
	}

	/**
	 * The schemas of the relational model, for their REST (ORDS) statements.
	 */
	public Iterator ddlORDSObjects() {
		// Copies the schema objects into a new list, so the returned iterator walks a snapshot:
		// schemas added later are not seen, and remove on this iterator leaves the schema set
		// alone. An empty schema set gives an empty iterator.
		List list = new ArrayList();
		for (Iterator it = getPhysicalDesign().getSchemaObjectSet().iterator(); it.hasNext();) {
			list.add(it.next());
		}
		return list.iterator();
	}

	public List getListOfDDLObjects() {
		// Adds the disk group objects to the superclass list through addDDLStorageObjects; as with
		// getStorableSetsList, that list must accept additions.
		List list = super.getListOfDDLObjects();
		addDDLStorageObjects(list, getDiskGroupSet());
		return list;
	}

	/**
	 * Builds the list from scratch without calling the superclass, so only the sets named here can
	 * be searched through this design. Each entry pairs the display name found in
	 * ReportConstants.classToNameMap for a class with that class, this design and the set holding
	 * its objects.
	 */
	public List getSearchableSets() {
		List list = new ArrayList();
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ClusterOraclev10g.class), ClusterOraclev10g.class, this, getClusterSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ContextOraclev10g.class), ContextOraclev10g.class, this, getContextSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DataBaseOraclev10g.class), DataBaseOraclev10g.class, this, getDataBaseSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DirectoryOraclev10g.class), DirectoryOraclev10g.class, this, getDirectorySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(DiskGroupOraclev10g.class), DiskGroupOraclev10g.class, this, getDiskGroupSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ExternalTableOraclev10g.class), ExternalTableOraclev10g.class, this, getExternalTableSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SnapshotOraclev10g.class), SnapshotOraclev10g.class, this, getSnapshotSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(RoleOraclev10g.class), RoleOraclev10g.class, this, getRoleSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(RollbackSegmentOraclev10g.class), RollbackSegmentOraclev10g.class, this, getRollbackSegmentSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SegmentOraclev10g.class), SegmentOraclev10g.class, this, getSegmentSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SequenceOraclev10g.class), SequenceOraclev10g.class, this, getSequenceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(StoredProcedureOraclev10g.class), StoredProcedureOraclev10g.class, this, getStoredProcedureSet()));
		// Structured types are found through their proxy set, and tables, columns, views and keys
		// further down are likewise found through proxy sets.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(StructuredTypeProxyOraclev10g.class), StructuredTypeProxyOraclev10g.class, this, getStructuredTypeProxySet()));
		// Functions and packages use the unversioned Oracle classes and the inherited
		// getFunctionSet and getPackageSet, which this class does not override.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(FunctionOracle.class), FunctionOracle.class, this, getFunctionSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(PackageOracle.class), PackageOracle.class, this, getPackageSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(SynonymOraclev10g.class), SynonymOraclev10g.class, this, getSynonymSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableSpaceOraclev10g.class), TableSpaceOraclev10g.class, this, getTableSpaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TemporaryTablespaceOraclev10g.class), TemporaryTablespaceOraclev10g.class, this, getTemporaryTablespaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UndoTablespaceOraclev10g.class), UndoTablespaceOraclev10g.class, this, getUndoTablespaceSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UserOraclev10g.class), UserOraclev10g.class, this, getUserSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TriggerOraclev10g.class), TriggerOraclev10g.class, this, getTriggerSet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableProxyOraclev10g.class), TableProxyOraclev10g.class, this, getTableProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(ColumnProxyOraclev10g.class), ColumnProxyOraclev10g.class, this, getColumnProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(TableViewProxyOraclev10g.class), TableViewProxyOraclev10g.class, this, getTableViewProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(FKProxyOraclev10g.class), FKProxyOraclev10g.class, this, getFKProxySet()));
		list.add(new SearchSet(ReportConstants.classToNameMap.get(PKProxyOraclev10g.class), PKProxyOraclev10g.class, this, getPKProxySet()));
		// Unique constraints are last; the list order is the order in which the entries are added
		// here.
		list.add(new SearchSet(ReportConstants.classToNameMap.get(UniqueOraclev10g.class), UniqueOraclev10g.class, this, getUniqueSet()));
		return list;
	}
}
