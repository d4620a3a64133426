/*
 * SnapshotOracle keeps the settings of one materialized view in fields, each behind a getter and a
 * setter. Most string setters turn null into "" and fire a data field change. The yes/no setters
 * keep a value only when ConstantsOracle.checkYesNo accepts it. The constructor binds three child
 * collections (partitions, LOBs, synonyms) to the matching sets of the design. The partition and
 * LOB collections are rebuilt from those sets when setPartitionList, addPartFromDesign or
 * getLobsCollection runs. Until a query is set directly, getSubquery falls back to the implemented
 * table's SQL.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * A materialized view (snapshot) of an Oracle storage design: its query, how it is built and
 * refreshed, and the physical properties of its container table and index, its partitioning and
 * its LOB storages. It may implement a table of the relational model, or be built on a prebuilt
 * table. Yes/no options hold YES or NO.
 */
public abstract class SnapshotOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {

	public static final String TYPE_NAME = "Snapshot";
	public static final String NAME_SUBSTITUTION_TYPE = "Snapshot";

	private UserOracle user;
	private String alias = "";
	private String subquery = "";
	/**
	 * Set by setSubquery and never cleared here. Once it is true, getSubquery returns the stored
	 * text even when that text is empty.
	 */
	private boolean subqueryChanged = false;
	private TableProxyOracle implementedTable;
	private TableProxyOracle onPrebuildTable;
	private String build = "";
	private String reducedPrecision = "";
	/**
	 * The defaults of forUpdate, useIndex, partitioned and defaultSegment can be replaced only
	 * through their checked yes/no setters.
	 */
	private String forUpdate = "NO";
	private String queryRewrite = "";
	private String useIndex = "YES";
	private TableSpaceOracle indexTablespace;
	private SegmentOracle indexSegment;
	private TableSpaceOracle tablespace;
	private SegmentOracle segment;
	private String logging = "";
	private String paralelClause = "";
	private String degree = "";
	private String cache = "";
	private String partitioned = "NO";
	private PartitionListOracle partitionList;
	private ClusterOracle cluster;
	private LobStorageOracle lobStorage;
	private String refresh = "";
	private String refreshType = "";
	private String action = "";
	private String startDate = "";
	private String nextDate = "";
	private String with = "";
	private String defaultSegment = "YES";
	private String segmentType = "";
	private RollbackSegmentOracle rollbackSegment;
	/**
	 * Read only while rollbackSegment is null (see getRollbackSegmentName).
	 */
	private String rollbackSegmentName = "";
	private String commentInRdbms = "";
	private boolean refreshQueryProcessed = false;
	/**
	 * These collections are final, so they are never replaced. Their contents are resynchronised
	 * from the design's sets instead.
	 */
	private final StorageObjectCollection partitions = new StorageObjectCollection();
	private final StorageObjectCollection lobs = new StorageObjectCollection();
	protected StorageObjectCollection synonyms;

	/**
	 * The design is stored first and then cast, so a design that is not a StorageDesignOracle
	 * fails with a ClassCastException. Each collection is bound to the design set of its kind and
	 * parented to this snapshot. Only the synonyms collection takes a localised name and a parent
	 * class.
	 */
	public SnapshotOracle(StorageDesign storageDesign) {
		setStorageDesign(storageDesign);
		StorageDesignOracle sd = (StorageDesignOracle) storageDesign;
		partitions.setStorageObjectSet(sd.getPartitionSet());
		partitions.setParent(this);
		partitions.setName("Partitions");
		lobs.setStorageObjectSet(sd.getLobStorageSet());
		lobs.setParent(this);
		lobs.setName("LOBs");
		synonyms = new StorageObjectCollection();
		synonyms.setStorageObjectSet(sd.getSynonymSet());
		synonyms.setParent(this);
		synonyms.setName(Messages.getString("StorageDesignOracle.Synonyms"));
		synonyms.setClassForParent(SnapshotOracle.class);
	}

	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	public String getIDPrefix() {
		return "Snapshot";
	}

	public String getNameSubstitutionType() {
		return NAME_SUBSTITUTION_TYPE;
	}

	/**
	 * Copies this snapshot's settings into another snapshot.
	 */
	public abstract void copy(SnapshotOracle snapshot);

	// owner

	public UserOracle getUser() {
		return user;
	}

	public void setUser(UserOracle user) {
		this.user = user;
		fireDataFieldChange();
	}

	public SchemaObject getSchemaObject() {
		return user != null ? user.getSchemaObject() : null;
	}

	/**
	 * With user SALES and name MV1 this gives "SALES.MV1". With no user it gives just "MV1".
	 */
	public String getLongName() {
		return user != null ? user.getName() + "." + getName() : getName();
	}

	// query

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias == null ? "" : alias;
		fireDataFieldChange();
	}

	/**
	 * The query of the view: the one set on the snapshot, else the SQL of the table it implements.
	 */
	public String getSubquery() {
		// The fallback applies only when four things hold: setSubquery has never been called, an
		// implemented table proxy exists, that proxy has a table, and the stored text is empty. A
		// null user-defined SQL is returned as "".
		if (!subqueryChanged && implementedTable != null && implementedTable.getTable() != null
				&& subquery.length() == 0) {
			String sql = implementedTable.getTable().getUserDefinedSQL();
			return sql != null ? sql : "";
		}
		return subquery;
	}

	public void setSubquery(String subquery) {
		// The subquery counts as changed even when null or "" is passed, so the table SQL fallback
		// stops for good.
		this.subquery = subquery == null ? "" : subquery;
		subqueryChanged = true;
		fireDataFieldChange();
	}

	public boolean isSubqueryChanged() {
		return subqueryChanged;
	}

	/**
	 * The table proxy this snapshot implements.
	 */
	public TableProxyOracle getImplementedTable() {
		return implementedTable;
	}

	public void setImplementedTableProxy(TableProxyOracle table) {
		this.implementedTable = table;
		fireDataFieldChange();
	}

	/**
	 * The table of ON PREBUILT TABLE.
	 */
	public TableProxyOracle getOnPrebuildTable() {
		return onPrebuildTable;
	}

	public void setOnPrebuildTable(TableProxyOracle table) {
		this.onPrebuildTable = table;
		fireDataFieldChange();
	}

	/**
	 * IMMEDIATE, DEFERRED or "" (ON PREBUILT TABLE when a prebuilt table is set).
	 */
	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build == null ? "" : build;
		fireDataFieldChange();
	}

	/**
	 * WITH or WITHOUT (reduced precision of a prebuilt table), or "".
	 */
	public String getReducedPrecision() {
		return reducedPrecision;
	}

	public void setReducedPrecision(String value) {
		this.reducedPrecision = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getForUpdate() {
		return forUpdate;
	}

	public void setForUpdate(String value) {
		// A value that fails checkYesNo is dropped silently, with no change event and the old
		// value kept.
		if (ConstantsOracle.checkYesNo(value)) {
			forUpdate = value;
			fireDataFieldChange();
		}
	}

	/**
	 * ENABLE, DISABLE or "".
	 */
	public String getQueryRewrite() {
		return queryRewrite;
	}

	public void setQueryRewrite(String value) {
		this.queryRewrite = value == null ? "" : value;
		fireDataFieldChange();
	}

	// index

	/**
	 * YES for USING INDEX, NO for USING NO INDEX.
	 */
	public String getUseIndex() {
		return useIndex;
	}

	public void setUseIndex(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			useIndex = value;
			fireDataFieldChange();
		}
	}

	public TableSpaceOracle getIndexTablespace() {
		return indexTablespace;
	}

	public void setIndexTablespace(TableSpaceOracle tablespace) {
		this.indexTablespace = tablespace;
		fireDataFieldChange();
	}

	public SegmentOracle getIndexSegment() {
		return indexSegment;
	}

	public void setIndexSegment(SegmentOracle segment) {
		this.indexSegment = segment;
		fireDataFieldChange();
	}

	// container table

	public TableSpaceOracle getTablespace() {
		return tablespace;
	}

	public void setTablespace(TableSpaceOracle tablespace) {
		this.tablespace = tablespace;
		fireDataFieldChange();
	}

	public SegmentOracle getSegment() {
		return segment;
	}

	public void setSegment(SegmentOracle segment) {
		this.segment = segment;
		fireDataFieldChange();
	}

	public String getLogging() {
		return logging;
	}

	public void setLogging(String logging) {
		this.logging = logging == null ? "" : logging;
		fireDataFieldChange();
	}

	/**
	 * PARALLEL or NOPARALLEL, or "".
	 */
	public String getParalelClause() {
		return paralelClause;
	}

	public void setParalelClause(String value) {
		this.paralelClause = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree == null ? "" : degree;
		fireDataFieldChange();
	}

	/**
	 * For example, setDegree(4) stores "4" through the string setter, which also fires the change.
	 */
	public void setDegree(int degree) {
		setDegree(String.valueOf(degree));
	}

	/**
	 * CACHE, NOCACHE or "".
	 */
	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache == null ? "" : cache;
		fireDataFieldChange();
	}

	public ClusterOracle getCluster() {
		return cluster;
	}

	public void setCluster(ClusterOracle cluster) {
		this.cluster = cluster;
		fireDataFieldChange();
	}

	public LobStorageOracle getLobStorage() {
		return lobStorage;
	}

	public void setLobStorage(LobStorageOracle lobStorage) {
		this.lobStorage = lobStorage;
		fireDataFieldChange();
	}

	/**
	 * The LOB storages of the snapshot's LOB columns (those whose snapshot is this one).
	 */
	public StorageObjectCollection getLobsCollection() {
		// Each call scans the whole LOB storage set of the design. Storages whose snapshot is this
		// object (by identity) are added, and all others are justRemoved. The returned collection
		// is therefore current only right after this call.
		StorageObjectSet set = ((StorageDesignOracle) getStorageDesign()).getLobStorageSet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			LobStorageOracle lob = (LobStorageOracle) it.next();
			if (lob.getSnapshot() == this) {
				lobs.add(lob);
			} else {
				lobs.justRemove(lob);
			}
		}
		return lobs;
	}

	/**
	 * Also resynchronises, so every read walks the design's LOB set.
	 */
	public StorageObjectCollection getLobs() {
		return getLobsCollection();
	}

	// partitioning

	public String getPartitioned() {
		return partitioned;
	}

	public void setPartitioned(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			partitioned = value;
			fireDataFieldChange();
		}
	}

	public PartitionListOracle getPartitionList() {
		return partitionList;
	}

	public void setPartitionList(PartitionListOracle partitionList) {
		this.partitionList = partitionList;
		// The back link is set before the resync so the partitions of the new list can be matched.
		// When the list is null, addPartFromDesign removes every element from the collection.
		if (partitionList != null) {
			partitionList.setSnapshot(this);
		}
		addPartFromDesign(((StorageDesignOracle) getStorageDesign()).getPartitionSet());
		fireDataFieldChange();
	}

	/**
	 * Takes the partitions of the set that belong to the snapshot's partition list.
	 */
	public void addPartFromDesign(StorageObjectSet set) {
		// A partition is taken only when its list is the same object as this snapshot's list. It
		// is then reparented to the partitions collection before it is added. Every other element
		// of the set, including non-partitions, is justRemoved.
		for (Iterator it = set.iterator(); it.hasNext();) {
			Object next = it.next();
			if (next instanceof PartitionOracle && partitionList != null
					&& ((PartitionOracle) next).getPartitionList() == partitionList) {
				((PartitionOracle) next).setParent(partitions);
				partitions.add((ModelObject) next);
			} else {
				partitions.justRemove((ModelObject) next);
			}
		}
	}

	/**
	 * Unlike getLobs, neither partition getter resynchronises; the collection reflects the last
	 * setPartitionList or addPartFromDesign.
	 */
	public StorageObjectCollection getPartitions() {
		return partitions;
	}

	public StorageObjectCollection getPartitionsCollection() {
		return partitions;
	}

	/**
	 * The partitioning key columns (proxies) of the snapshot's partition list.
	 */
	public List getColumns() {
		// Without a partition list this gives a new empty list, not null.
		return partitionList != null ? objectsFromIDs(partitionList.getColumnIDs()) : new ArrayList();
	}

	/**
	 * The subpartitioning key columns of the snapshot's partition list.
	 */
	public List getSubPartColumns() {
		return partitionList != null ? objectsFromIDs(partitionList.getSubPartitionsColumnIDs()) : new ArrayList();
	}

	/**
	 * The ids text is split on commas and each token is trimmed. StringTokenizer skips empty
	 * tokens, so "C1, C2,,C9" looks up C1, C2 and C9. IDs the design cannot resolve are left out,
	 * and null gives an empty list.
	 */
	private List objectsFromIDs(String ids) {
		List list = new ArrayList();
		StringTokenizer st = new StringTokenizer(ids == null ? "" : ids, ",");
		while (st.hasMoreTokens()) {
			StorageObject so = getStorageDesign().getStorageObject(st.nextToken().trim());
			if (so != null) {
				list.add(so);
			}
		}
		return list;
	}

	// refresh

	/**
	 * YES, or NEVER for a snapshot that is never refreshed.
	 */
	public String getRefresh() {
		return refresh;
	}

	public void setRefresh(String refresh) {
		this.refresh = refresh == null ? "" : refresh;
		fireDataFieldChange();
	}

	/**
	 * FAST, COMPLETE or FORCE.
	 */
	public String getRefreshType() {
		return refreshType;
	}

	public void setRefreshType(String refreshType) {
		this.refreshType = refreshType == null ? "" : refreshType;
		fireDataFieldChange();
	}

	/**
	 * ON COMMIT or ON DEMAND.
	 */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action == null ? "" : action;
		fireDataFieldChange();
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate == null ? "" : startDate;
		fireDataFieldChange();
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate == null ? "" : nextDate;
		fireDataFieldChange();
	}

	/**
	 * PRIMARY KEY or ROWID.
	 */
	public String getWith() {
		return with;
	}

	public void setWith(String with) {
		this.with = with == null ? "" : with;
		fireDataFieldChange();
	}

	/**
	 * Whether the refresh method read by an import has been taken into account.
	 */
	public boolean isRefreshQueryProcessed() {
		return refreshQueryProcessed;
	}

	public void setRefreshQueryProcessed(boolean processed) {
		// Only the flag changes; no data field change is fired.
		this.refreshQueryProcessed = processed;
	}

	/**
	 * YES for the default rollback segment, NO to name one.
	 */
	public String getDefaultSegment() {
		return defaultSegment;
	}

	public void setDefaultSegment(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			defaultSegment = value;
			fireDataFieldChange();
		}
	}

	/**
	 * MASTER or LOCAL rollback segment.
	 */
	public String getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(String segmentType) {
		this.segmentType = segmentType == null ? "" : segmentType;
		fireDataFieldChange();
	}

	public RollbackSegmentOracle getRollbackSegment() {
		return rollbackSegment;
	}

	public void setRollbackSegment(RollbackSegmentOracle rollbackSegment) {
		this.rollbackSegment = rollbackSegment;
		fireDataFieldChange();
	}

	/**
	 * The name of a rollback segment that is not in the design (as read by an import).
	 */
	public String getRollbackSegmentName() {
		// A linked segment wins: with rollbackSegment named RBS1 this returns "RBS1" whatever name
		// was stored. Without a link it returns the stored name, which defaults to "".
		return rollbackSegment != null ? rollbackSegment.getName() : rollbackSegmentName;
	}

	public void setRollbackSegmentName(String name) {
		this.rollbackSegmentName = name == null ? "" : name;
		fireDataFieldChange();
	}

	public String getCommentInRdbms() {
		return commentInRdbms;
	}

	public void setCommentInRdbms(String comment) {
		this.commentInRdbms = comment == null ? "" : comment;
		fireDataFieldChange();
	}

	// synonyms

	public void addSynonym(SynonymOracle syn) {
		// Marks the snapshot dirty rather than firing a data field change.
		synonyms.add(syn);
		setDirty(true);
	}

	public void removeSynonym(SynonymOracle syn) {
		synonyms.remove(syn);
		setDirty(true);
	}

	public int getNumberOfChildren() {
		// This count matches getChild, which serves index 0 (partitions) and index 1 (synonyms).
		// The LOB collection is not a child in this tree.
		return 2;
	}

	public ModelObject getChild(int index) {
		switch (index) {
		case 0:
			return partitions;
		case 1:
			return synonyms;
		}
		// Any other index gives null.
		return null;
	}

	public int getIndexForChild(ModelObject child) {
		// Matching is by identity. Any object that is not the partitions or synonyms collection,
		// including the LOB collection, gives -1.
		return child == partitions ? 0 : child == synonyms ? 1 : -1;
	}

	/**
	 * Same logic as the ModelObject overload; Java picks that overload when the argument's static
	 * type is ModelObject.
	 */
	public int getIndexForChild(Object child) {
		return child == partitions ? 0 : child == synonyms ? 1 : -1;
	}
}
