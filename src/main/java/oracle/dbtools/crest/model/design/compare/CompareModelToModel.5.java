package oracle.dbtools.crest.model.design.compare;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.ColumnView;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.model.design.relational.ViewIndex;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.util.logging.Logger;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class CompareModelToModel extends CompareObjectSelection {

	private static final String NEW_BITMAP_JOIN_INDEX = Messages.getString("CompareModelToModel.NewBitmapJoinIndex"); //$NON-NLS-1$
	private static final String NEW_LOB_STORAGE = Messages.getString("CompareModelToModel.NewLobStorage"); //$NON-NLS-1$
	
	protected static final String PK_UK_CONSTRAINTS = Messages.getString("CompareModelToModel.PKUKConstraints"); //$NON-NLS-1$
	protected static final String FOREIGN_KEYS = Messages.getString("CompareModelToModel.ForeignKeys"); //$NON-NLS-1$

	private Map comparatorsMap = new TreeMap();

	private List deletedMappings = new ArrayList();

	private List pkInd = new ArrayList();
	private List viewIndexes = new ArrayList();
	private List indexes = new ArrayList();

	// Maps a source object ID to its matched target object. The drop passes call containsValue on
	// it to skip target objects that already have a match, so matches must be recorded before
	// those passes run.
	private Map objectsMap;
	private boolean useGenerateInDDL = false;
	
	private static final Logger LOGGER = new Logger(CompareModelToModel.class);

	// Fills one table pair in a fixed order: columns, plain indexes, PK/UK, FKs, check
	// constraints, valid time dimensions, arcs, then physical properties. A null targetTable means
	// the table is new, so only source-driven nodes are added and every drop pass is skipped.
	private void addTableDetails(Table sourceTable, CompareObjectSelection sourceTabsel, Table targetTable, CompareObjectSelection targetTabSel) {


		FilteredSelection sourceColumnSel = new FilteredSelection(Messages.getString("CompareModelToModel.Columns")); //$NON-NLS-1$
		FilteredSelection targetColumnSel = new FilteredSelection(Messages.getString("CompareModelToModel.Columns")); //$NON-NLS-1$
		sourceColumnSel.setCorrespondentNode(targetColumnSel);
		targetColumnSel.setCorrespondentNode(sourceColumnSel);

		setEmptyComparator(sourceColumnSel);
		setEmptyComparator(targetColumnSel);

		// Each target group node starts unselected, while its source counterpart keeps its
		// default.
		targetColumnSel.setSelected(false);

		sourceColumnSel.setType("Columns"); //$NON-NLS-1$
		targetColumnSel.setType("Columns"); //$NON-NLS-1$
		Iterator it = sourceTable.getElementsCollection().iterator();
		// Zero-based position of the column in source order. It is passed so each column node
		// knows its place.
		int pos = 0;
		while (it.hasNext()) {
			Column sourceColumn = (Column) it.next();
			addColumn(sourceColumn, targetTable, sourceColumnSel, targetColumnSel, pos);
			pos++;
		}
		
		if (targetTable != null) {
			addDeletedColumns(sourceTable, sourceColumnSel, targetTable, targetColumnSel);
			List targetNestedElements = targetTable.getNestedElements();
			// Nested columns are only recorded in objectsMap and get no nodes. If the target has
			// none, no lookup is made.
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
			// false places the index in the plain index group. The PK/UK loop below passes true.
			addIndex(sourceIndex, targetTable, allsPlainsel, alltPlainSel, false);
		}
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

		// getFKAssociations returns an array. It is wrapped here only to iterate it.
		List sourcefkIndexes = Arrays.asList(sourceTable.getFKAssociations());

		it = sourcefkIndexes.iterator();
		while (it.hasNext()) {
			FKIndexAssociation sourcefk = (FKIndexAssociation) it.next();
			addFK(sourcefk, targetTable, allsFKsel, alltFKSel, false);
		}
		if (targetTable != null) {
			// This drop pass depends on addFK having stored matched target FKs in objectsMap, so
			// it must stay after the loop above.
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

		addArcs(sourceTable, sourceTabsel, targetTable, targetTabSel);

		// physical properties comparison
		if (getDesign().getSettings().isIncludePhysicalPropertiesInCompare()) {
			TableProxy sourceTableProxy = (TableProxy) getSourceStorageDesign().getTableProxySet().getProxy(sourceTable.getObjectID());
			if (sourceTableProxy != null) {
				
				// This stays null for a new table, and each addChildNodes call below then receives
				// a null target collection.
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
					// If the target proxy is not Oracle-specific, the target bitmap join index and
					// LOB collections stay null, and the source items are compared against
					// nothing.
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

	// Fills one view pair. View columns are matched into objectsMap first, before the FK pass
	// runs, while the column nodes themselves are added last. A null targetView skips all matching
	// and drop passes.
	private void addTableViewDetails(TableView sourceView, CompareObjectSelection sourceViewsel, TableView targetView, CompareObjectSelection targetViewSel) {

		if (targetView != null) {
			Iterator columnIt = sourceView.getElementsCollection().iterator();
			while (columnIt.hasNext()) {
				ColumnView sourceCol = (ColumnView) columnIt.next();
				// Assumes the view's element collection is a List. The matched target column is
				// recorded only when one is found.
				ColumnView targetCol = (ColumnView) getCorrespondingObject((List) targetView.getElementsCollection(), sourceCol);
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
		// viewIndexes was just refilled by initViewIndexes and holds only PK and unique keys.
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
			// true marks the FK as belonging to a view. The table path passes false.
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

	// Adds a drop pair for each target table FK that matched nothing in the source. The source
	// side is a TO_DROP placeholder with no comparator, and the target side holds the FK with a
	// comparator whose source is null.
	private void addDeletedFKAssociation(Table targetTable, FilteredSelection allsFKsel, FilteredSelection alltFKeSel) {
		Iterator it = Arrays.asList(targetTable.getFKAssociations()).iterator();
		while (it.hasNext()) {
			FKIndexAssociation targetfk = (FKIndexAssociation) it.next();
			// if foreign key is presented in any comparator - continue
			if (objectsMap.containsValue(targetfk)) {
				continue;
			}
			// The generate-in-DDL check prefers the FK's storage object in the target storage
			// design and falls back to the FK itself when there is none.
			ModelIDObject tproxy = null;
			if (targetfk != null) {
				tproxy = this.getTargetStorageDesign().getStorageObject(targetfk.getObjectID());
			}		
			
			if (tproxy == null) {
				tproxy = targetfk;
			}
	
			// When the flag is off, every unmatched FK is listed for drop whatever its DDL
			// setting.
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
					// With no dot, indexOf returns -1 and substring(0) keeps the whole name. For
					// example, "HR.EMP" gives "EMP" and "EMP" stays "EMP".
					int dotIndex = referredTableLongName.indexOf('.');
					remoteTableName = referredTableLongName.substring(dotIndex + 1);
				}
				// Display name, for example "FK1 (ORDERS : CUSTOMERS )". It names the key's
				// container, then the referred table.
				tfkname += " (" + targetfk.getContainerWithKeyObject().getName() + " : " + remoteTableName + " )"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			catch(Exception e) {
				LOGGER.error("Error in definition of FK: "+ tfkname,e);
			}
			FilteredSelection sfksel = new FilteredSelection(TO_DROP);
			deletedMappings.add(sfksel);
			// Drop entries start selected, so they are included unless the user clears them.
			sfksel.setSelected(true);
			FilteredSelection tfksel = new FilteredSelection(targetfk);
			tfksel.setElementDescriptor(FKIndexAssociation.class);
			sfksel.setElementDescriptor(FKIndexAssociation.class);
			setEmptyComparator(sfksel);
			FKComparator comp = new FKComparator(null, targetfk, false, false, objectsMap, getSourceStorageDesign(), getTargetStorageDesign());
			// Comparators are stored by ID in a TreeMap, so a later comparator with the same ID
			// replaces the earlier one.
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

	// Same as the table variant, except the DDL check is made on the FK itself with no storage
	// lookup.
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
	
	// Sorts the table's keys into the shared lists. PK or unique keys go to pkInd first, so a key
	// that is also an FK lands there. Other keys go to indexes unless they are FKs or their index
	// state is "Foreign Key". Plain FKs are covered separately through getFKAssociations.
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
	
	// Views keep only PK and unique keys. All other keys are ignored.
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

}
