/*
 * Builds two mirrored selection trees that compare a source relational design with a target one.
 * Each source object is paired with its target counterpart, or with a placeholder node when there
 * is none, and one properties comparator is attached to both nodes of the pair. The constructor
 * runs addFromSourceModel once, which walks data types, tables and views, then, for Oracle storage
 * designs, snapshots, sequences, logs, dimensions, PL/SQL objects, synonyms, contexts,
 * directories, disk groups, tablespaces, roles and users. Matches are recorded in objectsMap, from
 * source object ID to target object, and each "deleted" pass runs after its "add" pass because it
 * reports target objects that never became a value in that map. New pairs go to newMappings, drop
 * pairs to deletedMappings and all comparators to comparatorsMap; createDDLGenerator later
 * assembles DDL builders for the target storage version, several of which share fkMap.
 */
package oracle.dbtools.crest.model.design.compare;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.datatypes.DataTypesDesign;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.util.logging.Logger;
import java.util.Arrays;
import java.util.Collections;
import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.imports.SyncObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerObjectPlaceHolder;
import oracle.dbtools.crest.model.design.compare.cwddesign.CollectionTypeComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.DistinctTypeComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.MethodComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.MethodParamComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.StructuredTypeComparator;
import oracle.dbtools.crest.model.design.compare.cwddesign.TypeElementComparator;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBAlterMViewLog;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBAlterTableConstraint;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBArcConstraintOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBCollectionType;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBContextOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDimensionOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBDirectoryOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBMaterializedViewLogOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBPlSqlObjectOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBStructuredType;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBSynonymOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.CSSBTriggerOracle;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterColumnOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterIndexOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBAlterTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBCreateTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBFKIndexOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBRenameTableOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBSequenceOracle10vg;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBSnapshotOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBTableViewOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBViewIndexOraclev10g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBAddValidTimeOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBAlterColumnOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBAlterIndexOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBCreateTableOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBRenameTableOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g.CSSBSnapshotOraclev11g;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.IndexGlobalPartitioningComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.OraclePartitionSelection;
import oracle.dbtools.crest.model.design.compare.storage.oracle.PartitioningComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SequenceComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SnapshotComparator;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.ColumnView;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.model.design.relational.ViewIndex;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TemporaryTablespaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.UndoTablespaceOraclev9i;
import oracle.dbtools.crest.util.options.Settings;

/**
 * This class is responsible for building comparator structures from tree-like source and target objects structures.
 */
public class CompareModelToModel extends CompareObjectSelection {
    /**
     * Localized labels for placeholder nodes on the target side. When a source object has no
     * counterpart, the target tree gets a text-only node carrying one of these labels, and the
     * source node of that pair is listed in newMappings.
     */
    private static final String        NEW_VIEW                 = Messages.getString("CompareModelToModel.NewView");
    private static final String NEW_SNAPSHOT = Messages.getString("CompareModelToModel.NewSnapshot");
    private final static String NEW_SEQUENCE=Messages.getString("CompareModelToModel.NewSequence"); //$NON-NLS-1$
    private final static String NEW_FUNCTION=Messages.getString("CompareModelToModel.NewFunction"); //$NON-NLS-1$
    private final static String NEW_STORED_PROCEDURE=Messages.getString("CompareModelToModel.NewStoredProcedure"); //$NON-NLS-1$
    private final static String NEW_MVIEW_LOG=Messages.getString("CompareModelToModel.NewMViewLog"); //$NON-NLS-1$	
    private final static String NEW_PACKAGE=Messages.getString("CompareModelToModel.NewPackage");
    private static final String NEW_PARAMETER = Messages.getString("CompareModelToModel.NewParameter");
    private static final String NEW_BITMAP_JOIN_INDEX = Messages.getString("CompareModelToModel.NewBitmapJoinIndex"); //$NON-NLS-1$
	
	/**
	 * Placeholder labels for LOB storages, partitions and subpartitions; the partition and
	 * subpartition builders pass them to addObjectEntry together with the OraclePartitionSelection
	 * node type.
	 */
	private static final String NEW_LOB_STORAGE = Messages.getString("CompareModelToModel.NewLobStorage");
	private static final String NEW_PARTITION = Messages
			.getString("CompareModelToModel.NewPartition"); //$NON-NLS-1$
	private static final String NEW_SUBPARTITION = Messages
			.getString("CompareModelToModel.NewSubpartition"); //$NON-NLS-1$
    /**
     * Placeholders for synonyms, contexts, directories and disk groups, passed to addChildNodes as
     * its newObjectText argument.
     */
    private final static String NEW_SYNONYM=Messages.getString("CompareModelToModel.NewSynonym"); //$NON-NLS-1$
    private final static String NEW_CONTEXT=Messages.getString("CompareModelToModel.NewContext"); //$NON-NLS-1$
    private final static String NEW_DIRECTORY=Messages.getString("CompareModelToModel.NewDirectory"); //$NON-NLS-1$
    private final static String NEW_DISK_GROUP=Messages.getString("CompareModelToModel.NewDiskGroup"); //$NON-NLS-1$
	/**
	 * Dimension, hierarchy and level placeholders used by addDimensions and by the nested
	 * addChildNodes calls it makes for levels and hierarchies.
	 */
	private static final String NEW_DIMENSION = Messages
			.getString("CompareModelToModel.NewDimension"); //$NON-NLS-1$
	private static final String NEW_HIERARCHY = Messages
			.getString("CompareModelToModel.NewHierarchy"); //$NON-NLS-1$
	private static final String NEW_LEVEL = Messages
			.getString("CompareModelToModel.NewLevel"); //$NON-NLS-1$
    /**
     * Placeholders for roles and users; permissions and quotas appear only beneath a user or role
     * pair built by addUsersOrRoles.
     */
    private final static String NEW_ROLE=Messages.getString("CompareModelToModel.NewRole"); //$NON-NLS-1$
    private final static String NEW_USER=Messages.getString("CompareModelToModel.NewUser");
    private static final String NEW_PERMISSION = Messages.getString("CompareModelToModel.NewPermission"); //$NON-NLS-1$

	private static final String NEW_QUOTA = Messages.getString("CompareModelToModel.NewQuota"); //$NON-NLS-1$
    /**
     * Placeholders for the three tablespace kinds, each passed to its own addTablespaces call in
     * addFromSourceModel.
     */
    private final static String NEW_TABLESPACE=Messages.getString("CompareModelToModel.NewTablespace"); //$NON-NLS-1$
    private final static String NEW_TEMP_TABLESPACE=Messages.getString("CompareModelToModel.NewTempTablespace"); //$NON-NLS-1$
    private final static String NEW_UNDO_TABLESPACE=Messages.getString("CompareModelToModel.NewUndoTablespace"); //$NON-NLS-1$

	/**
	 * Placeholder for a data file that exists only under the source tablespace.
	 */
	private static final String NEW_DATA_FILE =  Messages.getString("CompareModelToModel.NewDataFile"); //$NON-NLS-1$
    /**
     * Data type labels, read from the CompareCWDDesigns message keys; they are used only when
     * buildDataTypes is set, inside the data types group that addDataTypes builds.
     */
    private static final String NEW_ATTRIBUTE = Messages.getString("CompareCWDDesigns.NewAttribute");

    private static final String NEW_DISTINCT_TYPE = Messages
            .getString("CompareCWDDesigns.NewDistinctType");

    private static final String NEW_STRUCTURED_TYPE = Messages
            .getString("CompareCWDDesigns.NewStructuredType"); //$NON-NLS-1$
    private static final String NEW_METHOD = Messages.getString("CompareCWDDesigns.NewMethod"); //$NON-NLS-1$
    private static final String NEW_COLLECTION_TYPE = Messages.getString("CompareCWDDesigns.NewCollectionType"); //$NON-NLS-1$
    /**
     * Label of the group node that holds a method's parameters in addMethod.
     */
    private static final String PARAMETERS = Messages.getString("CompareModelToModel.Parameters"); //$NON-NLS-1$
	
	/**
	 * Group labels for primary/unique keys and for foreign keys, shared by the table and view
	 * detail trees.
	 */
	protected static final String PK_UK_CONSTRAINTS = Messages.getString("CompareModelToModel.PKUKConstraints"); //$NON-NLS-1$
	protected static final String FOREIGN_KEYS = Messages.getString("CompareModelToModel.ForeignKeys"); //$NON-NLS-1$
	
	/**
	 * Public labels for partitioning groups: addPartitioningNodes uses PARTITIONING for table and
	 * snapshot partition lists and GLOBAL_PARTITIONING for global index partitioning.
	 */
	public static final String PARTITIONING = Messages
			.getString("CompareModelToModel.Partitioning"); //$NON-NLS-1$
	public static final String GLOBAL_PARTITIONING = Messages
			.getString("CompareModelToModel.GlobalPartitioning"); //$NON-NLS-1$

	/**
	 * Partition and subpartition group labels. The builders pick one from the class of the first
	 * partition they find, so a group is labelled after the source's partitioning type when the
	 * source has partitions and after the target's otherwise.
	 */
	public static final String HASH_PARTITIONS = Messages
			.getString("CompareModelToModel.HashPartitions"); //$NON-NLS-1$
	public static final String LIST_PARTITIONS = Messages
			.getString("CompareModelToModel.ListPartitions"); //$NON-NLS-1$
	public static final String RANGE_PARTITIONS = Messages
			.getString("CompareModelToModel.RangePartitions"); //$NON-NLS-1$
	public static final String HASH_SUBPARTITIONS = Messages
			.getString("CompareModelToModel.HashSubpartitions"); //$NON-NLS-1$
	public static final String LIST_SUBPARTITIONS = Messages
			.getString("CompareModelToModel.ListSubpartitions"); //$NON-NLS-1$
	public static final String RANGE_SUBPARTITIONS = Messages
			.getString("CompareModelToModel.RangeSubpartitions"); //$NON-NLS-1$
	/**
	 * Subpartition template labels, chosen by addSubpartitionTemplates from the class of the first
	 * template on either side.
	 */
	public static final String HASH_SUBPARTITION_TEMPLATES = Messages
			.getString("CompareModelToModel.HashSubpartitionTemplates"); //$NON-NLS-1$
	public static final String LIST_SUBPARTITION_TEMPLATES = Messages
			.getString("CompareModelToModel.ListSubpartitionTemplates"); //$NON-NLS-1$
	public static final String RANGE_SUBPARTITION_TEMPLATES = Messages
			.getString("CompareModelToModel.RangeSubpartitionTemplates"); //$NON-NLS-1$

	/**
	 * Labels for global index partition groups, chosen when the first partition is an
	 * IndexGlobalPartitionOracle or an IndexHashPartitionOracle.
	 */
	public static final String GLOBAL_HASH_PARTITIONS = Messages
			.getString("CompareModelToModel.GlobalHashPartitions"); //$NON-NLS-1$
	public static final String GLOBAL_RANGE_PARTITIONS = Messages
			.getString("CompareModelToModel.GlobalRangePartitions");

    /**
     * Unlocalized type tags; their values equal the literals passed to setType on the column,
     * index and PK/UK group nodes built in addTableDetails and addTableViewDetails.
     */
    public static final String INDEXES = "Indexes";
    public static final String COLUMNS = "Columns";
    public static final String PK_UK_INDEXES = "PK_UK_Indexes"; //$NON-NLS-1$
    
    /**
     * Root of the target-side tree; this object itself is the source-side root, and the two roots
     * point at each other as correspondent nodes.
     */
    private CompareObjectSelection rightRelationalRoot; //$NON-NLS-1$

	
	/**
	 * Every comparator built during the compare, keyed by its getID(); the TreeMap keeps iteration
	 * ordered by ID, and a later comparator with an equal ID replaces the earlier one.
	 */
	private Map comparatorsMap = new TreeMap();
	/**
	 * IDs of the keys and foreign keys the ALTER script already dropped or wrote, shared by its
	 * builders.
	 */
	private Map fkMap = new HashMap();
    /**
     * Returned by getPhysComparatorsMap at any time, and by getCurrentPhysComparatorsMap only
     * while the constructor is building the trees.
     */
    private Map physComparatorsMap = new TreeMap();
    /**
     * Source-side "to drop" nodes, one for each target object that no source object was mapped to
     * when its deleted pass ran.
     */
    private List deletedMappings = new ArrayList();
    /**
     * Source-side nodes of pairs whose target side is a placeholder; addFK also lists a pair here
     * when the target FK exists but the referenced key has no counterpart.
     */
    private List                        newMappings                = new ArrayList();
    /**
     * Source and target relational designs; each side's storage design is reached through them by
     * getSourceStorageDesign and getTargetStorageDesign.
     */
    private RelationalDesign sourcedes;
    private            RelationalDesign                targetdes;
    /**
     * Scratch lists refilled by initIndexes for one table at a time; addTableDetails reads them
     * straight after that call, so their content belongs to the table being processed.
     */
    private List pkInd = new ArrayList();
    /**
     * Scratch list of one view's primary and unique keys, refilled by initViewIndexes before each
     * view's keys are paired.
     */
    private List viewIndexes = new ArrayList();
    private List indexes = new ArrayList();
	/**
	 * Source object ID to matched target object. Deleted passes test containsValue on it, so a
	 * target is kept off the drop lists once any source object maps to it; pairs skipped by the
	 * generate-in-DDL checks are still put here, so their targets are not listed as dropped
	 * either. FKComparator, IndexComparator, ColumnComparator, SnapshotComparator and
	 * FKArcComparator receive this same map.
	 */
	private Map objectsMap;
    /**
     * Target-side table selections whose isRecreateTable() held once addTableDetails had built
     * their children; cleared at the start of the constructor.
     */
    private List tablesToRecreate = new ArrayList(); // key is id of source object and value is the corresponding target object

	/**
	 * Target-side column selections whose ColumnComparator reports a changed data type, collected
	 * by addColumn for matched and new columns alike.
	 */
	private List columnsWithChangedDataType = new ArrayList();
    
    /**
     * Data type designs of both sides; buildDataTypes is set only when both exist and are
     * different objects.
     */
    private DataTypesDesign sourceDTD;
    private DataTypesDesign targetDTD;
    /**
     * Decides whether addFromSourceModel builds the data types group before tables.
     */
    private boolean buildDataTypes = false;
    /**
     * Static, so the value set by the most recent constructor applies to every instance and to the
     * static lookup helpers; read from the source design's settings.
     */
    private static boolean caseSensitive = false;
    
    /**
     * Static flag from the source settings; addFK passes it as getByLongName when it looks up the
     * target of a foreign key's referenced table, and when it is set addSequence does not fall
     * back to a plain name lookup.
     */
    private static boolean useSchema = false;
	/**
	 * Static copy of the constructor's swapTarget argument; matched tables hand it to
	 * TableComparator, and isGenerateInDDL uses it to decide which side's generate flag counts.
	 */
	private static boolean swapTarget = false; //key = sourceObjectId, value= correspondingTargetObject 
	
	/**
	 * When set, objects whose generate flag is off are mapped in objectsMap without tree nodes,
	 * and unmatched target objects get drop nodes only when isGenerateInDDL reports them marked.
	 */
	private boolean useGenerateInDDL = false;
    /**
     * Keys are IDs of the objects picked for the compare; null means the whole model, and the
     * categories after snapshots are built only when it is null.
     */
    private Map selectedIDs = null;

    /**
     * Holds the constructor's swapTarget argument. It turns on the selectedIDs filter for source
     * tables and views, chooses which design's connection stamps getSyncConnNames reads, and in
     * addDeletedIndexes keeps plain indexes that share a name with a key.
     */
    private boolean syncMode; //$NON-NLS-1$

	/**
	 * Holds the constructor's synchronize argument; it turns on connection-based exclusion and
	 * lets categories whose SyncObject is configured but unused be left as empty groups.
	 */
	private boolean syncConnFlag;
	
	/**
	 * Returns the Design of the source relational model, stored by the constructor.
	 */
	@Override
	public Design getDesign() {
		return design;
	}

	private Design design;
    
    /**
     * Set to this only while addFromSourceModel runs and cleared in the constructor's finally
     * block.
     */
    private CompareModelToModel currentCompare = null;
    /**
     * Set to true by the constructor; the Oracle storage section of addFromSourceModel requires it
     * together with an Oracle source storage design.
     */
    private boolean isSelectedDatabase = false;
    /**
     * Connection and DBA flag copied onto the DDL generator in createDDLGenerator.
     */
    private Connection databaseConnection = null;
    private boolean dbaUser = false;
    
    private static final Logger LOGGER = new Logger(CompareModelToModel.class);


    /**
     * Builds the compare without a database connection and with the DBA flag off.
     */
    public CompareModelToModel(RelationalDesign sourceRel, RelationalDesign targetRel,boolean swapTarget, boolean useGenerateInDDL, Map selectedIDs, boolean synchronize) {
    	this(sourceRel, targetRel,  swapTarget,  useGenerateInDDL, selectedIDs, synchronize, null, false);
    }
    
    /**
     * Stores the options, registers this comparator with both designs, creates the two roots and
     * builds both trees before returning. A failure during the build is logged and leaves a partly
     * built tree rather than propagating to the caller.
     */
    public CompareModelToModel(RelationalDesign sourceRel, RelationalDesign targetRel, boolean swapTarget, boolean useGenerateInDDL, Map selectedIDs, boolean synchronize, Connection databaseConnection, boolean dbaUser) {
        super(sourceRel);
        
        this.databaseConnection = databaseConnection;
        this.dbaUser = dbaUser;
        
        // Both the source and the target design are registered with this comparator before any
        // tree is built.
        design = sourceRel.getDesign();
        design.setModelComparator(this);
        targetRel.getDesign().setModelComparator(this);
 
        this.isSelectedDatabase = true;
        this.useGenerateInDDL = useGenerateInDDL;
        this.selectedIDs = selectedIDs;
        // The same argument becomes the instance field syncMode and the static swapTarget, so the
        // two always agree for the instance built last.
        this.syncMode = swapTarget;
        CompareModelToModel.swapTarget = swapTarget;
        this.syncConnFlag = synchronize;
        
        // The predefined structured type collections of both data type designs are fetched before
        // any matching; the returned values are not kept here.
        sourceRel.getDesign().getDataTypesDesign().getPredefinedStCollection();
        targetRel.getDesign().getDataTypesDesign().getPredefinedStCollection();
        
    	// tablesToRecreate starts empty; addTable adds to it during the build below.
    	tablesToRecreate.clear();
    	
    	// Both flags come from the source design's settings and are static, so they also govern
    	// the static getCorrespondingObject helpers and getCorrespondingImportedColumn.
    	caseSensitive = sourceRel.getDesign().getSettings().isCaseSensitiveNamesInCompare();
    	useSchema = sourceRel.getDesign().getSettings().isUseSchemaPropertyInCompare();
        this.sourceDTD = sourceRel.getDesign().getDataTypesDesign();
        this.targetDTD = targetRel.getDesign().getDataTypesDesign();
        // Compared by identity: when both relational designs share one data type design, no data
        // types group is built.
        if (sourceDTD != null && targetDTD != null && sourceDTD != targetDTD){
        	buildDataTypes = true;
        } else {
        	buildDataTypes = false;
        }

        // TreeMap keyed by object ID strings; containsValue on it scans every entry.
        objectsMap = new TreeMap<>();
        sourcedes = sourceRel;
        // Root labels combine model and design names, e.g. a model "Rel1" in a design "Sales"
        // gives "Rel1(Sales)".
        String leftRootName = sourceRel.getName() + "(" + sourceRel.getDesign().getName() + ")";
        this.setName(leftRootName);
        targetdes = targetRel;
        rightRelationalRoot = new CompareObjectSelection(targetdes.getName());
        String rightRootName = targetRel.getName() + "(" + targetRel.getDesign().getName() + ")";
        rightRelationalRoot.setName(rightRootName);
        // The two roots are linked as correspondents of each other, like every pair of nodes below
        // them.
        this.setCorrespondentNode(rightRelationalRoot);
        rightRelationalRoot.setCorrespondentNode(this);
        setEmptyComparator(this);            //there is no diff between roots
        setEmptyComparator(rightRelationalRoot);    //there is no diff between roots
        
        // currentCompare is non-null only from here until the finally block, which is the only
        // time getCurrentPhysComparatorsMap returns a map.
        currentCompare = this;  //comparator caller
        // The source storage design's cached schema map is cleared before the build and again in
        // the finally block, so each build starts and ends with it empty.
        getSourceStorageDesign().clearCachedSchemaMap();
        try {
            // Exceptions from the build are logged and swallowed, so callers receive an object
            // whose trees may be incomplete; the outer catch also takes Errors and anything thrown
            // from the finally block.
            try {
                addFromSourceModel();
            } catch (Exception e) {
            	LOGGER.error("Error in bulding comparemodel", e);
    		} finally {
                getSourceStorageDesign().clearCachedSchemaMap();
                currentCompare = null;
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    /**
     * Caller for comparison properties.
     * @return compare mapping or null if no compare is running
     */
    public Map getCurrentPhysComparatorsMap() {
        // Returns null whenever no build is running on this instance, which is the case once the
        // constructor has returned.
        return (currentCompare != null) ? currentCompare.getPhysComparatorsMap() : null;
    }
    
	public Map getPhysComparatorsMap() {
    	return this.physComparatorsMap;
    }

    /**
     * Group and root nodes get an EmptyPropertiesComparator with null on both sides, so they carry
     * a comparator like every object node.
     */
    private void setEmptyComparator(CompareObjectSelection node) {
        node.setPropertiesComparator(new EmptyPropertiesComparator(null, null));
    }

   /**
    * Pairs one source table with its target counterpart, builds both TableSelection nodes and all
    * their child groups, and adds them under the two "Tables" groups. Source tables reach here in
    * NAME_COMPARATOR order, which matters for how addFK finds referenced tables.
    */
   private void addTable(Table sourceTable, ModelIdObjectSelection allsTabsel, ModelIdObjectSelection alltTablesel) {  	
    	TableProxy sTableProxy = (TableProxy) getSourceStorageDesign().getTableProxySet().getProxy(sourceTable.getObjectID());
    	// Lookup by ID, imported ID, sync name and then plain name, with getByLongName false.
    	Table targetTable = (Table) getCorrespondingObject(targetdes.getTableSet(), sourceTable, false);
    	TableProxy tTableProxy = null;
    	
    	// Ambigity elimination
    	if (targetTable == null && getTargetStorageDesign().isOpen()){
     		ModelIDObject sch_impl = sTableProxy.getSchemaImplementingObject();
     		if (sch_impl != null){
     			tTableProxy = getTargetStorageDesign().getTableProxySet().getBySchemaImplAndName(sch_impl.getName(), sTableProxy.getName());
         		if (tTableProxy != null) targetTable = (Table) tTableProxy.getObject();
     		} 
    	} else if (targetTable != null) {    		
        	// A matched table takes its target proxy by the target table's own ID.
        	tTableProxy = (TableProxy) getTargetStorageDesign().getTableProxySet().getProxy(targetTable.getObjectID());
    	}
    	
    	// With generate-in-DDL, the table gets no nodes when the source proxy, the target proxy,
    	// the source table or the target table is not marked for generation; the pair is still
    	// mapped, so addDeletedTables does not offer that target table for dropping.
    	if (useGenerateInDDL && (!(sTableProxy.isMarkedGenerate()) 
    							|| (tTableProxy != null && ! (tTableProxy.isMarkedGenerate()))
    							|| !sourceTable.isMarkedGenerate()
    							|| (targetTable != null && !targetTable.isMarkedGenerate()))){   				
			if (sourceTable != null && targetTable != null){			
				objectsMap.put(sourceTable.getObjectID(), targetTable);
			}
    		return;
    	}

    	TableSelection sourceTabsel =  new TableSelection(sourceTable);
    	sourceTabsel.setProxy(sTableProxy);
        TableSelection targetTabsel = null;
    	if (targetTable != null) {
    		targetTabsel = new TableSelection(targetTable);    
    		targetTabsel.setProxy(tTableProxy);
    		// A matched table gets a TableComparator with both proxies and the swapTarget flag;
    		// the same comparator sits on both nodes, and the source node starts selected only
    		// when the comparator reports a modification.
    		TableComparator comp = new TableComparator(sourceTable, targetTable, sTableProxy, tTableProxy, swapTarget);
            sourceTabsel.setPropertiesComparator(comp);
            targetTabsel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            sourceTabsel.setSelected(comp.isModified());
            comp.setLeftSelectionObject(sourceTabsel);
            objectsMap.put(sourceTable.getObjectID(), targetTable);
    	} else {  // there is no correspond table, so source table is new
    		// Unmatched source table: the target side becomes a placeholder with status 2 and
    		// element descriptor Table, the source node is preselected and listed in newMappings,
    		// and the comparator gets no target proxy.
    		targetTabsel = new TableSelection(NEW_TABLE); 
    		sourceTabsel.setStatus(2);
    		targetTabsel.setStatus(2);
    		targetTabsel.setElementDescriptor(Table.class);
            TableComparator comp = new TableComparator(sourceTable, targetTable, sTableProxy, null);
            sourceTabsel.setPropertiesComparator(comp);
            targetTabsel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            sourceTabsel.setSelected(true);
    		newMappings.add(sourceTabsel);
    	}
        // Correspondents and the TableComparator must be in place before addTableDetails, which
        // casts the source node's comparator to TableComparator to preset column order.
        targetTabsel.setCorrespondentNode(sourceTabsel);
        sourceTabsel.setCorrespondentNode(targetTabsel);
    	addTableDetails(sourceTable, sourceTabsel, targetTable, targetTabsel);
    	
    	// Both nodes are attached only after their children exist.
    	allsTabsel.addChild(sourceTabsel);
        alltTablesel.addChild(targetTabsel);

        // The target node is listed in tablesToRecreate when isRecreateTable() holds after its
        // details have been built.
        if (targetTabsel.isRecreateTable()) tablesToRecreate.add(targetTabsel);

        // A table with a change of its own or in any child is selected without propagating the
        // selection to its children.
        if (sourceTabsel.isModified() || sourceTabsel.hasChildsWithChangeStatus()){
        	sourceTabsel.setSelectedNoPropagateSelection(true);   
        }
    }

    /**
     * Static matcher. The ID pass accepts a candidate when its imported ID equals the object's ID,
     * the object's imported ID equals its ID, the IDs are equal, or both imported IDs are equal; a
     * target imported from the source is thus found by ID even after renames. Next, if the
     * object's design syncs by source object, the sync matcher runs without schema; last comes
     * getByName with the static caseSensitive flag. Returns null for a null object.
     */
    public static DesignObject getCorrespondingObject(DesignObjectSet set, DesignObject object) {
	
		if (object == null) {
		    return null;
		}
		Iterator it = set.iterator();
		while (it.hasNext()) {
		    DesignObject obj = (DesignObject) it.next();
		    // Object IDs and imported IDs are checked first and matching objects
		    // are returned directly. Later search is based on name.
		    if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID())) ||
		            (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID())) ||
		            (object.getObjectID().equals(obj.getObjectID())) ||
		            (object.getImportedId() != null && object.getImportedId().equals(obj.getImportedId()))) {
		    	return obj;
		    }
		}
	
		// The sync setting is read from the source object's design, not from the set's design.
		boolean useSyncName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		if(useSyncName) {
			DesignObject impObj = (DesignObject) CompareModelToModel.getCorrespondingImportedObject(set.iterator(), object, false);
			if(impObj != null) {
				return impObj;
			}
		}
	
		return set.getByName(object.getName(), caseSensitive);
    }

    /**
     * Matches by the object's source object name and, when useSyncSchema is set, its source
     * schema. A candidate with a source connection is compared through its own source name and
     * schema and is not tried by its plain name; a candidate without one is compared through
     * getName and, for DesignObjects, getSchema. Case follows caseSensitive, e.g. source name
     * "EMP" matches an unimported candidate named "emp" when caseSensitive is false. The first hit
     * in iteration order wins.
     */
    private static ModelIDObject getCorrespondingImportedObject(Iterator iter, ModelIDObject object, boolean useSyncSchema) {
        object.getSourceConnName();
        String syncName = object.getSourceObjName();
        String syncSchema = object.getSourceObjSchema();
        while (iter.hasNext()) {
            ModelIDObject obj = (ModelIDObject) iter.next();
            // objects with a source connection are matched by their source name and schema
            if (!"".equals(obj.getSourceConnName())) {
                if (caseSensitive) {
                    if (syncName.equals(obj.getSourceObjName())
                            && (!useSyncSchema || syncSchema.equals(obj.getSourceObjSchema()))) {
                        return obj;
                    }
                } else {
                    if (syncName.equalsIgnoreCase(obj.getSourceObjName())
                            && (!useSyncSchema || syncSchema.equalsIgnoreCase(obj.getSourceObjSchema()))) {
                        return obj;
                    }
                }
                continue;
            }
            // Candidates that are not DesignObjects keep an empty schema, so with useSyncSchema
            // they match only an empty source schema.
            String objSchema = "";
            if (obj instanceof DesignObject) {
                objSchema = ((DesignObject) obj).getSchema();
            }
            if (caseSensitive) {
                if (syncName.equals(obj.getName()) && (!useSyncSchema || syncSchema.equals(objSchema))) {
                    return obj;
                }
            } else {
                if (syncName.equalsIgnoreCase(obj.getName()) && (!useSyncSchema || syncSchema.equalsIgnoreCase(objSchema))) {
                    return obj;
                }
            }
        }
        return null;
    }
    
    /**
     * Same three steps as the two-argument helper, except that the sync step uses the
     * storage-aware matcher, which compares schemas through cached schema-implementing names from
     * ssd and tsd; the distinct, structured and collection type comparisons use this overload.
     */
    public static DesignObject getCorrespondingObject(DesignObjectSet set, DesignObject object, StorageDesign ssd, StorageDesign tsd) {
    	
        if (object == null) {
            return null;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            DesignObject obj = (DesignObject) it.next();
            // Object IDs and imported IDs are checked first and matching objects
            // are returned directly. Later search is based on name.
            if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID())) ||
                    (object.getObjectID().equals(obj.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getImportedId()))) {
                return obj;
            }
        }

        boolean useSyncName = object.getDesign().getSettings().isUseDBSyncSourceObject();
        if(useSyncName) {
            DesignObject impObj = (DesignObject) CompareModelToModel.getCorrespondingImportedObject(set.iterator(), object, false, ssd, tsd);
            if(impObj != null) {
                return impObj;
            }
        }

        return set.getByName(object.getName(), caseSensitive);
    }

    /**
     * Instance matcher used for tables, views and referenced tables of foreign keys. After the ID
     * pass it tries the storage-aware sync matcher when syncing by source object and either
     * getByLongName is false or syncing by source schema is on. The last fallback is the very long
     * name for keys and FK associations and the long name for other objects when getByLongName is
     * set, the long name for keys without it, and the plain name for everything else.
     */
    public DesignObject getCorrespondingObject(DesignObjectSet set, DesignObject object, boolean getByLongName) {
    	
        Iterator it = set.iterator();
        while (it.hasNext()) {
            DesignObject obj = (DesignObject) it.next();
            // Object IDs and imported IDs are checked first and matching objects
            // are returned directly. Later search is based on name.
            if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID())) ||
                    (object.getObjectID().equals(obj.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getImportedId()))) {
                return obj;
            }
        }
	
		// Example: with sync by name on, sync by schema off and getByLongName true, the sync
		// matcher is skipped and the long-name lookup decides.
		boolean useSyncSchema = object.getDesign().getSettings().isUseDBSyncSourceSchema();
		boolean useSyncName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		if (useSyncName && ((useSyncSchema && getByLongName) || !getByLongName)) {
			DesignObject impObj = (DesignObject) CompareModelToModel.getCorrespondingImportedObject(set.iterator(), object,
					useSyncSchema, getSourceStorageDesign(), getTargetStorageDesign());
			if (impObj != null) {
				return impObj;
			}
		}
	
		if (getByLongName) {
			if (object instanceof KeyObject || object instanceof FKIndexAssociation) {
				return set.getByVeryLongdName(object.getVeryLongName());
			} else {
				return set.getByLongName(object.getLongName());
			}
		} else if (object instanceof KeyObject) {
			return set.getByLongName(object.getLongName());			
		} else {
			return set.getByName(object.getName(), caseSensitive);
		}
    }
    
    /**
     * Matcher for structured type attributes: the ID pass, with the fourth test requiring both
     * imported IDs to be non-null, then a plain name pass honouring caseSensitive; there is no
     * sync or schema step, and null comes back when nothing matches.
     */
    public DesignObject getCorrespondingObject(TypeElement[] set, DesignObject object) {
    	TypeElement obj;
    	
    	for (int i = 0; i < set.length; i++){
    		obj = set[i];
            if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID())) ||
                    (object.getObjectID().equals(obj.getObjectID())) ||
                    (obj.getImportedId() != null &&  object.getImportedId() != null && object.getImportedId().equals(obj.getImportedId()))) {
                return obj;
            }
    	}

    	for (int i = 0; i < set.length; i++){
    		obj = set[i];

    		if (caseSensitive) {
    	    	if (object.getName().equals(obj.getName())) {
    	    		return obj;
    	    	}
    		} else {
    	    	if (object.getName().equalsIgnoreCase(obj.getName())) {
    	    		return obj;
    	    	}
    		}
    	}

    	return null;    	
    }

    
    /**
     * List matcher used for keys, indexes, check constraints, time dimensions, arcs, foreign keys,
     * methods and parameters: the ID pass, then the older sync matcher without schema, then a name
     * pass. With sync by source object on, a candidate in the name pass also matches when its name
     * equals the object's source object name.
     */
    private DesignObject getCorrespondingObject(List list, DesignObject object) {
        // compare first by object id, then by imported object ids, and last by
        // object names
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DesignObject obj = (DesignObject) it.next();
            if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID())) ||
                    (object.getObjectID().equals(obj.getObjectID())) ||
                    (object.getImportedId() != null && object.getImportedId().equals(obj.getImportedId()))) {
                return obj;
            }
        }

		boolean useSyncName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		if(useSyncName) {
			DesignObject impObj = (DesignObject) CompareModelToModel.getCorrespondingImportedObjectOld(list.iterator(), object, false);
			if(impObj != null) {
				return impObj;
			}
		}
        String name = object.getName();
        it = list.iterator();
        while (it.hasNext()) {
        	
            DesignObject obj = (DesignObject) it.next();
            boolean nameMatch = caseSensitive?obj.getName().equals(name):obj.getName().equalsIgnoreCase(name);

            if(!nameMatch && useSyncName) {
            	nameMatch = caseSensitive?obj.getName().equals(object.getSourceObjName()):obj.getName().equalsIgnoreCase(object.getSourceObjName());
            }
           
            if (nameMatch) {
            	
            	// In the name pass a Method already mapped to another source method is passed
            	// over, so overloads sharing a name pair one to one in order; e.g. two source
            	// "calc" methods take the first and then the second target "calc".
            	if (obj instanceof Method){
            		if (! objectsMap.containsValue(obj)){
            			return obj;
            		}
            	} else {
            		return obj;
            	}
            }
        }
        return null;
    }

    /**
     * Quota items pair by tablespace name, ignoring case. A source quota without a tablespace gets
     * no match, and target quotas without one are skipped during the scan.
     */
    private QuotaItemOracle getCorrespondingQuotaItem(Iterator iter, QuotaItemOracle sourceQuota){
		String sourceTablespaceName;
		QuotaItemOracle targetQuotaItem;
		TableSpaceOracle sourceTablespace = sourceQuota.getTableSpace(); 
		TableSpaceOracle targetTablespace = null;
		
		if (sourceTablespace == null){
			return null;
		} else {
			sourceTablespaceName = sourceTablespace.getName();
		}
		while (iter.hasNext()) {
			targetQuotaItem = (QuotaItemOracle) iter.next();
			targetTablespace = targetQuotaItem.getTableSpace();
			if (targetTablespace == null) continue;
			if (targetTablespace.getName().equalsIgnoreCase(sourceTablespaceName)){
				return targetQuotaItem;
			}
			
		}
		return null;
    }

    /**
     * Pairs grants through objectsMap: the granted object, or the columns table for a column
     * grant, is unwrapped from its proxy, mapped to its target counterpart, turned into the target
     * storage proxy and compared by identity with each target permission's object. It therefore
     * depends on the granted tables, views and other objects having been added before users and
     * roles are compared, which addFromSourceModel arranges by doing roles and users last.
     */
    private PermissionsOracle getCorrespondingPermission(Iterator iter, PermissionsOracle sourcePermission)
    {
        boolean isColumnsTable = false;
        ModelIDObject sourceObject = sourcePermission.getColumnsTable();
        if (sourceObject != null)
            isColumnsTable = true;
        else
            sourceObject = sourcePermission.getObject();
        
        if (sourceObject instanceof RelationalObjectProxy)
            sourceObject = ((RelationalObjectProxy) sourceObject).getObject();
        
        if (sourceObject != null)
        {
            // A granted object with no entry in objectsMap, such as one that exists only in the
            // source, yields no match and the permission is shown as new.
            Object targetObject = objectsMap.get(sourceObject.getObjectID());
            if (targetObject instanceof DesignObject)
            {
                targetObject = getTargetStorageDesign().getProxy(targetObject);
            }
            if (targetObject != null)
            {
                while (iter.hasNext())
                {
                    PermissionsOracle targetPermission = (PermissionsOracle) iter.next();
                    if (isColumnsTable)
                    {
                        if (targetPermission.getColumnsTable() == targetObject)
                        {
                            // Column grants also need equal first column names, ignoring case; the
                            // list of columns with grant option stands in when the plain list is
                            // empty. Example: "ID,NAME" and "id,SALARY" pair because "ID" equals
                            // "id"; only lists with a comma after the first name take part in this
                            // test.
                            String sourceColumnList = sourcePermission.getColumnList();
                            if (sourceColumnList.isEmpty())
                                sourceColumnList = sourcePermission.getColumnWithGrantOptionList();
                            int sourceCommaIndex = sourceColumnList.indexOf(','); 
                            if (sourceCommaIndex > 0)
                            {
                                String targetColumnList = targetPermission.getColumnList();
                                if (targetColumnList.isEmpty())
                                    targetColumnList = targetPermission.getColumnWithGrantOptionList();
                                int targetCommaIndex = targetColumnList.indexOf(',');
                                if (targetCommaIndex > 0 && sourceColumnList.substring(0, sourceCommaIndex).equalsIgnoreCase(targetColumnList.substring(0, targetCommaIndex)))
                                    return targetPermission;
                            }
                        }
                    }
                    else
                    {
                        if (targetPermission.getObject() == targetObject)
                            return targetPermission;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Older sync matcher used by the list lookup. When the object has a source connection, its
     * source name, and with useSyncSchema its source schema, are compared with each candidate's
     * source name and schema, or with the candidate's own name and schema if the candidate has no
     * connection. Otherwise the object's own name and schema are compared with the candidates'
     * source names and schemas.
     */
    private static ModelIDObject getCorrespondingImportedObjectOld(Iterator iter, ModelIDObject object, boolean useSyncSchema)
    {
        object.getDesign().getSettings().isUseDBSyncSourceObject();
        String syncConn = object.getSourceConnName();
        if (!"".equals(syncConn))  { //$NON-NLS-1$
            String syncName = object.getSourceObjName();
            String syncSchema = object.getSourceObjSchema();

            while (iter.hasNext()) {
                ModelIDObject obj = (ModelIDObject)iter.next();
                if (!"".equals(obj.getSourceConnName())) { //$NON-NLS-1$
                    if (caseSensitive) {
                        if (syncName.equals(obj.getSourceObjName())) {
                            if (!useSyncSchema || syncSchema.equals(obj.getSourceObjSchema())) return obj;
                        }
                    }
                    else {
                        if (syncName.equalsIgnoreCase(obj.getSourceObjName())) {
                            if (!useSyncSchema || syncSchema.equalsIgnoreCase(obj.getSourceObjSchema())) return obj;
                        }
                    }
                }
                else {
                    // not imported: compare with the object's own name and schema
                    String objSchema = ""; //$NON-NLS-1$
                    if (obj instanceof DesignObject) objSchema = ((DesignObject)obj).getSchema();
                    if (caseSensitive) {
                        if (syncName.equals(obj.getName())) {
                            if (!useSyncSchema || syncSchema.equals(objSchema)) return obj;
                        }
                    }
                    else {
                        if (syncName.equalsIgnoreCase(obj.getName())) {
                            if (!useSyncSchema || syncSchema.equalsIgnoreCase(objSchema)) return obj;
                        }
                    }
                }
            }
        }
        else {
            // Example of the second branch: an unimported source object "DEPT" finds a target
            // whose source object name is "DEPT".
            String objectName = object.getName();
            String objectSchema = ""; //$NON-NLS-1$
            if (object instanceof DesignObject) objectSchema = ((DesignObject)object).getSchema();

            while (iter.hasNext()) {
                ModelIDObject obj = (ModelIDObject)iter.next();
                if (caseSensitive) {
                    if (objectName.equals(obj.getSourceObjName())) {
                        if (!useSyncSchema || objectSchema.equals(obj.getSourceObjSchema())) return obj;
                    }
                }
                else {
                    if (objectName.equalsIgnoreCase(obj.getSourceObjName())) {
                        if (!useSyncSchema || objectSchema.equalsIgnoreCase(obj.getSourceObjSchema())) return obj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Storage-aware sync matcher. It derives a name and a schema for the source object and for
     * each candidate, then accepts the first candidate whose schema equals the source schema and
     * whose name equals either the derived source name or the source object's own name. Case
     * follows caseSensitive.
     */
    private static ModelIDObject getCorrespondingImportedObject(Iterator iter, ModelIDObject object, boolean useSyncSchema, StorageDesign ssd, StorageDesign tsd)
    {
        boolean useName = object.getDesign().getSettings().isUseDBSyncSourceObject();
        String syncName = ""; //$NON-NLS-1$
        String syncSchema = ""; //$NON-NLS-1$
        
        String syncConn = object.getSourceConnName();
        // For an imported object the source name and schema are used, replaced by its own name
        // when syncing by source object is off and by its cached schema-implementing name when
        // useSyncSchema is off.
        if (!"".equals(syncConn))  { //$NON-NLS-1$
            syncName = object.getSourceObjName();
            syncSchema = object.getSourceObjSchema();
            if (!useName) syncName = object.getName();
            if (!useSyncSchema) syncSchema = ssd.getCachedSchemaImplementingName(object);
        }
        else {
            // For an unimported object its own name and cached schema are the default, overridden
            // by a non-empty source name or schema when the matching option is on; e.g. an
            // unimported "EMP" whose schema is cached as "HR" is compared as EMP in HR.
            syncName = object.getName();
            syncSchema = ssd.getCachedSchemaImplementingName(object);

            String tname = object.getSourceObjName();
            String tschema = object.getSourceObjSchema();
            if (useName && !tname.isEmpty()) syncName = tname;
            if (useSyncSchema && !tschema.isEmpty()) syncSchema  = tschema;
        }
        
        while (iter.hasNext()) {
            ModelIDObject obj = (ModelIDObject)iter.next();
            String tname = ""; //$NON-NLS-1$
            String tschema = ""; //$NON-NLS-1$
            
            // Candidates follow the same rule with schemas resolved through the target storage
            // design; an unimported candidate always uses its own name and cached schema.
            if (!"".equals(obj.getSourceConnName())) { //$NON-NLS-1$
                tname = obj.getSourceObjName();
                tschema = obj.getSourceObjSchema();
                if (!useName) tname = obj.getName();    
                if (!useSyncSchema) tschema = tsd.getCachedSchemaImplementingName(obj);
            }
            else {
                tname = obj.getName();
                tschema = tsd.getCachedSchemaImplementingName(obj);    
            }

            if (caseSensitive) {
                if (syncName.equals(tname)) {
                    if (syncSchema.equals(tschema)) return obj;
                }
                // The second test lets a candidate whose derived name equals the source object's
                // plain name match even when the derived source name differs, but the schema must
                // still agree.
                if (object.getName().equals(tname)) {
                    if (syncSchema.equals(tschema)) return obj; 
                }
            }
            else {
                if (syncName.equalsIgnoreCase(tname)) {
                    if (syncSchema.equalsIgnoreCase(tschema)) return obj;
                }
                if (object.getName().equalsIgnoreCase(tname)) {
                    if (syncSchema.equalsIgnoreCase(tschema)) return obj;
                }
            }
        }
        return null;
    }
    
    /**
     * Column variant of the sync matcher: the source column's source object name and its source
     * schema value must both match. Imported candidates are compared through their own source name
     * and source schema, others through their name and their container's name. Example: a source
     * column with source name "ID" and source schema value "EMP" matches an unimported column ID
     * of table EMP.
     */
    private static ModelObject getCorrespondingImportedColumn(ContainedObject[] elems, ModelObject object)
    {
        String syncName = object.getSourceObjName();
        String syncTable = object.getSourceObjSchema();

        for (int i=0; i<elems.length; i++)  
        {
            ContainedObject obj = elems[i];
            if (!"".equals(obj.getSourceConnName())) { //$NON-NLS-1$
                if (caseSensitive) {
                    if (syncName.equals(obj.getSourceObjName()) && syncTable.equals(obj.getSourceObjSchema()))
                        return obj;
                }
                else {
                    if (syncName.equalsIgnoreCase(obj.getSourceObjName()) && syncTable.equalsIgnoreCase(obj.getSourceObjSchema()))
                        return obj;
                }
            }
            else {
                if (caseSensitive) {
                    if (syncName.equals(obj.getName()) && syncTable.equals(obj.getContainer().getName()))
                        return obj;
                }
                else {
                    if (syncName.equalsIgnoreCase(obj.getName()) && syncTable.equalsIgnoreCase(obj.getContainer().getName()))
                        return obj;
                }
            }
        }
        return null;
    }

    /**
     * View counterpart of addTable: the same lookup, proxy fallback and generate-in-DDL skip, with
     * the view's triggers added as an extra child group after the details.
     */
    private void addTableView(TableView sourceTableView, ModelIdObjectSelection allsTabViewSel, ModelIdObjectSelection alltTabViewSel)
    {
        TableView targetTableView = (TableView) getCorrespondingObject(targetdes.getTableViewSet(), sourceTableView, false);
        TableViewProxy sViewProxy = (TableViewProxy) getSourceStorageDesign().getTableViewProxySet().getProxy(sourceTableView.getObjectID());
        TableViewProxy tViewProxy = null;
        if (targetTableView == null && getTargetStorageDesign().isOpen()) {
            // not in the target model: look it up in the target storage design by schema and name
            ModelIDObject sch_impl = sViewProxy.getSchemaImplementingObject();
            if (sch_impl != null) {
                tViewProxy = getTargetStorageDesign().getTableViewProxySet().getBySchemaImplAndName(sch_impl.getName(), sViewProxy.getName());
                if (tViewProxy != null) targetTableView = (TableView)tViewProxy.getObject();  
            }
        }
        else if (targetTableView != null) {
            tViewProxy = (TableViewProxy) getTargetStorageDesign().getTableViewProxySet().getProxy(targetTableView.getObjectID());  
        }

        // Only the proxies' generate flags are tested here, not the views' own flags.
        if (useGenerateInDDL && ((sViewProxy != null && !sViewProxy.isMarkedGenerate()) || (tViewProxy != null && !tViewProxy.isMarkedGenerate()))) {
            
            // we still want to keep track of these matches
            if (sourceTableView != null && targetTableView != null) {
                objectsMap.put(sourceTableView.getObjectID(), targetTableView);
            }
            return;
        }
        
        CompareObjectSelection sourceTabViewSel = new CompareObjectSelection(sourceTableView);
        CompareObjectSelection targetTabViewSel = null;
        
        // A matched view gets a TableViewComparator on both nodes and is mapped, so
        // addDeletedTableViews leaves its target alone.
        if (targetTableView != null)
        {
            targetTabViewSel = new CompareObjectSelection(targetTableView);
            TableViewComparator comp = new TableViewComparator(sourceTableView, targetTableView, sViewProxy, tViewProxy, true);
            sourceTabViewSel.setPropertiesComparator(comp);
            targetTabViewSel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            sourceTabViewSel.setSelected(comp.isModified());
    
            // add the mapped table view to the objectsMap
            objectsMap.put(sourceTableView.getObjectID(), targetTableView);
        }
        else
        {
            // Unmatched view: preselected source node, placeholder with status 2 and descriptor
            // TableView, and an entry in newMappings.
            sourceTabViewSel.setSelected(true);
            targetTabViewSel = new CompareObjectSelection(NEW_VIEW);
            TableViewComparator comp = new TableViewComparator(sourceTableView, targetTableView, sViewProxy, null, true);
            sourceTabViewSel.setPropertiesComparator(comp);
            targetTabViewSel.setPropertiesComparator(comp);
            targetTabViewSel.setElementDescriptor(TableView.class);
            comparatorsMap.put(comp.getID(), comp);
            sourceTabViewSel.setStatus(2);
            targetTabViewSel.setStatus(2);
            newMappings.add(sourceTabViewSel);
        }
        targetTabViewSel.setCorrespondentNode(sourceTabViewSel);
        
        sourceTabViewSel.setCorrespondentNode(targetTabViewSel);
        addTableViewDetails(sourceTableView, sourceTabViewSel, targetTableView, targetTabViewSel);
        
        // Trigger groups come from Oracle view proxies only; with a null target collection every
        // source trigger is shown as new, and addChildNodes attaches the group only when it ends
        // up with children.
        TableViewProxy sourceViewProxy = (TableViewProxy) getSourceStorageDesign().getTableViewProxySet().getProxy(sourceTableView.getObjectID());
        if (sourceViewProxy != null)
        {
            TableViewProxy targetViewProxy = null;
            if (targetTableView != null)
                targetViewProxy = (TableViewProxy) getTargetStorageDesign().getTableViewProxySet().getProxy(targetTableView.getObjectID());

            StorageObjectCollection sourceTriggers = getViewTriggers(sourceViewProxy);
            List sourceTriggerList = null;
            if (sourceTriggers != null)
                sourceTriggerList = sourceTriggers.getElementsList();
            StorageObjectCollection targetTriggers = null;
            if (targetViewProxy != null)
                targetTriggers = getViewTriggers(targetViewProxy);
            String TriggerIconName = "TRIGGER_FOLDER_ICON"; //$NON-NLS-1$
            addChildNodes(sourceTriggerList, targetTriggers, sourceTabViewSel, targetTabViewSel, TRIGGERS, TriggerIconName, NEW_TRIGGER, false, false);
        }
        allsTabViewSel.addChild(sourceTabViewSel);
        alltTabViewSel.addChild(targetTabViewSel);
        // A view with its own change or a changed child is selected without propagation, as tables
        // are.
        if (sourceTabViewSel.isModified() || sourceTabViewSel.hasChildsWithChangeStatus())
            sourceTabViewSel.setSelectedNoPropagateSelection(true);
    }

    /**
     * Returns null for view proxies that are not Oracle proxies; addChildNodes then treats that
     * side as empty.
     */
    private StorageObjectCollection getViewTriggers(TableViewProxy tableViewProxy)
    {
        if (tableViewProxy instanceof TableViewProxyOracle)
        {
            return ((TableViewProxyOracle)tableViewProxy).getTriggers();
        }
        return null;
    }

    /**
     * Pairs one foreign key of a table or view. The match is by exact name first and then by the
     * list matcher, and the pair and its local FK indexes are mapped before any generate-in-DDL
     * skip. The comparator is told whether the referenced key and the column order match, both
     * worked out against the target table that the source's referenced table maps to.
     */
    private void addFK(FKIndexAssociation sourcefk, FKContainer targetTable, CompareObjectSelection allsFKsel, CompareObjectSelection alltFKSel, boolean isViewFK)
    {
        FKIndexAssociation targetfk = null;
        if (targetTable != null)  {
            targetfk = targetTable.getFKIndexAssociationByName(sourcefk.getName());
            if (targetfk == null) {
                targetfk = (FKIndexAssociation) getCorrespondingObject(targetTable.getFKAssociationsList(), sourcefk);
            }
        }
        
        // Generate flags are read from the storage object of each side's local FK index, falling
        // back to the association itself when there is none.
        ModelIDObject sproxy = getSourceStorageDesign().getStorageObject(sourcefk.getLocalFKIndex().getObjectID());
        if (sproxy == null) sproxy = sourcefk;
        ModelIDObject tproxy = null;
        if (targetfk != null) tproxy = getTargetStorageDesign().getStorageObject(targetfk.getLocalFKIndex().getObjectID());
        if (tproxy == null) tproxy = targetfk;
        
        // Mapping both the association and its local index keeps them off the drop lists even when
        // the pair is skipped just below.
        if (sourcefk != null && targetfk != null) {
            objectsMap.put(sourcefk.getObjectID(), targetfk);
            if (sourcefk.getLocalFKIndex() != null && targetfk.getLocalFKIndex() != null) {
                objectsMap.put(sourcefk.getLocalFKIndex().getObjectID(), targetfk.getLocalFKIndex());
            }
        }
        
        if (useGenerateInDDL && ((sproxy != null && !sproxy.isMarkedGenerate()) || (tproxy != null && !tproxy.isMarkedGenerate()))) {
            return;
        }
        
        CompareObjectSelection sfksel = new CompareObjectSelection(sourcefk);
        
        // Display name "FK (CHILD : PARENT )"; without a remote table the parent is cut from the
        // referred table's long name after the first dot, e.g. "HR.DEPT" gives "DEPT", and a name
        // without a dot is used whole because indexOf returns -1.
        FKContainer remoteTable = sourcefk.getRemoteTable();
        String remoteTableName;
        if (remoteTable != null)
        {
            remoteTableName = remoteTable.getName();
        }
        else
        {
            String referredTableLongName = sourcefk.getReferredTableLongName();
            int dotIndex = referredTableLongName.indexOf('.');
            remoteTableName = referredTableLongName.substring(dotIndex + 1);
        }
        
        
        String sfkname = sourcefk.getName() + " (" + sourcefk.getContainerWithKeyObject().getName() + " : " + remoteTableName + " )"; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
        sfksel.setName(sfkname);
        // The source node starts selected; the matched branches below reset it from the
        // comparator.
        sfksel.setSelected(true);
        
        
        CompareObjectSelection tfksel = null;
        if (targetfk != null)
        {
            tfksel = new CompareObjectSelection(targetfk);
            // The target of the referenced source table comes from objectsMap when that table was
            // added already, otherwise from the instance matcher with useSchema as getByLongName.
            // Tables are added in name order and views after tables, so a referenced table sorted
            // later, or a referenced view, is found by the lookup.
            FKContainer tTable = null;
            FKContainer sTable = sourcefk.getRemoteTable();
            if (sTable != null) {
                tTable = (FKContainer)objectsMap.get(sTable.getObjectID());
                if (tTable == null) {
                    if (sTable instanceof Table) tTable = (Table)getCorrespondingObject(targetdes.getTableSet(), sTable, useSchema);
                    else if (sTable instanceof TableView) tTable = (TableView)getCorrespondingObject(targetdes.getTableViewSet(), sTable, useSchema);
                }
            }
            if (tTable != null) {
                // The referenced key is sought on the target's referenced table with the list
                // matcher.
                KeyObject pk = (KeyObject)getCorrespondingObject(tTable.getPK_UKList(), sourcefk.getKeyObject());
                // No corresponding key there: the pair goes to newMappings and the comparator gets
                // false for both key and column matching, although a target FK exists.
                if (pk == null) {
                    newMappings.add(sfksel);
                    tfksel.setElementDescriptor(FKIndexAssociation.class);
                    FKComparator comp = new FKComparator(sourcefk, targetfk, false, false, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
                    sfksel.setPropertiesComparator(comp);
                    tfksel.setPropertiesComparator(comp);
                    comparatorsMap.put(comp.getID(), comp);
                }
                else {
                    // The referenced key counts as matching when the target FK's key lies in
                    // another design part, or when it has the same ID as the key just found.
                    boolean matchingRemoteKey = false;
                    KeyObject targetPK = targetfk.getKeyObject();
                    if (targetPK != null) {
                        if (targetPK.getDesignPart() != targetfk.getDesignPart()) {
                            matchingRemoteKey = true;
                        }
                        else {
                            if (targetPK.getObjectID().equals(pk.getObjectID())) matchingRemoteKey = true;
                        }
                    }
                    
                    // Columns match when counts are equal and each source column's mapped target
                    // has the ID of the target FK column at the same position; columns were mapped
                    // earlier in addTableDetails. Example: source (A, B) maps to (A', B'); a
                    // target FK on (B', A') fails at position 0.
                    FKElement[] sourceColumns = sourcefk.getColumns();
                    FKElement[] targetColumns = targetfk.getColumns();
                    boolean matchingColumns = sourceColumns.length == targetColumns.length;
                    if (matchingColumns) { 
                        for (int i=0; i<sourceColumns.length; i++) {
                            FKElement mappedTargetCol = (FKElement)objectsMap.get(sourceColumns[i].getObjectID()); 
                            if (mappedTargetCol == null || !mappedTargetCol.getObjectID().equals(targetColumns[i].getObjectID())) {
                                matchingColumns = false;
                                break;
                            }
                        }
                    }

                    FKComparator comp = new FKComparator(sourcefk, targetfk, matchingRemoteKey, matchingColumns, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
                    sfksel.setPropertiesComparator(comp);
                    tfksel.setPropertiesComparator(comp);
                    // Both nodes start selected only when the comparator reports a change,
                    // overriding the earlier preselection.
                    boolean propsModified = comp.isModified();
                    tfksel.setSelected(propsModified);
                    sfksel.setSelected(propsModified);
                    
                    // The target node takes the same "name (table : referenced table)" form when
                    // both of its tables are known.
                    FKContainer tab1 = ((FKContainer) targetfk.getContainerWithKeyObject());
                    FKContainer tab2 = targetfk.getRemoteTable();
                    if (tab1 != null && tab2 != null) {
                        String rname = targetfk.getName() + " (" + tab1.getName() + " : " + tab2.getName() + ")"; //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
                        tfksel.setName(rname);
                    }
                    comparatorsMap.put(comp.getID(), comp);
                }
            }
            else {
                // The referenced table has no target counterpart: both match flags are passed as
                // true.
                FKComparator comp = new FKComparator(sourcefk, targetfk, true, true, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
                sfksel.setPropertiesComparator(comp);
                tfksel.setPropertiesComparator(comp);
                boolean propsModified = comp.isModified();
                tfksel.setSelected(propsModified);
                sfksel.setSelected(propsModified);
                comparatorsMap.put(comp.getID(), comp);
            }
        }
        else
        {
            // No target FK: preselected source node, placeholder with status 2 and descriptor
            // FKIndexAssociation, and an entry in newMappings.
            sfksel.setSelected(true);
            tfksel = new CompareObjectSelection(NEW_RELATION);
            sfksel.setStatus(2);
            tfksel.setStatus(2);            
            newMappings.add(sfksel);
            tfksel.setElementDescriptor(FKIndexAssociation.class);
      
            FKComparator comp = new FKComparator(sourcefk, null, false, false, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
            sfksel.setPropertiesComparator(comp);
            tfksel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
        }
        
        tfksel.setCorrespondentNode(sfksel);
        sfksel.setCorrespondentNode(tfksel);
        allsFKsel.addChild(sfksel);
        alltFKSel.addChild(tfksel);
    }
    
    /**
     * Builds both trees in a fixed order: data types, tables, views, then, for Oracle storage
     * designs, snapshots and, in a whole-model compare, sequences through users. Each category
     * adds its pairs before its drop nodes, and categories whose comparisons read objectsMap for
     * other objects come after those objects.
     */
    private void addFromSourceModel()
    {
        Settings settings = object.getDesign().getSettings();
        
        boolean useSyncSchema = settings.isUseDBSyncSourceSchema();
        
        // Paired group nodes for tables, views and sequences; the target groups are deselected
        // while the source groups keep their own state.
        FilteredSelection allsTabsel = new FilteredSelection(Messages.getString("CompareModelToModel.Tables")); //$NON-NLS-1$
        FilteredSelection alltTabsel = new FilteredSelection(Messages.getString("CompareModelToModel.Tables")); //$NON-NLS-1$

        FilteredSelection allsTabViewSel =  new FilteredSelection(Messages.getString("CompareModelToModel.Views")); //$NON-NLS-1$
        FilteredSelection alltTabViewSel =  new FilteredSelection(Messages.getString("CompareModelToModel.Views")); //$NON-NLS-1$

        FilteredSelection allsSequencesSel =  new FilteredSelection(Messages.getString("CompareModelToModel.Sequences")); //$NON-NLS-1$
        FilteredSelection alltSequencesSel =  new FilteredSelection(Messages.getString("CompareModelToModel.Sequences")); //$NON-NLS-1$
        
        allsTabsel.setCorrespondentNode(alltTabsel);
        alltTabsel.setCorrespondentNode(allsTabsel);
        
        allsTabViewSel.setCorrespondentNode(alltTabViewSel);
        alltTabViewSel.setCorrespondentNode(allsTabViewSel);
        
        setEmptyComparator(alltTabsel);
        setEmptyComparator(alltTabViewSel);
        alltTabsel.setSelected(false);
        alltTabViewSel.setSelected(false);
        
        setEmptyComparator(allsTabsel);
        setEmptyComparator(allsTabViewSel);
        
        // Data types come first because nested columns are matched through struct attributes that
        // addTypeElement puts into objectsMap.
        if (buildDataTypes)
        {
            addDataTypes();
        }
        
        // The selectedIDs filter applies to source tables and views only in sync mode, whereas
        // addDeletedTables and addDeletedTableViews filter whenever selectedIDs is non-null.
        boolean checkSelectedIDs = syncMode;
        
        List list = new ArrayList();
        sourcedes.getTableSet().addAllElementsTo(list);
        
        // Connection-based exclusion is applied to source tables only; views and storage objects
        // are not filtered by connection.
        list = excludeModelObjects(list);
        
        // Sorting by NAME_COMPARATOR fixes the order of the nodes and of the objectsMap entries
        // that addFK reads for referenced tables.
        Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);            
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            Table sourceTable = (Table)it.next();
            if (checkSelectedIDs && selectedIDs != null)
            {
                if (selectedIDs.containsKey(sourceTable.getObjectID()))
                    addTable(sourceTable, allsTabsel, alltTabsel);
            }
            else
                addTable(sourceTable, allsTabsel, alltTabsel);
        }
        
        // Must follow the loop: a target table is offered for dropping only when no added source
        // table put it into objectsMap.
        addDeletedTables(allsTabsel, alltTabsel);
        
        addChild(allsTabsel);
        rightRelationalRoot.addChild(alltTabsel);
        
        // The same list object is cleared and refilled for each category.
        list.clear();
        sourcedes.getTableViewSet().addAllElementsTo(list);
        Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
        it = list.iterator();
        while (it.hasNext())
        {
            TableView sourceTableView = (TableView)it.next();
            if (checkSelectedIDs && selectedIDs != null)
            {
                if (selectedIDs.containsKey(sourceTableView.getObjectID()))
                    addTableView(sourceTableView, allsTabViewSel, alltTabViewSel);
            }
            else
                addTableView(sourceTableView, allsTabViewSel, alltTabViewSel);
        }
        
        // Views that no source view mapped to get drop nodes, under the same selection rule as
        // tables.
        addDeletedTableViews(allsTabViewSel, alltTabViewSel);
        
        addChild(allsTabViewSel);
        rightRelationalRoot.addChild(alltTabViewSel);
        
        // Oracle-only section; the target storage design is cast to StorageDesignOracle as well.
        if (isSelectedDatabase && sourcedes.getStorageDesign() instanceof StorageDesignOracle)
        {
            StorageDesignOracle storageDesign = (StorageDesignOracle)getSourceStorageDesign();            
            StorageDesignOracle targetSD = (StorageDesignOracle)getTargetStorageDesign();
            
            FilteredSelection allsSnapshotsSel = new FilteredSelection(Messages.getString("CompareModelToModel.Snapshots")); //$NON-NLS-1$
            FilteredSelection alltSnapshotsSel = new FilteredSelection(Messages.getString("CompareModelToModel.Snapshots")); //$NON-NLS-1$

            allsSnapshotsSel.setCorrespondentNode(alltSnapshotsSel);
            alltSnapshotsSel.setCorrespondentNode(allsSnapshotsSel);
            
            setEmptyComparator(allsSnapshotsSel);
            setEmptyComparator(alltSnapshotsSel);        
            alltSnapshotsSel.setSelected(false);
            
            list.clear();
            storageDesign.getSnapshotSet().addAllElementsTo(list);
            Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
            it = list.iterator();
            while (it.hasNext())
            {
                SnapshotOracle sourceSnapshot = (SnapshotOracle)it.next();
                
                // A snapshot belongs to its implemented table, or to its prebuilt table when there
                // is none; with a selection filter, snapshots tied to neither are left out.
                TableProxy tp = sourceSnapshot.getImplementedTable();
                if (tp == null)
                    tp = sourceSnapshot.getOnPrebuildTable();
                
                if (checkSelectedIDs && selectedIDs != null)
                {
                    if (tp != null && selectedIDs.containsKey(tp.getObjectID()))
                        addSnapshot(sourceSnapshot, allsSnapshotsSel, alltSnapshotsSel);
                }
                else
                    addSnapshot(sourceSnapshot, allsSnapshotsSel, alltSnapshotsSel);                                    
            }
            
            // Snapshot drops are filtered by the same table rule inside addDeletedSnapshots.
            addDeletedSnapshots(allsSnapshotsSel, alltSnapshotsSel);
            
            addChild(allsSnapshotsSel);
            rightRelationalRoot.addChild(alltSnapshotsSel);
            
            // Sequences, logs, dimensions, PL/SQL objects, synonyms, contexts, directories, disk
            // groups, tablespaces, roles and users are compared only when there is no selection.
            if (selectedIDs == null)
            {
                allsSequencesSel.setCorrespondentNode(alltSequencesSel);
                alltSequencesSel.setCorrespondentNode(allsSequencesSel);
                
                setEmptyComparator(allsSequencesSel);
                setEmptyComparator(alltSequencesSel);

                alltSequencesSel.setSelected(false);
                
                // A sequence SyncObject that exists but is not in use leaves an empty group
                // flagged as outside the sync operation when syncConnFlag is set; otherwise every
                // source sequence is paired and unmatched targets are dropped.
                SyncObject so = settings.getSyncObject("SEQUENCE","Oracle");
                if (so != null && !so.isUsed() && syncConnFlag)
                {
                    allsSequencesSel.setInSyncOperation(false);
                }
                else
                {
                    list.clear();
                    storageDesign.getSequenceSet().addAllElementsTo(list);
                    Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);                
                    it = list.iterator();
                    while (it.hasNext())
                    {
                        SequenceOracle sourceSequence = (SequenceOracle)it.next();
                        addSequence(sourceSequence, allsSequencesSel, alltSequencesSel);
                    }
                    
                    addDeletedSequences(allsSequencesSel, alltSequencesSel);
                }
                addChild(allsSequencesSel);
                rightRelationalRoot.addChild(alltSequencesSel);
                
                list.clear();
                storageDesign.getMaterializedViewLogSet().addAllElementsTo(list);            
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String MVLogIconName = "MATERIALIZED_VIEW_LOG_ICON"; //$NON-NLS-1$            
                // Logs, procedures, functions, packages and synonyms are matched by long name and
                // carry a sync object type, so each category can be switched off through its
                // SyncObject.
                addChildNodes(list, targetSD.getMaterializedViewLogSet(), this, rightRelationalRoot, MVIEW_LOGS, MVLogIconName, NEW_MVIEW_LOG, useSyncSchema, true,"MATERIALIZED VIEW LOG");
                
                // Dimensions have their own builder because each pair also gets level and
                // hierarchy groups.
                addDimensions(this, rightRelationalRoot, useSyncSchema);
                
                list.clear();
                storageDesign.getStoredProcedureSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                String ProcedureIconName = "PROCEDURE_FOLDER_ICON"; //$NON-NLS-1$
                addChildNodes(list, targetSD.getStoredProcedureSet(), this, rightRelationalRoot, STORED_PROCEDURES, ProcedureIconName, NEW_STORED_PROCEDURE, useSyncSchema, true,"PROCEDURE");
                
                list.clear();
                storageDesign.getFunctionSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String FunctionIconName = "FUNCTION_FOLDER_ICON"; //$NON-NLS-1$
                addChildNodes(list, targetSD.getFunctionSet(), this, rightRelationalRoot, FUNCTIONS, FunctionIconName, NEW_FUNCTION, useSyncSchema, true,"FUNCTION");
                
                list.clear();
                storageDesign.getPackageSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String PackageIconName = "PACKAGE_FOLDER_ICON"; //$NON-NLS-1$
                addChildNodes(list, targetSD.getPackageSet(), this, rightRelationalRoot, PACKAGES, PackageIconName, NEW_PACKAGE, useSyncSchema, true,"PACKAGE");
                
                list.clear();
                storageDesign.getSynonymSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String SynonymIconName = "SYNONYM_FOLDER_ICON"; //$NON-NLS-1$
                addChildNodes(list, targetSD.getSynonymSet(), this, rightRelationalRoot, SYNONYMS, SynonymIconName, NEW_SYNONYM, useSyncSchema, true,"SYNONYM");
                
                list.clear();
                storageDesign.getContextSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String contextIconName = "CONTEXT_ICON"; //$NON-NLS-1$
                // Contexts and directories are matched by plain name rather than long name.
                addChildNodes(list, targetSD.getContextSet(), this, rightRelationalRoot, CONTEXTS, contextIconName, NEW_CONTEXT, useSyncSchema, false,"CONTEXT");
                
                list.clear();
                storageDesign.getDirectorySet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String directoryIconName = "DIRECTORIES_ICON"; //$NON-NLS-1$
                addChildNodes(list, targetSD.getDirectorySet(), this, rightRelationalRoot, DIRECTORIES, directoryIconName, NEW_DIRECTORY, useSyncSchema, false,"DIRECTORY");
                
                // Disk groups exist only in 10g storage designs and get a group only when the
                // source has some; the target design is cast the same way.
                if (storageDesign instanceof StorageDesignOraclev10g)
                {
                    list.clear();
                    ((StorageDesignOraclev10g)storageDesign).getDiskGroupSet().addAllElementsTo(list);
                    
                    if (!list.isEmpty())
                    {
                        Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                        String diskGroupIconName = "DISK_ICON"; //$NON-NLS-1$                
                        // Disk groups pass no sync object type, so sync settings never skip them.
                        addChildNodes(list, ((StorageDesignOraclev10g)targetSD).getDiskGroupSet(), this, rightRelationalRoot, DISK_GROUPS, diskGroupIconName, NEW_DISK_GROUP, false, false,null);
                    }
                }
                
                list.clear();
                storageDesign.getTableSpaceSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String TablespaceIconName = "TABLESPACE_ICON"; //$NON-NLS-1$
                // Permanent, temporary and undo tablespaces share one icon name and each get their
                // own group with data files below.
                addTablespaces(list, targetSD.getTableSpaceSet(), this, rightRelationalRoot, TABLESPACES, TablespaceIconName, NEW_TABLESPACE,"TABLESPACE");
                
                list.clear();
                storageDesign.getTemporaryTablespaceSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                addTablespaces(list, targetSD.getTemporaryTablespaceSet(), this, rightRelationalRoot, TEMP_TABLESPACES, TablespaceIconName, NEW_TEMP_TABLESPACE,"TEMP TABLESPACE");
                
                list.clear();
                storageDesign.getUndoTablespaceSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                addTablespaces(list, targetSD.getUndoTablespaceSet(), this, rightRelationalRoot, UNDO_TABLESPACES, TablespaceIconName, NEW_UNDO_TABLESPACE,"UNDO TABLESPACE");
                
                list.clear();
                storageDesign.getRoleSet().addAllElementsTo(list);
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String RoleIconName = "ROLE_ICON"; //$NON-NLS-1$
                // Roles and users come last because permission matching maps granted objects
                // through objectsMap, which all earlier categories fill.
                addUsersOrRoles(list, targetSD.getRoleSet(), this, rightRelationalRoot, ROLES, RoleIconName, NEW_ROLE, useSyncSchema,"ROLE");
                
                list.clear();
                storageDesign.getUserSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);

                String UserIconName = "USER_FOLDER_ICON"; //$NON-NLS-1$
                addUsersOrRoles(list, targetSD.getUserSet(), this, rightRelationalRoot, USERS, UserIconName, NEW_USER, useSyncSchema,"USER");
            }
        }
    }
    
    /**
     * Keeps only the objects that have no source connection or come from a connection
     * selected for the current synchronization operation.
     * @param list        the list of ModelObject as input
     * @return            the filtered list of ModelObject
     */
    private List excludeModelObjects(List list)
    {
	    // Returns the input list unchanged unless syncConnFlag and the use-source-connection
	    // setting are both on. Example: with only connection "C1" selected, an object from "C2" is
	    // removed and one with an empty connection name is kept.
	    boolean use = getDesign().getSettings().isUseDBSyncSourceConnection();
        if(syncConnFlag && use)
        {
            List<String> syncConnNames = getSyncConnNames();
            List newList = new ArrayList();
            for(int i = 0; i < list.size(); i++)
            {
                ModelObject obj = (ModelObject)list.get(i);
                String objName = obj.getSourceConnName();
                if("".equals(objName) || syncConnNames.contains(objName))
                {
                    newList.add(obj);
                }
            }
            return newList;
        }
        
        return list;
    }
    
    /**
     * Determine whether the object should be excluded.
     * @return <code>true</code> if the object should be excluded
     */
    private boolean excludeModelObject(ModelObject obj)
    {
        // Used on target tables in addDeletedTables; the setting is read from the object's own
        // design, and objects with an empty connection name are never excluded.
        if(!syncConnFlag)
            return false;
        
        List<String> syncConnNames = getSyncConnNames();
        boolean use = obj.getDesign().getSettings().isUseDBSyncSourceConnection();
        String objName = obj.getSourceConnName();
        if(use && !"".equals(objName) && !syncConnNames.contains(objName))
            return true;
        else
            return false;
    }
    
    /**
     * Connection names whose stamp reports getSyncSelected() equal to 1, read from the source
     * design in sync mode and from the target design otherwise.
     */
    private List<String> getSyncConnNames()
    {
        List<String> syncConnNames = new ArrayList<String>();
        if(syncMode)
        {
            for(int i = 0; i < sourcedes.getImportConnectionStamps().size(); i++)
            {
                if(sourcedes.getImportConnectionStamp(i).getSyncSelected() == 1)
                {
                    syncConnNames.add(sourcedes.getImportConnectionStamp(i).getConnName());
                }
            }
        }
        else
        {
            for(int i = 0; i < targetdes.getImportConnectionStamps().size(); i++)
            {
                if(targetdes.getImportConnectionStamp(i).getSyncSelected() == 1)
                {
                    syncConnNames.add(targetdes.getImportConnectionStamp(i).getConnName());
                }
            }
        }
        
        return syncConnNames;
    }
    
    /**
     * Pairs a sequence: the storage-aware sync match first, then the generate-in-DDL skip, then a
     * lookup by owning user and name, and last by name alone when useSchema is off. Example: SEQ1
     * owned by HR is sought as ("HR", "SEQ1"); a sequence without a user is sought with an empty
     * user name.
     */
    private void addSequence(SequenceOracle sourceSequence, ModelIdObjectSelection allsSequencesSel, ModelIdObjectSelection alltSequencesSel)
    {
        StorageDesignOracle tStorageDesign = (StorageDesignOracle)getTargetStorageDesign();
        
        boolean useSyncSchema = object.getDesign().getSettings().isUseDBSyncSourceSchema();
        
        SequenceOracle targetSequence = (SequenceOracle) getCorrespondingImportedObject(tStorageDesign.getSequenceSet().iterator(), sourceSequence, useSyncSchema, getSourceStorageDesign(), getTargetStorageDesign());

        if (useGenerateInDDL &&  (!sourceSequence.isMarkedGenerate() ||  (targetSequence != null  && !targetSequence.isMarkedGenerate()) ) )
        {
            if (sourceSequence != null && targetSequence != null)
                objectsMap.put(sourceSequence.getObjectID(), targetSequence);
            
            return;
        }
           
        if (targetSequence == null)
        {
            String sourceSequenceName = sourceSequence.getName();
            String sourceUserName = sourceSequence.getUser() == null? "" : sourceSequence.getUser().getName(); //$NON-NLS-1$
            targetSequence = (SequenceOracle)tStorageDesign.getSequenceSet().getByUserSchemaAndName(sourceUserName, sourceSequenceName);
            if (targetSequence == null && !useSchema)
                targetSequence = (SequenceOracle)tStorageDesign.getSequenceSet().getByName(sourceSequenceName);
        }
        
        CompareObjectSelection sourceSequenceSel = new CompareObjectSelection(sourceSequence);
        CompareObjectSelection targetSequenceSel = null;
        // A matched sequence gets a SequenceComparatorOracle on both nodes and is mapped, which
        // keeps it out of addDeletedSequences.
        if (targetSequence != null)
        {
            targetSequenceSel = new CompareObjectSelection(targetSequence);
            SequenceComparatorOracle comp = new SequenceComparatorOracle(sourceSequence, targetSequence);
            sourceSequenceSel.setPropertiesComparator(comp);
            targetSequenceSel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            sourceSequenceSel.setSelected(comp.isModified());
            objectsMap.put(sourceSequence.getObjectID(), targetSequence);
        }
        else
        {
            sourceSequenceSel.setSelected(true);
            targetSequenceSel = new CompareObjectSelection(NEW_SEQUENCE);
            SequenceComparatorOracle comp = new SequenceComparatorOracle(sourceSequence, targetSequence);
            sourceSequenceSel.setPropertiesComparator(comp);
            targetSequenceSel.setPropertiesComparator(comp);
            // The placeholder's element descriptor is the 10g sequence class.
            targetSequenceSel.setElementDescriptor(SequenceOraclev10g.class);
            comparatorsMap.put(comp.getID(), comp);
            sourceSequenceSel.setStatus(2);
            targetSequenceSel.setStatus(2);
            newMappings.add(sourceSequenceSel);
        }
        targetSequenceSel.setCorrespondentNode(sourceSequenceSel);
        sourceSequenceSel.setCorrespondentNode(targetSequenceSel);
        allsSequencesSel.addChild(sourceSequenceSel);
        alltSequencesSel.addChild(targetSequenceSel);
    }
    
    /**
     * Target snapshots with no source counterpart get drop nodes that start selected, as long as
     * no selection is active, the snapshot has no table, or its table was selected.
     */
    private void addDeletedSnapshots(ModelIdObjectSelection allsSnapshotsSel, ModelIdObjectSelection alltSnapshotsSel)
    {
        StorageDesign stoDesign = targetdes.getStorageDesign();
        if (stoDesign instanceof StorageDesignOracle)
        {            
            StorageDesignOracle storageDesign = (StorageDesignOracle)stoDesign;

            CompareObjectSelection tSnapshopSel;
            CompareObjectSelection sSnapshopSel;
            
            Iterator it = storageDesign.getSnapshotSet().iterator();
            while (it.hasNext())
            {
                SnapshotOracle targetSnapshot = (SnapshotOracle)it.next();
                
                TableProxy tp = targetSnapshot.getImplementedTable();
                if (tp == null)
                    tp = targetSnapshot.getOnPrebuildTable();
                
                //skip snapshots whose table is not among the selected IDs
                if ( (selectedIDs == null || tp == null) || selectedIDs.containsKey(tp.getObjectID()))
                {                
                    if (!objectsMap.containsValue(targetSnapshot))
                    {
                        //insert node for a snapshot that has no source counterpart
                        tSnapshopSel = new CompareObjectSelection(TO_DROP);                                      
                        deletedMappings.add(tSnapshopSel);
                        tSnapshopSel.setSelected(true);
        
                        sSnapshopSel= new CompareObjectSelection(targetSnapshot);                                        
                        tSnapshopSel.setElementDescriptor(SnapshotOraclev10g.class);
                        SnapshotComparator comp = new SnapshotComparator(null, targetSnapshot, objectsMap);                
                        comparatorsMap.put(comp.getID(), comp);
                        tSnapshopSel.setPropertiesComparator(comp);
        
                        sSnapshopSel.setPropertiesComparator(comp);
                        
                        tSnapshopSel.setStatus(3);
                        sSnapshopSel.setStatus(3);

                        sSnapshopSel.setCorrespondentNode(tSnapshopSel);
                        tSnapshopSel.setCorrespondentNode(sSnapshopSel);
                        
                        allsSnapshotsSel.addChild(tSnapshopSel);
                        alltSnapshotsSel.addChild(sSnapshopSel);
                    }
                }
            }
        }
    }

	/**
	 * Unmapped target sequences get preselected drop nodes; there is no selection filter, since
	 * the caller reaches this only when selectedIDs is null.
	 */
	private void addDeletedSequences(ModelIdObjectSelection allsSequenceSel, ModelIdObjectSelection alltSequenceSel) {
		StorageDesign stoDesign = this.targetdes.getStorageDesign();
		if (stoDesign instanceof StorageDesignOracle) {
			StorageDesignOracle storageDesign = (StorageDesignOracle) stoDesign;
			for (Iterator it = storageDesign.getSequenceSet().iterator(); it.hasNext();) {
				SequenceOracle targetSequence = (SequenceOracle) it.next();
				if (!this.objectsMap.containsValue(targetSequence)) {
					CompareObjectSelection tSequenceSel = new CompareObjectSelection(TO_DROP);
					this.deletedMappings.add(tSequenceSel);
					tSequenceSel.setSelected(true);
					CompareObjectSelection sSequenceSel = new CompareObjectSelection(targetSequence);
					tSequenceSel.setElementDescriptor(SequenceOraclev10g.class);
					SequenceComparatorOracle comp = new SequenceComparatorOracle(null, targetSequence);
					this.comparatorsMap.put(comp.getID(), comp);
					tSequenceSel.setPropertiesComparator(comp);
					sSequenceSel.setPropertiesComparator(comp);
					tSequenceSel.setStatus(3);
					sSequenceSel.setStatus(3);
					sSequenceSel.setCorrespondentNode(tSequenceSel);
					tSequenceSel.setCorrespondentNode(sSequenceSel);

					allsSequenceSel.addChild(tSequenceSel);
					alltSequenceSel.addChild(sSequenceSel);
				}
			}
		}
	}

	/**
	 * Pairs a snapshot: storage-aware sync match, then plain name; then the generate-in-DDL skip,
	 * the pair nodes, its LOB storages and its partitioning.
	 */
	private void addSnapshot(SnapshotOracle sourceSnapshot, ModelIdObjectSelection allsSnapshotsSel,
			ModelIdObjectSelection alltSnapshotsSel) {

		StorageDesignOracle tStorageDesign = (StorageDesignOracle) getTargetStorageDesign();

		boolean useSyncSchema = object.getDesign().getSettings().isUseDBSyncSourceSchema();
		SnapshotOracle targetSnapshot = (SnapshotOracle) getCorrespondingImportedObject(tStorageDesign
				.getSnapshotSet().iterator(), sourceSnapshot, useSyncSchema, getSourceStorageDesign(),
				getTargetStorageDesign());
		if (targetSnapshot == null) {
			targetSnapshot = (SnapshotOracle) tStorageDesign.getSnapshotSet()
					.getByName(sourceSnapshot.getName());
		}

		if (useGenerateInDDL
				&& (!sourceSnapshot.isMarkedGenerate() || (targetSnapshot != null && !targetSnapshot.isMarkedGenerate()))) {
			if (sourceSnapshot != null && targetSnapshot != null) {
				this.objectsMap.put(sourceSnapshot.getObjectID(), targetSnapshot);
			}
			return;
		}

		CompareObjectSelection sourceSnapshotSel = new CompareObjectSelection(sourceSnapshot);
		CompareObjectSelection targetSnapshotSel = null;

		// A matched snapshot's comparator receives objectsMap, and the pair is mapped so
		// addDeletedSnapshots leaves the target alone.
		if (targetSnapshot != null) {
			targetSnapshotSel = new CompareObjectSelection(targetSnapshot);
			SnapshotComparator comp = new SnapshotComparator(sourceSnapshot, targetSnapshot, this.objectsMap);
			sourceSnapshotSel.setPropertiesComparator(comp);
			targetSnapshotSel.setPropertiesComparator(comp);
			this.comparatorsMap.put(comp.getID(), comp);
			sourceSnapshotSel.setSelected(comp.isModified());
			this.objectsMap.put(sourceSnapshot.getObjectID(), targetSnapshot);
		} else { // source snapshot does not exist on target
			sourceSnapshotSel.setSelected(true);
			targetSnapshotSel = new CompareObjectSelection(NEW_SNAPSHOT);
			SnapshotComparator comp = new SnapshotComparator(sourceSnapshot, targetSnapshot,
					this.objectsMap);
			sourceSnapshotSel.setPropertiesComparator(comp);
			targetSnapshotSel.setPropertiesComparator(comp);
			targetSnapshotSel.setElementDescriptor(SnapshotOraclev10g.class);

			this.comparatorsMap.put(comp.getID(), comp);
			sourceSnapshotSel.setStatus(2);
			targetSnapshotSel.setStatus(2);
			this.newMappings.add(sourceSnapshotSel);
		}

		targetSnapshotSel.setCorrespondentNode(sourceSnapshotSel);
		sourceSnapshotSel.setCorrespondentNode(targetSnapshotSel);

		// LOB storages are compared with the generic child-group builder and matched by plain
		// name; a new snapshot has no target collection, so every LOB is new.
		List sourceLobList = sourceSnapshot.getLobsCollection().getElementsList();
		StorageObjectCollection targetLobs = null;
		if (targetSnapshot != null) {
			targetLobs = targetSnapshot.getLobsCollection();
		}
		// LOB storage nodes of the snapshot
		String LobStorageIconName = "OPEN_ICON";
		this.addChildNodes(sourceLobList, targetLobs, sourceSnapshotSel, targetSnapshotSel, LOB_STORAGES,
				LobStorageIconName, NEW_LOB_STORAGE, false, false);

		// Snapshot partitioning is added without checking the include-physical-properties setting,
		// unlike tables and indexes.
		addPartitioningNodes(sourceSnapshot, targetSnapshot, sourceSnapshotSel, targetSnapshotSel);

		allsSnapshotsSel.addChild(sourceSnapshotSel);
		alltSnapshotsSel.addChild(targetSnapshotSel);

		// Changed children make the snapshot selected without propagation.
		if (sourceSnapshotSel.isModified() || sourceSnapshotSel.hasChildsWithChangeStatus()) {
			sourceSnapshotSel.setSelectedNoPropagateSelection(true);
		}
	}

	/**
	 * Maps source column and target column
	 *
	 * @param sourceColumnSel
	 * @param targetColumnSel
	 */

	private void addColumn(Column sourceColumn, Table targetTable, FilteredSelection sourceColumnSel,
			FilteredSelection targetColumnSel, int columnPos) {
		// The proxy comes from the source proxy set, or from the column itself when the set has
		// none.
		ColumnProxy sourceColumnProxy = (ColumnProxy) getSourceStorageDesign().getColumnProxySet().getProxy(
				sourceColumn.getObjectID());
		if(sourceColumnProxy == null) {
			sourceColumnProxy = (ColumnProxy)sourceColumn.getProxyObject();
		}
		CompareObjectSelection sColsel = new ColumnSelection(sourceColumn);
		sColsel.setProxy(sourceColumnProxy);

		FilteredSelection tColsel = null;

		Column targetColumn = null;

		if (targetTable != null) {
			// columnPos is the column's position in the source table and lets
			// getCorrespondingColumn pair renamed columns by position.
			targetColumn = (Column) getCorrespondingColumn(targetTable.getElements(), sourceColumn, columnPos);
			if (targetColumn != null) {
				ColumnProxy targetColumnProxy = (ColumnProxy) getTargetStorageDesign().getColumnProxySet()
						.getProxy(targetColumn.getObjectID());

				tColsel = new FilteredSelection(targetColumn);
				tColsel.setProxy(targetColumnProxy);
				ColumnComparator comp = new ColumnComparator(sourceColumn, targetColumn, sourceColumnProxy,
						targetColumnProxy, this.objectsMap);

				sColsel.setPropertiesComparator(comp);
				tColsel.setPropertiesComparator(comp);
				this.comparatorsMap.put(comp.getID(), comp);
				// A matched column starts selected and editable only when the comparator reports a
				// change.
				boolean propsModified = comp.isModified();

				sColsel.setSelected(propsModified);
				sColsel.setEditable(propsModified);

				if (!sourceColumn.getName().equals(targetColumn.getName())) {
				}
				// Mapping here lets addDeletedColumns, the index checks and addFK see the column
				// as matched.
				this.objectsMap.put(sourceColumn.getObjectID(), targetColumn);

			} // end if(targetColumn!=null)
		}

		// Separate from the matched branch, because the lookup can return null even when the
		// target table exists.
		if (targetColumn == null) { // source column does not exist on target
			sColsel.setSelected(true);
			tColsel = new FilteredSelection(NEW_COLUMN);
			tColsel.setStatus(2);
			sColsel.setStatus(2);
			this.newMappings.add(sColsel);
			ColumnComparator comp = new ColumnComparator(sourceColumn, targetColumn, sourceColumnProxy, null,
					this.objectsMap);
			sColsel.setPropertiesComparator(comp);
			tColsel.setPropertiesComparator(comp);
			this.comparatorsMap.put(comp.getID(), comp);
		}

		// Set in both branches; the target node is Column-typed whether it holds a column or a
		// placeholder.
		tColsel.setElementDescriptor(Column.class);
		sColsel.setCorrespondentNode(tColsel);
		tColsel.setCorrespondentNode(sColsel);
		sourceColumnSel.addChild(sColsel);
		targetColumnSel.addChild(tColsel);

		// The comparator is read back from the target node, so new columns are tested too; the
		// target node is the one listed.
		if (((ColumnComparator) tColsel.getPropertiesComparator()).isDataTypeChanged()) {
			this.columnsWithChangedDataType.add(tColsel);
		}

	}

	/**
	 * View-column version of addColumn: no storage proxy on the target side, a
	 * ColumnViewComparator, and no tracking of data type changes.
	 */
	private void addColumnView(ColumnView sourceColumn, TableView targetTable, FilteredSelection sourceColumnSel,
			FilteredSelection targetColumnSel, int columnPos) {
		ColumnProxy sourceColumnProxy = (ColumnProxy) getSourceStorageDesign().getColumnProxySet().getProxy(
				sourceColumn.getObjectID());
		CompareObjectSelection sColsel = new ColumnSelection(sourceColumn);
		sColsel.setProxy(sourceColumnProxy);

		FilteredSelection tColsel = null;

		ColumnView targetColumn = null;

		if (targetTable != null) {
			targetColumn = (ColumnView) getCorrespondingColumn(targetTable.getElements(), sourceColumn, columnPos);
			if (targetColumn != null) {
				tColsel = new FilteredSelection(targetColumn);

				ColumnViewComparator comp = new ColumnViewComparator(sourceColumn, targetColumn);

				sColsel.setPropertiesComparator(comp);
				tColsel.setPropertiesComparator(comp);
				this.comparatorsMap.put(comp.getID(), comp);
				boolean propsModified = comp.isModified();
				sColsel.setSelected(propsModified);
				sColsel.setEditable(propsModified);
				if (!sourceColumn.getName().equals(targetColumn.getName())) {
				}
				this.objectsMap.put(sourceColumn.getObjectID(), targetColumn);

			} // end if(targetColumn!=null)
		}

		if (targetColumn == null) { // source column does not exist on target
			sColsel.setSelected(true);
			tColsel = new FilteredSelection(NEW_COLUMN);
			tColsel.setStatus(2);
			sColsel.setStatus(2);
			this.newMappings.add(sColsel);

			ColumnViewComparator comp = new ColumnViewComparator(sourceColumn, targetColumn);
			sColsel.setPropertiesComparator(comp);
			tColsel.setPropertiesComparator(comp);
			this.comparatorsMap.put(comp.getID(), comp);
		}

		tColsel.setElementDescriptor(Column.class);
		sColsel.setCorrespondentNode(tColsel);
		tColsel.setCorrespondentNode(sColsel);
		sourceColumnSel.addChild(sColsel);
		targetColumnSel.addChild(tColsel);
	}

	/**
	 * Pairs a nested column through objectsMap: its parent column and its struct attribute must
	 * both be mapped already, and the target nested column must carry the mapped attribute's ID
	 * and have the mapped parent. Returns null when either mapping is missing or no target nested
	 * column fits.
	 */
	private ContainedObject getCorrespondingNestedColumn(List targetNestedElements, ContainedObject sourceColumn) {
		ContainedObject sourceParentColumn = sourceColumn.getParentObject();
		if (sourceParentColumn != null) {
			ContainedObject targetParentColumn = (ContainedObject) this.objectsMap.get(sourceParentColumn
					.getObjectID());
			if (targetParentColumn != null) {
				TypeElement targetStructAtt = (TypeElement) this.objectsMap.get(sourceColumn
						.getStructAttributeID());
				if (targetStructAtt != null) {
					String targetStructAttID = targetStructAtt.getObjectID();
					String targetParentColumnID = targetParentColumn.getObjectID();
					// search for a corresponding nested column on target
					for (Iterator it = targetNestedElements.iterator(); it.hasNext();) {
						ContainedObject targetCol = (ContainedObject) it.next();
						if (targetCol.getStructAttributeID().equals(targetStructAttID)) {
							ContainedObject parentCol = targetCol.getParentObject();
							if (parentCol != null && parentCol.getObjectID().equals(targetParentColumnID)) {
								return targetCol;
							}
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Column matcher in four steps: IDs, then the column sync matcher when syncing by source
	 * object, then name honouring caseSensitive, then position.
	 */
	private DesignObject getCorrespondingColumn(ContainedObject[] elements, ContainedObject object, int columnPos) {
		// match by object id or imported id
		for (int i = 0; i < elements.length; i++) {
			DesignObject obj = elements[i];
			if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID()))
					|| (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID()))
					|| object.getObjectID().equals(obj.getObjectID())
					|| (obj.getImportedId() != null && object.getImportedId() != null && obj.getImportedId().equals(
							object.getImportedId()))) {
				return obj;
			}
		}
		// match as imported column when sync by source object is set
		boolean useName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		DesignObject impCol = null;
		if (useName) {
			impCol = (DesignObject) getCorrespondingImportedColumn(elements, object);
		}
		if (impCol != null) {
			return impCol;
		}
		// same names
		for (int i = 0; i < elements.length; i++) {
			DesignObject obj = elements[i];
			if (caseSensitive) {
				if (obj.getName().equals(object.getName())) {
					return obj;
				}
			} else {
				if (obj.getName().equalsIgnoreCase(object.getName())) {
					return obj;
				}
			}
		}

		ContainedObject sourceCol = object;

		Object sourceTable = sourceCol.getContainer();
		// match by position: same index and data type, and no column with the target's
		// name or id on the source table
		if (columnPos < elements.length) {
			DesignObject obj = elements[columnPos];
			if (obj instanceof Column && (sourceCol instanceof Column)) {
				Column targetCol = ((Column) obj);
				sourceCol = object;
				if (targetCol.getIndex() == object.getIndex()
						&& !COPropertiesComparator.isTypesDifferent(targetCol.getNativeDataType(), ((Column) sourceCol)
								.getNativeDataType())
						&& (sourceCol.getContainer().getElementByName(targetCol.getName()) == null)
						&& (sourceCol.getContainer().getElementByID(targetCol.getObjectID()) == null)
				) {
					return targetCol;
				}
			}
		}
		return null;
	}

	/**
	 * Builds a table's child groups in dependency order: columns first, since keys, indexes and
	 * foreign keys are compared through mapped columns, then plain indexes, primary and unique
	 * keys, foreign keys, check constraints, valid time dimensions, arcs and, when enabled,
	 * physical properties.
	 */
	private void addTableDetails(Table sourceTable, CompareObjectSelection sourceTabsel, Table targetTable, CompareObjectSelection targetTabSel) {


		FilteredSelection sourceColumnSel = new FilteredSelection(Messages.getString("CompareModelToModel.Columns")); //$NON-NLS-1$
		FilteredSelection targetColumnSel = new FilteredSelection(Messages.getString("CompareModelToModel.Columns")); //$NON-NLS-1$
		sourceColumnSel.setCorrespondentNode(targetColumnSel);
		targetColumnSel.setCorrespondentNode(sourceColumnSel);

		setEmptyComparator(sourceColumnSel);
		setEmptyComparator(targetColumnSel);

		targetColumnSel.setSelected(false);

		sourceColumnSel.setType("Columns"); //$NON-NLS-1$
		targetColumnSel.setType("Columns"); //$NON-NLS-1$
		Iterator it = sourceTable.getElementsCollection().iterator();
		// pos counts columns in collection order and is passed as the position hint for
		// getCorrespondingColumn.
		int pos = 0;
		while (it.hasNext()) {
			Column sourceColumn = (Column) it.next();
			addColumn(sourceColumn, targetTable, sourceColumnSel, targetColumnSel, pos);
			pos++;
		}
		
		// Deleted columns and nested column mapping need a target table; nested columns get
		// mappings only, no nodes.
		if (targetTable != null) {
			addDeletedColumns(sourceTable, sourceColumnSel, targetTable, targetColumnSel);
			List targetNestedElements = targetTable.getNestedElements();
			if (targetNestedElements.size() > 0) {
				it = sourceTable.getNestedElements().iterator();
				while (it.hasNext()) {
					ContainedObject sourceNestedColumn = (ContainedObject) it.next();
					ContainedObject targetNestedColumn = getCorrespondingNestedColumn(targetNestedElements, sourceNestedColumn);
					if (targetNestedColumn != null) {
						objectsMap.put(sourceNestedColumn.getObjectID(), targetNestedColumn);
					}
				}
			} 
		}
		sourceTabsel.addChild(sourceColumnSel);
		targetTabSel.addChild(targetColumnSel);
		((TableComparator)sourceTabsel.getPropertiesComparator()).presetColumnsOrder();

		// create UK and the rest
		initIndexes(sourceTable);

		FilteredSelection allsPlainsel = new FilteredSelection(Messages.getString("CompareModelToModel.Indexes")); //$NON-NLS-1$
		FilteredSelection alltPlainSel = new FilteredSelection(Messages.getString("CompareModelToModel.Indexes")); //$NON-NLS-1$
		allsPlainsel.setCorrespondentNode(alltPlainSel);
		alltPlainSel.setCorrespondentNode(allsPlainsel);

		setEmptyComparator(allsPlainsel);
		setEmptyComparator(alltPlainSel);

		alltPlainSel.setSelected(false);

		alltPlainSel.setType("Indexes"); //$NON-NLS-1$
		allsPlainsel.setType("Indexes"); //$NON-NLS-1$
		it = indexes.iterator();
		while (it.hasNext()) {
			Index sourceIndex = (Index) it.next();
			// Plain indexes use the plain index list of the target table and NEW_INDEX
			// placeholders.
			addIndex(sourceIndex, targetTable, allsPlainsel, alltPlainSel, false);
		}
		// With no target table there is nothing to drop.
		if (targetTable != null) {
			addDeletedIndexes(targetTable, allsPlainsel, alltPlainSel, false);
		}
		sourceTabsel.addChild(allsPlainsel);
		targetTabSel.addChild(alltPlainSel);

		FilteredSelection allsIndsel = new FilteredSelection(PK_UK_CONSTRAINTS);
		FilteredSelection alltIndSel = new FilteredSelection(PK_UK_CONSTRAINTS);
		allsIndsel.setCorrespondentNode(alltIndSel);
		alltIndSel.setCorrespondentNode(allsIndsel);

		setEmptyComparator(allsIndsel);
		setEmptyComparator(alltIndSel);

		alltIndSel.setSelected(false);

		// add PK and UK
		allsIndsel.setType("PK_UK_Indexes"); //$NON-NLS-1$
		alltIndSel.setType("PK_UK_Indexes"); //$NON-NLS-1$
		it = pkInd.iterator();
		while (it.hasNext()) {
			Index sourceIndex = (Index) it.next();
			// Keys use the target's PK/UK list and NEW_KEY placeholders.
			addIndex(sourceIndex, targetTable, allsIndsel, alltIndSel, true);
		}
		
		if (targetTable != null) {
			addDeletedIndexes(targetTable, allsIndsel, alltIndSel, true);
		}
		sourceTabsel.addChild(allsIndsel);
		targetTabSel.addChild(alltIndSel);

		FilteredSelection allsFKsel = new FilteredSelection(FOREIGN_KEYS);
		FilteredSelection alltFKSel = new FilteredSelection(FOREIGN_KEYS);
		allsFKsel.setCorrespondentNode(alltFKSel);
		alltFKSel.setCorrespondentNode(allsFKsel);

		setEmptyComparator(allsFKsel);
		setEmptyComparator(alltFKSel);

		alltFKSel.setSelected(false);

		// Foreign keys follow the columns and keys because the FK column check reads column
		// mappings and FKComparator receives objectsMap with everything mapped so far.
		List sourcefkIndexes = Arrays.asList(sourceTable.getFKAssociations());

		it = sourcefkIndexes.iterator();
		while (it.hasNext()) {
			FKIndexAssociation sourcefk = (FKIndexAssociation) it.next();
			addFK(sourcefk, targetTable, allsFKsel, alltFKSel, false);
		}
		if (targetTable != null) {
			addDeletedFKAssociation(targetTable, allsFKsel, alltFKSel);
		}
		sourceTabsel.addChild(allsFKsel);
		targetTabSel.addChild(alltFKSel);

		String tableCheckConstraintsText = Messages.getString("CompareModelToModel.TableCheckConstraints"); //$NON-NLS-1$
		FilteredSelection sourceCheckSel = new FilteredSelection(tableCheckConstraintsText);
		FilteredSelection targetCheckSel = new FilteredSelection(tableCheckConstraintsText);
		sourceCheckSel.setCorrespondentNode(targetCheckSel);
		targetCheckSel.setCorrespondentNode(sourceCheckSel);

		setEmptyComparator(sourceCheckSel);
		setEmptyComparator(targetCheckSel);

		targetCheckSel.setSelected(false);

		it = sourceTable.getCheckConstraints().iterator();
		while (it.hasNext()) {
			TableLevelConstraint sourceConstraint = (TableLevelConstraint) it.next();
			addCheckConstraint(sourceConstraint, targetTable, sourceCheckSel, targetCheckSel);
		}
		
		if (targetTable != null) {
			addDeletedCheckConstraints(targetTable, sourceCheckSel, targetCheckSel);
		}
		sourceTabsel.addChild(sourceCheckSel);
		targetTabSel.addChild(targetCheckSel);

		FilteredSelection sourceTimeDimSel = new FilteredSelection(VALID_TIME_DIMENSIONS);
		FilteredSelection targetTimeDimSel = new FilteredSelection(VALID_TIME_DIMENSIONS);
		sourceTimeDimSel.setCorrespondentNode(targetTimeDimSel);
		targetTimeDimSel.setCorrespondentNode(sourceTimeDimSel);

		setEmptyComparator(sourceTimeDimSel);
		setEmptyComparator(targetTimeDimSel);

		targetTimeDimSel.setSelected(false);

		it = sourceTable.getValidTimeDimensions().iterator();
		while (it.hasNext()) {
			ValidTimeDimension sourceTimeDim = (ValidTimeDimension) it.next();
			addTimeDimension(sourceTimeDim, targetTable, sourceTimeDimSel, targetTimeDimSel);
		}
		if (targetTable != null) {
			addDeletedTimeDimensions(targetTable, sourceTimeDimSel, targetTimeDimSel);
		}
		sourceTabsel.addChild(sourceTimeDimSel);
		targetTabSel.addChild(targetTimeDimSel);

		// Arcs follow foreign keys; FKArcComparator receives objectsMap with the foreign keys
		// already mapped.
		addArcs(sourceTable, sourceTabsel, targetTable, targetTabSel);

		// physical properties comparison
		if (getDesign().getSettings().isIncludePhysicalPropertiesInCompare()) {
			TableProxy sourceTableProxy = (TableProxy) getSourceStorageDesign().getTableProxySet().getProxy(sourceTable.getObjectID());
			if (sourceTableProxy != null) {
				
				TableProxy targetTableProxy = null;
				if (targetTable != null) {
					targetTableProxy = (TableProxy) getTargetStorageDesign().getTableProxySet().getProxy(targetTable.getObjectID());
				}
				
				// generic
				// triggers
				List sourceTriggerList = sourceTableProxy.getTriggers().getElementsList();
				StorageObjectCollection targetTriggers = null;
				if (targetTableProxy != null) {
					targetTriggers = targetTableProxy.getTriggers();
				}
				String TriggerIconName = "TRIGGER_FOLDER_ICON"; //$NON-NLS-1$
				addChildNodes(sourceTriggerList, targetTriggers, sourceTabsel, targetTabSel, TRIGGERS, TriggerIconName, NEW_TRIGGER, false, false);

				// Oracle-specific 
				if (sourceTableProxy instanceof TableProxyOracle) {
					// bitmap join indexes
					StorageObjectCollection targetBjIndexes = null;
					StorageObjectCollection targetLobs = null;
					// A non-Oracle or missing target proxy leaves both target collections null, so
					// all source bitmap join indexes and LOB storages are shown as new.
					if (targetTableProxy instanceof TableProxyOracle) {
						targetBjIndexes = ((TableProxyOracle) targetTableProxy).getBjIndexes();
						targetLobs = ((TableProxyOracle) targetTableProxy).getLobStorages();
					}
					List sourceBjIndexList = ((TableProxyOracle) sourceTableProxy).getBjIndexes().getElementsList();
					String BJIndexIconName = "INDEX_FOLDER_ICON"; //$NON-NLS-1$
					addChildNodes(sourceBjIndexList, targetBjIndexes, sourceTabsel, targetTabSel, BITMAP_JOIN_INDEXES, BJIndexIconName, NEW_BITMAP_JOIN_INDEX, false, false);
					
					// LOB storages
					List sourceLobList = ((TableProxyOracle) sourceTableProxy).getLobStorages().getElementsList();
					String LobStorageIconName = "OPEN_ICON"; //$NON-NLS-1$
					addChildNodes(sourceLobList, targetLobs, sourceTabsel, targetTabSel, LOB_STORAGES, LobStorageIconName, NEW_LOB_STORAGE, false, false);
				}
				
				// add partitioning nodes
				addPartitioningNodes(sourceTableProxy, targetTableProxy, sourceTabsel, targetTabSel);
			}
		}
	}

	/**
	 * View details: PK/UK keys, foreign keys, then columns and nested column mappings.
	 */
	private void addTableViewDetails(TableView sourceView, CompareObjectSelection sourceViewsel, TableView targetView, CompareObjectSelection targetViewSel) {

		// Columns are mapped silently before the keys and foreign keys, since checkViewIndexes and
		// addFK compare through objectsMap; the column nodes themselves are built further down.
		if (targetView != null) {
			Iterator columnIt = sourceView.getElementsCollection().iterator();
			while (columnIt.hasNext()) {
				ColumnView sourceCol = (ColumnView) columnIt.next();
				ColumnView targetCol = (ColumnView) getCorrespondingObject(targetView.getElementsCollection(), sourceCol);
				if (targetCol != null) {
					objectsMap.put(sourceCol.getObjectID(), targetCol);
				}
			}
		}
		FilteredSelection allsIndsel = new FilteredSelection(PK_UK_CONSTRAINTS);
		FilteredSelection alltIndSel = new FilteredSelection(PK_UK_CONSTRAINTS);
		allsIndsel.setCorrespondentNode(alltIndSel);
		alltIndSel.setCorrespondentNode(allsIndsel);

		allsIndsel.setType("PK_UK_Indexes"); //$NON-NLS-1$
		alltIndSel.setType("PK_UK_Indexes"); //$NON-NLS-1$

		setEmptyComparator(allsIndsel);
		setEmptyComparator(alltIndSel);

		alltIndSel.setSelected(false);

		// add PK and UK
		initViewIndexes(sourceView);
		Iterator it = viewIndexes.iterator();
		while (it.hasNext()) {
			ViewIndex sourceIndex = (ViewIndex) it.next();
			addViewIndex(sourceIndex, targetView, allsIndsel, alltIndSel);
		}
		if (targetView != null) {
			addDeletedViewIndexes(targetView, allsIndsel, alltIndSel);
		}
		sourceViewsel.addChild(allsIndsel);
		targetViewSel.addChild(alltIndSel);

		FilteredSelection allsFKsel = new FilteredSelection(FOREIGN_KEYS);
		FilteredSelection alltFKSel = new FilteredSelection(FOREIGN_KEYS);
		allsFKsel.setCorrespondentNode(alltFKSel);
		alltFKSel.setCorrespondentNode(allsFKsel);

		setEmptyComparator(allsFKsel);
		setEmptyComparator(alltFKSel);

		alltFKSel.setSelected(false);

		List sourcefkIndexes = Arrays.asList(sourceView.getFKAssociations());

		it = sourcefkIndexes.iterator();
		while (it.hasNext()) {
			FKIndexAssociation sourcefk = (FKIndexAssociation) it.next();
			addFK(sourcefk, targetView, allsFKsel, alltFKSel, true);
		}
		if (targetView != null) {
			addDeletedViewFKAssociation(targetView, allsFKsel, alltFKSel);
		}
		sourceViewsel.addChild(allsFKsel);
		targetViewSel.addChild(alltFKSel);

		FilteredSelection sourceColumnSel = new FilteredSelection(Messages.getString("CompareModelToModel.Columns")); //$NON-NLS-1$
		FilteredSelection targetColumnSel = new FilteredSelection(Messages.getString("CompareModelToModel.Columns")); //$NON-NLS-1$
		sourceColumnSel.setCorrespondentNode(targetColumnSel);
		targetColumnSel.setCorrespondentNode(sourceColumnSel);

		setEmptyComparator(sourceColumnSel);
		setEmptyComparator(targetColumnSel);

		targetColumnSel.setSelected(false);

		sourceColumnSel.setType("Columns"); //$NON-NLS-1$
		targetColumnSel.setType("Columns"); //$NON-NLS-1$
		it = sourceView.getElementsCollection().iterator();
		int pos = 0;
		while (it.hasNext()) {
			ColumnView sourceColumn = (ColumnView) it.next();
			addColumnView(sourceColumn, targetView, sourceColumnSel, targetColumnSel, pos);
			pos++;
		}
		
		if (targetView != null) {
			List targetNestedElements = targetView.getNestedElements();
			if (targetNestedElements.size() > 0) {
				it = sourceView.getNestedElements().iterator();
				while (it.hasNext()) {
					ContainedObject sourceNestedColumn = (ContainedObject) it.next();
					ContainedObject targetNestedColumn = getCorrespondingNestedColumn(targetNestedElements, sourceNestedColumn);
					if (targetNestedColumn != null) {
						objectsMap.put(sourceNestedColumn.getObjectID(), targetNestedColumn);
					}
				}
			} 
		}		
		sourceViewsel.addChild(sourceColumnSel);
		targetViewSel.addChild(targetColumnSel);
	}

	/**
	 * Drop nodes for target table foreign keys that no source FK was mapped to. The generate flag
	 * is read from the storage object of the FK itself, or from the FK when there is none; the
	 * display name is built inside a try so that a broken definition is logged and leaves the
	 * plain FK name.
	 */
	private void addDeletedFKAssociation(Table targetTable, FilteredSelection allsFKsel, FilteredSelection alltFKeSel) {
		Iterator it = Arrays.asList(targetTable.getFKAssociations()).iterator();
		while (it.hasNext()) {
			FKIndexAssociation targetfk = (FKIndexAssociation) it.next();
			// if foreign key is presented in any comparator - continue
			if (objectsMap.containsValue(targetfk)) {
				continue;
			}
			ModelIDObject tproxy = null;
			if (targetfk != null) {
				tproxy = this.getTargetStorageDesign().getStorageObject(targetfk.getObjectID());
			}		
			
			if (tproxy == null) {
				tproxy = targetfk;
			}
	
			if (useGenerateInDDL && !isGenerateInDDL(null, tproxy)) {
				continue;
			}
			String tfkname = targetfk.getName();
			try{
				FKContainer remoteTable = targetfk.getRemoteTable();
				String remoteTableName;
				if (remoteTable != null) {
					remoteTableName = remoteTable.getName();
				} else {
					// no remote table: take the name from the referred table's long name
					String referredTableLongName = targetfk.getReferredTableLongName();
					int dotIndex = referredTableLongName.indexOf('.');
					remoteTableName = referredTableLongName.substring(dotIndex + 1);
				}
				tfkname += " (" + targetfk.getContainerWithKeyObject().getName() + " : " + remoteTableName + " )"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			catch(Exception e) {
				LOGGER.error("Error in definition of FK: "+ tfkname,e);
			}
			// FK drop nodes start selected, unlike table and check constraint drops.
			FilteredSelection sfksel = new FilteredSelection(TO_DROP);
			deletedMappings.add(sfksel);
			sfksel.setSelected(true);
			FilteredSelection tfksel = new FilteredSelection(targetfk);
			tfksel.setElementDescriptor(FKIndexAssociation.class);
			sfksel.setElementDescriptor(FKIndexAssociation.class);
			// Only the source-side placeholder gets an empty comparator; the FKComparator sits on
			// the target node.
			setEmptyComparator(sfksel);
			FKComparator comp = new FKComparator(null, targetfk, false, false, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
			comparatorsMap.put(comp.getID(), comp);
			tfksel.setPropertiesComparator(comp);
			tfksel.setName(tfkname);
			sfksel.setStatus(3);
			tfksel.setStatus(3);
			tfksel.setCorrespondentNode(sfksel);
			sfksel.setCorrespondentNode(tfksel);
			allsFKsel.addChild(sfksel);
			alltFKeSel.addChild(tfksel);
		}
	}

	/**
	 * View version of the deleted FK pass; the generate flag is read from the FK itself, with no
	 * storage lookup.
	 */
	private void addDeletedViewFKAssociation(TableView targetView, FilteredSelection allsFKsel, FilteredSelection alltFKeSel) {
		Iterator it = Arrays.asList(targetView.getFKAssociations()).iterator();
		while (it.hasNext()) {
			FKIndexAssociation targetfk = (FKIndexAssociation) it.next();
			// if foreign key is presented in any comparator - continue
			if (objectsMap.containsValue(targetfk)) {
				continue;
			}
			if (useGenerateInDDL && !isGenerateInDDL(null, targetfk)) {
				continue;
			}
			String tfkname = targetfk.getName();
			try{
				FKContainer remoteTable = targetfk.getRemoteTable();
				String remoteTableName;
				if (remoteTable != null) {
					remoteTableName = remoteTable.getName();
				} else {
					// no remote table: take the name from the referred table's long name
					String referredTableLongName = targetfk.getReferredTableLongName();
					int dotIndex = referredTableLongName.indexOf('.');
					remoteTableName = referredTableLongName.substring(dotIndex + 1);
				}
				tfkname += " (" + targetfk.getContainerWithKeyObject().getName() + " : " + remoteTableName + " )"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			catch(Exception e) {
				LOGGER.error("Error in definition of FK: "+ tfkname,e);
			}
			FilteredSelection sfksel = new FilteredSelection(TO_DROP);
			deletedMappings.add(sfksel);
			sfksel.setSelected(true);
			FilteredSelection tfksel = new FilteredSelection(targetfk);
			tfksel.setElementDescriptor(FKIndexAssociation.class);
			sfksel.setElementDescriptor(FKIndexAssociation.class);
			setEmptyComparator(sfksel);
			FKComparator comp = new FKComparator(null, targetfk, false, false, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
			comparatorsMap.put(comp.getID(), comp);
			tfksel.setPropertiesComparator(comp);
			tfksel.setName(tfkname);
			sfksel.setStatus(3);
			tfksel.setStatus(3);
			tfksel.setCorrespondentNode(sfksel);
			sfksel.setCorrespondentNode(tfksel);
			allsFKsel.addChild(sfksel);
			alltFKeSel.addChild(tfksel);
		}
	}
	
	/**
	 * PK or unique keys go to pkInd; keys that are neither FKs nor have index state "Foreign Key",
	 * in any case, go to indexes; the rest are left out.
	 */
	private void initIndexes(Table r_table) {

		clearIndexList();

		Iterator it = r_table.getKeySet().iterator();
		while (it.hasNext()) {
			KeyObject key = (KeyObject) it.next();
			if (key.isPK() || key.isUnique()) {
				pkInd.add(key);
				continue;
			} else if (!key.isFK() && !key.getIndexState().equalsIgnoreCase("Foreign Key")) { //$NON-NLS-1$
				indexes.add(key);
				continue;
			}
		}
	}

	private void clearIndexList() {
		pkInd.clear();
		indexes.clear();
	}
	
	/**
	 * Views contribute only their primary and unique keys.
	 */
	private void initViewIndexes(TableView r_tableView) {

		viewIndexes.clear();

		Iterator it = r_tableView.getKeySet().iterator();
		while (it.hasNext()) {
			KeyObject key = (KeyObject) it.next();
			if (key.isPK() || key.isUnique()) {
				viewIndexes.add(key);
				continue;
			}
		}
	}

	/**
	 * Pairs one index or key. pk_uk picks the target PK/UK list or the plain index list, and the
	 * placeholder label. When the lookup fails, checkForEqualStructure may pair by columns;
	 * partitioning is added when physical properties are included, and a selected child makes the
	 * index node selected and editable.
	 */
	private void addIndex(Index sourceIndex, Table targetTable, FilteredSelection allsIndsel, FilteredSelection alltIndSel, boolean pk_uk) {

		Index targetIndex = null;
		StorageObject sIndexProxy = getSourceStorageDesign().getStorageObject(sourceIndex.getObjectID());
		ModelIDObject siproxy = sIndexProxy;
		StorageObject tIndexProxy = null;
		ModelIDObject tiproxy = null;
		if (targetTable != null) {
			List list;
			if( pk_uk ){
				list = targetTable.getPK_UKList();
			}else{
				list = targetTable.getIndexes_Plain_List();
			}
			targetIndex = (Index) getCorrespondingObject(list, sourceIndex);
			// Without a source storage object the index itself supplies the generate flag; when
			// there is no target table, siproxy stays the source storage object, which may be
			// null.
			if (siproxy == null) {
				// no physical object in source
				siproxy = sourceIndex;
			}
			if (targetIndex != null) {
				tIndexProxy = getTargetStorageDesign().getStorageObject(targetIndex.getObjectID());
				tiproxy = tIndexProxy;
				if( tiproxy == null ){
					tiproxy = targetIndex;
				}
			}

		}

		// && binds tighter than ||, so either side being unmarked skips the pair; it is still
		// mapped, so the target is not dropped.
		if (useGenerateInDDL && (siproxy != null && !siproxy.isMarkedGenerate() || tiproxy != null && !tiproxy.isMarkedGenerate())) {
			if (sourceIndex != null && targetIndex != null) {
				objectsMap.put(sourceIndex.getObjectID(), targetIndex);
			}
			return;
		}

		FilteredSelection sIndsel = new FilteredSelection(sourceIndex);
		// This will simplify the tree selection
		sIndsel.setSelected(true);

		FilteredSelection tIndsel = null;
		if (targetTable != null) {

			// The structural fallback runs only after the ID and name lookup found nothing.
			if (targetIndex == null) {
				targetIndex = checkForEqualStructure(sourceIndex, targetTable, allsIndsel);
			}

			if (targetIndex != null) {
				tIndsel = new FilteredSelection(targetIndex);
				IndexComparator comp = new IndexComparator(sourceIndex, targetIndex, objectsMap, pk_uk, getSourceStorageDesign(),
						getTargetStorageDesign());
				sIndsel.setPropertiesComparator(comp);
				tIndsel.setPropertiesComparator(comp);
				comparatorsMap.put(comp.getID(), comp);
				// A matched index starts selected and editable only when the comparator reports a
				// change.
				boolean propsModified = comp.isModified();
				sIndsel.setSelected(propsModified);
				sIndsel.setEditable(propsModified);
				comp.setLeftSelectionObject(sIndsel);
				
				objectsMap.put(sourceIndex.getObjectID(), targetIndex);
			}
		}

		if (targetIndex == null) {
			sIndsel.setSelected(true);
			// The placeholder reads NEW_KEY for keys and NEW_INDEX for plain indexes.
			tIndsel = new FilteredSelection(pk_uk?NEW_KEY:NEW_INDEX);
			tIndsel.setStatus(2);
			sIndsel.setStatus(2);
			newMappings.add(sIndsel);
			tIndsel.setElementDescriptor(Index.class);
			IndexComparator comp = new IndexComparator(sourceIndex, targetIndex, objectsMap, pk_uk, getSourceStorageDesign(),
					getTargetStorageDesign());
			sIndsel.setPropertiesComparator(comp);
			tIndsel.setPropertiesComparator(comp);
			comparatorsMap.put(comp.getID(), comp);
		}

		sIndsel.setCorrespondentNode(tIndsel);
		tIndsel.setCorrespondentNode(sIndsel);

		// partitioning
		if (getDesign().getSettings().isIncludePhysicalPropertiesInCompare()) {
			// Without storage objects both proxies stay null and addPartitioningNodes finds no
			// partition lists.
			addPartitioningNodes(sIndexProxy, tIndexProxy, sIndsel, tIndsel);
		}
		
		// A changed child such as partitioning forces the index node to show as selected and
		// editable.
		if (hasSelectedChildren(sIndsel)) {

			sIndsel.setEditable(true);
			// we want the selection to show
			sIndsel.setSelected(true);
		}

		alltIndSel.addChild(tIndsel);
		allsIndsel.addChild(sIndsel);

	}

	/**
	 * View key version of addIndex, without storage proxies, generate lookups on proxies or
	 * partitioning.
	 */
	private void addViewIndex(ViewIndex sourceIndex, TableView targetView, FilteredSelection allsIndsel, FilteredSelection alltIndSel) {

		ViewIndex targetIndex = null;
		if (targetView != null) {
			targetIndex = (ViewIndex) getCorrespondingObject(targetView.getPK_UKList(), sourceIndex);
		}

		if (useGenerateInDDL && (sourceIndex != null && !sourceIndex.isMarkedGenerate() || targetIndex != null && !targetIndex.isMarkedGenerate())) {
			if (sourceIndex != null && targetIndex != null) {
				objectsMap.put(sourceIndex.getObjectID(), targetIndex);
			}
			return;
		}

		FilteredSelection sIndsel = new FilteredSelection(sourceIndex);
		// This will simplify the tree selection
		sIndsel.setSelected(true);

		FilteredSelection tIndsel = null;
		if (targetView != null) {


			if (targetIndex == null) {
				targetIndex = checkViewForEqualStructure(sourceIndex, targetView, allsIndsel);
			}

			if (targetIndex != null) {
				tIndsel = new FilteredSelection(targetIndex);
				ViewIndexComparator comp = new ViewIndexComparator(sourceIndex, targetIndex, objectsMap);
				sIndsel.setPropertiesComparator(comp);
				tIndsel.setPropertiesComparator(comp);
				comparatorsMap.put(comp.getID(), comp);
				boolean propsModified = comp.isModified();
				sIndsel.setSelected(propsModified);
				sIndsel.setEditable(propsModified);
				comp.setLeftSelectionObject(sIndsel);

				objectsMap.put(sourceIndex.getObjectID(), targetIndex);
			}
		}

		if (targetIndex == null) {
			sIndsel.setSelected(true);
			tIndsel = new FilteredSelection(NEW_KEY);
			tIndsel.setStatus(2);
			sIndsel.setStatus(2);
			newMappings.add(sIndsel);
			tIndsel.setElementDescriptor(Index.class);
			ViewIndexComparator comp = new ViewIndexComparator(sourceIndex, targetIndex, objectsMap);
			sIndsel.setPropertiesComparator(comp);
			tIndsel.setPropertiesComparator(comp);
			comparatorsMap.put(comp.getID(), comp);
		}

		sIndsel.setCorrespondentNode(tIndsel);
		tIndsel.setCorrespondentNode(sIndsel);


		if (hasSelectedChildren(sIndsel)) {

			sIndsel.setEditable(true);
			// we want the selection to show
			sIndsel.setSelected(true);
		}

		alltIndSel.addChild(tIndsel);
		allsIndsel.addChild(sIndsel);

	}

	/**
	 * Structural match when names differ. A source PK pairs with the target PK whose columns
	 * match. A unique key pairs with a target unique key whose columns match and whose name is not
	 * used by a source unique key; a plain index pairs with a target plain index under the same
	 * name rule.
	 */
	private Index checkForEqualStructure(Index sourceIndex, Table targetTable, FilteredSelection allsIndsel) {

		Table sourceTable = (Table) sourceIndex.getContainerObject();
		if (sourceIndex.isPK()) {
			Index targetIndex = (Index) targetTable.getPK();
			if (targetIndex != null && targetIndex.isPK()) {
				if (checkIndexes(sourceIndex, targetIndex)) {
					return targetIndex;
				}
			}
		} else if (sourceIndex.isUnique()) {
			Iterator it = targetTable.getKeySet().iterator();
			while (it.hasNext()) {

				Object obj = it.next();
				Index targetIndex = null;
				// Key set entries may be placeholders; the real index is taken from them.
				if (obj instanceof ContainerObjectPlaceHolder) {
					targetIndex = (Index) ((ContainerObjectPlaceHolder) obj).getObject();
				} else {
					targetIndex = (Index) obj;
				}

				// The name rule leaves a target key for the source key that shares its name.
				if (targetIndex.isUnique() && ( checkIndexes(sourceIndex, targetIndex) ) &&
						sourceTable.getUKeys().getByName(targetIndex.getName()) == null) {
					return targetIndex;
				}
			}
		} else if (!sourceIndex.isFK()) {

			Iterator it = targetTable.getKeySet().iterator();
			while (it.hasNext()) {
				Index targetIndex = (Index) it.next();

				if (!targetIndex.isFK() && !targetIndex.isPK() && !targetIndex.isUnique() && checkIndexes(sourceIndex, targetIndex)
						&& sourceTable.getIndexes().getByName(targetIndex.getName()) == null) {

					return targetIndex;
				}
			}

		}
		return null;

	}

	/**
	 * View version: a PK against the target PK, unique keys against the target's unique keys, with
	 * the same name rule.
	 */
	private ViewIndex checkViewForEqualStructure(ViewIndex sourceIndex, TableView targetView, FilteredSelection allsIndsel) {

		TableView sourceView = (TableView) sourceIndex.getContainerObject();
		if (sourceIndex.isPK()) {
			ViewIndex targetIndex = (ViewIndex) targetView.getPK();
			if (targetIndex != null && checkViewIndexes(sourceIndex, targetIndex)) {
				return targetIndex;
			}
		} else if (sourceIndex.isUnique()) {
			Iterator it = targetView.getUKeys().iterator();
			while (it.hasNext()) {

				Object obj = it.next();
				ViewIndex targetIndex = null;
				if (obj instanceof ContainerObjectPlaceHolder) {
					targetIndex = (ViewIndex) ((ContainerObjectPlaceHolder) obj).getObject();
				} else {
					targetIndex = (ViewIndex) obj;
				}

				if ((checkViewIndexes(sourceIndex, targetIndex) )&&
						sourceView.getUKeys().getByName(targetIndex.getName()) == null) {
					return targetIndex;
				}
			}
		}
		return null;

	}
	/**
	 * Compares positionally: each source column must be mapped in objectsMap, and its mapped
	 * target's name must equal, case-sensitively, the target index column at that position.
	 * Example: source (A, B) mapped to target columns A2 and B2 matches an index on (A2, B2) but
	 * not one on (B2, A2).
	 */
	private boolean checkIndexes(Index sourceIndex, Index targetIndex) {
		ContainedObject[] sourceColumns = sourceIndex.getElements();
		ContainedObject[] targetColumns = targetIndex.getElements();

		if (sourceColumns.length != targetColumns.length) {
			return false;
		}
		for (int i = 0; i < sourceColumns.length; i++) {
			Column scol = (Column) sourceColumns[i];
			Column tcol = (Column) objectsMap.get(scol.getObjectID());
			if (tcol == null) {
				// assume the column is new
				return false;
			}
			if (!tcol.getName().equals(targetColumns[i].getName())) {

				return false;
			}

		}
		return true;
	}
	/**
	 * Same positional check for view keys, with any contained objects as columns.
	 */
	private boolean checkViewIndexes(ViewIndex sourceIndex, ViewIndex targetIndex) {
		ContainedObject[] sourceColumns = sourceIndex.getElements();
		ContainedObject[] targetColumns = targetIndex.getElements();

		if (sourceColumns.length != targetColumns.length) {
			return false;
		}
		for (int i = 0; i < sourceColumns.length; i++) {
			ContainedObject scol =  sourceColumns[i];
			ContainedObject tcol = (ContainedObject) objectsMap.get(scol.getObjectID());
			if (tcol == null) {
				// assume the column is new
				return false;
			}
			if (!tcol.getName().equals(targetColumns[i].getName())) {

				return false;
			}

		}
		return true;
	}

	/**
	 * Pairs a check constraint by lookup, or by equal rule text through checkForEqualRule when no
	 * constraint matched.
	 */
	private void addCheckConstraint(TableLevelConstraint sourceConstraint, Table targetTable, FilteredSelection allsTlcSel,
			FilteredSelection alltTlcSel) {

		FilteredSelection sTlcSel = new FilteredSelection(sourceConstraint);
		// This will simplify the tree selection
		sTlcSel.setSelected(true);

		FilteredSelection tTlcSel = null;

		TableLevelConstraint targetConstraint = null;
		if (targetTable != null) {

			targetConstraint = (TableLevelConstraint) getCorrespondingObject(targetTable.getCheckConstraints(), sourceConstraint);

			if (targetConstraint == null) {
				targetConstraint = checkForEqualRule(sourceConstraint, targetTable);
			}

			if (targetConstraint != null) {

				tTlcSel = new FilteredSelection(targetConstraint);
				TableConstraintComparator comp = new TableConstraintComparator(sourceConstraint, targetConstraint, getSourceStorageDesign(), getTargetStorageDesign());
				sTlcSel.setPropertiesComparator(comp);
				tTlcSel.setPropertiesComparator(comp);
				comparatorsMap.put(comp.getID(), comp);
				boolean propsModified = comp.isModified();
				sTlcSel.setSelected(propsModified);
				sTlcSel.setEditable(propsModified);
				comp.setLeftSelectionObject(sTlcSel);

				objectsMap.put(sourceConstraint.getObjectID(), targetConstraint);
			}
		}

		if (targetConstraint == null) {
			sTlcSel.setSelected(true);
			tTlcSel = new FilteredSelection(NEW_CONSTRAINT);
			tTlcSel.setStatus(2);
			sTlcSel.setStatus(2);
			newMappings.add(sTlcSel);
			tTlcSel.setElementDescriptor(TableLevelConstraint.class);
			TableConstraintComparator comp = new TableConstraintComparator(sourceConstraint, targetConstraint, getSourceStorageDesign(), getTargetStorageDesign());
			sTlcSel.setPropertiesComparator(comp);
			tTlcSel.setPropertiesComparator(comp);
			comparatorsMap.put(comp.getID(), comp);
		}

		sTlcSel.setCorrespondentNode(tTlcSel);
		tTlcSel.setCorrespondentNode(sTlcSel);

		alltTlcSel.addChild(tTlcSel);
		allsTlcSel.addChild(sTlcSel);

	}

	/**
	 * Rules must be equal strings, case-sensitive. The first target with the same rule is taken
	 * unless its name equals, ignoring case, a constraint of the source table. Example: source
	 * CK_A "SAL > 0" and target CK_B "SAL > 0" pair when the source table has no constraint named
	 * CK_B.
	 */
	private TableLevelConstraint checkForEqualRule(TableLevelConstraint sourceConstraint, Table targetTable) {
		Iterator it = targetTable.getCheckConstraints().iterator();
		while (it.hasNext()) {
			TableLevelConstraint targetConstraint = (TableLevelConstraint) it.next();

			if (sourceConstraint.getRule().equals( targetConstraint.getRule() )) {
				// the rule matches, but the target name must not be taken by another source constraint
				boolean nameMatch = false;
				Iterator itSource = sourceConstraint.getTable().getCheckConstraints().iterator();
				while (itSource.hasNext()) {
					TableLevelConstraint aSourceConstraint = (TableLevelConstraint) itSource.next();
					if( aSourceConstraint.getName().equalsIgnoreCase( targetConstraint.getName() )){
						nameMatch = true;
					}
				}
		        if( !nameMatch ){
					return targetConstraint;
		        }
			}
		}
		return null;
	}

	/**
	 * Unmapped target check constraints get drop nodes that start unselected.
	 */
	private void addDeletedCheckConstraints(Table targetTable, FilteredSelection sourceCheckSel, FilteredSelection targetCheckSel) {
		Iterator it = targetTable.getCheckConstraints().iterator();
		while (it.hasNext()) {
			TableLevelConstraint targetConstraint = (TableLevelConstraint) it.next();
			if (!objectsMap.containsValue(targetConstraint)) {
				FilteredSelection sTlcSel = new FilteredSelection(TO_DROP);
				deletedMappings.add(sTlcSel);

				sTlcSel.setSelected(false);
				sTlcSel.setElementDescriptor(TableLevelConstraint.class);

				FilteredSelection tTlcSel = new FilteredSelection(targetConstraint);
				tTlcSel.setElementDescriptor(TableLevelConstraint.class);

				TableConstraintComparator comp = new TableConstraintComparator(null, targetConstraint, getSourceStorageDesign(),
						getTargetStorageDesign());
				comparatorsMap.put(comp.getID(), comp);
				tTlcSel.setPropertiesComparator(comp);
				sTlcSel.setPropertiesComparator(comp);
				sTlcSel.setStatus(3);
				tTlcSel.setStatus(3);
				tTlcSel.setCorrespondentNode(sTlcSel);
				sTlcSel.setCorrespondentNode(tTlcSel);
				sourceCheckSel.addChild(sTlcSel);
				targetCheckSel.addChild(tTlcSel);
			}
		}
	}

	/**
	 * Valid time dimensions pair by the list matcher only; there is no structural fallback.
	 */
	private void addTimeDimension(ValidTimeDimension sourceTimeDim, Table targetTable, FilteredSelection allsTimeDimSel,
			FilteredSelection alltTimeDimSel) {

		FilteredSelection sTimeDimSel = new FilteredSelection(sourceTimeDim);
		// This will simplify the tree selection
		sTimeDimSel.setSelected(true);

		FilteredSelection tTimeDimSel = null;

		ValidTimeDimension targetTimeDim = null;
		if (targetTable != null) {

			targetTimeDim = (ValidTimeDimension) getCorrespondingObject(targetTable.getValidTimeDimensions(), sourceTimeDim);

			if (targetTimeDim != null) {

				tTimeDimSel = new FilteredSelection(targetTimeDim);
				ValidTimeDimensionComparator comp = new ValidTimeDimensionComparator(sourceTimeDim, targetTimeDim);
				sTimeDimSel.setPropertiesComparator(comp);
				tTimeDimSel.setPropertiesComparator(comp);
				comparatorsMap.put(comp.getID(), comp);
				boolean propsModified = comp.isModified();
				sTimeDimSel.setSelected(propsModified);
				sTimeDimSel.setEditable(propsModified);
				comp.setLeftSelectionObject(sTimeDimSel);

				objectsMap.put(sourceTimeDim.getObjectID(), targetTimeDim);
			}
		}

		if (targetTimeDim == null) {
			sTimeDimSel.setSelected(true);
			tTimeDimSel = new FilteredSelection(NEW_VALID_TIME);
			tTimeDimSel.setStatus(2);
			sTimeDimSel.setStatus(2);
			newMappings.add(sTimeDimSel);
			tTimeDimSel.setElementDescriptor(ValidTimeDimension.class);
			ValidTimeDimensionComparator comp = new ValidTimeDimensionComparator(sourceTimeDim, targetTimeDim);
			sTimeDimSel.setPropertiesComparator(comp);
			tTimeDimSel.setPropertiesComparator(comp);
			comparatorsMap.put(comp.getID(), comp);
		}

		sTimeDimSel.setCorrespondentNode(tTimeDimSel);
		tTimeDimSel.setCorrespondentNode(sTimeDimSel);

		alltTimeDimSel.addChild(tTimeDimSel);
		allsTimeDimSel.addChild(sTimeDimSel);

	}

	/**
	 * Unmapped target time dimensions get unselected drop nodes.
	 */
	private void addDeletedTimeDimensions(Table targetTable, FilteredSelection sourceTimeDimSel, FilteredSelection targetTimeDimSel) {
		Iterator<ValidTimeDimension> it = targetTable.getValidTimeDimensions().iterator();
		while (it.hasNext()) {
			ValidTimeDimension targetTimeDim = it.next();
			if (!objectsMap.containsValue(targetTimeDim)) {
				FilteredSelection sTlcSel = new FilteredSelection(TO_DROP);
				deletedMappings.add(sTlcSel);

				sTlcSel.setSelected(false);
				sTlcSel.setElementDescriptor(ValidTimeDimension.class);

				FilteredSelection tTlcSel = new FilteredSelection(targetTimeDim);
				tTlcSel.setElementDescriptor(ValidTimeDimension.class);

				ValidTimeDimensionComparator comp = new ValidTimeDimensionComparator(null, targetTimeDim);
				comparatorsMap.put(comp.getID(), comp);
				tTlcSel.setPropertiesComparator(comp);
				sTlcSel.setPropertiesComparator(comp);
				sTlcSel.setStatus(3);
				tTlcSel.setStatus(3);
				tTlcSel.setCorrespondentNode(sTlcSel);
				sTlcSel.setCorrespondentNode(tTlcSel);
				sourceTimeDimSel.addChild(sTlcSel);
				targetTimeDimSel.addChild(tTlcSel);
			}
		}
	}

	
	/**
	 * Convenience overload with no sync object type, so sync settings never skip the group.
	 */
	private void addChildNodes(List sourceChildObjects, Iterable targetChildObjects, CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel, String nodeText, String iconName, String newObjectText, boolean useSyncSchema, boolean getByLongName) {
		addChildNodes(sourceChildObjects, targetChildObjects, sourceParentSel, targetParentSel, nodeText, iconName, newObjectText, useSyncSchema,
				getByLongName, null);
	}
	
	/**
	 * Generic child-group builder: pairs each source object through addObjectEntry, adds drop
	 * nodes for unmatched targets, and attaches the group only when the source group has children,
	 * pairs or drop nodes. When the sync object type is configured but not in use and syncConnFlag
	 * is set, the two empty groups are attached instead, the source one flagged as outside the
	 * sync operation.
	 */
	private void addChildNodes(List sourceChildObjects, Iterable targetChildObjects, CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel, String nodeText, String iconName, String newObjectText, boolean useSyncSchema, boolean getByLongName,
			String syncObjectType) {

		FilteredSelection sourceSel = new FilteredSelection(nodeText);
		FilteredSelection targetSel = new FilteredSelection(nodeText);
		sourceSel.setCorrespondentNode(targetSel);
		targetSel.setCorrespondentNode(sourceSel);
		setEmptyComparator(sourceSel);
		setEmptyComparator(targetSel);
			
			targetSel.setSelected(false);

			Settings settings = getDesign().getSettings();
	
			//Determine if we should process this sync object
			SyncObject so = null;
			if (syncObjectType != null) {
	    		so = settings.getSyncObject(syncObjectType,"Oracle");
			}
			
			//Skip processing if sync conn is used and so != used
			if (so != null && !so.isUsed() && syncConnFlag) {
	            //Object to not process & set inSync op flags on selection rows 
	            sourceSel.setInSyncOperation(false);
	            sourceParentSel.addChild(sourceSel);
	            targetParentSel.addChild(targetSel);
			}
			else {

				if (sourceChildObjects != null) {
					Iterator it = sourceChildObjects.iterator();
					while (it.hasNext()) {
						ModelIDObject sourceChildObject = (ModelIDObject) it.next();
						
						addObjectEntry(sourceChildObject, targetChildObjects, sourceSel, targetSel, newObjectText, useSyncSchema, getByLongName, false);
					}
				}
	
				// find target objects that are not matched
				if (targetChildObjects != null) {
					addDeletedObjects(targetChildObjects, sourceSel, targetSel, false);
				}
	
				if(sourceSel.getChilds().size() > 0){
					sourceParentSel.addChild(sourceSel);
					 targetParentSel.addChild(targetSel);
				}
	       	}
	}

	/**
	 * Adds the partitioning comparison for an Oracle table proxy, snapshot or index proxy. Table
	 * and snapshot partition lists take precedence over global index partitioning; when either
	 * side has one, a group pair with a partitioning comparator is attached, followed by the
	 * partition and subpartition template groups. Targets that are not Oracle storage designs get
	 * nothing.
	 */
	private void addPartitioningNodes( StorageObject sourceStorageObj,
			                           StorageObject targetStorageObj,
			                           CompareObjectSelection sourceParentSel, 
			                           CompareObjectSelection targetParentSel
			                           ) {
		StoragePropertiesComparator partitioningComp = null;
		String partitioningNodeText = null;
		
		if( getTargetStorageDesign() instanceof StorageDesignOracle){
			PartitionListOracle sourcePartList = null;
			PartitionListOracle targetPartList = null;
			IndexGlobalPartitionsListOracle sourceGlobalPartList =null;
			IndexGlobalPartitionsListOracle targetGlobalPartList = null;
			
			if( sourceStorageObj instanceof TableProxyOracle )
				sourcePartList = ((TableProxyOracle)sourceStorageObj).getPartitionList();
			else if( sourceStorageObj instanceof SnapshotOracle )
				sourcePartList = ((SnapshotOracle)sourceStorageObj).getPartitionList();
			else if( sourceStorageObj instanceof IndexProxyOracle )
				sourceGlobalPartList = ((IndexProxyOracle)sourceStorageObj).getIndexGlobalPartitionsList();

			if( targetStorageObj instanceof TableProxyOracle )
				targetPartList = ((TableProxyOracle)targetStorageObj).getPartitionList();
			else if( targetStorageObj instanceof SnapshotOracle )
				targetPartList = ((SnapshotOracle)targetStorageObj).getPartitionList();
			else if( targetStorageObj instanceof IndexProxyOracle )
				targetGlobalPartList = ((IndexProxyOracle)targetStorageObj).getIndexGlobalPartitionsList();
		
			if( sourcePartList != null || targetPartList != null){
				partitioningNodeText = PARTITIONING;
				partitioningComp =  new PartitioningComparatorOracle( sourcePartList, targetPartList );
			} else if( sourceGlobalPartList != null || targetGlobalPartList != null ) {
				partitioningNodeText = GLOBAL_PARTITIONING;
				partitioningComp = new IndexGlobalPartitioningComparatorOracle( sourceGlobalPartList, targetGlobalPartList);
			} 
		}
		
		if( partitioningComp != null ){
			FilteredSelection sourceSel = getPartitioningSelection(partitioningComp.getLeftObject(), partitioningNodeText);
			FilteredSelection targetSel = getPartitioningSelection(partitioningComp.getRightObject(), partitioningNodeText);
	
			sourceSel.setCorrespondentNode( targetSel );
			targetSel.setCorrespondentNode( sourceSel );
			sourceSel.setPropertiesComparator( partitioningComp );
			targetSel.setPropertiesComparator( partitioningComp );
	
			// The source node shows selected and editable only when partitioning differs.
			boolean propsModified = partitioningComp.isModified();
			sourceSel.setSelected( propsModified );
			sourceSel.setEditable( propsModified );
	
			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
			
			// Partitions and templates are added only when a partitioning comparator was created.
			addPartitions(sourceStorageObj, targetStorageObj, sourceParentSel, targetParentSel);
			addSubpartitionTemplates(sourceStorageObj, targetStorageObj, sourceParentSel, targetParentSel);
		}
	}

	/**
	 * A missing side gets a text-only node carrying the same label, so the pair keeps its shape.
	 */
	private FilteredSelection getPartitioningSelection( ModelIDObject partitionList, String partitioningNodeText ) {
		FilteredSelection selection = null;
		
		if( partitionList != null ){
			selection = new FilteredSelection(partitionList);
			selection.setName( partitioningNodeText );
		} else 
			selection =  new FilteredSelection(partitioningNodeText);
			
		return selection;
	}

	/**
	 * Builds the partitions group. Its label follows the class of the first source partition, or
	 * of the first target partition when the source has none, and a class not listed gives an
	 * empty label. Each partition pair gets its subpartitions, and partition drop nodes start
	 * selected.
	 */
	private void addPartitions(StorageObject sourceStorageObj, 
			StorageObject targetStorageObj,
			CompareObjectSelection sourceParentSel, 
			CompareObjectSelection targetParentSel) {
		StorageObjectCollection sourcePartitions = null;
		StorageObjectCollection targetPartitions = null;
		
		if( getTargetStorageDesign() instanceof StorageDesignOracle ){
			if( sourceStorageObj instanceof TableProxyOracle )
				sourcePartitions = ((TableProxyOracle)sourceStorageObj).getPartitions();
			 else if( sourceStorageObj instanceof SnapshotOracle )
				sourcePartitions = ((SnapshotOracle)sourceStorageObj).getPartitionsCollection();
			 else if( sourceStorageObj instanceof IndexProxyOracle )
				 sourcePartitions = ((IndexProxyOracle)sourceStorageObj).getGlobalPartitions();
		
			if( targetStorageObj instanceof TableProxyOracle )
				targetPartitions = ((TableProxyOracle)targetStorageObj).getPartitions();
			 else if( targetStorageObj instanceof SnapshotOracle )
				targetPartitions = ((SnapshotOracle)targetStorageObj).getPartitionsCollection();
			 else if( targetStorageObj instanceof IndexProxyOracle )
				 targetPartitions = ((IndexProxyOracle)targetStorageObj).getGlobalPartitions();
		}
		
		ModelObject firstPartition = null;
		//Find the first source or target partition to get the partitioning type
		if( sourcePartitions != null && sourcePartitions.size() > 0 ) 
			firstPartition = sourcePartitions.getElement(0);
		else if( targetPartitions != null && targetPartitions.size() > 0 )
			firstPartition = targetPartitions.getElement(0);

		if( firstPartition != null){
			String partitionsNodeName = "";
			if( firstPartition instanceof PartitionOracle )
				partitionsNodeName = RANGE_PARTITIONS;
			else if( firstPartition instanceof ListPartitionOracle)
				partitionsNodeName = LIST_PARTITIONS;
			else if( firstPartition instanceof HashPartitionOracle )
				partitionsNodeName = HASH_PARTITIONS;
			else if( firstPartition instanceof IndexGlobalPartitionOracle )
				partitionsNodeName = GLOBAL_RANGE_PARTITIONS;
			else if( firstPartition instanceof IndexHashPartitionOracle )
				partitionsNodeName = GLOBAL_HASH_PARTITIONS;
			
			FilteredSelection sourceSel = new OraclePartitionSelection(partitionsNodeName);
			FilteredSelection targetSel = new OraclePartitionSelection(partitionsNodeName);
			sourceSel.setCorrespondentNode(targetSel);
			targetSel.setCorrespondentNode(sourceSel);

			setEmptyComparator(sourceSel);
			setEmptyComparator(targetSel);

			targetSel.setSelected(false);
			
			if (sourcePartitions != null) {
				Iterator it = sourcePartitions.iterator();
				while (it.hasNext()) {
					StorageObject sourcePartition = (StorageObject) it
							.next();
					CompareObjectSelection sChildObjSel = addObjectEntry(
							sourcePartition, targetPartitions, sourceSel,
							targetSel, NEW_PARTITION, false, false, true);
					CompareObjectSelection tChildObjSel = sChildObjSel
							.getCorrespondentNode();
					// The target partition is read from the node that addObjectEntry paired with
					// the source node.
					StorageObject targetPartition = (StorageObject) tChildObjSel
							.getObject();
					addSubpartitions(sourcePartition, targetPartition,
							sChildObjSel, tChildObjSel);
					
					// A partition with changed subpartitions is made editable and selected without
					// propagation.
					if (sChildObjSel.hasChildsWithChangeStatus()) {
						sChildObjSel.setEditable(true);
						sChildObjSel.setSelectedNoPropagateSelection(true);
					}
				}
			}

			if (targetPartitions != null)
				addDeletedObjects(targetPartitions, sourceSel, targetSel,true);

			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
	}
	
	/**
	 * Builds one partition's subpartitions group, typed by the first source subpartition or else
	 * by the first target subpartition.
	 */
	private void addSubpartitions(StorageObject sourcePartition, 
			                     StorageObject targetPartition,
			                     CompareObjectSelection sourceParentSel, 
			                     CompareObjectSelection targetParentSel) {
		StorageObjectCollection sourceSubpartitions = getSubpartitions(sourcePartition); 
		StorageObjectCollection targetSubpartitions = getSubpartitions(targetPartition);

			
		ModelObject firstPartition = null;
		//Find the first source or target partition to get the partitioning type
		if( sourceSubpartitions != null ) 
			firstPartition = sourceSubpartitions.getElement(0);
		else if( targetSubpartitions != null )
			firstPartition = targetSubpartitions.getElement(0);

		if( firstPartition != null){
			String subpartitionsNodeName = "";
			if( firstPartition instanceof PartitionOracle )
				subpartitionsNodeName = RANGE_SUBPARTITIONS;
			else if( firstPartition instanceof ListStorageTemplatePartitionOracle )
				subpartitionsNodeName = LIST_SUBPARTITIONS;
			else if( firstPartition instanceof HashPartitionOracle )
				subpartitionsNodeName = HASH_SUBPARTITIONS;
			
			FilteredSelection sourceSel = new OraclePartitionSelection(subpartitionsNodeName);
			FilteredSelection targetSel = new OraclePartitionSelection(subpartitionsNodeName);
			sourceSel.setCorrespondentNode(targetSel);
			targetSel.setCorrespondentNode(sourceSel);

			setEmptyComparator(sourceSel);
			setEmptyComparator(targetSel);

			targetSel.setSelected(false);
			if (sourceSubpartitions != null) {
				Iterator it = sourceSubpartitions.iterator();
				while (it.hasNext()) {
					StorageObject sourceSubpartition = 
						(StorageObject) it.next();
					addObjectEntry(sourceSubpartition, targetSubpartitions,
							sourceSel, targetSel, NEW_SUBPARTITION, false, false,true);
				}
			}
			if (targetSubpartitions != null)
				addDeletedObjects(targetSubpartitions, sourceSel, targetSel, true);

			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
	}
 
	/**
	 * Returns null unless the partition reports subpartitions. Range partitions try their
	 * sub-partitions, then list subpartitions, then, for 11g, range subpartitions; 11g list
	 * partitions try hash, list and range subpartitions. The first non-empty collection wins, and
	 * an all-empty chain returns the last one tried.
	 */
	private StorageObjectCollection getSubpartitions( StorageObject partition){
		StorageObjectCollection subpartitions = null;
		
		if( partition instanceof PartitionOracle ){
			PartitionOracle rangePartition = (PartitionOracle)partition;
			if( rangePartition.hasSubPartitions() ){
				subpartitions = rangePartition.getPartitions();
				if( subpartitions.size() == 0 ){
					subpartitions = rangePartition.getListPartitions();
					if( subpartitions.size() == 0 && rangePartition instanceof PartitionOraclev11g) 
						subpartitions = ((PartitionOraclev11g)rangePartition).getRangeSubpartitions();
				}
			}
		}
		else if( partition instanceof ListPartitionOraclev11g ){
			ListPartitionOraclev11g listPartition = (ListPartitionOraclev11g)partition;

			if( listPartition.hasSubPartitions() ){
				subpartitions = listPartition.getHashSubpartitions();
				if( subpartitions.size() == 0 ){
					subpartitions = listPartition.getListSubpartitions();
					if( subpartitions.size() == 0 )
						subpartitions = listPartition.getRangeSubpartitions();
				}
			}
		}
		
		return subpartitions;
	}
	/**
	 * Subpartition templates exist only for Oracle table proxies; the group follows the same
	 * first-element typing and drop rules as partitions.
	 */
	private void addSubpartitionTemplates(StorageObject sourceStorageObj, 
			                              StorageObject targetStorageObj,
			                              CompareObjectSelection sourceParentSel, 
                                          CompareObjectSelection targetParentSel) 
	{
		StorageObjectCollection sourceSubpartTemplates = null; 
		StorageObjectCollection targetSubpartTemplates = null;
		
		if( getTargetStorageDesign() instanceof StorageDesignOracle ){
			if( sourceStorageObj instanceof TableProxyOracle )
				sourceSubpartTemplates = ((TableProxyOracle)sourceStorageObj).getListStorageTemplates();
			
			if( targetStorageObj instanceof TableProxyOracle )
				targetSubpartTemplates = ((TableProxyOracle)targetStorageObj).getListStorageTemplates();
		}	
		
		ModelObject firstPartition = null;
		//Find the first source or target partition to get the partitioning type
		if( sourceSubpartTemplates != null && sourceSubpartTemplates.size() > 0) 
			firstPartition = sourceSubpartTemplates.getElement(0);
		else if( targetSubpartTemplates != null && targetSubpartTemplates.size() > 0 )
			firstPartition = targetSubpartTemplates.getElement(0);

		if( firstPartition != null){
			String nodeText = "";
			if( firstPartition instanceof PartitionOracle )
				nodeText = RANGE_SUBPARTITION_TEMPLATES;
			else if( firstPartition instanceof ListStorageTemplatePartitionOracle )
				nodeText = LIST_SUBPARTITION_TEMPLATES;
			else if( firstPartition instanceof HashPartitionOracle )
				nodeText = HASH_SUBPARTITION_TEMPLATES;
			
			FilteredSelection sourceSel = new OraclePartitionSelection(nodeText);
			FilteredSelection targetSel = new OraclePartitionSelection(nodeText);
			sourceSel.setCorrespondentNode(targetSel);
			targetSel.setCorrespondentNode(sourceSel);

			setEmptyComparator(sourceSel);
			setEmptyComparator(targetSel);

			targetSel.setSelected(false);
			if (sourceSubpartTemplates != null) {
				Iterator it = sourceSubpartTemplates.iterator();
				while (it.hasNext()) {
					ModelIDObject sourceSubpartTemplate = 
						(ModelIDObject) it.next();
					addObjectEntry(sourceSubpartTemplate, targetSubpartTemplates,
							sourceSel, targetSel, NEW_SUBPARTITION, false, false, true);
				}
			}

			if ( targetSubpartTemplates != null )
				addDeletedObjects(targetSubpartTemplates, sourceSel, targetSel, true);

			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
	}
	
	/**
	 * Compares dimensions by long name with the sync schema option and, for each pair, their
	 * levels and hierarchies. Dimensions whose sync object is not in use get an empty flagged
	 * group instead when syncConnFlag is set.
	 */
	private void addDimensions(CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel,boolean useSyncSchema) {
		FilteredSelection sourceSel = new FilteredSelection(DIMENSIONS);
		FilteredSelection targetSel = new FilteredSelection(DIMENSIONS);
		sourceSel.setCorrespondentNode(targetSel);
		targetSel.setCorrespondentNode(sourceSel);

		setEmptyComparator(sourceSel);
		setEmptyComparator(targetSel);

		targetSel.setSelected(false);	
		Settings settings = this.getDesign().getSettings();
        SyncObject so = settings.getSyncObject("DIMENSION", "Oracle");
        if (so != null && !so.isUsed() && this.syncConnFlag) {
        	sourceSel.setInSyncOperation(false);
	        sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		} else {
			ModelIDObjectSet targetDimSet = ((StorageDesignOracle)getTargetStorageDesign()).getDimensionSet();
			List sourceDimList = new ArrayList();
			((StorageDesignOracle)getSourceStorageDesign()).getDimensionSet().addAllElementsTo(sourceDimList);
			Collections.sort(sourceDimList, ModelObjectSet.NAME_COMPARATOR);
			
			Iterator it = sourceDimList.iterator();
			while (it.hasNext()){
				DimensionOracle sourceDim = (DimensionOracle)it.next();
				CompareObjectSelection sDimSel = addObjectEntry(sourceDim,
															targetDimSet,
															sourceSel,targetSel,
															NEW_DIMENSION,useSyncSchema, true, false);	
				
				CompareObjectSelection tDimSel = sDimSel.getCorrespondentNode();
				// A new dimension has a null target, so its level and hierarchy groups show every
				// child as new.
				DimensionOracle targetDim = (DimensionOracle)tDimSel.getObject();
				
				StorageObjectCollection targetLevels = (targetDim != null) ? 
						targetDim.getLevelCollection() : null;
				List sourceLevelList = new ArrayList();
				sourceDim.getLevelCollection().addAllElementsTo(sourceLevelList);
				Collections.sort(sourceLevelList, ModelObjectSet.NAME_COMPARATOR);
				String LevelIconName="LEVEL_ICON";
				addChildNodes(sourceLevelList, targetLevels, sDimSel, tDimSel,LEVELS, LevelIconName, NEW_LEVEL, false, false);

				StorageObjectCollection targetHierarchies = (targetDim != null) ? 
						targetDim.getHierarchyCollection() : null;
				List sourceHierList = new ArrayList();
				sourceDim.getHierarchyCollection().addAllElementsTo(sourceHierList);
				Collections.sort(sourceHierList, ModelObjectSet.NAME_COMPARATOR);	
				String HierIconName="HIERARCHY_ICON";
				addChildNodes(sourceHierList, targetHierarchies, sDimSel, tDimSel,HIERARCHIES, HierIconName, NEW_HIERARCHY, false, false);	
				
				// Changed levels or hierarchies make the dimension editable and selected without
				// propagation.
				if (sDimSel.hasChildsWithChangeStatus()) {
					sDimSel.setEditable(true);
					sDimSel.setSelectedNoPropagateSelection(true);
				}				
				
			}		
			// Dimension drops run after every source dimension has been paired.
			addDeletedObjects(targetDimSet, sourceSel, targetSel, false);
			
			if (sourceSel.getChilds().size() > 0) {
				sourceParentSel.addChild(sourceSel);
				targetParentSel.addChild(targetSel);
			}			
		}
	}

	/**
	 * Tablespace groups: each tablespace is paired by addObjectEntry and its data files are
	 * compared beneath it. Permanent, temporary and undo kinds read their data files through their
	 * own getters; other kinds contribute an empty list.
	 */
	private void addTablespaces(List sourceChildObjects,
			ModelIDObjectSet targetChildObjects,
			CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel, String nodeText, String iconName, String newObjectText, String syncObjectType) {
		
		FilteredSelection sourceSel = new FilteredSelection(nodeText);
		FilteredSelection targetSel = new FilteredSelection(nodeText);
		sourceSel.setCorrespondentNode(targetSel);
		targetSel.setCorrespondentNode(sourceSel);
		setEmptyComparator(sourceSel);
		setEmptyComparator(targetSel);
		targetSel.setSelected(false);
				
		Settings settings = getDesign().getSettings();
		SyncObject so = settings.getSyncObject(syncObjectType,"Oracle");
		if(so!=null && !so.isUsed() && syncConnFlag){
			sourceSel.setInSyncOperation(false);
			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
		else{
			if (sourceChildObjects != null) {
				Iterator it = sourceChildObjects.iterator();
				while (it.hasNext()) {
					ModelIDObject sourceTS = (ModelIDObject) it.next();
					CompareObjectSelection sTablespaceSel = addObjectEntry(sourceTS, targetChildObjects, 
						sourceSel, targetSel, newObjectText, false, false, false);
					CompareObjectSelection tTablespaceSel = sTablespaceSel.getCorrespondentNode();
					ModelIDObject targetTS = tTablespaceSel.getObject();

					List sourceDFileList = null;
					StorageObjectCollection targetDFiles = null;
					
					if (sourceTS instanceof TableSpaceOracle) {
						sourceDFileList = ((TableSpaceOracle)sourceTS).getDfiles().getElementsList();
					} else if (sourceTS instanceof TemporaryTablespaceOraclev10g) {
						sourceDFileList = ((TemporaryTablespaceOraclev10g)sourceTS).getDFiles().getElementsList();
					} else if (sourceTS instanceof UndoTablespaceOraclev9i) {
						sourceDFileList = ((UndoTablespaceOraclev9i)sourceTS).getDfiles().getElementsList();
					} else {
						sourceDFileList = Collections.EMPTY_LIST;
					}
					
					// An unmatched tablespace has no target data file collection, so no data file
					// drop nodes appear under it.
					if (targetTS instanceof TableSpaceOracle) {
						targetDFiles = ((TableSpaceOracle)targetTS).getDfiles();
					} else if (targetTS instanceof TemporaryTablespaceOraclev10g) {
						targetDFiles = ((TemporaryTablespaceOraclev10g)targetTS).getDFiles();
					} else if (targetTS instanceof UndoTablespaceOraclev9i) {
						targetDFiles = ((UndoTablespaceOraclev9i)targetTS).getDfiles();
					} 
					
					String DataFileIconName = "DATAFILE_ICON"; //$NON-NLS-1$
		
					addChildNodes(sourceDFileList,
						targetDFiles,
						sTablespaceSel,
						tTablespaceSel,
						DATA_FILES,
						DataFileIconName,
						NEW_DATA_FILE,
						false, false);
		
					// make the tablespace node editable and selected if any child has a change status
					if (sTablespaceSel.hasChildsWithChangeStatus()) {
						sTablespaceSel.setEditable(true);
						sTablespaceSel.setSelectedNoPropagateSelection(true);
					}
				}
			}
	
			// mark tablespaces in target which do not appear in the source as dropped
			if (targetChildObjects != null) {
	
				addDeletedObjects(targetChildObjects, sourceSel, targetSel, false);
			}
	
			// add the group nodes only if they have children
			if (sourceSel.getChilds().size() > 0) {
				sourceParentSel.addChild(sourceSel);
				targetParentSel.addChild(targetSel);
			}

		} 
		
	}
	
	
	/**
	 * User and role groups: each pair gets its permissions and, for users, quota items.
	 * Permissions are matched through objectsMap, which is why this runs after every other
	 * category.
	 */
	private void addUsersOrRoles(List sourceChildObjects,
			ModelIDObjectSet targetChildObjects,
			CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel, String nodeText, String iconName, String newObjectText, boolean useSyncSchema, String syncObjectType) {
		
		FilteredSelection sourceSel = new FilteredSelection(nodeText);
		FilteredSelection targetSel = new FilteredSelection(nodeText);
		sourceSel.setCorrespondentNode(targetSel);
		targetSel.setCorrespondentNode(sourceSel);
		setEmptyComparator(sourceSel);
		setEmptyComparator(targetSel);
		targetSel.setSelected(false);
		
		Settings settings = getDesign().getSettings();
		SyncObject so = settings.getSyncObject(syncObjectType,"Oracle");
		if(so!=null && !so.isUsed() && syncConnFlag){
			sourceSel.setInSyncOperation(false);
			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
		else{
				
			if (sourceChildObjects != null) {
				Iterator it = sourceChildObjects.iterator();
				while (it.hasNext()) {
					ModelIDObject sourceUser = (ModelIDObject) it.next();
					CompareObjectSelection sUserSel = addObjectEntry(
						sourceUser, targetChildObjects, sourceSel,
						targetSel, newObjectText, useSyncSchema, false, false);
					CompareObjectSelection tUserSel = sUserSel.getCorrespondentNode();
					ModelIDObject targetUser = tUserSel.getObject();
	
					List sourcePermissionList = null;
					List targetPermissionList = null;
					if (sourceUser instanceof UserOracle) {
						sourcePermissionList = ((UserOracle)sourceUser).getPermissions();
					} else if (sourceUser instanceof RoleOracle) {  
						sourcePermissionList = ((RoleOracle)sourceUser).getPermissions();
					}
					
					// A role or a missing target leaves the target permission list null, so all
					// source permissions are new.
					if (targetUser instanceof UserOracle) {
						targetPermissionList = ((UserOracle)targetUser).getPermissions();
					} else if (targetUser instanceof RoleOracle) {  
						targetPermissionList = ((RoleOracle)targetUser).getPermissions();
					}
					String PermissionsIconName = "PERMISSIONS_ICON"; //$NON-NLS-1$
		
					
					addChildNodes(sourcePermissionList,
						targetPermissionList,
						sUserSel,
						tUserSel,
						PERMISSIONS,
						PermissionsIconName,
						NEW_PERMISSION,
						false, false);
		
					// Quotas exist only for users, and the target is cast to UserOracle whenever
					// the source is a user.
					if (sourceUser instanceof UserOracle) {
						StorageObjectCollection targetQuotas = null;
						if (targetUser != null) {
							targetQuotas = ((UserOracle)targetUser).getQuotaItemsCollection();
						}
		
						List sourceQuotaList = new ArrayList();
						((UserOracle)sourceUser).getQuotaItemsCollection().addAllElementsTo(sourceQuotaList);
						String QuotaIconName = "QUOTA_ITEM_ICON"; //$NON-NLS-1$
		
						addChildNodes(sourceQuotaList,
							targetQuotas,
							sUserSel,
							tUserSel,
							QUOTAS,
							QuotaIconName,
							NEW_QUOTA,
							false, false);
					}
		
					// make the user/role node editable and selected if any child has a change status
					if (sUserSel.hasChildsWithChangeStatus()) {
						sUserSel.setEditable(true);
						sUserSel.setSelectedNoPropagateSelection(true);
					}
				}
			}
	
			// mark objects in target which do not appear in the source as dropped
			if (targetChildObjects != null) {
	
				addDeletedObjects(targetChildObjects, sourceSel, targetSel, false);
			}
	
			// add the group nodes only if they have children
			if (sourceSel.getChilds().size() > 0) {
				sourceParentSel.addChild(sourceSel);
				targetParentSel.addChild(targetSel);
			}
		} 
		
		
	}
	
	
	/**
	 * Creates the source/target selection pair for <code>sourceChildObject</code>.
	 * The corresponding object in <code>targetChildObjects</code> is looked up
	 * first through the permission, quota or imported object lookup and then,
	 * failing that, by name (and by long name when <code>getByLongName</code> is set).
	 * 
	 * @return the source selection node
	 */
	private FilteredSelection addObjectEntry(
			ModelIDObject sourceChildObject, Iterable targetChildObjects,
			FilteredSelection allsNodeSel, FilteredSelection alltNodeSel,
			String newObjectText, boolean useSyncSchema, boolean getByLongName, boolean usePartitionSelection) {

		// Partitions and subpartitions use OraclePartitionSelection nodes on both sides; other
		// objects use FilteredSelection.
		FilteredSelection sChildObjSel = usePartitionSelection ? new OraclePartitionSelection(sourceChildObject) : 
			new FilteredSelection(sourceChildObject);
		FilteredSelection tChildObjSel = null;
		
		ModelIDObject targetChildObject = null;
		if (targetChildObjects != null) {
			// Permissions and quotas have dedicated matchers; everything else uses the
			// storage-aware sync matcher and then a name scan.
			if (sourceChildObject instanceof PermissionsOracle) {
				targetChildObject = getCorrespondingPermission(targetChildObjects.iterator(), (PermissionsOracle)sourceChildObject);
			} else if  (sourceChildObject instanceof QuotaItemOracle) {
				targetChildObject = getCorrespondingQuotaItem(targetChildObjects.iterator(), (QuotaItemOracle)sourceChildObject);
			} else {
				targetChildObject = getCorrespondingImportedObject(targetChildObjects.iterator(), sourceChildObject, useSyncSchema, getSourceStorageDesign(), getTargetStorageDesign());
				
				// fall back to matching by name
				if (targetChildObject == null) {
					// The name scan ignores case regardless of caseSensitive; with getByLongName
					// the long names must also agree ignoring case, so two objects both named P1
					// pair only when their long names agree too.
					String sourceChildName = sourceChildObject.getName();
					
					Iterator it = targetChildObjects.iterator();
					while (it.hasNext()) {
						ModelIDObject targetObj = (ModelIDObject) it.next();
						
						if ( targetObj.getName().equalsIgnoreCase(sourceChildName)) { 
							
							if (getByLongName) {
								if (targetObj.getLongName().equalsIgnoreCase(sourceChildObject.getLongName())) {
									targetChildObject = targetObj;
									break;
								}
							} else {
								targetChildObject = targetObj;
								break;
							}
						}
					}
					
				}	
			}
		}
		
		// Mapped before the comparator is built, so the target is kept off the drop list even when
		// no comparator exists for its type.
		if (targetChildObject != null) {
			objectsMap.put(sourceChildObject.getObjectID(), targetChildObject);
		}

		// The factory picks the comparator for the object's type; when it returns null no nodes
		// are attached and the returned source node has no correspondent.
		PropertiesComparator comp = StoragePropertiesComparator.getNewInstance(sourceChildObject, targetChildObject);
				
		// register the comparator into comparatorsMap
		if (comp != null) {
			comparatorsMap.put(comp.getID(), comp);

			// register comparator with the node
			sChildObjSel.setPropertiesComparator(comp);
			if (targetChildObject != null) {

				tChildObjSel = usePartitionSelection ? new OraclePartitionSelection(targetChildObject) : new FilteredSelection(targetChildObject);
								
				// A matched object starts selected and editable only when the comparator reports a
				// change.
				boolean propsModified = comp.isModified();
				sChildObjSel.setSelected(propsModified);
				sChildObjSel.setEditable(propsModified);
				
				comp.setLeftSelectionObject(sChildObjSel);
				
			} else {
				// no corresponding target object: new object
				sChildObjSel.setSelected(true);
				// The placeholder takes the source object's class as its element descriptor and
				// has status 2, like every new pair.
				tChildObjSel = usePartitionSelection ? new OraclePartitionSelection(newObjectText) : new FilteredSelection(newObjectText);
				tChildObjSel.setElementDescriptor(sourceChildObject.getClass());
				tChildObjSel.setStatus(2);
				sChildObjSel.setStatus(2);
				newMappings.add(sChildObjSel);

			}
			
			tChildObjSel.setPropertiesComparator(comp);
			sChildObjSel.setCorrespondentNode(tChildObjSel);
			tChildObjSel.setCorrespondentNode(sChildObjSel);
			alltNodeSel.addChild(tChildObjSel);
			allsNodeSel.addChild(sChildObjSel);
		}
		return sChildObjSel;
		
	}
	
	/**
	 * Adds drop pairs for targets absent from objectsMap, using the same factory with a null
	 * source; types without a comparator are skipped. Partition drop nodes start selected, others
	 * unselected.
	 */
	private void addDeletedObjects(Iterable targetChildObjects,
			FilteredSelection allsNodeSel, FilteredSelection alltNodeSel, boolean usePartitionSelection) {
		
		Iterator it = targetChildObjects.iterator();
		while (it.hasNext()) {
			ModelIDObject targetObject = (ModelIDObject) it.next();
			
			// Object appears in target model but not in source model, mark as dropped object
			if (!objectsMap.containsValue(targetObject)) {
				PropertiesComparator comp = StoragePropertiesComparator.getNewInstance(null, targetObject);
				if (comp != null) {
					comparatorsMap.put(comp.getID(), comp);

					FilteredSelection sTlcSel = null;
					FilteredSelection tTlcSel = null;
					Class objectClass = targetObject.getClass();
						
					if (usePartitionSelection) {
						sTlcSel = new OraclePartitionSelection(TO_DROP);

						sTlcSel.setSelected(true);
						tTlcSel = new OraclePartitionSelection(targetObject);
					} else {
						sTlcSel = new FilteredSelection(TO_DROP);
						sTlcSel.setSelected(false);
						tTlcSel = new FilteredSelection(targetObject);
					}
					
					deletedMappings.add(sTlcSel);
					sTlcSel.setElementDescriptor(objectClass);
					tTlcSel.setElementDescriptor(objectClass);
					tTlcSel.setPropertiesComparator(comp);
					sTlcSel.setPropertiesComparator(comp);
					sTlcSel.setStatus(3);
					tTlcSel.setStatus(3);
					tTlcSel.setCorrespondentNode(sTlcSel);
					sTlcSel.setCorrespondentNode(tTlcSel);

					allsNodeSel.addChild(sTlcSel);
					alltNodeSel.addChild(tTlcSel);
				}
			}
		}
	}
	
	/**
	 * The source root is this object itself.
	 */
	public CompareObjectSelection getRelationalRoot() {
		return this;
	}

	public CompareObjectSelection getRightRelationalRoot() {
		return this.rightRelationalRoot;
	}
	
	public Map getComparatorsMap() {
		return comparatorsMap;
	}
	
	/**
	 * Drop nodes for target columns that no source column mapped to; these start selected.
	 */
	private void addDeletedColumns(Table sourceTable, FilteredSelection sourceColumnSel,
			Table targetTable, FilteredSelection targetColumnSel) {
		
		Iterator it = targetTable.getElementsCollection().iterator();
		while (it.hasNext()) {
			Column targetColumn = (Column) it.next();
			if (!objectsMap.containsValue(targetColumn)) {
				FilteredSelection sColsel = new FilteredSelection(TO_DROP);
				deletedMappings.add(sColsel);
				sColsel.setSelected(true);
				sColsel.setElementDescriptor(Column.class);
				FilteredSelection tColSel = new FilteredSelection(targetColumn);
				tColSel.setElementDescriptor(Column.class);
				
				ColumnComparator comp = new ColumnComparator(null, targetColumn, objectsMap);
				comparatorsMap.put(comp.getID(), comp);
				tColSel.setPropertiesComparator(comp);
				sColsel.setPropertiesComparator(comp);
				sColsel.setStatus(3);
				tColSel.setStatus(3);
				tColSel.setCorrespondentNode(sColsel);
				sColsel.setCorrespondentNode(tColSel);
				sourceColumnSel.addChild(sColsel);
				targetColumnSel.addChild(tColSel);
			}
		}
	}
	
	/**
	 * Drop nodes for one kind of target key: isPKorUK true takes primary and unique keys, false
	 * takes plain indexes. Example: with isPKorUK false a unique key gives false == true and is
	 * skipped. FK entries and mapped targets are skipped too.
	 */
	private void addDeletedIndexes(Table targetTable, FilteredSelection allsIndsel,
			FilteredSelection alltIndsel, boolean isPKorUK) {
		
		Iterator it = targetTable.getKeySet().iterator();
		while (it.hasNext()) {
			Index targetIndex = (Index) it.next();
			boolean isdeleted = isPKorUK == (targetIndex.isPK() || targetIndex.isUnique());
			if (!targetIndex.isFK() &&   isdeleted && !objectsMap.containsValue(targetIndex)) {
				// In sync mode a plain index whose name matches a PK or UK of the table gets no
				// drop node.
				if (syncMode && !isPKorUK){
					Index ind = targetTable.getPKorUKWithName(targetIndex.getName());
					if (ind!=null)
						continue; // skip indexes that share their name with a PK or UK
				}
				
				ModelIDObject tiproxy = null;
				if (targetIndex != null) {
					tiproxy = getTargetStorageDesign().getStorageObject(targetIndex.getObjectID());
				}
				
				if (tiproxy == null) {
					tiproxy = targetIndex;
				}
				
				// Without generate-in-DDL every candidate is dropped; with it, isGenerateInDDL
				// decides from the storage object or the index.
				if (!useGenerateInDDL || isGenerateInDDL(null, tiproxy)) {
				
					FilteredSelection sIndsel = new FilteredSelection(TO_DROP);
					deletedMappings.add(sIndsel);
					sIndsel.setSelected(true);
					FilteredSelection tIndsel = new FilteredSelection(targetIndex);
					sIndsel.setElementDescriptor(Index.class);
					IndexComparator comp = new IndexComparator(null, targetIndex,
							objectsMap, isPKorUK, getSourceStorageDesign(), getTargetStorageDesign());
					comparatorsMap.put(comp.getID(), comp);
					tIndsel.setPropertiesComparator(comp);
					sIndsel.setPropertiesComparator(comp);
					sIndsel.setStatus(3);
					tIndsel.setStatus(3);
					tIndsel.setCorrespondentNode(sIndsel);
					sIndsel.setCorrespondentNode(tIndsel);
					allsIndsel.addChild(sIndsel);
					alltIndsel.addChild(tIndsel);
				}
			}
		}
	}
	
	/**
	 * View version: only unmapped primary and unique keys, filtered by the generate flag.
	 */
	private void addDeletedViewIndexes(TableView targetView, FilteredSelection allsIndsel,
			FilteredSelection alltIndsel) {

		Iterator it = targetView.getKeySet().iterator();
		while (it.hasNext()) {
			ViewIndex targetIndex = (ViewIndex) it.next();
			boolean isdeleted = true == (targetIndex.isPK() || targetIndex.isUnique());
			if (!targetIndex.isFK() &&   isdeleted && !objectsMap.containsValue(targetIndex)) {
									
				if (!useGenerateInDDL || isGenerateInDDL(null, targetIndex)) {
				
					FilteredSelection sIndsel = new FilteredSelection(TO_DROP);
					deletedMappings.add(sIndsel);
					sIndsel.setSelected(true);
					FilteredSelection tIndsel = new FilteredSelection(targetIndex);
					sIndsel.setElementDescriptor(Index.class);
					ViewIndexComparator comp = new ViewIndexComparator(null, targetIndex,
							objectsMap);
					comparatorsMap.put(comp.getID(), comp);
					tIndsel.setPropertiesComparator(comp);
					sIndsel.setPropertiesComparator(comp);
					sIndsel.setStatus(3);
					tIndsel.setStatus(3);
					tIndsel.setCorrespondentNode(sIndsel);
					sIndsel.setCorrespondentNode(tIndsel);
					allsIndsel.addChild(sIndsel);
					alltIndsel.addChild(tIndsel);
				}
			}
		}
	}
	
	/**
	 * Drop pairs for target tables that no source table mapped to, limited to selected IDs when a
	 * selection exists and to tables not excluded by connection; the drop nodes start unselected.
	 * The "to drop" node goes into the source tree and the target table's node into the target
	 * tree.
	 */
	private void addDeletedTables(ModelIdObjectSelection allsTabsel,
			ModelIdObjectSelection alltTabsel) {
		Iterator it = targetdes.getTableSet().iterator();
		while (it.hasNext()) {
			Table targetTable = (Table) it.next();
			// only the tables selected for compare are shown
			if (selectedIDs == null || selectedIDs.containsKey(targetTable.getObjectID())) {
				if (!objectsMap.containsValue(targetTable) && !excludeModelObject(targetTable)) {
					TableProxy tTableProxy = null;
					if (targetTable != null) {
						tTableProxy = (TableProxy) getTargetStorageDesign().getTableProxySet().getProxy(targetTable.getObjectID());
					}
					
					if (!useGenerateInDDL || isGenerateInDDL(null, tTableProxy)) {
						FilteredSelection targetTabsel = new FilteredSelection(TO_DROP);
						deletedMappings.add(targetTabsel);
						targetTabsel.setSelected(false);
						FilteredSelection sourceTabsel = new FilteredSelection(targetTable);					
						targetTabsel.setElementDescriptor(Table.class);
						tTableProxy = (TableProxy) getTargetStorageDesign().getTableProxySet().getProxy(targetTable.getObjectID());
						TableComparator comp = new TableComparator(null, targetTable, null, tTableProxy);
						comparatorsMap.put(comp.getID(), comp);
						targetTabsel.setPropertiesComparator(comp);
						sourceTabsel.setPropertiesComparator(comp);
						targetTabsel.setStatus(3);
						sourceTabsel.setStatus(3);
						sourceTabsel.setCorrespondentNode(targetTabsel);
						targetTabsel.setCorrespondentNode(sourceTabsel);
						allsTabsel.addChild(targetTabsel);
						alltTabsel.addChild(sourceTabsel);
					}
				}
			}
		}
	}
	
	/**
	 * Same for views, with the view proxy fetched from the target storage design by ID.
	 */
	private void addDeletedTableViews(ModelIdObjectSelection allsTabViewSel,
			ModelIdObjectSelection alltTabViewSel) {
		Iterator it = targetdes.getTableViewSet().iterator();
		while (it.hasNext()) {
			TableView targetTableView = (TableView) it.next();
			// only the views selected for compare are shown
			if (selectedIDs == null || selectedIDs.containsKey(targetTableView.getObjectID())) {
				if (!objectsMap.containsValue(targetTableView)) {
					TableViewProxy tViewProxy = null;
					tViewProxy = (TableViewProxy) getTargetStorageDesign().getProxy(targetTableView.getObjectID());
					if (!useGenerateInDDL || isGenerateInDDL(null, tViewProxy)) {
						FilteredSelection tTabViewSel = new FilteredSelection(TO_DROP);
						deletedMappings.add(tTabViewSel);
						tTabViewSel.setSelected(false);
						FilteredSelection sTabViewSel = new FilteredSelection(targetTableView);
						tTabViewSel.setElementDescriptor(TableView.class);
						TableViewComparator comp =  new TableViewComparator(null, targetTableView, null, tViewProxy, true);
						comparatorsMap.put(comp.getID(), comp);
						tTabViewSel.setPropertiesComparator(comp);
						sTabViewSel.setPropertiesComparator(comp);
						tTabViewSel.setStatus(3);
						sTabViewSel.setStatus(3);
						sTabViewSel.setCorrespondentNode(tTabViewSel);
						tTabViewSel.setCorrespondentNode(sTabViewSel);
						allsTabViewSel.addChild(tTabViewSel);
						alltTabViewSel.addChild(sTabViewSel);
					}
				}
			}
		}
	}

    public List getDeletedMappings() {
        return deletedMappings;
    }

    public List getNewMappings() {
        return newMappings;
    }

    public Map getObjectsMap() {
        return objectsMap;
    }

    /**
     * The same map instance is handed to the builders created by createDDLGenerator.
     */
    public Map getFkMap() {
        return fkMap;
    }

    /**
     * The 11g test comes first, so an 11g design takes the 11g builder list even if it also passes
     * the 10g check; other designs use the superclass generator. The connection and DBA flag are
     * copied onto whichever generator comes back non-null.
     */
    @Override
    protected DDLGenerator createDDLGenerator() {
        DDLGenerator ddlGenerator = null;

        StorageDesign targetStorageDesign = targetdes.getStorageDesign();
        if (targetStorageDesign instanceof StorageDesignOraclev11g) {
            ddlGenerator = createDDLGeneratorOraclev11g();
        } else if (targetStorageDesign instanceof StorageDesignOraclev10g) {
            ddlGenerator = createDDLGeneratorOraclev10g();
        } else {
            ddlGenerator = super.createDDLGenerator();
        }

        if (ddlGenerator != null) {
            ddlGenerator.setDatabaseConnection(getDatabaseConnection());
            ddlGenerator.setDbaUser(isDbaUser());
        }

        return ddlGenerator;
    }

    /**
     * Builders are appended in this sequence; the rename, index, FK index, snapshot and view index
     * builders all receive this.fkMap.
     */
    private DDLGenerator createDDLGeneratorOraclev11g() {
        DDLGeneratorSpecific ddlGenerator = new DDLGeneratorSpecific();

        ddlGenerator.append(new CSSBCreateTableOraclev11g());
        ddlGenerator.append(new CSSBRenameTableOraclev11g(this.fkMap));
        ddlGenerator.append(new CSSBAlterTableOraclev10g());
        ddlGenerator.append(new CSSBAlterIndexOraclev11g(this.fkMap));
        ddlGenerator.append(new CSSBAlterColumnOraclev11g());
        // The 11g list also contains the valid time builder and two materialized view log
        // builders, which the 10g list lacks.
        ddlGenerator.append(new CSSBAddValidTimeOraclev11g());
        ddlGenerator.append(new CSSBAlterTableConstraint());
        ddlGenerator.append(new CSSBFKIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBSnapshotOraclev11g(this.fkMap));
        ddlGenerator.append(new CSSBMaterializedViewLogOracle());
        ddlGenerator.append(new CSSBAlterMViewLog());

        ddlGenerator.append(new CSSBSequenceOracle10vg());

        ddlGenerator.append(new CSSBTableViewOraclev10g());
        ddlGenerator.append(new CSSBViewIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBTriggerOracle());
        ddlGenerator.append(new CSSBPlSqlObjectOracle());

        ddlGenerator.append(new CSSBStructuredType());
        ddlGenerator.append(new CSSBCollectionType());

        ddlGenerator.append(new CSSBSynonymOracle());
        ddlGenerator.append(new CSSBDimensionOracle());

        ddlGenerator.append(new CSSBDirectoryOracle());
        ddlGenerator.append(new CSSBContextOracle());
        ddlGenerator.append(new CSSBArcConstraintOracle());

        return ddlGenerator;
    }

    /**
     * 10g list: 10g table, rename, index, column and snapshot builders with the shared fkMap,
     * followed by the same sequence, view, trigger, PL/SQL, type, synonym, dimension, directory,
     * context and arc builders as 11g.
     */
    private DDLGenerator createDDLGeneratorOraclev10g() {
        DDLGeneratorSpecific ddlGenerator = new DDLGeneratorSpecific();

        ddlGenerator.append(new CSSBCreateTableOraclev10g());
        ddlGenerator.append(new CSSBRenameTableOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBAlterTableOraclev10g());
        ddlGenerator.append(new CSSBAlterIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBAlterColumnOraclev10g());
        ddlGenerator.append(new CSSBAlterTableConstraint());

        ddlGenerator.append(new CSSBFKIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBSnapshotOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBSequenceOracle10vg());
        ddlGenerator.append(new CSSBTableViewOraclev10g());
        ddlGenerator.append(new CSSBViewIndexOraclev10g(this.fkMap));
        ddlGenerator.append(new CSSBTriggerOracle());
        ddlGenerator.append(new CSSBPlSqlObjectOracle());

        ddlGenerator.append(new CSSBStructuredType());
        ddlGenerator.append(new CSSBCollectionType());

        ddlGenerator.append(new CSSBSynonymOracle());
        ddlGenerator.append(new CSSBDimensionOracle());
        ddlGenerator.append(new CSSBDirectoryOracle());
        ddlGenerator.append(new CSSBContextOracle());
        ddlGenerator.append(new CSSBArcConstraintOracle());

        return ddlGenerator;
    }

    public StorageDesign getSourceStorageDesign() {
        return sourcedes.getStorageDesign();
    }

    public StorageDesign getTargetStorageDesign() {
        return targetdes.getStorageDesign();
    }

    public List getColumnsWithChangedDataType() {
        return columnsWithChangedDataType;
    }

    public List getTablesToRecreate() {
        return tablesToRecreate;
    }

    /**
     * Builds the data types group with distinct, structured and collection type subgroups,
     * attached to both roots before tables are processed. Distinct type drops run in every case;
     * structured and collection type drops only when no selection is active.
     */
    private void addDataTypes() {
        FilteredSelection sDTModel = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DataTypesModel")); //$NON-NLS-1$
        FilteredSelection tDTModel = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DataTypesModel")); //$NON-NLS-1$
        sDTModel.setCorrespondentNode(tDTModel);
        tDTModel.setCorrespondentNode(sDTModel);
        setEmptyComparator(sDTModel);
        setEmptyComparator(tDTModel);
        this.addChild(sDTModel);
        rightRelationalRoot.addChild(tDTModel);

        FilteredSelection sDistType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DistinctTypes"));//$NON-NLS-1$
        FilteredSelection tDistType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.DistinctTypes"));//$NON-NLS-1$
        sDistType.setCorrespondentNode(tDistType);
        tDistType.setCorrespondentNode(sDistType);
        setEmptyComparator(sDistType);
        setEmptyComparator(tDistType);
        sDTModel.addChild(sDistType);
        tDTModel.addChild(tDistType);
        tDistType.setSelected(false);

        FilteredSelection sStrType = new FilteredSelection(Messages
                .getString("DataTypesDesign.StructuredTypes"));//$NON-NLS-1$
        FilteredSelection tStrType = new FilteredSelection(Messages
                .getString("DataTypesDesign.StructuredTypes"));//$NON-NLS-1$
        sStrType.setCorrespondentNode(tStrType);
        tStrType.setCorrespondentNode(sStrType);
        setEmptyComparator(sStrType);
        setEmptyComparator(tStrType);
        sDTModel.addChild(sStrType);
        tDTModel.addChild(tStrType);
        tStrType.setSelected(false);

        FilteredSelection sCollType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.CollectionTypes")); //$NON-NLS-1$
        FilteredSelection tCollType = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.CollectionTypes")); //$NON-NLS-1$
        sCollType.setCorrespondentNode(tCollType);
        tCollType.setCorrespondentNode(sCollType);
        setEmptyComparator(sCollType);
        setEmptyComparator(tCollType);
        sDTModel.addChild(sCollType);
        tDTModel.addChild(tCollType);
        tCollType.setSelected(false);

        {
            Iterator it = getSourceDataTypesDesign().getDistinctTypeSet()
                    .iterator();
            while (it.hasNext()) {
                DistinctType distType = (DistinctType) it.next();
                addDistinctType(distType, sDistType, tDistType);
            }
            addDeletedDistinctTypes(sDistType, tDistType);
        }

        {
            Iterator it = getSourceDataTypesDesign().getStructuredTypeSet()
                    .iterator();
            while (it.hasNext()) {
                StructuredType strType = (StructuredType) it.next();
                addStructuredType(strType, sStrType, tStrType);
            }
            if (selectedIDs == null || selectedIDs.size() == 0) {
                addDeletedStructuredTypes(sStrType, tStrType);
            }
        }

        {
            Iterator it = getSourceDataTypesDesign().getCollectionTypeSet()
                    .iterator();
            while (it.hasNext()) {
                CollectionType collType = (CollectionType) it.next();
                addCollectionType(collType, sCollType, tCollType);
            }
            if (selectedIDs == null || selectedIDs.size() == 0) {
                addDeletedCollectionTypes(sCollType, tCollType);
            }
        }
    }

    /**
     * Pairs a distinct type through the storage-aware static matcher; an unmatched one gets a
     * preselected placeholder with status 2.
     */
    private void addDistinctType(DistinctType sourceType,
            FilteredSelection allSDistTypes, FilteredSelection allTDistTypes) {
        FilteredSelection sDistType = new FilteredSelection(sourceType);
        FilteredSelection tDistType = null;
        DistinctType targetType = (DistinctType) getCorrespondingObject(
                getTargetDataTypesDesign().getDistinctTypeSet(), sourceType,
                getSourceStorageDesign(), getTargetStorageDesign());

        if (targetType != null) {
            tDistType = new FilteredSelection(targetType);
            DistinctTypeComparator comp = new DistinctTypeComparator(
                    sourceType, targetType);
            sDistType.setPropertiesComparator(comp);
            tDistType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            sDistType.setSelected(comp.isModified());
            comp.setLeftSelectionObject(sDistType);
            objectsMap.put(sourceType.getObjectID(), targetType);
        } else {
            tDistType = new FilteredSelection(NEW_DISTINCT_TYPE);
            sDistType.setStatus(2);
            tDistType.setStatus(2);
            tDistType.setElementDescriptor(DistinctType.class);
            DistinctTypeComparator comp = new DistinctTypeComparator(
                    sourceType, targetType);
            sDistType.setPropertiesComparator(comp);
            tDistType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            sDistType.setSelected(true);
            newMappings.add(sDistType);
        }

        tDistType.setCorrespondentNode(sDistType);
        sDistType.setCorrespondentNode(tDistType);

        allSDistTypes.addChild(sDistType);
        allTDistTypes.addChild(tDistType);
    }

    /**
     * Unmapped target distinct types get unselected drop nodes.
     */
    private void addDeletedDistinctTypes(FilteredSelection allSDistTypes,
            FilteredSelection allTDistTypes) {
        Iterator it = getTargetDataTypesDesign().getDistinctTypeSet()
                .iterator();
        while (it.hasNext()) {
            DistinctType targetType = (DistinctType) it.next();
            if (!objectsMap.containsValue(targetType)) {

                FilteredSelection selTargetType = new FilteredSelection(
                        TO_DROP);
                deletedMappings.add(selTargetType);
                selTargetType.setSelected(false);

                FilteredSelection selSourceType = new FilteredSelection(
                        targetType);

                selTargetType.setElementDescriptor(DistinctType.class);
                DistinctTypeComparator comp = new DistinctTypeComparator(null,
                        targetType);
                comparatorsMap.put(comp.getID(), comp);

                selTargetType.setPropertiesComparator(comp);
                selSourceType.setPropertiesComparator(comp);

                selTargetType.setStatus(3);
                selSourceType.setStatus(3);

                selSourceType.setCorrespondentNode(selTargetType);
                selTargetType.setCorrespondentNode(selSourceType);

                allSDistTypes.addChild(selTargetType);
                allTDistTypes.addChild(selSourceType);
            }
        }
    }

    /**
     * Pairs a structured type. It returns without nodes when the source storage design or its
     * structured type proxy set is missing; with generate-in-DDL, an unmarked proxy on either side
     * maps the pair silently.
     */
    private void addStructuredType(StructuredType sourceType,
            FilteredSelection allSourceStrTypes,
            FilteredSelection allTargetStrTypes) {
        FilteredSelection sStrType = new FilteredSelection(sourceType);
        FilteredSelection tStrType = null;

        if (getSourceStorageDesign() == null) {
            return;
        }
        if (getSourceStorageDesign().getStructuredTypeProxySet() == null) {
            return;
        }
        StructuredTypeProxy sstp = (StructuredTypeProxy) getSourceStorageDesign()
                .getStructuredTypeProxySet().getProxy(
                        sourceType.getObjectID());

        StructuredType targetType = (StructuredType) getCorrespondingObject(
                getTargetDataTypesDesign().getStructuredTypeSet(), sourceType,
                getSourceStorageDesign(), getTargetStorageDesign());

        StructuredTypeProxy tstp = null;
        if (targetType != null) {
            tstp = (StructuredTypeProxy) getTargetStorageDesign()
                    .getStructuredTypeProxySet().getProxy(
                            targetType.getObjectID());
        }

        if (useGenerateInDDL) {
            if ((sstp != null && (!sstp.isMarkedGenerate()))
                    || (tstp != null && (!tstp.isMarkedGenerate()))) {
                if (sourceType != null && targetType != null) {
                    objectsMap.put(sourceType.getObjectID(), targetType);
                }
                return;
            }

        }

        if (targetType != null) {
            tStrType = new FilteredSelection(targetType);
            // create comparator.

            StructuredTypeComparator comp = new StructuredTypeComparator(
                    sourceType, targetType, sstp, tstp);
            sStrType.setPropertiesComparator(comp);
            tStrType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            sStrType.setSelected(comp.isModified());
            comp.setLeftSelectionObject(sStrType);
            objectsMap.put(sourceType.getObjectID(), targetType);
        } else {
            tStrType = new FilteredSelection(NEW_STRUCTURED_TYPE);
            sStrType.setStatus(2);
            tStrType.setStatus(2);
            tStrType.setElementDescriptor(StructuredType.class);
            // create comparator.

            StructuredTypeComparator comp = new StructuredTypeComparator(
                    sourceType, targetType, sstp, tstp);
            sStrType.setPropertiesComparator(comp);
            tStrType.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);

            sStrType.setSelected(true);
            newMappings.add(sStrType);
        }

        tStrType.setCorrespondentNode(sStrType);
        sStrType.setCorrespondentNode(tStrType);

        // Now add structured type details
        addStructuredTypeDetails(sourceType, sStrType, targetType, tStrType);
        // Changed attributes or methods make the type editable and selected without propagation.
        if (sStrType.hasChildsWithChangeStatus()) {
            sStrType.setEditable(true);
            sStrType.setSelectedNoPropagateSelection(true);
        }

        allSourceStrTypes.addChild(sStrType);
        allTargetStrTypes.addChild(tStrType);
    }

    /**
     * Drop pairs for unmapped target structured types other than SDO_GEOMETRY and XMLTYPE,
     * compared ignoring case; with generate-in-DDL, types whose proxy is unmarked are skipped.
     */
    private void addDeletedStructuredTypes(FilteredSelection allsStrTypes,
            FilteredSelection alltStrTypes) {
        Iterator it = getTargetDataTypesDesign().getStructuredTypeSet()
                .iterator();
        while (it.hasNext()) {
            StructuredType targetType = (StructuredType) it.next();
            if (!(targetType.getName().equalsIgnoreCase("SDO_GEOMETRY") || targetType
                    .getName().equalsIgnoreCase("XMLTYPE"))) {
                StructuredTypeProxy tstp = null;
                StructuredTypeProxySet stProxySet = getTargetStorageDesign()
                        .getStructuredTypeProxySet();
                if (stProxySet != null) {
                    tstp = (StructuredTypeProxy) stProxySet
                            .getProxy(targetType.getObjectID());
                }

                if (useGenerateInDDL && tstp != null
                        && (tstp.isMarkedGenerate() == false)) {
                    // skipped: not marked for generation

                } else if (!objectsMap.containsValue(targetType)) {
                    FilteredSelection tStrType = new FilteredSelection(TO_DROP);
                    deletedMappings.add(tStrType);
                    tStrType.setSelected(false);

                    FilteredSelection sStrType = new FilteredSelection(
                            targetType);

                    tStrType.setElementDescriptor(StructuredType.class);
                    // create comparator.
                    StructuredTypeComparator comp = new StructuredTypeComparator(
                            null,
                            targetType, null,
                            tstp);
                    comparatorsMap.put(comp.getID(), comp);

                    tStrType.setPropertiesComparator(comp);
                    sStrType.setPropertiesComparator(comp);

                    tStrType.setStatus(3);
                    sStrType.setStatus(3);

                    sStrType.setCorrespondentNode(tStrType);
                    tStrType.setCorrespondentNode(sStrType);

                    allsStrTypes.addChild(tStrType);
                    alltStrTypes.addChild(sStrType);
                }
            }
        }
    }

    /**
     * Attributes are matched and ordered before methods; presetTypeElemsOrder runs on the
     * StructuredTypeComparator once all attributes are mapped.
     */
    private void addStructuredTypeDetails(StructuredType sourceType,
            FilteredSelection sTypeDesign, StructuredType targetType,
            FilteredSelection tTypeDesign) {
        FilteredSelection sTypeElems = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Attributes")); //$NON-NLS-1$
        FilteredSelection tTypeElems = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Attributes")); //$NON-NLS-1$
        sTypeElems.setCorrespondentNode(tTypeElems);
        tTypeElems.setCorrespondentNode(sTypeElems);
        setEmptyComparator(sTypeElems);
        setEmptyComparator(tTypeElems);
        tTypeElems.setSelected(false);

        TypeElement[] elems = sourceType.getElements();
        for (int i = 0; i < elems.length; i++) {
            TypeElement sourceAttribute = elems[i];
            addTypeElement(sourceAttribute, targetType, sTypeElems, tTypeElems);
        }

        if (targetType != null) {
            addDeletedTypeElements(sTypeElems, targetType, tTypeElems);
        }
        sTypeDesign.addChild(sTypeElems);
        tTypeDesign.addChild(tTypeElems);

        // Preset attributes order for comparator
        ((StructuredTypeComparator) sTypeDesign.getPropertiesComparator())
                .presetTypeElemsOrder();

        FilteredSelection sourceMethods = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Methods")); //$NON-NLS-1$
        FilteredSelection targetMethods = new FilteredSelection(Messages
                .getString("CompareCWDDesigns.Methods")); //$NON-NLS-1$
        sourceMethods.setCorrespondentNode(targetMethods);
        targetMethods.setCorrespondentNode(sourceMethods);
        setEmptyComparator(sourceMethods);
        setEmptyComparator(targetMethods);
        targetMethods.setSelected(false);

        Method[] methods = sourceType.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            addMethod(method, targetType, sourceMethods, targetMethods);
        }

        if (targetType != null) {
            addDeletedMethods(sourceMethods, targetType, targetMethods);
        }
        sTypeDesign.addChild(sourceMethods);
        tTypeDesign.addChild(targetMethods);
    }
	
    /**
     * Attributes pair through the array matcher; the mappings made here are what
     * getCorrespondingNestedColumn later reads for nested columns.
     */
    private void addTypeElement(TypeElement sourceElem, StructuredType targetType, FilteredSelection sTypeElement, FilteredSelection tTypeElement) {
        FilteredSelection sElemType = new FilteredSelection(sourceElem);
    	FilteredSelection tElemType = null;
    	TypeElement targetElem = null;
    	if(targetType != null){
    		targetElem = (TypeElement)getCorrespondingObject(targetType.getElements(), sourceElem);
    		if(targetElem != null){
    			tElemType = new FilteredSelection(targetElem);
    			TypeElementComparator comp = 
    				new TypeElementComparator(sourceElem, targetElem);
    			sElemType.setPropertiesComparator(comp);
    			tElemType.setPropertiesComparator(comp);
    			comparatorsMap.put(comp.getID(), comp);					
    			boolean propsModified = comp.isModified();
    			sElemType.setSelected(propsModified);
    			sElemType.setEditable(propsModified);
    			objectsMap.put(sourceElem.getObjectID(),targetElem);
    		}
    	}
    	if(targetElem == null){
    		sElemType.setSelected(true);
    		tElemType = new FilteredSelection(NEW_ATTRIBUTE);
    		tElemType.setStatus(2);
    		sElemType.setStatus(2);
    		newMappings.add(sElemType);
    		TypeElementComparator comp = 
    			new TypeElementComparator(sourceElem, null);
    		sElemType.setPropertiesComparator(comp);
    		tElemType.setPropertiesComparator(comp);
    		comparatorsMap.put(comp.getID(), comp);
    	}
    	tElemType.setElementDescriptor(TypeElement.class);
    	sElemType.setCorrespondentNode(tElemType);
    	tElemType.setCorrespondentNode(sElemType);
    	sTypeElement.addChild(sElemType);
    	tTypeElement.addChild(tElemType);

    }

    /**
     * Drop nodes for unmapped target attributes, starting unselected.
     */
    private void addDeletedTypeElements(FilteredSelection sElemSelected, StructuredType targetType, FilteredSelection tElemSelected){
    	TypeElement[] elems = targetType.getElements();
    	for(int i = 0; i < elems.length; i++){
            TypeElement targetElem = elems[i];
            if(!objectsMap.containsValue(targetElem)){
                FilteredSelection sElemSel = 
                    new FilteredSelection(TO_DROP);
                deletedMappings.add(sElemSel);
                sElemSel.setSelected(false);
                sElemSel.setElementDescriptor(TypeElement.class);
                FilteredSelection tElemSel = new FilteredSelection(targetElem);
                tElemSel.setElementDescriptor(TypeElement.class);
                TypeElementComparator comp = 
                    new TypeElementComparator(null, targetElem);
                comparatorsMap.put(comp.getID(), comp);
                tElemSel.setPropertiesComparator(comp);
                sElemSel.setPropertiesComparator(comp);
                sElemSel.setStatus(3);
                tElemSel.setStatus(3);
                tElemSel.setCorrespondentNode(sElemSel);
                sElemSel.setCorrespondentNode(tElemSel);
                sElemSelected.addChild(sElemSel);
                tElemSelected.addChild(tElemSel);
            }
        }
    }

    /**
     * Pairs a method, overloads taken in order by the list matcher, and then its parameters
     * against the matched target method, or all as new when there is none.
     */
    private void addMethod(Method sourceMethod, StructuredType targetType, FilteredSelection sMethodType, FilteredSelection tMethodType){
    	FilteredSelection sMethodTab = new FilteredSelection(sourceMethod);
    	FilteredSelection tMethodTab = null;
    	Method targetMethod = null;
    	if(targetType != null){
    		targetMethod = (Method)getCorrespondingObject(targetType.getMethodsList(), sourceMethod);
    		if(targetMethod != null){
    			tMethodTab = new FilteredSelection(targetMethod);
    			MethodComparator comp = 
    				new MethodComparator(sourceMethod, targetMethod, getSourceStorageDesign(), getTargetStorageDesign());
    			sMethodTab.setPropertiesComparator(comp);
    			tMethodTab.setPropertiesComparator(comp);
    			comparatorsMap.put(comp.getID(), comp);
    			boolean propsModified = comp.isModified();
    			sMethodTab.setSelected(propsModified);
    			sMethodTab.setEditable(propsModified);
    			comp.setLeftSelectionObject(sMethodTab);
    			objectsMap.put(sourceMethod.getObjectID(),targetMethod);
    		}
    	}
    	if(targetMethod == null){
    		sMethodTab.setSelected(true);
    		tMethodTab = new FilteredSelection(NEW_METHOD);
    		tMethodTab.setStatus(2);
    		sMethodTab.setStatus(2);
    		newMappings.add(sMethodTab);
    		tMethodTab.setElementDescriptor(Method.class);
    		MethodComparator comp = 
    			new MethodComparator(sourceMethod, targetMethod, getSourceStorageDesign(), getTargetStorageDesign());
    		sMethodTab.setPropertiesComparator(comp);
    		tMethodTab.setPropertiesComparator(comp);
    		comparatorsMap.put(comp.getID(), comp);
    	}    	
    	sMethodTab.setCorrespondentNode(tMethodTab);
    	tMethodTab.setCorrespondentNode(sMethodTab);
    	sMethodType.addChild(sMethodTab);
    	tMethodType.addChild(tMethodTab);

    	FilteredSelection sourceParams = new FilteredSelection(PARAMETERS);
    	FilteredSelection targetParams = new FilteredSelection(PARAMETERS);
    	sourceParams.setCorrespondentNode(targetParams);
    	targetParams.setCorrespondentNode(sourceParams);;
    	setEmptyComparator(sourceParams);
    	setEmptyComparator(targetParams);
    	targetParams.setSelected(false);
    	List paramList = sourceMethod.getParameters();
    	Iterator it = paramList.iterator();
    	while(it.hasNext()){
    		MethodParam sourceParam = (MethodParam) it.next();
    		addMethodParam(sourceParam, targetMethod, sourceParams, targetParams);
    	}
    	// Parameter drops need a target method to compare against.
    	if(targetMethod != null){
    		addDeletedMethodParams(sourceParams, targetMethod, targetParams);
    	}
    	sMethodTab.addChild(sourceParams);
    	tMethodTab.addChild(targetParams);
    	
    	
		// Changed parameters make the method editable and selected without propagation.
		if(sMethodTab.hasChildsWithChangeStatus()){
			sMethodTab.setEditable(true);
			sMethodTab.setSelectedNoPropagateSelection(true);
		}

    }
    
    /**
     * Unmapped target methods get unselected drop nodes.
     */
    private void addDeletedMethods(FilteredSelection sMethodSelected, StructuredType targetType, FilteredSelection tMethodSelected){
    	Method[] methods = targetType.getMethods();
    	for(int i = 0; i < methods.length; i++){
    		Method targetMethod = methods[i];
            if(!objectsMap.containsValue(targetMethod)){
                FilteredSelection sMethodSel = 
                    new FilteredSelection(TO_DROP);
                deletedMappings.add(sMethodSel);
                sMethodSel.setSelected(false);
                sMethodSel.setElementDescriptor(Method.class);
                FilteredSelection tMethodSel = new FilteredSelection(targetMethod);
                tMethodSel.setElementDescriptor(Method.class);
                MethodComparator comp = 
                    new MethodComparator(null, targetMethod, getSourceStorageDesign(), getTargetStorageDesign());
                comparatorsMap.put(comp.getID(), comp);
                tMethodSel.setPropertiesComparator(comp);
                sMethodSel.setPropertiesComparator(comp);
                sMethodSel.setStatus(3);
                tMethodSel.setStatus(3);
                tMethodSel.setCorrespondentNode(sMethodSel);
                sMethodSel.setCorrespondentNode(tMethodSel);
                sMethodSelected.addChild(sMethodSel);
                tMethodSelected.addChild(tMethodSel);
            }
        }

    }
    
    /**
     * Parameters pair through the list matcher against the target method's parameter list.
     */
    private void addMethodParam(MethodParam sourceParam, Method targetMethod, FilteredSelection sMethodParams, FilteredSelection tMethodParams) {
        FilteredSelection sMethodParamSel = new FilteredSelection(sourceParam);
    	FilteredSelection tMethodParamSel = null;
    	MethodParam targetParam = null;
    	if(targetMethod != null){
    		targetParam = (MethodParam)getCorrespondingObject(targetMethod.getParameters(), sourceParam);
    		if(targetParam != null){
    			tMethodParamSel = new FilteredSelection(targetParam);
    			MethodParamComparator comp = 
    				new MethodParamComparator(sourceParam, targetParam, getSourceStorageDesign(), getTargetStorageDesign());
    			sMethodParamSel.setPropertiesComparator(comp);
    			tMethodParamSel.setPropertiesComparator(comp);
    			comparatorsMap.put(comp.getID(), comp);
    			boolean propsModified = comp.isModified();
    			sMethodParamSel.setSelected(propsModified);
    			sMethodParamSel.setEditable(propsModified);
    			comp.setLeftSelectionObject(sMethodParamSel);
    			objectsMap.put(sourceParam.getObjectID(),targetParam);
    		}
    	}
    	if(targetParam == null){
    		sMethodParamSel.setSelected(true);
    		tMethodParamSel = new FilteredSelection(NEW_PARAMETER);
    		tMethodParamSel.setStatus(2);
    		sMethodParamSel.setStatus(2);
    		newMappings.add(sMethodParamSel);
    		tMethodParamSel.setElementDescriptor(MethodParam.class);
    		MethodParamComparator comp = 
    			new MethodParamComparator(sourceParam, targetParam, getSourceStorageDesign(), getTargetStorageDesign());
    		sMethodParamSel.setPropertiesComparator(comp);
    		tMethodParamSel.setPropertiesComparator(comp);
    		comparatorsMap.put(comp.getID(), comp);
    	}    	
    	sMethodParamSel.setCorrespondentNode(tMethodParamSel);
    	tMethodParamSel.setCorrespondentNode(sMethodParamSel);
    	sMethodParams.addChild(sMethodParamSel);
    	tMethodParams.addChild(tMethodParamSel);

	}
    
    /**
     * Unmapped target parameters get unselected drop nodes.
     */
    private void addDeletedMethodParams(FilteredSelection sParamsSel, Method targetMethod, FilteredSelection tParamsSel){
    	List paramList = targetMethod.getParameters();
    	Iterator it = paramList.iterator();
    	while(it.hasNext()){
    		MethodParam targetParam = (MethodParam) it.next();
            if(!objectsMap.containsValue(targetParam)){
                FilteredSelection sParamSel = new FilteredSelection(TO_DROP);
                deletedMappings.add(sParamSel);
                sParamSel.setSelected(false);
                sParamSel.setElementDescriptor(MethodParam.class);
                FilteredSelection tParamSel = new FilteredSelection(targetParam);
                tParamSel.setElementDescriptor(MethodParam.class);
                MethodParamComparator comp = 
                    new MethodParamComparator(null, targetParam, getSourceStorageDesign(), getTargetStorageDesign());
                comparatorsMap.put(comp.getID(), comp);
                tParamSel.setPropertiesComparator(comp);
                sParamSel.setPropertiesComparator(comp);
                sParamSel.setStatus(3);
                tParamSel.setStatus(3);
                tParamSel.setCorrespondentNode(sParamSel);
                sParamSel.setCorrespondentNode(tParamSel);
                sParamsSel.addChild(sParamSel);
                tParamsSel.addChild(tParamSel);
            }
        }

    }

    
    /**
     * Pairs a collection type. Proxies are looked up only when the proxy sets exist; with
     * generate-in-DDL, a proxy that exists and is unmarked on either side maps the pair without
     * nodes.
     */
    private void addCollectionType(CollectionType sourceType, FilteredSelection selSourceCollType, FilteredSelection selTargetCollType) {
        
    	FilteredSelection sCollType = new FilteredSelection(sourceType);
		FilteredSelection tCollType = null;
		CollectionTypeProxy sourceCTP = null;
		StorageDesign sourceStorageDesign = getSourceStorageDesign();
		if ((sourceStorageDesign != null) && (sourceStorageDesign.getCollectionTypeProxySet() != null)){
			sourceCTP = (CollectionTypeProxy)
				sourceStorageDesign.getCollectionTypeProxySet().getProxy(sourceType.getObjectID());				
		}
		CollectionType targetType = (CollectionType)
			getCorrespondingObject(getTargetDataTypesDesign().getCollectionTypeSet(), sourceType, getSourceStorageDesign(), getTargetStorageDesign());
		CollectionTypeProxy targetCTP = null;
		if(targetType != null){
			targetCTP = (CollectionTypeProxy)
				getTargetStorageDesign().getCollectionTypeProxySet().getProxy(targetType.getObjectID());
		}
		// with "generate in DDL" in use, types not marked for generation on either side are only mapped
		if(!useGenerateInDDL || ((sourceCTP == null || sourceCTP.isMarkedGenerate()) && 
				(targetCTP == null || targetCTP.isMarkedGenerate()))){
			
	        if(targetType != null){
	        	tCollType = new FilteredSelection(targetType);
	        	CollectionTypeComparator comp = new CollectionTypeComparator(sourceType, targetType, sourceCTP, targetCTP);
	        	sCollType.setPropertiesComparator(comp);
	        	tCollType.setPropertiesComparator(comp);
	        	comparatorsMap.put(comp.getID(), comp);
	        	sCollType.setSelected(comp.isModified());
	        	comp.setLeftSelectionObject(sCollType);
	        	objectsMap.put(sourceType.getObjectID(),targetType);
	        }else{
	        	tCollType = new FilteredSelection(NEW_COLLECTION_TYPE);
	        	sCollType.setStatus(2);
	        	tCollType.setStatus(2);
	        	tCollType.setElementDescriptor(CollectionType.class);
	        	CollectionTypeComparator comp = new CollectionTypeComparator(sourceType, targetType, sourceCTP, targetCTP);
	        	sCollType.setPropertiesComparator(comp);
	        	tCollType.setPropertiesComparator(comp);
	        	comparatorsMap.put(comp.getID(), comp);
	        	sCollType.setSelected(true);
	        	newMappings.add(sCollType);
	        }
	        tCollType.setCorrespondentNode(sCollType);
	        sCollType.setCorrespondentNode(tCollType);
	        selSourceCollType.addChild(sCollType);
	        selTargetCollType.addChild(tCollType);
		}else{
			if(sourceType != null && targetType != null)
				objectsMap.put(sourceType.getObjectID(), targetType);
		}
    }
    
    /**
     * Drop pairs for unmapped target collection types, skipping unmarked proxies when
     * generate-in-DDL is on.
     */
    private void addDeletedCollectionTypes(FilteredSelection sCollTypes, FilteredSelection tCollTypes){
        Iterator it = getTargetDataTypesDesign().getCollectionTypeSet().iterator();
        while(it.hasNext()){
            CollectionType targetType = (CollectionType) it.next();
            CollectionTypeProxy targetCTP = null;
        	CollectionTypeProxySet ctProxySet = getTargetStorageDesign().getCollectionTypeProxySet();
            if(ctProxySet != null)
            	targetCTP = (CollectionTypeProxy)ctProxySet.getProxy(targetType.getObjectID());
            if(!useGenerateInDDL || (targetCTP == null || targetCTP.isMarkedGenerate())){
            	if(!objectsMap.containsValue(targetType)){
	                FilteredSelection tCollType = 
	                    new FilteredSelection(TO_DROP);
	                deletedMappings.add(tCollType);
	                tCollType.setSelected(false);
	                FilteredSelection sCollType = new FilteredSelection(targetType);
	                tCollType.setElementDescriptor(CollectionType.class);
	                CollectionTypeComparator comp = new CollectionTypeComparator(null, targetType, null, targetCTP);
	                comparatorsMap.put(comp.getID(), comp);
	                tCollType.setPropertiesComparator(comp);
	                sCollType.setPropertiesComparator(comp);
	                tCollType.setStatus(3);
	                sCollType.setStatus(3);
	                sCollType.setCorrespondentNode(tCollType);
	                tCollType.setCorrespondentNode(sCollType);
	                sCollTypes.addChild(tCollType);
	                tCollTypes.addChild(sCollType);
	            }
            }
        }
    }

    private DataTypesDesign getTargetDataTypesDesign(){
    	return targetDTD;
    }
    
    private DataTypesDesign getSourceDataTypesDesign(){
    	return sourceDTD;
    }
    
    /**
     * Chooses whose flag counts: the source's when swapTarget is set, the target's otherwise; a
     * null object on that side counts as marked. Every caller here passes a null source, so in
     * swap mode the result is true. Example: swapTarget false with an unmarked target gives false.
     */
    private boolean isGenerateInDDL(ModelIDObject source, ModelIDObject target){
    	if(swapTarget){
    		if(source != null)
    			return source.isMarkedGenerate();
    	}else{    		
    		if(target != null)
    			return target.isMarkedGenerate();    		    		
    	}
    	return true;
    }    
    
	/**
	 * Builds the arcs group only when either table has arcs, treating a null target table as
	 * having none. Source arcs pair through the list matcher, and unmapped target arcs get drop
	 * nodes, except reverse arcs when PropertiesComparator.DDL_ONLY is set.
	 */
	private void addArcs(Table sTable, CompareObjectSelection sParentNode, Table tTable, CompareObjectSelection tParentNode) {
        List slist = sTable.getArcs();
        List tlist;
        if(tTable != null)
        	tlist = tTable.getArcs();
        else
        	tlist = Collections.EMPTY_LIST;
        if(!slist.isEmpty() || !tlist.isEmpty()){
            FilteredSelection sArcs = 
                new FilteredSelection(ModelIdObjectSelection.ARCS);
            FilteredSelection tArcs = 
                new FilteredSelection(ModelIdObjectSelection.ARCS);
            sArcs.setCorrespondentNode(tArcs);
            tArcs.setCorrespondentNode(sArcs);
            setEmptyComparator(sArcs);
            setEmptyComparator(tArcs);
            sParentNode.addChild(sArcs);
            tParentNode.addChild(tArcs);
            tArcs.setSelected(false);
            Iterator it = slist.iterator();
            while(it.hasNext()){
                FKArc source = (FKArc) it.next();
                FilteredSelection sourceArcsel = new FilteredSelection(source);
                FilteredSelection targetArcsel = null;
                FKArc target = (FKArc) getCorrespondingObject(tlist, source);
                // A matched arc's source node starts selected only when the comparator reports a
                // change; an unmatched one is preselected with a status 2 placeholder.
                if(target != null){
                	targetArcsel = new FilteredSelection(target);
                    FKArcComparator comp = 
                        new FKArcComparator(source, target, objectsMap);
                    sourceArcsel.setPropertiesComparator(comp);
                    targetArcsel.setPropertiesComparator(comp);
                    comparatorsMap.put(comp.getID(), comp);
                    sourceArcsel.setSelected(comp.isModified());
                    objectsMap.put(source.getObjectID(),target);
                }else{
        			targetArcsel = new FilteredSelection(NEW_ARC);
        			sourceArcsel.setStatus(2);
        			targetArcsel.setStatus(2);
        			targetArcsel.setElementDescriptor(FKArc.class);
        			FKArcComparator comp = 
        				new FKArcComparator(source, target, objectsMap);
        			sourceArcsel.setPropertiesComparator(comp);
        			targetArcsel.setPropertiesComparator(comp);
        			comparatorsMap.put(comp.getID(), comp);
        			sourceArcsel.setSelected(true);
        		}
                targetArcsel.setCorrespondentNode(sourceArcsel);
                sourceArcsel.setCorrespondentNode(targetArcsel);
                sArcs.addChild(sourceArcsel);
                tArcs.addChild(targetArcsel);
            }
            // Runs after every source arc has been paired, so only arcs no source arc mapped to
            // are dropped.
            it = tlist.iterator();
            while(it.hasNext()){
                FKArc targetArc = (FKArc) it.next();
                if(!objectsMap.containsValue(targetArc) && (!PropertiesComparator.DDL_ONLY || !targetArc.isReverse())){
                    FilteredSelection sourceArcsel = 
                        new FilteredSelection(TO_DROP);
                    deletedMappings.add(sourceArcsel);
                    sourceArcsel.setSelected(false);
                    sourceArcsel.setElementDescriptor(FKArc.class);
                    FilteredSelection targetArcsel = 
                        new FilteredSelection(targetArc);
                    targetArcsel.setElementDescriptor(FKArc.class);
                    FKArcComparator comp = 
                        new FKArcComparator(null, targetArc, objectsMap);
                    comparatorsMap.put(comp.getID(), comp);
                    targetArcsel.setPropertiesComparator(comp);
                    sourceArcsel.setPropertiesComparator(comp);
                    sourceArcsel.setStatus(3);
                    targetArcsel.setStatus(3);
                    targetArcsel.setCorrespondentNode(sourceArcsel);
                    sourceArcsel.setCorrespondentNode(targetArcsel);
                    sArcs.addChild(sourceArcsel);
                    tArcs.addChild(targetArcsel);
                }
            }
        }
    }

    public Connection getDatabaseConnection() {
		return databaseConnection;
	}

	/**
	 * createDDLGenerator reads the current values, so changes made through these setters apply to
	 * generators built afterwards.
	 */
	public void setDatabaseConnection(Connection databaseConnection) {
		this.databaseConnection = databaseConnection;
	}

	public boolean isDbaUser() {
		return dbaUser;
	}

	public void setDbaUser(boolean dbaUser) {
		this.dbaUser = dbaUser;
	}

}
