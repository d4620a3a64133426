package oracle.dbtools.crest.model.design.compare;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.imports.SyncObject;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SequenceComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SnapshotComparator;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.util.options.Settings;

public class CompareModelToModel extends CompareObjectSelection
{
    /**
     * Labels are resolved once, when the class loads, in the locale active at that time.
     */
    private final static String NEW_SEQUENCE=Messages.getString("CompareModelToModel.NewSequence"); //$NON-NLS-1$
    private final static String NEW_FUNCTION=Messages.getString("CompareModelToModel.NewFunction"); //$NON-NLS-1$
    private final static String NEW_STORED_PROCEDURE=Messages.getString("CompareModelToModel.NewStoredProcedure"); //$NON-NLS-1$
    private final static String NEW_MVIEW_LOG=Messages.getString("CompareModelToModel.NewMViewLog"); //$NON-NLS-1$	
    private final static String NEW_PACKAGE=Messages.getString("CompareModelToModel.NewPackage"); //$NON-NLS-1$
    private final static String NEW_SYNONYM=Messages.getString("CompareModelToModel.NewSynonym"); //$NON-NLS-1$
    private final static String NEW_CONTEXT=Messages.getString("CompareModelToModel.NewContext"); //$NON-NLS-1$
    private final static String NEW_DIRECTORY=Messages.getString("CompareModelToModel.NewDirectory"); //$NON-NLS-1$
    private final static String NEW_DISK_GROUP=Messages.getString("CompareModelToModel.NewDiskGroup"); //$NON-NLS-1$
    private final static String NEW_ROLE=Messages.getString("CompareModelToModel.NewRole"); //$NON-NLS-1$
    private final static String NEW_USER=Messages.getString("CompareModelToModel.NewUser"); //$NON-NLS-1$
    private final static String NEW_TABLESPACE=Messages.getString("CompareModelToModel.NewTablespace"); //$NON-NLS-1$
    private final static String NEW_TEMP_TABLESPACE=Messages.getString("CompareModelToModel.NewTempTablespace"); //$NON-NLS-1$
    private final static String NEW_UNDO_TABLESPACE=Messages.getString("CompareModelToModel.NewUndoTablespace"); //$NON-NLS-1$
    
    private CompareObjectSelection rightRelationalRoot;
    
    /**
     * Comparators are keyed by their ID; a TreeMap requires these IDs to be mutually comparable.
     */
    private Map comparatorsMap = new TreeMap();
    private List deletedMappings = new ArrayList();
    private List newMappings = new ArrayList();

    private RelationalDesign sourcedes;
    private RelationalDesign targetdes;
    
    /**
     * Maps a source object ID to its matched target object; passes that add deleted objects rely
     * on its values to find unmatched targets.
     */
    private Map objectsMap;
    
    private boolean buildDataTypes = false;
    
    /**
     * Static, so this setting is shared by every instance; when true, sequences are never matched
     * by name alone.
     */
    private static boolean useSchema = false;
    private boolean useGenerateInDDL = false;
    private Map selectedIDs;
    private boolean syncMode;
    
    
    private boolean syncConnFlag;
    
    private boolean isSelectedDatabase;
    
    private void addFromSourceModel()
    {
        Settings settings = object.getDesign().getSettings();
        
        boolean useSyncSchema = settings.isUseDBSyncSourceSchema();
        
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
        // Target-side folders start deselected; the selection state of the comparison is carried
        // by the source side.
        alltTabsel.setSelected(false);
        alltTabViewSel.setSelected(false);
        
        setEmptyComparator(allsTabsel);
        setEmptyComparator(allsTabViewSel);
        
        if (buildDataTypes)
        {
            addDataTypes();
        }
        
        // The selectedIDs filter applies only in sync mode and only when a selection map exists;
        // otherwise every object is added.
        boolean checkSelectedIDs = syncMode;
        
        List list = new ArrayList();
        sourcedes.getTableSet().addAllElementsTo(list);
        
        // Only tables are filtered by source connection; views and storage objects are added from
        // all connections.
        list = excludeModelObjects(list);
        
        // Sorting by name fixes the order of nodes in both trees, since each target node is added
        // in step with its source node.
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
        
        // Deleted tables are added after the source loop so that every source table has already
        // been matched before the target side is scanned for leftovers.
        addDeletedTables(allsTabsel, alltTabsel);
        
        // Source folders are attached to this node and target folders to rightRelationalRoot; each
        // pair is linked through setCorrespondentNode so the two trees stay aligned.
        addChild(allsTabsel);
        rightRelationalRoot.addChild(alltTabsel);
        
        // One list is reused for every object set and must be cleared before each fill, or objects
        // of the previous kind would leak into the next folder.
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
        
        addDeletedTableViews(allsTabViewSel, alltTabViewSel);
        
        addChild(allsTabViewSel);
        rightRelationalRoot.addChild(alltTabViewSel);
        
        if (isSelectedDatabase && sourcedes.getStorageDesign() instanceof StorageDesignOracle)
        {
            StorageDesignOracle storageDesign = (StorageDesignOracle)getSourceStorageDesign();            
            // The target storage design is cast without a type check, so this branch assumes the
            // target is Oracle whenever the source is.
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
                
                TableProxy tp = sourceSnapshot.getImplementedTable();
                if (tp == null)
                    tp = sourceSnapshot.getOnPrebuildTable();
                
                if (checkSelectedIDs && selectedIDs != null)
                {
                    // Snapshots are filtered by the object ID of their implemented table, falling
                    // back to the prebuilt table; a snapshot with neither is never added while
                    // filtering.
                    if (tp != null && selectedIDs.containsKey(tp.getObjectID()))
                        addSnapshot(sourceSnapshot, allsSnapshotsSel, alltSnapshotsSel);
                }
                else
                    addSnapshot(sourceSnapshot, allsSnapshotsSel, alltSnapshotsSel);                                    
            }
            
            addDeletedSnapshots(allsSnapshotsSel, alltSnapshotsSel);
            
            addChild(allsSnapshotsSel);
            rightRelationalRoot.addChild(alltSnapshotsSel);
            
            // Sequences and all the remaining storage objects appear only in a full comparison;
            // any selectedIDs map, even an empty one, leaves them out.
            if (selectedIDs == null)
            {
                allsSequencesSel.setCorrespondentNode(alltSequencesSel);
                alltSequencesSel.setCorrespondentNode(allsSequencesSel);
                
                setEmptyComparator(allsSequencesSel);
                setEmptyComparator(alltSequencesSel);

                alltSequencesSel.setSelected(false);
                
                SyncObject so = settings.getSyncObject("SEQUENCE","Oracle");
                // If an Oracle SEQUENCE sync object exists but is unused during a connection-based
                // sync, the Sequences folder is still added, but empty and flagged as outside the
                // sync operation.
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
                addChildNodes(list, targetSD.getMaterializedViewLogSet(), this, rightRelationalRoot, MVIEW_LOGS, MVLogIconName, NEW_MVIEW_LOG, useSyncSchema, true,"MATERIALIZED VIEW LOG");
                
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
                addChildNodes(list, targetSD.getContextSet(), this, rightRelationalRoot, CONTEXTS, contextIconName, NEW_CONTEXT, useSyncSchema, false,"CONTEXT");
                
                list.clear();
                storageDesign.getDirectorySet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String directoryIconName = "DIRECTORIES_ICON"; //$NON-NLS-1$
                addChildNodes(list, targetSD.getDirectorySet(), this, rightRelationalRoot, DIRECTORIES, directoryIconName, NEW_DIRECTORY, useSyncSchema, false,"DIRECTORY");
                
                if (storageDesign instanceof StorageDesignOraclev10g)
                {
                    list.clear();
                    ((StorageDesignOraclev10g)storageDesign).getDiskGroupSet().addAllElementsTo(list);
                    
                    // Disk groups exist only in a v10g storage design, and the folder is skipped
                    // entirely when there are none; the target is cast to v10g on the same
                    // assumption.
                    if (!list.isEmpty())
                    {
                        Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                        String diskGroupIconName = "DISK_ICON"; //$NON-NLS-1$                
                        addChildNodes(list, ((StorageDesignOraclev10g)targetSD).getDiskGroupSet(), this, rightRelationalRoot, DISK_GROUPS, diskGroupIconName, NEW_DISK_GROUP, false, false,null);
                    }
                }
                
                list.clear();
                storageDesign.getTableSpaceSet().addAllElementsTo(list);
                
                Collections.sort(list, ModelObjectSet.NAME_COMPARATOR);
                
                String TablespaceIconName = "TABLESPACE_ICON"; //$NON-NLS-1$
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
	    boolean use = getDesign().getSettings().isUseDBSyncSourceConnection();
        if(syncConnFlag && use)
        {
            List<String> syncConnNames = getSyncConnNames();
            List newList = new ArrayList();
            for(int i = 0; i < list.size(); i++)
            {
                ModelObject obj = (ModelObject)list.get(i);
                String objName = obj.getSourceConnName();
                // Objects with an empty connection name were not imported from any connection and
                // are always kept; if no connection is selected, only these remain.
                if("".equals(objName) || syncConnNames.contains(objName))
                {
                    newList.add(obj);
                }
            }
            return newList;
        }
        
        // The input list itself is returned when connection filtering is off, and a new list
        // otherwise.
        return list;
    }
    
    /**
     * Determine whether the object should be excluded.
     * @return <code>true</code> if the object should be excluded
     */
    private boolean excludeModelObject(ModelObject obj)
    {
        // Without a connection-based sync nothing is excluded; the setting is read from the
        // object's own design rather than from this node's design.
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
    
    private List<String> getSyncConnNames()
    {
        List<String> syncConnNames = new ArrayList<String>();
        // In sync mode the selected connections come from the source design, otherwise from the
        // target design; only stamps whose sync flag equals 1 are taken.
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
    
    private void addSequence(SequenceOracle sourceSequence, ModelIdObjectSelection allsSequencesSel, ModelIdObjectSelection alltSequencesSel)
    {
        StorageDesignOracle tStorageDesign = (StorageDesignOracle)getTargetStorageDesign();
        
        boolean useSyncSchema = object.getDesign().getSettings().isUseDBSyncSourceSchema();
        
        SequenceOracle targetSequence = (SequenceOracle) getCorrespondingImportedObject(tStorageDesign.getSequenceSet().iterator(), sourceSequence, useSyncSchema, getSourceStorageDesign(), getTargetStorageDesign());

        // When generation filtering is on and either side is not marked for generation, no nodes
        // are built for this sequence, but a found pair is still recorded in objectsMap so later
        // passes that consult the map see the target as matched.
        if (useGenerateInDDL &&  (!sourceSequence.isMarkedGenerate() ||  (targetSequence != null  && !targetSequence.isMarkedGenerate()) ) )
        {
            if (sourceSequence != null && targetSequence != null)
                objectsMap.put(sourceSequence.getObjectID(), targetSequence);
            
            return;
        }
           
        // Fallback lookup: first by user schema and name, where a sequence without a user is
        // looked up under an empty user name, then by name alone unless schema matching is
        // enforced.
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
        if (targetSequence != null)
        {
            targetSequenceSel = new CompareObjectSelection(targetSequence);
            SequenceComparatorOracle comp = new SequenceComparatorOracle(sourceSequence, targetSequence);
            sourceSequenceSel.setPropertiesComparator(comp);
            targetSequenceSel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            // A matched source sequence is preselected only when the comparator reports
            // differences.
            sourceSequenceSel.setSelected(comp.isModified());
            objectsMap.put(sourceSequence.getObjectID(), targetSequence);
        }
        else
        {
            // A sequence missing from the target is always selected; its comparator gets a null
            // target, and the placeholder node takes the v10g descriptor so it can be created as a
            // new object.
            sourceSequenceSel.setSelected(true);
            targetSequenceSel = new CompareObjectSelection(NEW_SEQUENCE);
            SequenceComparatorOracle comp = new SequenceComparatorOracle(sourceSequence, targetSequence);
            sourceSequenceSel.setPropertiesComparator(comp);
            targetSequenceSel.setPropertiesComparator(comp);
            targetSequenceSel.setElementDescriptor(SequenceOraclev10g.class);
            comparatorsMap.put(comp.getID(), comp);
            // Status 2 marks the pair as a new object on both sides.
            sourceSequenceSel.setStatus(2);
            targetSequenceSel.setStatus(2);
            newMappings.add(sourceSequenceSel);
        }
        // Nodes are linked in both directions so either tree can reach its counterpart.
        targetSequenceSel.setCorrespondentNode(sourceSequenceSel);
        sourceSequenceSel.setCorrespondentNode(targetSequenceSel);
        allsSequencesSel.addChild(sourceSequenceSel);
        alltSequencesSel.addChild(targetSequenceSel);
    }
    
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
                    // A target snapshot counts as having no source counterpart only if no earlier
                    // pass put it into objectsMap as a value, so this method must run after every
                    // source snapshot has been added.
                    if (!objectsMap.containsValue(targetSnapshot))
                    {
                        //insert node for a snapshot that has no source counterpart
                        tSnapshopSel = new CompareObjectSelection(TO_DROP);                                      
                        deletedMappings.add(tSnapshopSel);
                        tSnapshopSel.setSelected(true);
        
                        sSnapshopSel= new CompareObjectSelection(targetSnapshot);                                        
                        tSnapshopSel.setElementDescriptor(SnapshotOraclev10g.class);
                        // A null source makes the comparator describe a drop of the target
                        // snapshot; its status 3 here pairs with status 2 used for new objects.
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
}
