/*
 * Holds the Oracle physical storage settings of one relational table within a storage design, and
 * keeps collections of the storage objects attached to it. Both constructors end in init, which
 * builds each collection over a design-wide set and registers this proxy as a listener on the
 * trigger set and on every trigger. It then picks up the triggers already on this table and the
 * synonyms that refer to its object ID. Most setters turn null into "" or check the value against
 * a fixed choice, quietly ignoring anything else, and then fire a data field change. Bitmap join
 * indexes, foreign keys and keys are worked out again from the design sets on each call. copy
 * pushes these settings into the proxy of the same-named table in another design.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.TableProxy;

/**
 * Oracle proxy of a table: its user and tablespace, its organization (heap, index organized or
 * external) with the options of each, temporary table, partitioning, clustering, and the objects
 * attached to it (partitions, LOB storages, check constraints, triggers, synonyms). Parts join
 * the table through addObject when they are pointed to it. Yes/no options hold YES or NO.
 */
public class TableProxyOracle extends TableProxy implements OwnedObjectOracle, ModelObjectSetListener {

	/**
	 * Accepted values of organization; setOrganization compares them case-sensitively.
	 */
	public static final String HEAP = "HEAP";
	public static final String INDEX = "INDEX";
	public static final String EXTERNAL = "EXTERNAL";

	private UserOracle user;
	private TableSpaceOracle tableSpace;
	private SegmentOracle segment;
	private String logging = "";
	private String organization = HEAP;
	private String temporary = "NO";
	/**
	 * Set by setTemporary on a real change and never reset in this class, so it stays true even
	 * after the value is switched back.
	 */
	private boolean temporaryChanged = false;
	private String tempPreserveRows = "NO";
	private TemporaryTablespaceOracle temporaryTablespace;
	private String dataSegmentCompression = "";
	private String cache = "";
	private String parallel = "";
	private String degree = "";
	private String monitoring = "";
	private String rowDependency = "";
	private String partitioned = "NO";
	private String parttitionedRowMovement = "";
	/**
	 * Assigned only through setPartitionList, which also points the list back at this table.
	 */
	protected PartitionListOracle partitionList;
	private SnapshotOracle snapshot;
	private ClusterOracle cluster;
	/**
	 * Comma-separated column IDs, built up one at a time by setClusterColumns.
	 */
	private String clusterColumns = "";
	private boolean logTable = false;
	// index organized
	private int iotPctThreshold = 0;
	private int iotCompress = 0;
	private ColumnProxy iotIncluding;
	private String iotMappingTable = "NO";
	private SegmentOracle iotOverflowSegment;
	private TableSpaceOracle iotOverflowTablespace;
	private String iotOverflowLogging = "";
	private SegmentOracle oidIndexSegment;
	// external
	private String accessDriverType = "";
	private String accessParametersType = "";
	private String opaqueFormatSpec = "";
	private String clobSubquery = "";
	private String defaultDirName = "";
	private String location = "";
	/**
	 * Each element is a Map; applyLocations replaces the whole list with TreeMap copies.
	 */
	private List locations = new ArrayList();
	private String rejectLimit = "";
	private String projectColumn = "";
	/**
	 * Starts as null, unlike the other text fields, and changes without firing an event.
	 */
	private String fromExternalTableID;
	// XMLType
	private String xmlSchemaUrl = "";
	private String xmlSchemaElement = "";
	/**
	 * storeAs starts as the first choice, and setStoreAs accepts only an exact match to one of
	 * these two.
	 */
	private static final String[] STORE_AS_CHOICES = { "CLOB", "OBJECT RELATIONAL" };
	protected String storeAs = STORE_AS_CHOICES[0];
	/**
	 * Final with no setter; callers change its contents through getLoggingGroups.
	 */
	private final List loggingGroups = new ArrayList();

	/**
	 * All collections below are made in init and are null until it has run.
	 */
	protected StorageObjectCollection partitions;
	protected StorageObjectCollection listStorageTemplates;
	protected StorageObjectCollection lobStorages;
	protected StorageObjectCollection tableCheckConstraints;
	protected StorageObjectCollection triggers;
	protected StorageObjectCollection synonyms;
	private StorageObjectCollection bjIndexes;
	private StorageObjectCollection fKeys;

	public TableProxyOracle(Table table, StorageDesign storageDesign) {
		super(table, storageDesign);
		// The cast fails with a ClassCastException when the storage design is not a
		// StorageDesignOracle.
		init((StorageDesignOracle) storageDesign);
	}

	public TableProxyOracle(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
		init((StorageDesignOracle) storageDesign);
	}

	private void init(StorageDesignOracle sd) {
		partitions = collection(sd.getPartitionSet(), "Partitions");
		listStorageTemplates = collection(sd.getListStorageTemplatePartitionSet(), "Subpartition Templates");
		// Templates are told their parent class and setter name, and start out with element
		// creation forbidden; enableListStorageTemplates lifts the ban.
		listStorageTemplates.setClassForParent(TableProxyOracle.class);
		listStorageTemplates.setSetMethod("setPartOfStorageTable");
		listStorageTemplates.setForbiddenCreateElement(true);
		lobStorages = collection(sd.getLobStorageSet(), Messages.getString("TableProxyOracle.LobStorages"));
		lobStorages.setClassForParent(TableProxyOracle.class);
		lobStorages.setSetMethod("setTable");
		tableCheckConstraints = collection(sd.getTableCheckConstraintSet(), "Table Check Constraints");
		triggers = collection(sd.getTriggerSet(), Messages.getString("TableProxyOracle.Triggers"));
		triggers.setClassForParent(TableProxyOracle.class);
		triggers.setSetMethod("setTable");
		synonyms = collection(sd.getSynonymSet(), Messages.getString("StorageDesignOracle.Synonyms"));
		synonyms.setClassForParent(TableProxyOracle.class);
		bjIndexes = collection(sd.getBitmapJoinIndexSet(), Messages.getString("TableProxyOracle.BitmapJoinIndexes"));
		// bjIndexes and fKeys start empty; their getters fill them by scanning the design each
		// time.
		fKeys = collection(sd.getFKProxySet(), "Foreign Keys");
		// From here on, triggers added to or removed from the design arrive in
		// changed(ModelObjectSet, ModelObjectSetEvent).
		sd.getTriggerSet().addSetListener(this);
		// Triggers already in the set raise no add event, so each is walked once here. It is also
		// given an object listener so that a later move to or from this table is seen.
		for (Iterator it = sd.getTriggerSet().iterator(); it.hasNext();) {
			TriggerOracle trigger = (TriggerOracle) it.next();
			trigger.addObjectListener(this);
			followTrigger(trigger);
		}
		for (Iterator it = sd.getSynonymSet().iterator(); it.hasNext();) {
			SynonymOracle syn = (SynonymOracle) it.next();
			// Synonyms are matched to this table by object ID, ignoring case.
			if (syn.getReferredObjectID().equalsIgnoreCase(getObjectID())) {
				synonyms.add(syn);
			}
		}
	}

	/**
	 * Each collection is backed by a design-wide set, parented to this proxy, and named for
	 * display.
	 */
	private StorageObjectCollection collection(StorageObjectSet set, String name) {
		StorageObjectCollection c = new StorageObjectCollection();
		c.setStorageObjectSet(set);
		c.setParent(this);
		c.setName(name);
		return c;
	}

	public String getObjectTypeName() {
		return "Table";
	}

	// owner

	public UserOracle getUser() {
		return user;
	}

	public void setUser(UserOracle user) {
		this.user = user;
		fireDataFieldChange();
	}

	/**
	 * Without a user there is no schema object, so null is returned.
	 */
	public SchemaObject getSchemaObject() {
		return user != null ? user.getSchemaObject() : null;
	}

	/**
	 * The user, when the design is open.
	 */
	public StorageObject getUserSchema() {
		return user;
	}

	/**
	 * Sets the user by name.
	 */
	public void setUserSchema(String schema) {
		// When the lookup yields null, the cast passes and the user is cleared.
		setUser((UserOracle) getStorageDesignOracle().getUserSet().getByName(schema));
	}

	public StorageDesignOracle getStorageDesignOracle() {
		return (StorageDesignOracle) getStorageDesign();
	}

	/**
	 * user.name with a user, else as a table proxy.
	 */
	public String getLongName() {
		// For example, user SCOTT and name EMP give "SCOTT.EMP".
		return user != null ? user.getName() + "." + getName() : super.getLongName();
	}

	public int getMaxConstraintNameLength() {
		return getStorageDesignOracle().getMaxNameLength(TableLevelConstraint.class);
	}

	// storage

	/**
	 * Moves the table between tablespaces; the tablespaces follow through their object listener.
	 */
	public void setTableSpace(TableSpaceOracle tableSpace) {
		// Compared by identity, so setting the same tablespace again fires nothing.
		if (this.tableSpace != tableSpace) {
			this.tableSpace = tableSpace;
			// The event names this table only while the fire call runs, and is cleared afterwards
			// so it does not keep a reference to this proxy.
			TABLESPACE_CHANGED.setAffected(this);
			fireChange(TABLESPACE_CHANGED);
			TABLESPACE_CHANGED.setAffected(null);
		}
	}

	public TableSpaceOracle getTableSpace() {
		return tableSpace;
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
		// Null becomes "", so the getter never returns null for this field.
		this.logging = logging == null ? "" : logging;
		fireDataFieldChange();
	}

	/**
	 * HEAP, INDEX (index organized) or EXTERNAL.
	 */
	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		// Any other value, null or lower case "heap" for instance, is dropped without notice and
		// fires no event.
		if (HEAP.equals(organization) || INDEX.equals(organization) || EXTERNAL.equals(organization)) {
			this.organization = organization;
			fireDataFieldChange();
		}
	}

	public String getDataSegmentCompression() {
		return dataSegmentCompression;
	}

	public void setDataSegmentCompression(String value) {
		// Besides the yes/no values, "" is accepted so the option can be left unset; other values
		// are ignored.
		if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
			dataSegmentCompression = value;
			fireDataFieldChange();
		}
	}

	public String getCache() {
		return cache;
	}

	public void setCache(String cache) {
		this.cache = cache == null ? "" : cache;
		fireDataFieldChange();
	}

	public String getParallel() {
		return parallel;
	}

	public void setParallel(String parallel) {
		this.parallel = parallel == null ? "" : parallel;
		fireDataFieldChange();
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree == null ? "" : degree;
		fireDataFieldChange();
	}

	public String getMonitoring() {
		return monitoring;
	}

	public void setMonitoring(String monitoring) {
		this.monitoring = monitoring == null ? "" : monitoring;
		fireDataFieldChange();
	}

	public String getRowDependency() {
		return rowDependency;
	}

	public void setRowDependency(String rowDependency) {
		this.rowDependency = rowDependency == null ? "" : rowDependency;
		fireDataFieldChange();
	}

	/**
	 * Whether the table is the log table of a materialized view log.
	 */
	public boolean isLogTable() {
		return logTable;
	}

	public void setLogTable(boolean logTable) {
		// Unlike the other setters, this one fires no change event.
		this.logTable = logTable;
	}

	// temporary

	/**
	 * YES for a global temporary table.
	 */
	public String getTemporary() {
		return temporary;
	}

	public void setTemporary(String value) {
		// Fires and sets temporaryChanged only when the value is valid and differs from the
		// current one; for example, NO to YES flags the change, YES to YES does nothing.
		if (ConstantsOracle.checkYesNo(value) && !value.equals(temporary)) {
			temporary = value;
			temporaryChanged = true;
			fireDataFieldChange();
		}
	}

	public boolean isTemporaryChanged() {
		return temporaryChanged;
	}

	/**
	 * YES for ON COMMIT PRESERVE ROWS, NO for ON COMMIT DELETE ROWS.
	 */
	public String getTempPreserveRows() {
		return tempPreserveRows;
	}

	public void setTempPreserveRows(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			tempPreserveRows = value;
			fireDataFieldChange();
		}
	}

	public TemporaryTablespaceOracle getTemporaryTablespace() {
		return temporaryTablespace;
	}

	public void setTemporaryTablespace(TemporaryTablespaceOracle tablespace) {
		this.temporaryTablespace = tablespace;
		fireDataFieldChange();
	}

	// partitioning

	public String getPartitioned() {
		return partitioned;
	}

	public void setPartitioned(String value) {
		// No same-value check here, so a valid value always fires an event.
		if (ConstantsOracle.checkYesNo(value)) {
			partitioned = value;
			fireDataFieldChange();
		}
	}

	/**
	 * ENABLE or DISABLE row movement, or "".
	 */
	public String getParttitionedRowMovement() {
		return parttitionedRowMovement;
	}

	public void setParttitionedRowMovement(String value) {
		this.parttitionedRowMovement = value == null ? "" : value;
		fireDataFieldChange();
	}

	public PartitionListOracle getPartitionList() {
		return partitionList;
	}

	/**
	 * The partitioning of the table; its partitions join the table when they are put in it.
	 */
	public void setPartitionList(PartitionListOracle partitionList) {
		// Compared by identity. On a real change the partitions collected for the old list are
		// dropped, and the new list, if any, is pointed at this table. With null the table is left
		// with no partitions.
		if (this.partitionList != partitionList) {
			this.partitionList = partitionList;
			partitions.removeAll();
			if (partitionList != null) {
				partitionList.setTable(this);
			}
			fireDataFieldChange();
		}
	}

	/**
	 * The partitions, range, hash or list.
	 */
	public StorageObjectCollection getPartitions() {
		return partitions;
	}

	/**
	 * The subpartition templates of the table, in position order.
	 */
	public StorageObjectCollection getListStorageTemplates() {
		return listStorageTemplates;
	}

	public void enableListStorageTemplates() {
		listStorageTemplates.setForbiddenCreateElement(false);
	}

	public void disableListStorageTemplates() {
		// Besides forbidding creation, this empties the templates already held.
		listStorageTemplates.setForbiddenCreateElement(true);
		listStorageTemplates.removeAll();
	}

	/**
	 * A subpartition template joins the table, at the end when it has no position yet.
	 */
	public void addTemplateSubPartition(AbstractStorageObjectOracle template) {
		// Parent and collection are set first, so the size below already counts the new template.
		template.setParent(listStorageTemplates);
		listStorageTemplates.add(template);
		// Position 0 means unplaced, so the template gets its 1-based place at the end; for
		// example, with two templates held, a new one becomes 3. A template that already has a
		// position keeps it.
		if (template instanceof PartitionOracle && ((PartitionOracle) template).getPosition() == 0) {
			((PartitionOracle) template).setPosition(listStorageTemplates.size());
		} else if (template instanceof HashPartitionOracle && ((HashPartitionOracle) template).getPosition() == 0) {
			((HashPartitionOracle) template).setPosition(listStorageTemplates.size());
		} else if (template instanceof ListStorageTemplatePartitionOracle
				&& ((ListStorageTemplatePartitionOracle) template).getPosition() == 0) {
			((ListStorageTemplatePartitionOracle) template).setPosition(listStorageTemplates.size());
		}
	}

	/**
	 * A subpartition template leaves the table; the others are numbered again.
	 */
	public void removeTemplateSubPartition(AbstractStorageObjectOracle template) {
		// Renumbering happens only when the template was actually held. The remaining templates
		// get positions 1 to n in collection order; for example, removing 2 from 1, 2, 3 leaves
		// positions 1 and 2. Templates of other classes keep their positions.
		if (listStorageTemplates.justRemove(template)) {
			for (int i = 0; i < listStorageTemplates.size(); i++) {
				Object t = listStorageTemplates.getElement(i);
				if (t instanceof PartitionOracle) {
					((PartitionOracle) t).setPosition(i + 1);
				} else if (t instanceof HashPartitionOracle) {
					((HashPartitionOracle) t).setPosition(i + 1);
				} else if (t instanceof ListStorageTemplatePartitionOracle) {
					((ListStorageTemplatePartitionOracle) t).setPosition(i + 1);
				}
			}
		}
	}

	// clustering

	public ClusterOracle getCluster() {
		return cluster;
	}

	public void setCluster(ClusterOracle cluster) {
		this.cluster = cluster;
		fireDataFieldChange();
	}

	/**
	 * The IDs of the cluster key columns, comma separated.
	 */
	public String getClusterColumns() {
		return clusterColumns;
	}

	/**
	 * Adds a column ID; while loading, the argument is the whole list.
	 */
	public void setClusterColumns(String id) {
		// While loading, or when the list is empty, the argument replaces the list. Otherwise it
		// is appended unless already present; for example, "A" plus "B" gives "A,B", and adding
		// "B" again changes nothing. An event fires in every case.
		if (getStorageDesign().isLoading() || clusterColumns.length() == 0) {
			clusterColumns = id == null ? "" : id;
		} else if (id != null && !containsID(clusterColumns, id)) {
			clusterColumns = clusterColumns + "," + id;
		}
		fireDataFieldChange();
	}

	private static boolean containsID(String list, String id) {
		// Tokens are trimmed but the ID is not, and the match is case-sensitive; "A, B" contains
		// "B".
		StringTokenizer st = new StringTokenizer(list, ",");
		while (st.hasMoreTokens()) {
			if (st.nextToken().trim().equals(id)) {
				return true;
			}
		}
		return false;
	}

	// snapshot

	/**
	 * The materialized view this table is implemented as, if any.
	 */
	public SnapshotOracle getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(SnapshotOracle snapshot) {
		this.snapshot = snapshot;
		fireDataFieldChange();
	}

	// index organized table

	public int getIotPctThreshold() {
		return iotPctThreshold;
	}

	/**
	 * No range check is made on the value.
	 */
	public void setIotPctThreshold(int value) {
		this.iotPctThreshold = value;
		fireDataFieldChange();
	}

	public int getIotCompress() {
		return iotCompress;
	}

	public void setIotCompress(int value) {
		this.iotCompress = value;
		fireDataFieldChange();
	}

	public ColumnProxy getIotIncluding() {
		return iotIncluding;
	}

	public void setIotIncluding(ColumnProxy column) {
		this.iotIncluding = column;
		fireDataFieldChange();
	}

	public String getIOTMappingTable() {
		return iotMappingTable;
	}

	public void setIOTMappingTable(String value) {
		if (ConstantsOracle.checkYesNo(value)) {
			iotMappingTable = value;
			fireDataFieldChange();
		}
	}

	public SegmentOracle getIotOverflowSegment() {
		return iotOverflowSegment;
	}

	public void setIotOverflowSegment(SegmentOracle segment) {
		this.iotOverflowSegment = segment;
		fireDataFieldChange();
	}

	public TableSpaceOracle getIotOverflowTablespace() {
		return iotOverflowTablespace;
	}

	public void setIotOverflowTablespace(TableSpaceOracle tablespace) {
		this.iotOverflowTablespace = tablespace;
		fireDataFieldChange();
	}

	public String getIotOverflowLogging() {
		return iotOverflowLogging;
	}

	public void setIotOverflowLogging(String logging) {
		this.iotOverflowLogging = logging == null ? "" : logging;
		fireDataFieldChange();
	}

	/**
	 * The storage of the object identifier index of an object table.
	 */
	public SegmentOracle getOidIndexSegment() {
		return oidIndexSegment;
	}

	public void setOidIndexSegment(SegmentOracle segment) {
		this.oidIndexSegment = segment;
		fireDataFieldChange();
	}

	// external table

	public String getAccessDriverType() {
		return accessDriverType;
	}

	public void setAccessDriverType(String value) {
		this.accessDriverType = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getAccessParametersType() {
		return accessParametersType;
	}

	public void setAccessParametersType(String value) {
		this.accessParametersType = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getOpaqueFormatSpec() {
		return opaqueFormatSpec;
	}

	public void setOpaqueFormatSpec(String value) {
		this.opaqueFormatSpec = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getClobSubquery() {
		return clobSubquery;
	}

	public void setClobSubquery(String value) {
		this.clobSubquery = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getDefaultDirName() {
		return defaultDirName;
	}

	public void setDefaultDirName(String value) {
		this.defaultDirName = value == null ? "" : value;
		fireDataFieldChange();
	}

	/**
	 * The LOCATION clause of the external table.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location == null ? "" : location;
		fireDataFieldChange();
	}

	/**
	 * The locations as maps (directory and file of each).
	 */
	public List getLocations() {
		// The live list is returned; changes made through it fire no event.
		return locations;
	}

	/**
	 * Replaces the locations by copies of the given maps.
	 */
	public void applyLocations(List list) {
		// A null list throws. Each element must be a Map; its copy is a TreeMap sorted by key, so
		// the keys must be comparable. Later changes to the given maps do not reach this proxy.
		locations = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			locations.add(new TreeMap((Map) it.next()));
		}
		fireDataFieldChange();
	}

	public String getRejectLimit() {
		return rejectLimit;
	}

	public void setRejectLimit(String value) {
		this.rejectLimit = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getProjectColumn() {
		return projectColumn;
	}

	public void setProjectColumn(String value) {
		this.projectColumn = value == null ? "" : value;
		fireDataFieldChange();
	}

	/**
	 * The ID of the external table this table proxy was made from, if any.
	 */
	public String getFromExternalTableID() {
		return fromExternalTableID;
	}

	public void setFromExternalTableID(String id) {
		this.fromExternalTableID = id;
	}

	// XMLType table

	public String getXmlSchemaUrl() {
		return xmlSchemaUrl;
	}

	public void setXmlSchemaUrl(String value) {
		this.xmlSchemaUrl = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getXmlSchemaElement() {
		return xmlSchemaElement;
	}

	public void setXmlSchemaElement(String value) {
		this.xmlSchemaElement = value == null ? "" : value;
		fireDataFieldChange();
	}

	/**
	 * How an XMLType table is stored.
	 */
	public String getStoreAs() {
		return storeAs;
	}

	public void setStoreAs(String storeAs) {
		if (checkStoreAs(storeAs)) {
			this.storeAs = storeAs;
			fireDataFieldChange();
		}
	}

	/**
	 * Protected, so a subclass can override it to accept other choices.
	 */
	protected boolean checkStoreAs(String value) {
		return Arrays.asList(STORE_AS_CHOICES).contains(value);
	}

	/**
	 * The supplemental log groups (SupplementalLogGroup) of the table.
	 */
	public List getLoggingGroups() {
		return loggingGroups;
	}

	// attached objects

	/**
	 * Partitions, LOB storages and check constraints join the table here when pointed to it;
	 * columns as for any table proxy.
	 */
	public void addObject(StorageObject sto) {
		// partitions is set in init, which runs after the superclass constructor. A call made
		// before then adds nothing, not even through the superclass.
		if (partitions == null) {
			return;
		}
		// The three partition kinds share one collection. Each object's parent is set to its
		// collection before it is added.
		if (sto instanceof PartitionOracle || sto instanceof HashPartitionOracle || sto instanceof ListPartitionOracle) {
			sto.setParent(partitions);
			partitions.add(sto);
		} else if (sto instanceof LobStorageOracle) {
			sto.setParent(lobStorages);
			lobStorages.add(sto);
		} else if (sto instanceof TableCheckConstraintOracle) {
			sto.setParent(tableCheckConstraints);
			tableCheckConstraints.add(sto);
		} else {
			super.addObject(sto);
		}
	}

	public void removeObject(StorageObject sto) {
		// The collections are tried in order and the search stops at the first that held the
		// object. The superclass is asked only when none held it, or when init has not yet run.
		if (partitions == null || !(partitions.justRemove(sto) || lobStorages.justRemove(sto)
				|| tableCheckConstraints.justRemove(sto))) {
			super.removeObject(sto);
		}
	}

	public StorageObjectCollection getLobStorages() {
		return lobStorages;
	}

	public StorageObjectCollection getTableCheckConstraints() {
		return tableCheckConstraints;
	}

	/**
	 * Whether the collection holds the check constraint of the table-level constraint with this ID.
	 */
	public static boolean containsTCCWithID(StorageObjectCollection constraints, String id) {
		// Matched by exact object ID. An empty collection gives false.
		for (Iterator it = constraints.iterator(); it.hasNext();) {
			if (((StorageObject) it.next()).getObjectID().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The Oracle check constraint of a table-level constraint of the table.
	 */
	public TableCheckConstraintOracle getTableConstraint(TableLevelConstraint constraint) {
		// The Oracle check constraint carries the same object ID as the table-level constraint it
		// stands for. A linear scan returns null when none matches.
		for (Iterator it = tableCheckConstraints.iterator(); it.hasNext();) {
			TableCheckConstraintOracle tcc = (TableCheckConstraintOracle) it.next();
			if (tcc.getObjectID().equals(constraint.getObjectID())) {
				return tcc;
			}
		}
		return null;
	}

	public StorageObjectCollection getTriggers() {
		return triggers;
	}

	private void followTrigger(TriggerOracle trigger) {
		// Compared by identity. A trigger now on another table, or on none, is taken out of this
		// collection, so a moved trigger leaves.
		if (trigger.getTable() == this) {
			trigger.setParent(triggers);
			triggers.add(trigger);
		} else {
			triggers.justRemove(trigger);
		}
	}

	/**
	 * Triggers added to (type 1) or removed from (type 0) the design; a trigger joins the table
	 * when it is on it.
	 */
	public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
		if (event.getAffected() instanceof TriggerOracle) {
			TriggerOracle trigger = (TriggerOracle) event.getAffected();
			// On add, the trigger gets an object listener and joins if it is on this table. On
			// remove, it leaves and stops calling back. Other event types are ignored.
			if (event.isType(1)) {
				trigger.addObjectListener(this);
				followTrigger(trigger);
			} else if (event.isType(0)) {
				triggers.justRemove(trigger);
				trigger.removeObjectListener(this);
			}
		}
	}

	/**
	 * A trigger moved to or from this table.
	 */
	public void changed(StorageObject object, ObjectChangeEvent event) {
		// The event's affected trigger takes precedence. Otherwise the source object is used when
		// it is a trigger, and anything else is ignored.
		if (event.getAffected() instanceof TriggerOracle) {
			followTrigger((TriggerOracle) event.getAffected());
		} else if (object instanceof TriggerOracle) {
			followTrigger((TriggerOracle) object);
		}
	}

	public void addSynonym(SynonymOracle syn) {
		// Marks the proxy dirty rather than firing a data field change.
		synonyms.add(syn);
		setDirty(true);
	}

	public void removeSynonym(SynonymOracle syn) {
		synonyms.remove(syn);
		setDirty(true);
	}

	/**
	 * The bitmap join indexes on this table.
	 */
	public StorageObjectCollection getBjIndexes() {
		// Rebuilt on each call from the whole design set: indexes on this table are added and all
		// others removed. The collection is therefore only current as of the last call.
		for (Iterator it = getStorageDesignOracle().getBitmapJoinIndexSet().iterator(); it.hasNext();) {
			BitmapJoinIndexOracle bji = (BitmapJoinIndexOracle) it.next();
			if (bji.getTable() == this) {
				bjIndexes.add(bji);
			} else {
				bjIndexes.justRemove(bji);
			}
		}
		return bjIndexes;
	}

	/**
	 * The foreign keys of this table.
	 */
	public StorageObjectCollection getFKeys() {
		// Same scan as for bitmap join indexes, matching on the foreign key's table proxy.
		for (Iterator it = getStorageDesignOracle().getFKProxySet().iterator(); it.hasNext();) {
			FKProxyOracle fk = (FKProxyOracle) it.next();
			if (fk.getTableProxy() == this) {
				fKeys.add(fk);
			} else {
				fKeys.justRemove(fk);
			}
		}
		return fKeys;
	}

	/**
	 * The primary key proxies of this table.
	 */
	public List getPrimaryKeys() {
		return keysOf(getStorageDesignOracle().getPKProxySet());
	}

	/**
	 * The unique key proxies of this table.
	 */
	public List getUniqueKeys() {
		return keysOf(getStorageDesignOracle().getUniqueSet());
	}

	/**
	 * A new list on each call. Only IndexProxyOracle entries whose table proxy is this one are
	 * kept, and other entry types are skipped.
	 */
	private List keysOf(StorageObjectSet set) {
		List list = new ArrayList();
		for (Iterator it = set.iterator(); it.hasNext();) {
			RelationalObjectProxy key = (RelationalObjectProxy) it.next();
			if (key instanceof IndexProxyOracle && ((IndexProxyOracle) key).getTableProxy() == this) {
				list.add(key);
			}
		}
		return list;
	}

	// tree: columns, indexes, triggers, partitions, LOB storages, synonyms

	public int getNumberOfChildren() {
		// Children 0 and 1 come from the superclass; 2 to 5 are the collections handled below.
		return 6;
	}

	/**
	 * Must mirror getIndexForChild; any other index goes to the superclass.
	 */
	public ModelObject getChild(int index) {
		switch (index) {
		case 2:
			return triggers;
		case 3:
			return partitions;
		case 4:
			return lobStorages;
		case 5:
			return synonyms;
		}
		return super.getChild(index);
	}

	public int getIndexForChild(ModelObject child) {
		// The cast selects the Object overload, so this method does not call itself.
		return getIndexForChild((Object) child);
	}

	public int getIndexForChild(Object child) {
		// Compared by identity with the collections returned by getChild.
		if (child == triggers) {
			return 2;
		}
		if (child == partitions) {
			return 3;
		}
		if (child == lobStorages) {
			return 4;
		}
		if (child == synonyms) {
			return 5;
		}
		return super.getIndexForChild(child);
	}

	// copy

	/**
	 * Carries the physical properties into the proxy of the same-named table of another Oracle
	 * design. Users and tablespaces are matched by name; one missing there is made as a raw
	 * object carrying the name. Nothing is copied from a raw proxy or without a target proxy.
	 */
	public void copy(StorageDesign targetDesign) {
		StorageDesignOracle target = (StorageDesignOracle) targetDesign;
		// The target table is found by the name of this proxy's table. No source table, or no
		// same-named table in the target, leaves no target proxy.
		Table table = getObject() == null ? null : (Table) target.getPhysicalDesign().getTableSet().getByName(getObject().getName());
		TableProxyOracle tp = table == null ? null : (TableProxyOracle) target.getTableProxySet().getProxy(table.getObjectID());
		// The raw check comes after the lookup, but either case returns before anything is
		// written.
		if (tp == null || isRawObject()) {
			return;
		}
		// The proxy name is carried only when it was changed here.
		if (isNameChanged()) {
			tp.setName(getName());
		}
		if (user != null) {
			UserOracle u = (UserOracle) target.getUserSet().getByName(user.getName());
			if (u == null) {
				// A user with the same name is created in the target and marked raw.
				u = target.getUserSet().createUser();
				u.setName(user.getName());
				u.setRawObject(true);
			}
			tp.setUser(u);
		}
		if (tableSpace != null) {
			tp.setTableSpace(tableSpaceIn(target, tableSpace));
		}
		if (iotOverflowTablespace != null) {
			tp.setIotOverflowTablespace(tableSpaceIn(target, iotOverflowTablespace));
		}
		if (segment != null) {
			// The segment is not shared; getCopy is asked for one belonging to the target.
			tp.setSegment(segment.getCopy(target));
		}
		if (iotOverflowSegment != null) {
			tp.setIotOverflowSegment(iotOverflowSegment.getCopy(target));
		}
		// Values pass through the target's setters, so each one is validated and fires an event.
		// setTemporary also flags temporaryChanged on the target when the value differs. The
		// collections, cluster, snapshot and partition list of the target stay as they were.
		tp.setLogging(logging);
		tp.setOrganization(organization);
		tp.setTemporary(temporary);
		tp.setTempPreserveRows(tempPreserveRows);
		tp.setDataSegmentCompression(dataSegmentCompression);
		tp.setCache(cache);
		tp.setParallel(parallel);
		tp.setDegree(degree);
		tp.setMonitoring(monitoring);
		tp.setRowDependency(rowDependency);
		tp.setPartitioned(partitioned);
		tp.setParttitionedRowMovement(parttitionedRowMovement);
		tp.setIotPctThreshold(iotPctThreshold);
		tp.setIotCompress(iotCompress);
		tp.setIOTMappingTable(iotMappingTable);
		tp.setIotOverflowLogging(iotOverflowLogging);
		tp.setAccessDriverType(accessDriverType);
		tp.setAccessParametersType(accessParametersType);
		tp.setOpaqueFormatSpec(opaqueFormatSpec);
		tp.setClobSubquery(clobSubquery);
		tp.setDefaultDirName(defaultDirName);
		tp.setLocation(location);
		// The target gets its own copies of the location maps.
		tp.applyLocations(locations);
		tp.setRejectLimit(rejectLimit);
		tp.setProjectColumn(projectColumn);
		tp.setXmlSchemaUrl(xmlSchemaUrl);
		tp.setXmlSchemaElement(xmlSchemaElement);
		tp.setStoreAs(storeAs);
		tp.setComment(getComment());
		tp.setCommentChanged(isCommentChanged());
		tp.setCommentInRDBMS(getCommentInRDBMS());
		tp.setCommentInRDBMSChanged(isCommentInRDBMSChanged());
		// Once filled in, the target proxy is no longer raw, even if it was before.
		tp.setRawObject(false);
	}

	private static TableSpaceOracle tableSpaceIn(StorageDesignOracle target, TableSpaceOracle ts) {
		// Matched by name, as with users; when there is no match, a raw tablespace with that name
		// is created in the target.
		TableSpaceOracle t = (TableSpaceOracle) target.getTableSpaceSet().getByName(ts.getName());
		if (t == null) {
			t = target.getTableSpaceSet().createTableSpace();
			t.setName(ts.getName());
			t.setRawObject(true);
		}
		return t;
	}

	/**
	 * The table leaves its tablespace with it.
	 */
	public void remove(boolean force) {
		// Detached first, so trigger-set events stop reaching this proxy before the superclass
		// removal runs.
		getStorageDesignOracle().getTriggerSet().removeSetListener(this);
		super.remove(force);
	}
}
