package oracle.dbtools.crest.model.design.compare;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.imports.SyncObject;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.OraclePartitionSelection;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.ViewIndex;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;
import oracle.dbtools.crest.model.design.storage.oracle.RoleOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.UserOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TemporaryTablespaceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.UndoTablespaceOraclev9i;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Builds paired source and target selection trees for comparing two models. Each node is linked to
 * its counterpart through setCorrespondentNode and shares one comparator, which is also kept in
 * comparatorsMap under its ID.
 */
public class CompareModelToModel extends CompareObjectSelection {

	private static final String NEW_PERMISSION = Messages.getString("CompareModelToModel.NewPermission"); //$NON-NLS-1$

	private static final String NEW_QUOTA = Messages.getString("CompareModelToModel.NewQuota"); //$NON-NLS-1$

	private static final String NEW_DATA_FILE =  Messages.getString("CompareModelToModel.NewDataFile"); //$NON-NLS-1$

	private CompareObjectSelection rightRelationalRoot;

	private Map comparatorsMap = new TreeMap();
		
	private List deletedMappings = new ArrayList();

	private List newMappings = new ArrayList();

	private RelationalDesign targetdes;
	
	private Map objectsMap; //key = sourceObjectId, value= correspondingTargetObject 
	
	private boolean useGenerateInDDL = false;

	private Map selectedIDs;

	private boolean syncMode;

	private boolean syncConnFlag;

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
		// The target-side group starts unselected. The two groups are linked to each other so
		// either side can reach its counterpart.
		targetSel.setSelected(false);
				
		Settings settings = getDesign().getSettings();
		SyncObject so = settings.getSyncObject(syncObjectType,"Oracle");
		// When this object type is disabled for sync, only the empty group nodes are added,
		// flagged as outside the sync operation, and no children are compared.
		if(so!=null && !so.isUsed() && syncConnFlag){
			sourceSel.setInSyncOperation(false);
			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
		else{
			// Every source object is paired first; dropped targets are found afterwards from what
			// remains unmatched in objectsMap.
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
						// Tablespace types without data files contribute an empty source list.
						// targetDFiles stays null when the target is not one of the three known
						// types.
						sourceDFileList = Collections.EMPTY_LIST;
					}
					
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
		
					// Quotas are compared only for users, not roles. The matched target is cast on
					// the assumption that it is also a UserOracle.
					if (sourceUser instanceof UserOracle) {
						StorageObjectCollection targetQuotas = null;
						if (targetUser != null) {
							targetQuotas = ((UserOracle)targetUser).getQuotaItemsCollection();
						}
		
						// The quota collection is copied because addChildNodes takes a List on the
						// source side.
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

		// OraclePartitionSelection nodes are used on both sides when usePartitionSelection is set,
		// including the placeholder for a new object.
		FilteredSelection sChildObjSel = usePartitionSelection ? new OraclePartitionSelection(sourceChildObject) : 
			new FilteredSelection(sourceChildObject);
		FilteredSelection tChildObjSel = null;
		
		ModelIDObject targetChildObject = null;
		if (targetChildObjects != null) {
			// Permissions and quota items are matched only by their own lookups, with no fallback
			// to name matching.
			if (sourceChildObject instanceof PermissionsOracle) {
				targetChildObject = getCorrespondingPermission(targetChildObjects.iterator(), (PermissionsOracle)sourceChildObject);
			} else if  (sourceChildObject instanceof QuotaItemOracle) {
				targetChildObject = getCorrespondingQuotaItem(targetChildObjects.iterator(), (QuotaItemOracle)sourceChildObject);
			} else {
				targetChildObject = getCorrespondingImportedObject(targetChildObjects.iterator(), sourceChildObject, useSyncSchema, getSourceStorageDesign(), getTargetStorageDesign());
				
				// fall back to matching by name
				if (targetChildObject == null) {
					String sourceChildName = sourceChildObject.getName();
					
					Iterator it = targetChildObjects.iterator();
					while (it.hasNext()) {
						ModelIDObject targetObj = (ModelIDObject) it.next();
						
						// The first case-insensitive name match wins, so source "EMP" pairs with
						// target "emp". With getByLongName set, the long names must also match,
						// otherwise the scan moves on to the next target.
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
		
		if (targetChildObject != null) {
			// Recording the match here is what keeps this target object out of the drop list,
			// because the addDeleted methods treat any target value missing from objectsMap as
			// dropped.
			objectsMap.put(sourceChildObject.getObjectID(), targetChildObject);
		}

		// A null target produces the comparator for a new object.
		PropertiesComparator comp = StoragePropertiesComparator.getNewInstance(sourceChildObject, targetChildObject);
				
		// register the comparator into comparatorsMap
		if (comp != null) {
			comparatorsMap.put(comp.getID(), comp);

			// register comparator with the node
			sChildObjSel.setPropertiesComparator(comp);
			if (targetChildObject != null) {

				tChildObjSel = usePartitionSelection ? new OraclePartitionSelection(targetChildObject) : new FilteredSelection(targetChildObject);
								
				// A matched object is preselected and editable only when its properties differ.
				boolean propsModified = comp.isModified();
				sChildObjSel.setSelected(propsModified);
				sChildObjSel.setEditable(propsModified);
				
				comp.setLeftSelectionObject(sChildObjSel);
				
			} else {
				// no corresponding target object: new object
				sChildObjSel.setSelected(true);
				tChildObjSel = usePartitionSelection ? new OraclePartitionSelection(newObjectText) : new FilteredSelection(newObjectText);
				tChildObjSel.setElementDescriptor(sourceChildObject.getClass());
				// Status 2 marks a new object on both sides, while dropped objects get status 3.
				tChildObjSel.setStatus(2);
				sChildObjSel.setStatus(2);
				newMappings.add(sChildObjSel);

			}
			
			// Both nodes share a single comparator, so any state it holds is seen from both sides.
			tChildObjSel.setPropertiesComparator(comp);
			sChildObjSel.setCorrespondentNode(tChildObjSel);
			tChildObjSel.setCorrespondentNode(sChildObjSel);
			alltNodeSel.addChild(tChildObjSel);
			allsNodeSel.addChild(sChildObjSel);
		}
		return sChildObjSel;
		
	}
	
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
						
					// Dropped partitions start selected, while other dropped storage objects start
					// unselected.
					if (usePartitionSelection) {
						sTlcSel = new OraclePartitionSelection(TO_DROP);

						sTlcSel.setSelected(true);
						tTlcSel = new OraclePartitionSelection(targetObject);
					} else {
						sTlcSel = new FilteredSelection(TO_DROP);
						sTlcSel.setSelected(false);
						tTlcSel = new FilteredSelection(targetObject);
					}
					
					// deletedMappings collects the source-side TO_DROP placeholders, and
					// newMappings collects source nodes of new objects.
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
	 * This object itself is the left, source-side root of the comparison tree.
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
	
	private void addDeletedColumns(Table sourceTable, FilteredSelection sourceColumnSel,
			Table targetTable, FilteredSelection targetColumnSel) {
		
		Iterator it = targetTable.getElementsCollection().iterator();
		while (it.hasNext()) {
			Column targetColumn = (Column) it.next();
			if (!objectsMap.containsValue(targetColumn)) {
				// Dropped columns start selected, unlike dropped tables and views.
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
	
	private void addDeletedIndexes(Table targetTable, FilteredSelection allsIndsel,
			FilteredSelection alltIndsel, boolean isPKorUK) {
		
		Iterator it = targetTable.getKeySet().iterator();
		while (it.hasNext()) {
			Index targetIndex = (Index) it.next();
			// isdeleted is true when the index's PK/UK status equals isPKorUK, so one call handles
			// either key constraints or plain indexes. For example, with isPKorUK false a unique
			// index is skipped. Foreign keys are never handled here.
			boolean isdeleted = isPKorUK == (targetIndex.isPK() || targetIndex.isUnique());
			if (!targetIndex.isFK() &&   isdeleted && !objectsMap.containsValue(targetIndex)) {
				// This applies only to the plain-index pass in sync mode: an index whose name
				// matches a PK or UK of the same table is not listed as dropped.
				if (syncMode && !isPKorUK){
					Index ind = targetTable.getPKorUKWithName(targetIndex.getName());
					if (ind!=null)
						continue; // skip indexes that share their name with a PK or UK
				}
				
				// The generate-in-DDL flag is read from the storage proxy when one exists, falling
				// back to the index itself.
				ModelIDObject tiproxy = null;
				if (targetIndex != null) {
					tiproxy = getTargetStorageDesign().getStorageObject(targetIndex.getObjectID());
				}
				
				if (tiproxy == null) {
					tiproxy = targetIndex;
				}
				
				// When useGenerateInDDL is off, every unmatched index is listed. Otherwise only
				// those flagged for DDL generation are listed.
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
	
	private void addDeletedViewIndexes(TableView targetView, FilteredSelection allsIndsel,
			FilteredSelection alltIndsel) {

		Iterator it = targetView.getKeySet().iterator();
		while (it.hasNext()) {
			ViewIndex targetIndex = (ViewIndex) it.next();
			// Only primary key or unique view indexes that are not foreign keys are considered.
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
	
	private void addDeletedTables(ModelIdObjectSelection allsTabsel,
			ModelIdObjectSelection alltTabsel) {
		Iterator it = targetdes.getTableSet().iterator();
		while (it.hasNext()) {
			Table targetTable = (Table) it.next();
			// only the tables selected for compare are shown
			if (selectedIDs == null || selectedIDs.containsKey(targetTable.getObjectID())) {
				// Excluded model objects are never offered for dropping.
				if (!objectsMap.containsValue(targetTable) && !excludeModelObject(targetTable)) {
					TableProxy tTableProxy = null;
					if (targetTable != null) {
						tTableProxy = (TableProxy) getTargetStorageDesign().getTableProxySet().getProxy(targetTable.getObjectID());
					}
					
					if (!useGenerateInDDL || isGenerateInDDL(null, tTableProxy)) {
						// Despite the names, targetTabsel is the TO_DROP placeholder added to the
						// source-side group, and sourceTabsel holds the target table. Dropped
						// tables start unselected.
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
}
