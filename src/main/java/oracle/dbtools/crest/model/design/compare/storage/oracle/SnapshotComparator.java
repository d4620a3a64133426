/*
 * Compares two Oracle snapshot designs property by property, with holders for general attributes,
 * the subquery body and, through a separate template comparator, segment and tablespace storage.
 * The constructor fills the property list, then the storage list, then both filter lists, in that
 * order. On merge, getPropsToMerge relinks the implemented table proxy in the target design, using
 * objectsMap to find the target counterpart of the source table. It also adds the partition list
 * description when partitioning was chosen. Exclusion by filter is switched off for this
 * comparator.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.SegmentOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.metadata.ClassDescription.PropertyDescription;
import oracle.dbtools.crest.util.logging.Logger;

public class SnapshotComparator extends StoragePropertiesComparator{

	/**
	 * Holder names are resolved by key through getPropertyNameOracle. getPropsToMerge matches
	 * holders against IMPLEMENTS_TABLE and reads the chosen value of PARTITIONED.
	 */
	public static final String ALIAS = getPropertyNameOracle("SnapshotPropertyDialogOracle.Alias");
	public static final String IMPLEMENTS_TABLE = getPropertyNameOracle("SnapshotPropertyDialogOracle.ImplementsTable");
	public static final String ON_PREBUILT_TABLE = getPropertyNameOracle("SnapshotPropertyDialogOracle.OnPrebuildTable");
	public static final String USER  = getPropertyNameOracle("SnapshotPropertyDialogOracle.User");
	public static final String LOGGING  = getPropertyNameOracle("SnapshotPropertyDialogOracle.Logging");
	public static final String PARALLEL_CLAUSE = getPropertyNameOracle("SnapshotPropertyDialogOracle.ParalelClause");
	public static final String DEGREE = getPropertyNameOracle("TablePropertyDialogOracle.Degree");
	public static final String BUILD = getPropertyNameOracle("SnapshotPropertyDialogOracle.Build");
	public static final String REDUCED_PRECISION = getPropertyNameOracle("SnapshotPropertyDialogOracle.ReducedPrecision");
	public static final String FOR_UPDATE = getPropertyNameOracle("SnapshotPropertyDialogOracle.ForUpdate");
	public static final String QUERY_REWRITE = getPropertyNameOracle("SnapshotPropertyDialogOracle.QueryRewrite");
	public static final String REAL_TIME = getPropertyNameOracle("SnapshotPropertyDialogOracle.RealTime");
	public static final String USE_INDEX = getPropertyNameOracle("SnapshotPropertyDialogOracle.UseIndex");
	public static final String INDEX_TABLESPACE = getPropertyNameOracle("SnapshotPropertyDialogOracle.IndexTablespace");
	public static final String INDEX_STORAGE = getPropertyNameOracle("SnapshotPropertyDialogOraclev9i.IndexSegment");
	public static final String PARTITIONED = getPropertyNameOracle("SnapshotPropertyDialogOracle.Partitioned");
	public static final String PARTITIONING_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.PartitioningColumns");
	public static final String SUBPART_COLUMNS = getPropertyNameOracle("PartitionPropertyTabOraclev10g.SubPartColumns");
	public static final String CLUSTER = getPropertyNameOracle("SnapshotPropertyDialogOracle.Cluster");
	public static final String CLUSTER_COLUMNS = getPropertyNameOracle("SnapshotPropertyDialogOracle.ClusterColumns");
	public static final String REFRESH = getPropertyNameOracle("SnapshotPropertyDialogOracle.Refresh");
	public static final String REFRESH_TYPE = getPropertyNameOracle("SnapshotPropertyDialogOracle.RefreshType");
	public static final String ACTION = getPropertyNameOracle("SnapshotPropertyDialogOracle.Action");
	public static final String START_DATE = getPropertyNameOracle("SnapshotPropertyDialogOracle.StartDate");
	public static final String NEXT_DATE = getPropertyNameOracle("SnapshotPropertyDialogOracle.NextDate");
	public static final String WITH = getPropertyNameOracle("SnapshotPropertyDialogOracle.With");
	public static final String DEFAULT_STORAGE = getPropertyNameOracle("SnapshotPropertyDialogOracle.DefaultSegment");
	public static final String STORAGE_TYPE = getPropertyNameOracle("SnapshotPropertyDialogOracle.SegmentType");
	public static final String ROLLBACK_SEGMENT = getPropertyNameOracle("SnapshotPropertyDialogOracle.RollbackSegment");
	public static final String USING_CONSTRAINT = getPropertyNameOracle("SnapshotPropertyDialogOraclev10g.UsingConstraint");
	
	private SnapshotOracle sourceSnapshot;
	private SnapshotOracle targetSnapshot;
	/**
	 * Maps a source object's ID to its counterpart object on the target side. It is read only when
	 * relinking the implemented table.
	 */
	private Map objectsMap;
	
	public SnapshotComparator(StorageObject sourceSnapshot, StorageObject targetSnapshot, Map objectsMap) {
		super(sourceSnapshot, targetSnapshot);
		// The cast fails with ClassCastException for a storage object of any other type; null
		// passes through.
		this.sourceSnapshot = (SnapshotOracle)sourceSnapshot;
		this.targetSnapshot = (SnapshotOracle)targetSnapshot;
		this.objectsMap = objectsMap;
		
		// Storage setup runs after the ordinary properties, and both filter lists are built last.
		initPropertiesList();
		initStoragePropertiesList();
		initPropertiesFilterList();
		initStoragePropertiesFilterList();
	}
	
	protected void initPropertiesList() {
		// The source's design wins. The target's is used only when the source is null, and with
		// both null the design-dependent holder below is skipped.
		StorageDesign storageDesign = null;
		if(sourceSnapshot != null) {
			storageDesign =	sourceSnapshot.getStorageDesign();
		}else if (targetSnapshot != null){
			storageDesign = targetSnapshot.getStorageDesign();
		}
		
		initNameProperty();
		initCommentProperty();
		initCommentInRDBMSProperty();
		initNotesProperty();
		if(!DDL_ONLY) {
			initProperty(ALIAS, "alias");	
		}
		initProperty(IMPLEMENTS_TABLE, "implementedTable", null);
		initProperty(ON_PREBUILT_TABLE, "onPrebuiltTable");
		// The body is built by a dedicated method, at this position in the list, because its
		// modified state depends on the snapshots' subquery-changed flags.
		initBodyProperty();
		initProperty(USER, "user");
		initProperty(LOGGING, "logging");
		initProperty(PARALLEL_CLAUSE, "parallelClause");
		initProperty(DEGREE, "degree");
		initProperty(BUILD, "build");
		initProperty(REDUCED_PRECISION, "reducedPrecision");
		initProperty(FOR_UPDATE, "forUpdate");
		initProperty(REAL_TIME, "realTime");
		initProperty(QUERY_REWRITE, "queryRewrite");
		initProperty(USE_INDEX, "useIndex");
		initProperty(INDEX_TABLESPACE, "indexTablespace");
		initProperty(INDEX_STORAGE, "indexSegment");	
		initProperty(CACHE, "cache");
		initProperty(PARTITIONED, "partitioned").setDDLHolder(false);
		initProperty(PARTITIONING_COLUMNS, "columns").setDDLHolder(false);
		initProperty(SUBPART_COLUMNS, "subPartColumns").setDDLHolder(false);
		initProperty(CLUSTER, "cluster");
		initProperty(CLUSTER_COLUMNS, "clustercolumns");
		initProperty(REFRESH, "refresh");
		initProperty(REFRESH_TYPE, "refreshType");
		initProperty(ACTION, "action");
		initProperty(START_DATE, "startDate");
		initProperty(NEXT_DATE, "nextDate");
		initProperty(WITH, "with");
		initProperty(DEFAULT_STORAGE, "defaultSegment");
		initProperty(STORAGE_TYPE, "segmentType");
		initProperty(ROLLBACK_SEGMENT, "rollbackSegment");		
		// instanceof also accepts any subclass of the 10g design, and it is false for a null
		// design.
		if (storageDesign instanceof StorageDesignOraclev10g) {
			initProperty(USING_CONSTRAINT, "usingConstraint");
		}
	}
	
	private void initBodyProperty() {
		PropertyHolder ph = new PropertyHolder(BODY);
		
		// A missing side compares as an empty string. A single null snapshot can therefore give
		// differing values but never a modified mark, because that mark needs both sides.
		ph.setLeftValue(sourceSnapshot != null ? sourceSnapshot.getSubquery() : "");
		ph.setRightValue(targetSnapshot != null ? targetSnapshot.getSubquery() : "");
		
		if(isExcludedFromComparison(BODY)) {
			ph.setExcluded(true);
		} else if (sourceSnapshot != null && targetSnapshot != null){
			// Differing text alone is not enough: at least one side must report its subquery as
			// changed. For example, if the source and target bodies differ but neither flag is
			// set, the holder stays unmodified and unselected.
			if(!ph.getLeftValue().equals(ph.getRightValue())) {
				if(sourceSnapshot.isSubqueryChanged() || targetSnapshot.isSubqueryChanged()) {
					ph.setModified(true);
					ph.setSelected(true);
					
					if (classDescr != null) {
						PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("subquery");
						ph.setPropertyDescription(propDescr);
					}
				}
			}
		}
		// The holder is added in every case, excluded or not.
		propertiesList.add(ph);
	}
	
	@Override
	public List<PropertyDescription> getPropsToMerge() {
		// Relinking happens before the inherited list is built, as a side effect on the target
		// design. Every holder must be an EngPropertyHolder, or the cast fails.
		for(Iterator it = getPropertiesList().iterator(); it.hasNext();) {
			EngPropertyHolder ph = (EngPropertyHolder)it.next();	
			if(ph.isSelected()) {
				if(ph.getName().equals(IMPLEMENTS_TABLE)) {
					// When the implemented table is chosen, both snapshots must be non-null. The
					// target's current table proxy is detached first, so it no longer points at
					// the target snapshot.
					TableProxyOracle originalTableProxy = targetSnapshot.getImplementedTable();
					if(originalTableProxy != null) {
						originalTableProxy.setSnapshot(null);
					}

					TableProxyOracle sourceTableProxy = sourceSnapshot.getImplementedTable();
					if(sourceTableProxy != null) {
						ModelIDObject sourceTable = (ModelIDObject)sourceTableProxy.getObject();
						// The source table's ID is mapped to its target counterpart, and that
						// counterpart's proxy in the target design is then pointed at the target
						// snapshot. If either lookup finds nothing, nothing is relinked.
						ModelIDObject targetTable = (ModelIDObject)objectsMap.get(sourceTable.getObjectID());
						if(targetTable!= null) {
							TableProxyOracle tpr = (TableProxyOracle)targetSnapshot.getStorageDesign().getStorageObject(targetTable.getObjectID());
							if(tpr != null) {
								tpr.setSnapshot(targetSnapshot);
							}
						}
					}
				}							
			}
		}	

		List<PropertyDescription> propsList = super.getPropsToMerge();
		// A chosen partitioned value equal to YES, ignoring case, adds the partition list
		// description to the merge list as well.
		if(getChoosedPropertyValue(PARTITIONED).equalsIgnoreCase(YES)){
			if(classDescr != null) {
				PropertyDescription partListPD = classDescr.getPropertyDescriptionByName("partitionList");
				propsList.add(partListPD);
			}
		}
		return propsList;
	}
	
	protected void initStoragePropertiesList() {
		SegmentOracle sourceSegment = null;
		SegmentOracle targetSegment = null;
		TableSpaceOracle sourceTableSpace = null;
		TableSpaceOracle targetTableSpace = null;
		Method templateSetter = null;
		Method tablespaceSetter = null;
		boolean needTemplateComparator = false;
		
		// Setters are looked up by reflection only when a source exists. A failure is logged and
		// leaves any setter not yet found as null.
		if(sourceSnapshot != null) {
			sourceSegment = sourceSnapshot.getSegment();
			sourceTableSpace = sourceSnapshot.getTablespace();
			if((sourceTableSpace != null) || (sourceSegment != null)) {
				needTemplateComparator = true;	
			}
			try {
				templateSetter = SnapshotOracle.class.getMethod("setSegment", new Class[]{SegmentOracle.class});
				tablespaceSetter = SnapshotOracle.class.getMethod("setTablespace", new Class[]{TableSpaceOracle.class});
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		if (targetSnapshot != null){
			targetSegment = targetSnapshot.getSegment();
			targetTableSpace = targetSnapshot.getTablespace();
			if((targetTableSpace != null) || (targetSegment != null)) {
				needTemplateComparator = true;	
			}
		}
		// A template comparator is made when either side has a segment or tablespace. For example,
		// a null source with a target that has only a tablespace still creates one, with both
		// setters null. With neither, the inherited templateComparator is left as it was.
		if(needTemplateComparator) {
			templateComparator = new StorageTemplateComparator(sourceSnapshot, targetSnapshot, sourceSegment, targetSegment, sourceTableSpace, targetTableSpace, templateSetter, tablespaceSetter);
			templateComparator.filterStoragePropertiesList(getStoragePropertiesFilterList());
		}
		
	}
	/**
	 * Every property counts as compared here, regardless of settings or filter list, so
	 * initBodyProperty never marks the body excluded.
	 */
	protected boolean isExcludedFromComparison(String propertyName) {
		return false;
	}
}
