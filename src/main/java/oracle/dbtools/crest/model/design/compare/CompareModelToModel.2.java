package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;

public class CompareModelToModel extends CompareObjectSelection
{
    private static final String        NEW_VIEW                 = Messages.getString("CompareModelToModel.NewView"); //$NON-NLS-1$
    private Map          comparatorsMap             = new TreeMap();
    private List                        newMappings                = new ArrayList();
    private            RelationalDesign                targetdes;

    /**
     * This map is not initialised at declaration. It must be assigned before views or foreign keys
     * are added.
     */
    private Map                 objectsMap;                                   // source object id -> matching target object
    /**
     * These flags are static, so every instance shares the same matching mode.
     */
    private static boolean                        caseSensitive              = false;  
    private static boolean                        useSchema                  = false;
    private        boolean useGenerateInDDL = false;

    /**
     * Consumes the iterator until the first match, so the caller's iterator is left advanced.
     * Returns null when the permission has no object or the object has no mapped target.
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
            Object targetObject = objectsMap.get(sourceObject.getObjectID());
            if (targetObject instanceof DesignObject)
            {
                // Target permissions refer to storage proxies, and the test below compares by
                // identity, so the mapped design object has to be replaced by its proxy.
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
                            String sourceColumnList = sourcePermission.getColumnList();
                            // If no plain column list exists, the with-grant-option list is used
                            // instead, on both sides.
                            if (sourceColumnList.isEmpty())
                                sourceColumnList = sourcePermission.getColumnWithGrantOptionList();
                            int sourceCommaIndex = sourceColumnList.indexOf(','); 
                            // Permissions match on the first column name only, and only when the
                            // list has a comma after a non-empty first name. "EMP_ID,NAME" matches
                            // "emp_id,SALARY", ignoring case.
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
     * Builds a (name, schema) key for the source object, then builds a key for each candidate,
     * taking the import source values for imported objects and the model name and cached
     * implementing schema otherwise. The first match is returned and the iterator is left after
     * it. Returns null if nothing matches.
     */
    private static ModelIDObject getCorrespondingImportedObject(Iterator iter, ModelIDObject object, boolean useSyncSchema, StorageDesign ssd, StorageDesign tsd)
    {
        boolean useName = object.getDesign().getSettings().isUseDBSyncSourceObject();
        String syncName = ""; //$NON-NLS-1$
        String syncSchema = ""; //$NON-NLS-1$
        
        String syncConn = object.getSourceConnName();
        if (!"".equals(syncConn))  { //$NON-NLS-1$
            syncName = object.getSourceObjName();
            syncSchema = object.getSourceObjSchema();
            // When the design does not use the DB sync source object, the model name replaces the
            // imported name. When the sync schema is not used, the schema comes from the source
            // storage design cache.
            if (!useName) syncName = object.getName();
            if (!useSyncSchema) syncSchema = ssd.getCachedSchemaImplementingName(object);
        }
        else {
            syncName = object.getName();
            syncSchema = ssd.getCachedSchemaImplementingName(object);

            String tname = object.getSourceObjName();
            String tschema = object.getSourceObjSchema();
            if (useName && !tname.isEmpty()) syncName = tname;
            if (useSyncSchema && !tschema.isEmpty()) syncSchema  = tsd.getCachedSchemaImplementingName(object);
        }
        
        while (iter.hasNext()) {
            ModelIDObject obj = (ModelIDObject)iter.next();
            String tname = ""; //$NON-NLS-1$
            String tschema = ""; //$NON-NLS-1$
            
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
                // The candidate is also accepted when it carries the source object's own model
                // name, with the same schema, even if syncName was taken from the import source.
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
     * For imported columns, the source schema value holds the table name. For columns that were
     * not imported, it is compared with the name of the containing object.
     */
    private static ModelObject getCorrespondingImportedColumn(ContainedObject[] elems, ModelObject object)
    {
        String syncName = object.getSourceObjName();
        String syncTable = object.getSourceObjSchema();

        for (int i=0; i<elems.length; i++)  
        {
            ContainedObject obj = (ContainedObject)elems[i];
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

    private void addTableView(TableView sourceTableView, ModelIdObjectSelection allsTabViewSel, ModelIdObjectSelection alltTabViewSel)
    {
        TableView targetTableView = (TableView) getCorrespondingObject(targetdes.getTableViewSet(), sourceTableView, false);
        TableViewProxy sViewProxy = (TableViewProxy) getSourceStorageDesign().getTableViewProxySet().getProxy(sourceTableView.getObjectID());
        TableViewProxy tViewProxy = null;
        // If there is no match in the target model, the view is looked up by schema and name in
        // the open target storage design. If the storage design is closed, tViewProxy stays null.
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

        // Views that are not marked for generation on either side are left out of the tree, but
        // the match is still stored so that foreign keys referring to them can be resolved through
        // objectsMap.
        if (useGenerateInDDL && ((sViewProxy != null && !sViewProxy.isMarkedGenerate()) || (tViewProxy != null && !tViewProxy.isMarkedGenerate()))) {
            
            // we still want to keep track of these matches
            if (sourceTableView != null && targetTableView != null) {
                objectsMap.put(sourceTableView.getObjectID(), targetTableView);
            }
            return;
        }
        
        CompareObjectSelection sourceTabViewSel = new CompareObjectSelection(sourceTableView);
        CompareObjectSelection targetTabViewSel = null;
        
        if (targetTableView != null)
        {
            targetTabViewSel = new CompareObjectSelection(targetTableView);
            TableViewComparator comp = new TableViewComparator(sourceTableView, targetTableView, sViewProxy, tViewProxy, true);
            sourceTabViewSel.setPropertiesComparator(comp);
            targetTabViewSel.setPropertiesComparator(comp);
            comparatorsMap.put(comp.getID(), comp);
            // An existing view is preselected only when its properties differ.
            sourceTabViewSel.setSelected(comp.isModified());
    
            // add the mapped table view to the objectsMap
            objectsMap.put(sourceTableView.getObjectID(), targetTableView);
        }
        else
        {
            // A view that is new to the target gets status 2 on both nodes and is recorded in
            // newMappings. The target node is a placeholder labelled NEW_VIEW.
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
        // The nodes are linked both ways so that either side can reach its counterpart.
        targetTabViewSel.setCorrespondentNode(sourceTabViewSel);
        
        sourceTabViewSel.setCorrespondentNode(targetTabViewSel);
        addTableViewDetails(sourceTableView, sourceTabViewSel, targetTableView, targetTabViewSel);
        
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
            // Trigger folders are only built for Oracle proxies. For any other proxy,
            // getViewTriggers returns null and the source list stays null.
            addChildNodes(sourceTriggerList, targetTriggers, sourceTabViewSel, targetTabViewSel, TRIGGERS, TriggerIconName, NEW_TRIGGER, false, false);
        }
        allsTabViewSel.addChild(sourceTabViewSel);
        alltTabViewSel.addChild(targetTabViewSel);
        // Set without propagation, so the children keep their own selection state.
        if (sourceTabViewSel.isModified() || sourceTabViewSel.hasChildsWithChangeStatus())
            sourceTabViewSel.setSelectedNoPropagateSelection(true);
    }

    private StorageObjectCollection getViewTriggers(TableViewProxy tableViewProxy)
    {
        if (tableViewProxy instanceof TableViewProxyOracle)
        {
            return ((TableViewProxyOracle)tableViewProxy).getTriggers();
        }
        return null;
    }

    private void addFK(FKIndexAssociation sourcefk, FKContainer targetTable, CompareObjectSelection allsFKsel, CompareObjectSelection alltFKSel, boolean isViewFK)
    {
        FKIndexAssociation targetfk = null;
        if (targetTable != null)  {
            // An exact name match wins. The general correspondence search is used only when the
            // name lookup fails.
            targetfk = targetTable.getFKIndexAssociationByName(sourcefk.getName());
            if (targetfk == null) {
                targetfk = (FKIndexAssociation) getCorrespondingObject(targetTable.getFKAssociationsList(), sourcefk);
            }
        }
        
        // When there is no storage object, the key itself stands in, so the generate check below
        // always has something to test.
        ModelIDObject sproxy = getSourceStorageDesign().getStorageObject(sourcefk.getLocalFKIndex().getObjectID());
        if (sproxy == null) sproxy = sourcefk;
        ModelIDObject tproxy = null;
        if (targetfk != null) tproxy = getTargetStorageDesign().getStorageObject(targetfk.getLocalFKIndex().getObjectID());
        if (tproxy == null) tproxy = targetfk;
        
        // The mapping is recorded before the generate-in-DDL check below returns, so skipped keys
        // can still be resolved through objectsMap.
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
            // With no dot, indexOf gives -1 and substring(0) keeps the whole name. "HR.EMPLOYEES"
            // gives "EMPLOYEES".
            remoteTableName = referredTableLongName.substring(dotIndex + 1);
        }
        
        
        // The label reads as name, owning table and remote table, for example "FK_1 (ORDERS :
        // CUSTOMERS )".
        String sfkname = sourcefk.getName() + " (" + sourcefk.getContainerWithKeyObject().getName() + " : " + remoteTableName + " )"; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
        sfksel.setName(sfkname);
        sfksel.setSelected(true);
        
        
        CompareObjectSelection tfksel = null;
        if (targetfk != null)
        {
            tfksel = new CompareObjectSelection(targetfk);
            FKContainer tTable = null;
            FKContainer sTable = sourcefk.getRemoteTable();
            if (sTable != null) {
                // Earlier table and view passes fill objectsMap, so that is checked first.
                // Otherwise the remote table is looked up by correspondence in the table set or
                // the view set, depending on its type.
                tTable = (FKContainer)objectsMap.get(sTable.getObjectID());
                if (tTable == null) {
                    if (sTable instanceof Table) tTable = (Table)getCorrespondingObject(targetdes.getTableSet(), sTable, useSchema);
                    else if (sTable instanceof TableView) tTable = (TableView)getCorrespondingObject(targetdes.getTableViewSet(), sTable, useSchema);
                }
            }
            if (tTable != null) {
                KeyObject pk = (KeyObject)getCorrespondingObject(tTable.getPK_UKList(), sourcefk.getKeyObject());
                // If the referenced key has no counterpart in the remote table, the pair is listed
                // among the new mappings even though a target key exists, and the comparator is
                // told that neither the remote key nor the columns match.
                if (pk == null) {
                    newMappings.add(sfksel);
                    tfksel.setElementDescriptor(FKIndexAssociation.class);
                    FKComparator comp = new FKComparator(sourcefk, targetfk, false, false, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
                    sfksel.setPropertiesComparator(comp);
                    tfksel.setPropertiesComparator(comp);
                    comparatorsMap.put(comp.getID(), comp);
                }
                else {
                    boolean matchingRemoteKey = false;
                    KeyObject targetPK = targetfk.getKeyObject();
                    if (targetPK != null) {
                        // A target key from another design part counts as matching without
                        // comparing IDs.
                        if (targetPK.getDesignPart() != targetfk.getDesignPart()) {
                            matchingRemoteKey = true;
                        }
                        else {
                            if (targetPK.getObjectID().equals(pk.getObjectID())) matchingRemoteKey = true;
                        }
                    }
                    
                    FKElement[] sourceColumns = sourcefk.getColumns();
                    FKElement[] targetColumns = targetfk.getColumns();
                    // Columns match only when both keys have the same count and each source column
                    // maps, through objectsMap, to the target column at the same position, so
                    // order matters: source (A, B) against target (B', A') is a mismatch.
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
                    boolean propsModified = comp.isModified();
                    tfksel.setSelected(propsModified);
                    sfksel.setSelected(propsModified);
                    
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
                // If the remote table cannot be resolved, the comparator is told that the remote
                // key and the columns both match, so only the properties decide the selection.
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
            sfksel.setSelected(true);
            // A key that is new to the target gets a NEW_RELATION placeholder, status 2 on both
            // sides, and a comparator with no target.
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

}
