package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.function.Supplier;

import oracle.dbtools.crest.exports.ddl.DDLAdvancedGenerator;
import oracle.dbtools.crest.exports.ddl.DDLFileMaker;
import oracle.dbtools.crest.exports.ddl.DDLGenerator;
import oracle.dbtools.crest.exports.ddl.DDLGeneratorSpecific;
import oracle.dbtools.crest.exports.ddl.SSBDropFK;
import oracle.dbtools.crest.exports.ddl.SSBDropIndex;
import oracle.dbtools.crest.exports.ddl.SSBDropTable;
import oracle.dbtools.crest.exports.ddl.SSBDropView;
import oracle.dbtools.crest.exports.ddl.oracle.SSBAlterTableScope;
import oracle.dbtools.crest.exports.ddl.oracle.SSBArcFKOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBArcFK_CheckConstr;
import oracle.dbtools.crest.exports.ddl.oracle.SSBAutoIncrementColumnOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBDropSnapshotOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBDropTableSpaceOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBIncompleteStructuredTypeOracle;
import oracle.dbtools.crest.exports.ddl.oracle.SSBNoneTransferableFKOracle;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.FKArc;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxy;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.TypeElementProxy;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;

/**
 * Storage design of an Oracle database. A version's design supplies its own set of each kind of
 * object (getXxxSet) and its DDL builders; the sets and generators common to all Oracle versions
 * are made here.
 */
public abstract class StorageDesignOracle extends StorageDesign {

	private final Map sets = new HashMap();
	private DDLFileMaker ddlFileMaker;

	public StorageDesignOracle(RelationalDesign physicalDesign, RDBMSSite rdbmsSite, Design design) {
		super(physicalDesign, rdbmsSite, design);
	}

	/**
	 * The set made by factory, made once per key. It is known before it is filled, so the
	 * proxies made while it follows the relational model can already find it.
	 */
	protected <T extends StorageObjectSet> T getSet(Class<T> key, Supplier<T> factory) {
		T set = key.cast(sets.get(key));
		if (set == null) {
			set = factory.get();
			sets.put(key, set);
			if (set.getStorageDesign() == null) {
				set.setStorageDesign(this);
			}
			set.setDesign(getDesign());
		}
		return set;
	}

	// sets of every Oracle version

	public FunctionSetOracle getFunctionSet() {
		return getSet(FunctionSetOracle.class, FunctionSetOracle::new);
	}

	public PackageSetOracle getPackageSet() {
		return getSet(PackageSetOracle.class, PackageSetOracle::new);
	}

	public LocalIndexPropertiesSet getLocalIndexPropertiesSet() {
		return getSet(LocalIndexPropertiesSet.class, LocalIndexPropertiesSet::new);
	}

	// sets of a version

	public abstract BitmapJoinIndexSetOracle getBitmapJoinIndexSet();
	public abstract ClusterColumnSetOracle getClusterColumnSet();
	public abstract ClusterIndexSetOracle getClusterIndexSet();
	public abstract ClusterSetOracle getClusterSet();
	public abstract ContextSetOracle getContextSet();
	public abstract DataBaseSetOracle getDataBaseSet();
	public abstract DataFileSetOracle getDataFileSet();
	public abstract DimensionAttributeSetOracle getDimensionAttributeSet();
	public abstract DimensionSetOracle getDimensionSet();
	public abstract DirectorySetOracle getDirectorySet();
	public abstract ExternalTableColumnSetOracle getExternalColumnSet();
	public abstract ExternalTableSetOracle getExternalTableSet();
	public abstract FKProxySetOracle getFKProxySet();
	public abstract HashPartitionLobItemSetOracle getHashPartitionLobItemSet();
	public abstract HashPartitionSetOracle getHashPartitionSet();
	public abstract HierarchySetOracle getHierarchySet();
	public abstract IndexGlobalPartitionSetOracle getIndexGlobalPartitionSet();
	public abstract IndexGlobalPartitionsListSetOracle getIndexGlobalPartitionsListSet();
	public abstract LevelSetOracle getLevelSet();
	public abstract ListPartitionSetOracle getListPartitionSet();
	public abstract ListStorageTemplatePartitionSetOracle getListStorageTemplatePartitionSet();
	public abstract LobStorageSetOracle getLobStorageSet();
	public abstract MaterializedViewLogSetOracle getMaterializedViewLogSet();
	public abstract NotNullConstraintSetOracle getNotNullConstraintSet();
	public abstract PKProxySetOracle getPKProxySet();
	public abstract PartitionListSetOracle getPartitionListSet();
	public abstract PartitionSetOracle getPartitionSet();
	public abstract PermissionsSetOracle getPermissionsSet();
	public abstract QuotaItemSetOracle getQuotaItemSet();
	public abstract RedoLogGroupSetOracle getRedoLogGroupSet();
	public abstract RoleSetOracle getRoleSet();
	public abstract RollbackSegmentSetOracle getRollbackSegmentSet();
	public abstract SegmentSetOracle getSegmentSet();
	public abstract SequenceSetOracle getSequenceSet();
	public abstract SnapshotSetOracle getSnapshotSet();
	public abstract StoredProcedureSetOracle getStoredProcedureSet();
	public abstract SynonymSetOracle getSynonymSet();
	public abstract TableCheckConstraintSetOracle getTableCheckConstraintSet();
	public abstract TableSpaceSetOracle getTableSpaceSet();
	public abstract TemporaryTablespaceSetOracle getTemporaryTablespaceSet();
	public abstract TriggerSetOracle getTriggerSet();
	public abstract UndoTablespaceSetOracle getUndoTablespaceSet();
	public abstract UniqueSetOracle getUniqueSet();
	public abstract UserSetOracle getUserSet();

	public StorageObjectSet getUserSchemaSet() {
		return getUserSet();
	}

	/**
	 * The sets of objects stored in files of their own, users and tablespaces first.
	 */
	public List getStorableSetsList() {
		List list = new ArrayList();
		list.add(getUserSet());
		list.add(getRoleSet());
		list.add(getTableSpaceSet());
		list.add(getTemporaryTablespaceSet());
		list.add(getUndoTablespaceSet());
		list.add(getRollbackSegmentSet());
		list.add(getDataBaseSet());
		list.add(getDirectorySet());
		list.add(getContextSet());
		list.add(getSegmentSet());
		list.add(getClusterSet());
		list.add(getTableProxySet());
		list.add(getTableViewProxySet());
		list.add(getExternalTableSet());
		list.add(getSnapshotSet());
		list.add(getMaterializedViewLogSet());
		list.add(getDimensionSet());
		list.add(getSequenceSet());
		list.add(getSynonymSet());
		list.add(getTriggerSet());
		list.add(getStoredProcedureSet());
		list.add(getFunctionSet());
		list.add(getPackageSet());
		list.add(getStructuredTypeProxySet());
		list.add(getCollectionTypeProxySet());
		list.add(getPermissionsSet());
		return list;
	}

	// defaults for new objects

	/**
	 * The user new objects are given: the only user of the design, else none.
	 */
	public UserOracle getDefaultUser() {
		return getDefaultUser(true);
	}

	/**
	 * As getDefaultUser(); withQuestion would let a user interface ask which user to take when
	 * there are several, and has no effect here.
	 */
	public UserOracle getDefaultUser(boolean withQuestion) {
		UserSetOracle users = getUserSet();
		return users.size() == 1 ? (UserOracle) users.getElement(0) : null;
	}

	/**
	 * The tablespace new objects are given: the only tablespace of the design, else none.
	 */
	public TableSpaceOracle getDefaultTableSpace() {
		return getDefaultTableSpace(true);
	}

	public TableSpaceOracle getDefaultTableSpace(boolean withQuestion) {
		TableSpaceSetOracle spaces = getTableSpaceSet();
		return spaces.size() == 1 ? (TableSpaceOracle) spaces.getElement(0) : null;
	}

	public void clearMarkGenerateForUsersAndRoles() {
		setMarkGenerate(getUserSet(), false);
		setMarkGenerate(getRoleSet(), false);
	}

	public void clearMarkGenerateForTablespaces() {
		setMarkGenerate(getTableSpaceSet(), false);
		setMarkGenerate(getTemporaryTablespaceSet(), false);
		setMarkGenerate(getUndoTablespaceSet(), false);
	}

	private void setMarkGenerate(StorageObjectSet set, boolean value) {
		for (Iterator it = set.iterator(); it.hasNext();) {
			((StorageObject) it.next()).setMarkedGenerate(value);
		}
	}

	public SequenceOracle createSequenceOracle() {
		return getSequenceSet().createSequence();
	}

	public SegmentOracle createSegmentOracle() {
		return getSegmentSet().createSegment();
	}

	public SynonymOracle createSynonymOracle() {
		return getSynonymSet().createSynonym();
	}

	public MaterializedViewLogOracle createMaterializedViewLogOracle() {
		return getMaterializedViewLogSet().createMaterializedViewLog();
	}

	/**
	 * The longest name of an object held by holderClass: 30 characters before 12c Release 2.
	 */
	public int getMaxNameLength(Class holderClass) {
		return 30;
	}

	// names

	/**
	 * An object owned by a user is written in its user's schema.
	 */
	protected String getSchemaNameForDDL(Object object) {
		if (object instanceof OwnedObjectOracle && ((OwnedObjectOracle) object).getUser() != null) {
			return ((OwnedObjectOracle) object).getUser().getName();
		}
		return super.getSchemaNameForDDL(object);
	}

	/**
	 * The formatted names of the columns in a comma separated ID list, joined by ", ".
	 */
	public String getFormatedColumnNamesFromIDs(String ids) {
		return getFormatedNamesFromIDs(ids, getColumnProxySet());
	}

	/**
	 * The formatted names of the tablespaces in a comma separated ID list, joined by ", ".
	 */
	public String getFormatedTablespaceNamesFromIDs(String ids) {
		List names = new ArrayList();
		if (ids != null) {
			StringTokenizer st = new StringTokenizer(ids, ",");
			while (st.hasMoreTokens()) {
				StorageObject ts = getStorageObject(st.nextToken().trim());
				if (ts != null) {
					names.add(ts);
				}
			}
		}
		return getFormattedNameList(names);
	}

	/**
	 * The formatted names of a list of objects or names (a collection, an array, or a comma
	 * separated text), joined by ", ".
	 */
	public String getFormattedNameList(Object objects) {
		Collection items;
		if (objects instanceof Collection) {
			items = (Collection) objects;
		} else if (objects instanceof Object[]) {
			items = Arrays.asList((Object[]) objects);
		} else {
			items = new ArrayList();
			StringTokenizer st = new StringTokenizer(objects == null ? "" : objects.toString(), ",");
			while (st.hasMoreTokens()) {
				items.add(st.nextToken().trim());
			}
		}
		StringBuffer buffer = new StringBuffer();
		for (Iterator it = items.iterator(); it.hasNext();) {
			if (buffer.length() > 0) {
				buffer.append(", ");
			}
			buffer.append(getFormatedName(it.next()));
		}
		return buffer.toString();
	}

	// DDL

	/**
	 * The file maker of the running DDL generation; a new run also starts with fresh schema names.
	 */
	public void setDDLFileMaker(DDLFileMaker ddlFileMaker) {
		this.ddlFileMaker = ddlFileMaker;
		clearCachedSchemaMap();
	}

	public DDLFileMaker getDDLFileMaker() {
		return ddlFileMaker;
	}

	public DDLAdvancedGenerator createDDLAdvancedGenerator() {
		return new DDLAdvancedGenerator();
	}

	protected DDLGenerator createDDLDropGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBDropFK());
		gen.append(new SSBDropIndex());
		gen.append(new SSBDropView());
		gen.append(new SSBDropSnapshotOracle());
		gen.append(new SSBDropTable());
		gen.append(new SSBDropTableSpaceOracle());
		return gen;
	}

	protected DDLGenerator createDDLIncompleteTypeGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBIncompleteStructuredTypeOracle());
		return gen;
	}

	protected DDLGenerator createDDLScopeGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBAlterTableScope());
		return gen;
	}

	protected DDLGenerator createDDLTriggerGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBNoneTransferableFKOracle(this));
		gen.append(new SSBArcFKOracle(this));
		gen.append(new SSBArcFK_CheckConstr(this));
		return gen;
	}

	protected DDLGenerator createDDLAutoIncrementColumnGenerator() {
		DDLGeneratorSpecific gen = new DDLGeneratorSpecific();
		gen.append(new SSBAutoIncrementColumnOracle());
		return gen;
	}

	/**
	 * Tables and views, their keys and indexes, and the database objects of the main DDL.
	 */
	public List getListOfDDLObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableProxySet());
		addDDLStorageObjects(list, getPKProxySet());
		addDDLStorageObjects(list, getUniqueSet());
		addDDLStorageObjects(list, getNotNullConstraintSet());
		addDDLStorageObjects(list, getBitmapJoinIndexSet());
		addDDLStorageObjects(list, getExternalTableSet());
		addDDLStorageObjects(list, getTableViewProxySet());
		addDDLStorageObjects(list, getFKProxySet());
		addDDLStorageObjects(list, getDimensionSet());
		addDDLStorageObjects(list, getSnapshotSet());
		addDDLStorageObjects(list, getMaterializedViewLogSet());
		addDDLStorageObjects(list, getSequenceSet());
		addDDLStorageObjects(list, getSynonymSet());
		addDDLStorageObjects(list, getTriggerSet());
		addDDLStorageObjects(list, getStoredProcedureSet());
		addDDLStorageObjects(list, getFunctionSet());
		addDDLStorageObjects(list, getStructuredTypeProxySet());
		addDDLStorageObjects(list, getPackageSet());
		addDDLStorageObjects(list, getClusterSet());
		addDDLStorageObjects(list, getClusterIndexSet());
		addDDLStorageObjects(list, getContextSet());
		addDDLStorageObjects(list, getDirectorySet());
		return list;
	}

	/**
	 * The objects whose DROP is enabled, dependants first.
	 */
	public Iterator ddlDropObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getFKProxySet());
		addDDLStorageObjects(list, getIndexProxySet());
		addDDLStorageObjects(list, getTableViewProxySet());
		addDDLStorageObjects(list, getSnapshotSet());
		addDDLStorageObjects(list, getTableProxySet());
		addDDLStorageObjects(list, getTableSpaceSet());
		return dropEnabled(list);
	}

	public Iterator ddlUserObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableSpaceSet());
		addDDLStorageObjects(list, getTemporaryTablespaceSet());
		addDDLStorageObjects(list, getRollbackSegmentSet());
		list.addAll(getRoleSet().getDependencyList());
		addDDLStorageObjects(list, getUserSet());
		return list.iterator();
	}

	/**
	 * The design tables, whose REF columns get their scopes after all tables exist.
	 */
	public Iterator ddlScopeObjects() {
		List list = new ArrayList();
		for (Iterator it = getPhysicalDesign().getTableSet().iterator(); it.hasNext();) {
			Table table = (Table) it.next();
			TableProxy tp = (TableProxy) getTableProxySet().getProxy(table.getObjectID());
			if (tp == null || tp.isMarkedGenerate()) {
				list.add(table);
			}
		}
		return list.iterator();
	}

	/**
	 * Tables (for the triggers of non-transferable foreign keys) and the arcs of the foreign keys.
	 */
	public Iterator ddlTriggersCausingObjects() {
		List list = new ArrayList();
		addDDLStorageObjects(list, getTableProxySet());
		for (Iterator it = getFKProxySet().iterator(); it.hasNext();) {
			DesignObject index = ((RelationalObjectProxy) it.next()).getObject();
			if (index instanceof Index && ((Index) index).getFKAssociation() != null) {
				FKArc arc = ((Index) index).getFKAssociation().getArc();
				if (arc != null && !list.contains(arc)) {
					list.add(arc);
				}
			}
		}
		return list.iterator();
	}

	// dependencies

	/**
	 * Keys and indexes depend on their table; foreign keys also on the table they refer to;
	 * structured types on their supertype and on the types of their elements, collection types on
	 * their element type. A type reached through a REF is put in refList instead, when given, to
	 * be declared incomplete first.
	 */
	protected void addStructuralDependencies(ModelIDObject object, List deps, List refList) {
		if (object instanceof IndexProxy) {
			addDependency(deps, ((IndexProxy) object).getTableProxy(), object);
			if (object instanceof FKProxyOracle && ((FKProxyOracle) object).getFKTable() instanceof DesignObject) {
				addDependency(deps, getProxy(((FKProxyOracle) object).getFKTable()), object);
			}
		} else if (object instanceof StructuredTypeProxy) {
			StructuredTypeProxy type = (StructuredTypeProxy) object;
			addDependency(deps, type.getParentType(), object);
			for (Iterator it = type.getElements().iterator(); it.hasNext();) {
				Object next = it.next();
				if (next instanceof TypeElementProxy && ((TypeElementProxy) next).getObject() instanceof TypeElement) {
					TypeElement element = (TypeElement) ((TypeElementProxy) next).getObject();
					StorageObject elementType = getStorageObject(element.getTypeID());
					if (element.isReference()) {
						if (refList != null && elementType != null && !refList.contains(elementType)) {
							refList.add(elementType);
						}
					} else {
						addDependency(deps, elementType, object);
					}
				}
			}
		} else if (object instanceof CollectionTypeProxy) {
			DesignObject elementType = ((CollectionTypeProxy) object).getCollectionType().getDataType();
			if (elementType != null) {
				addDependency(deps, getStorageObject(elementType.getObjectID()), object);
			}
		}
	}

	private static void addDependency(List deps, StorageObject dep, ModelIDObject object) {
		if (dep != null && dep != object && !deps.contains(dep)) {
			deps.add(dep);
		}
	}
}
