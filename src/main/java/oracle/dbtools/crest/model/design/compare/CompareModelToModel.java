package oracle.dbtools.crest.model.design.compare;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

/**
 * This class is responsible for building comparator structures from tree-like source and target objects structures.
 */
public class CompareModelToModel extends CompareObjectSelection {
	
	private static final String NEW_VIEW = Messages.getString("CompareModelToModel.NewView");
    private static final String NEW_SNAPSHOT = Messages.getString("CompareModelToModel.NewSnapshot");
    private static final String NEW_SEQUENCE = Messages.getString("CompareModelToModel.NewSequence");
    private static final String NEW_FUNCTION = Messages.getString("CompareModelToModel.NewFunction");
    private static final String NEW_STORED_PROCEDURE = Messages.getString("CompareModelToModel.NewStoredProcedure");
    private static final String NEW_MVIEW_LOG = Messages.getString("CompareModelToModel.NewMViewLog");
    private static final String NEW_PACKAGE = Messages.getString("CompareModelToModel.NewPackage");
    private static final String NEW_PARAMETER = Messages.getString("CompareModelToModel.NewParameter");
    private static final String NEW_BITMAP_JOIN_INDEX = Messages.getString("CompareModelToModel.NewBitmapJoinIndex");
    private static final String NEW_LOB_STORAGE = Messages.getString("CompareModelToModel.NewLobStorage");
    private static final String NEW_PARTITION = Messages.getString("CompareModelToModel.NewPartition");
    private static final String NEW_SUBPARTITION = Messages.getString("CompareModelToModel.NewSubpartition");
    private static final String NEW_SYNONYM = Messages.getString("CompareModelToModel.NewSynonym");
    private static final String NEW_CONTEXT = Messages.getString("CompareModelToModel.NewContext");
    private static final String NEW_DIRECTORY = Messages.getString("CompareModelToModel.NewDirectory");
    private static final String NEW_DISK_GROUP = Messages.getString("CompareModelToModel.NewDiskGroup");
    private static final String NEW_DIMENSION = Messages.getString("CompareModelToModel.NewDimension"); 
    private static final String NEW_HIERARCHY = Messages.getString("CompareModelToModel.NewHierarchy");
    private static final String NEW_LEVEL = Messages.getString("CompareModelToModel.NewLevel");
    private static final String NEW_ROLE = Messages.getString("CompareModelToModel.NewRole");
    private static final String NEW_USER = Messages.getString("CompareModelToModel.NewUser");
    private static final String NEW_PERMISSION = Messages.getString("CompareModelToModel.NewPermission");
    private static final String NEW_QUOTA = Messages.getString("CompareModelToModel.NewQuota");
    private static final String NEW_TABLESPACE = Messages.getString("CompareModelToModel.NewTablespace");
    private static final String NEW_TEMP_TABLESPACE = Messages.getString("CompareModelToModel.NewTempTablespace");
    private static final String NEW_UNDO_TABLESPACE = Messages.getString("CompareModelToModel.NewUndoTablespace");
    private static final String NEW_DATA_FILE = Messages.getString("CompareModelToModel.NewDataFile");
    
    private static final String NEW_ATTRIBUTE = Messages.getString("CompareCWDDesigns.NewAttribute");
    private static final String NEW_DISTINCT_TYPE = Messages.getString("CompareCWDDesigns.NewDistinctType");
    private static final String NEW_STRUCTURED_TYPE = Messages.getString("CompareCWDDesigns.NewStructuredType");
    private static final String NEW_METHOD = Messages.getString("CompareCWDDesigns.NewMethod");
    private static final String NEW_COLLECTION_TYPE = Messages.getString("CompareCWDDesigns.NewCollectionType");	
	
    private static final String PARAMETERS = Messages.getString("CompareModelToModel.Parameters");
    protected static final String PK_UK_CONSTRAINTS = Messages.getString("CompareModelToModel.PKUKConstraints");
    protected static final String FOREIGN_KEYS = Messages.getString("CompareModelToModel.ForeignKeys");
    public static final String PARTITIONING = Messages.getString("CompareModelToModel.Partitioning");
    public static final String GLOBAL_PARTITIONING = Messages.getString("CompareModelToModel.GlobalPartitioning");
    public static final String HASH_PARTITIONS = Messages.getString("CompareModelToModel.HashPartitions");
    public static final String LIST_PARTITIONS = Messages.getString("CompareModelToModel.ListPartitions");
    public static final String RANGE_PARTITIONS = Messages.getString("CompareModelToModel.RangePartitions");
    public static final String HASH_SUBPARTITIONS = Messages.getString("CompareModelToModel.HashSubpartitions");
    public static final String LIST_SUBPARTITIONS = Messages.getString("CompareModelToModel.ListSubpartitions");
    public static final String RANGE_SUBPARTITIONS = Messages.getString("CompareModelToModel.RangeSubpartitions");
    public static final String HASH_SUBPARTITION_TEMPLATES = Messages.getString("CompareModelToModel.HashSubpartitionTemplates");
    public static final String LIST_SUBPARTITION_TEMPLATES = Messages.getString("CompareModelToModel.ListSubpartitionTemplates");
    public static final String RANGE_SUBPARTITION_TEMPLATES = Messages.getString("CompareModelToModel.RangeSubpartitionTemplates");
    public static final String GLOBAL_HASH_PARTITIONS = Messages.getString("CompareModelToModel.GlobalHashPartitions");
    public static final String GLOBAL_RANGE_PARTITIONS = Messages.getString("CompareModelToModel.GlobalRangePartitions");

    /**
     * Plain literal keys, not localized like the labels above.
     */
    public static final String INDEXES = "Indexes";
    public static final String COLUMNS = "Columns";
    public static final String PK_UK_INDEXES = "PK_UK_Indexes";

    private CompareObjectSelection rightRelationalRoot;
    /**
     * Keyed by comparator ID; the TreeMap keeps entries in key order.
     */
    private Map comparatorsMap = new TreeMap();
    private Map physComparatorsMap = new TreeMap();
    private List deletedMappings = new ArrayList();
    private List newMappings = new ArrayList();
    private RelationalDesign sourcedes;
    private RelationalDesign targetdes;
    private List pkInd = new ArrayList();
    private List viewIndexes = new ArrayList();
    private List indexes = new ArrayList();
    /**
     * Maps a source object ID to the target object it was paired with; also filled for tables
     * skipped by the generate filter.
     */
    private Map objectsMap;
    private List tablesToRecreate = new ArrayList();
    private List columnsWithChangedDataType = new ArrayList();
    
    private DataTypesDesign sourceDTD;
    private DataTypesDesign targetDTD;
    private boolean buildDataTypes = false;
    /**
     * Static, so every instance shares it; each construction overwrites it from the source
     * design's settings, and the static lookups below read whatever value the last construction
     * left.
     */
    private static boolean caseSensitive = false;	
    private static boolean useSchema = false;
    private static boolean swapTarget = false;
    private boolean useGenerateInDDL = false;
    private Map selectedIDs = null;

    private boolean syncMode;
	private boolean syncConnFlag;
	
	@Override
	public Design getDesign() {
		return design;
	}

	private Design design;
    
    private CompareModelToModel currentCompare = null;
    private boolean isSelectedDatabase = false;
    private Connection databaseConnection = null;
    private boolean dbaUser = false;
    
    private static final Logger LOGGER = new Logger(CompareModelToModel.class);


    /**
     * Convenience form with no database connection and no DBA user.
     */
    public CompareModelToModel(RelationalDesign sourceRel, RelationalDesign targetRel,boolean swapTarget, boolean useGenerateInDDL, Map selectedIDs, boolean synchronize) {
    	this(sourceRel, targetRel,  swapTarget,  useGenerateInDDL, selectedIDs, synchronize, null, false);
    }
    
    /**
     * Registers this instance as the model comparator on both the source and target designs before
     * the tree is built.
     */
    public CompareModelToModel(RelationalDesign sourceRel, RelationalDesign targetRel, boolean swapTarget, boolean useGenerateInDDL, Map selectedIDs, boolean synchronize, Connection databaseConnection, boolean dbaUser) {
        super(sourceRel);
        
        this.databaseConnection = databaseConnection;
        this.dbaUser = dbaUser;
        
        design = sourceRel.getDesign();
        design.setModelComparator(this);
        targetRel.getDesign().setModelComparator(this);
 
        this.isSelectedDatabase = true;
        this.useGenerateInDDL = useGenerateInDDL;
        this.selectedIDs = selectedIDs;
        this.syncMode = swapTarget;
        // The static copy is read by addTable when it builds comparators, and by every other
        // instance; syncMode keeps this instance's own value.
        CompareModelToModel.swapTarget = swapTarget;
        this.syncConnFlag = synchronize;
        
        sourceRel.getDesign().getDataTypesDesign().getPredefinedStCollection();
        targetRel.getDesign().getDataTypesDesign().getPredefinedStCollection();
        
    	tablesToRecreate.clear();
    	
    	caseSensitive = sourceRel.getDesign().getSettings().isCaseSensitiveNamesInCompare();
    	useSchema = sourceRel.getDesign().getSettings().isUseSchemaPropertyInCompare();
        this.sourceDTD = sourceRel.getDesign().getDataTypesDesign();
        this.targetDTD = targetRel.getDesign().getDataTypesDesign();
        // Data types are compared only when both designs have a data types design and they are
        // distinct instances; comparing a design with itself skips that pass.
        if (sourceDTD != null && targetDTD != null && sourceDTD != targetDTD){
        	buildDataTypes = true;
        } else {
        	buildDataTypes = false;
        }

        objectsMap = new TreeMap<>();
        sourcedes = sourceRel;
        // The root label is the model name followed by the design name in brackets, e.g. model
        // "Rel_1" in design "Sales" gives "Rel_1(Sales)".
        String leftRootName = sourceRel.getName() + "(" + sourceRel.getDesign().getName() + ")";
        this.setName(leftRootName);
        targetdes = targetRel;
        rightRelationalRoot = new CompareObjectSelection(targetdes.getName());
        String rightRootName = targetRel.getName() + "(" + targetRel.getDesign().getName() + ")";
        rightRelationalRoot.setName(rightRootName);
        this.setCorrespondentNode(rightRelationalRoot);
        rightRelationalRoot.setCorrespondentNode(this);
        setEmptyComparator(this);            //there is no diff between roots
        setEmptyComparator(rightRelationalRoot);    //there is no diff between roots
        
        // Set only while addFromSourceModel runs and cleared in the finally block, so
        // getCurrentPhysComparatorsMap returns null once construction ends.
        currentCompare = this;  //comparator caller
        // The cached schema map is cleared before the build and again in the finally block, so no
        // cached entries carry into or out of this comparison.
        getSourceStorageDesign().clearCachedSchemaMap();
        try {
            // Any Exception from the build is logged and swallowed, and the outer catch also
            // absorbs Errors, so the constructor never throws and the tree may be only partly
            // built.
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
        return (currentCompare != null) ? currentCompare.getPhysComparatorsMap() : null;
    }
    
	public Map getPhysComparatorsMap() {
    	return this.physComparatorsMap;
    }

    /**
     * A comparator with no objects on either side, so the node reports no property differences.
     */
    private void setEmptyComparator(CompareObjectSelection node) {
        node.setPropertiesComparator(new EmptyPropertiesComparator(null, null));
    }

   private void addTable(Table sourceTable, ModelIdObjectSelection allsTabsel, ModelIdObjectSelection alltTablesel) {  	
    	TableProxy sTableProxy = (TableProxy) getSourceStorageDesign().getTableProxySet().getProxy(sourceTable.getObjectID());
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
        	tTableProxy = (TableProxy) getTargetStorageDesign().getTableProxySet().getProxy(targetTable.getObjectID());
    	}
    	
    	// With useGenerateInDDL set, the table is left out if either table or either proxy is not
    	// marked for generation; a matched pair is still recorded in objectsMap so later lookups
    	// can resolve it.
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
    		// Only the matched case passes swapTarget; the new-table comparator below gets no
    		// target table and no target proxy.
    		TableComparator comp = new TableComparator(sourceTable, targetTable, sTableProxy, tTableProxy, swapTarget);
            sourceTabsel.setPropertiesComparator(comp);
            targetTabsel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            sourceTabsel.setSelected(comp.isModified());
            comp.setLeftSelectionObject(sourceTabsel);
            objectsMap.put(sourceTable.getObjectID(), targetTable);
    	} else {  // there is no correspond table, so source table is new
    		targetTabsel = new TableSelection(NEW_TABLE); 
    		// Status 2 marks the pair as new on both sides; new tables are always selected and
    		// listed in newMappings.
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
        targetTabsel.setCorrespondentNode(sourceTabsel);
        sourceTabsel.setCorrespondentNode(targetTabsel);
    	// Runs before the checks below, which read the children and recreate flag this call sets
    	// up.
    	addTableDetails(sourceTable, sourceTabsel, targetTable, targetTabsel);
    	
    	allsTabsel.addChild(sourceTabsel);
        alltTablesel.addChild(targetTabsel);

        if (targetTabsel.isRecreateTable()) tablesToRecreate.add(targetTabsel);

        if (sourceTabsel.isModified() || sourceTabsel.hasChildsWithChangeStatus()){
        	// Selects the table without pushing selection down, so the children keep their own
        	// selection state.
        	sourceTabsel.setSelectedNoPropagateSelection(true);   
        }
    }

    /**
     * Match order is object ID or imported ID in any of four pairings, then the sync source name
     * (schema ignored) if the design enables it, then plain name using the shared caseSensitive
     * flag. A null object gives null.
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
	
		boolean useSyncName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		if(useSyncName) {
			DesignObject impObj = (DesignObject) CompareModelToModel.getCorrespondingImportedObject(set.iterator(), object, false);
			if(impObj != null) {
				return impObj;
			}
		}
	
		return (DesignObject) set.getByName(object.getName(), caseSensitive);
    }

    /**
     * Candidates that carry a source connection name are matched only by their source object name
     * and schema and never fall back to their own name. Because the test compares against "", a
     * null connection name also takes this path.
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
            // Non-design objects have no schema here, so with useSyncSchema set they match only an
            // empty sync schema.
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
     * Same lookup order as the two-argument form, but the sync-name step also receives the source
     * and target storage designs; schema is never checked.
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

        return (DesignObject) set.getByName(object.getName(), caseSensitive);
    }

    /**
     * No null guard, so object must be non-null. The sync-name step runs when it is enabled,
     * except in long-name mode without the sync-schema setting.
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
	
		boolean useSyncSchema = object.getDesign().getSettings().isUseDBSyncSourceSchema();
		boolean useSyncName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		if (useSyncName && ((useSyncSchema && getByLongName) || !getByLongName)) {
			DesignObject impObj = (DesignObject) CompareModelToModel.getCorrespondingImportedObject(set.iterator(), object,
					useSyncSchema, getSourceStorageDesign(), getTargetStorageDesign());
			if (impObj != null) {
				return impObj;
			}
		}
	
		// In long-name mode keys and FK index associations match by very long name and everything
		// else by long name; otherwise keys still match by long name and the rest by plain name.
		if (getByLongName) {
			if (object instanceof KeyObject || object instanceof FKIndexAssociation) {
				return (DesignObject) set.getByVeryLongdName(object.getVeryLongName());
			} else {
				return (DesignObject) set.getByLongName(object.getLongName());
			}
		} else if (object instanceof KeyObject) {
			return (DesignObject) set.getByLongName(object.getLongName());			
		} else {
			return (DesignObject) set.getByName(object.getName(), caseSensitive);
		}
    }
    
    /**
     * Unlike the other forms, the imported-to-imported match requires both imported IDs to be
     * non-null, and there is no sync-name step; returns null when nothing matches.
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
     * Returns null when nothing matches. Through the sync-name setting a target may also match by
     * name against the source object's sync name.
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
            	
            	// A method already used as a match target in objectsMap is skipped, so several
            	// source methods with one name do not all pair with the same target method.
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
     * Tablespaces are matched by name ignoring case, whatever caseSensitive says. A source quota
     * without a tablespace has no match, target quotas without one are skipped, and the iterator
     * is consumed up to the first hit.
     */
    private QuotaItemOracle getCorrespondingQuotaItem(Iterator iter, QuotaItemOracle sourceQuota){
		String sourceTablespaceName;
		QuotaItemOracle targetQuotaItem;
		TableSpaceOracle sourceTablespace = (TableSpaceOracle)sourceQuota.getTableSpace(); 
		TableSpaceOracle targetTablespace = null;
		
		if (sourceTablespace == null){
			return null;
		} else {
			sourceTablespaceName = sourceTablespace.getName();
		}
		while (iter.hasNext()) {
			targetQuotaItem = (QuotaItemOracle) iter.next();
			targetTablespace = (TableSpaceOracle) targetQuotaItem.getTableSpace();
			if (targetTablespace == null) continue;
			if (targetTablespace.getName().equalsIgnoreCase(sourceTablespaceName)){
				return targetQuotaItem;
			}
			
		}
		return null;
    }

}
