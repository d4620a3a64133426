package oracle.dbtools.crest.model.design.compare;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.imports.SyncObject;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerObjectPlaceHolder;
import oracle.dbtools.crest.model.design.constraint.TableLevelConstraint;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.ValidTimeDimension;
import oracle.dbtools.crest.model.design.relational.ViewIndex;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.util.options.Settings;

public class CompareModelToModel extends CompareObjectSelection {

	private Map comparatorsMap = new TreeMap();

	private List deletedMappings = new ArrayList();

	private List newMappings = new ArrayList();


	// maps source to target
	private Map objectsMap;
	
	private boolean useGenerateInDDL = false;
	private boolean syncConnFlag;

	/**
	 * Pairs a source index with its counterpart in the target table, searching the PK/UK list when
	 * pk_uk is set and the plain index list otherwise, and falling back to a match by column
	 * structure. It adds one source node and one target node to the given parents, and records any
	 * match in objectsMap.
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

		// && binds tighter than ||, so this skips the index when either side's proxy is not marked
		// for generation.
		if (useGenerateInDDL && (siproxy != null && !siproxy.isMarkedGenerate() || tiproxy != null && !tiproxy.isMarkedGenerate())) {
			if (sourceIndex != null && targetIndex != null) {
				// The pair is still recorded so that the deletion pass, which tests
				// objectsMap.containsValue, does not report this target index as dropped.
				objectsMap.put(sourceIndex.getObjectID(), targetIndex);
			}
			return;
		}

		FilteredSelection sIndsel = new FilteredSelection(sourceIndex);
		// This will simplify the tree selection
		sIndsel.setSelected(true);

		FilteredSelection tIndsel = null;
		if (targetTable != null) {

			if (targetIndex == null) {
				// The structural match is tried only after the ID/name lookup fails. It reads
				// column mappings from objectsMap, so the table's columns must be mapped before
				// its indexes.
				targetIndex = checkForEqualStructure(sourceIndex, targetTable, allsIndsel);
			}

			if (targetIndex != null) {
				tIndsel = new FilteredSelection(targetIndex);
				IndexComparator comp = new IndexComparator(sourceIndex, targetIndex, objectsMap, pk_uk, getSourceStorageDesign(),
						getTargetStorageDesign());
				sIndsel.setPropertiesComparator(comp);
				tIndsel.setPropertiesComparator(comp);
				comparatorsMap.put(comp.getID(), comp);
				// An unchanged matched index starts unselected and read-only. Only a properties
				// difference makes it selectable.
				boolean propsModified = comp.isModified();
				sIndsel.setSelected(propsModified);
				sIndsel.setEditable(propsModified);
				comp.setLeftSelectionObject(sIndsel);
				
				objectsMap.put(sourceIndex.getObjectID(), targetIndex);
			}
		}

		// Status 2 marks a source object with no target. Its comparator is built with a null
		// target, and the right-hand node is a placeholder labelled as a new key or new index.
		if (targetIndex == null) {
			sIndsel.setSelected(true);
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
			// Either storage proxy may be null here: no physical object exists, or there is no
			// target.
			addPartitioningNodes(sIndexProxy, tIndexProxy, sIndsel, tIndsel);
		}
		
		// A selected partitioning child forces the parent to show as selected and editable, even
		// when its own properties are unchanged.
		if (hasSelectedChildren(sIndsel)) {

			sIndsel.setEditable(true);
			// we want the selection to show
			sIndsel.setSelected(true);
		}

		// Each call adds exactly one child to each side, which keeps the source and target trees
		// aligned.
		alltIndSel.addChild(tIndsel);
		allsIndsel.addChild(sIndsel);

	}

	private void addViewIndex(ViewIndex sourceIndex, TableView targetView, FilteredSelection allsIndsel, FilteredSelection alltIndSel) {

		ViewIndex targetIndex = null;
		if (targetView != null) {
			// Views are searched only through their PK/UK list, and the generate flag is read from
			// the view index itself, not from a storage object.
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
	 * Returns a target index with the same kind and the same mapped columns. A PK matches only the
	 * target PK. A unique key matches a unique target key whose name is not used by any source
	 * unique key, so it cannot claim a key that a source key will match by name. A plain index
	 * matches only a target that is neither FK, PK nor unique. FK indexes are never matched this
	 * way and return null.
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
				// The key set may hold placeholders that wrap the index, so they are unwrapped
				// before the checks.
				if (obj instanceof ContainerObjectPlaceHolder) {
					targetIndex = (Index) ((ContainerObjectPlaceHolder) obj).getObject();
				} else {
					targetIndex = (Index) obj;
				}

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
	 * Same rules as checkForEqualStructure, limited to PK and unique keys. Any other view index
	 * returns null.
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
	 * True only when both indexes have the same number of columns in the same order, and each
	 * source column maps through objectsMap to a target column whose name equals the target index
	 * column at that position. For example, source (A,B) mapped to (X,Y) matches a target index on
	 * (X,Y) but not one on (Y,X).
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
			// An unmapped source column means no structural match.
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
	 * Unlike indexes, check constraints have no generate-in-DDL skip. Every source constraint gets
	 * a node pair.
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
	 * Returns the first target check constraint whose rule text is exactly equal, using a
	 * case-sensitive equals. Its name must also not match, ignoring case, any check constraint of
	 * the source table. The source constraint itself is part of that scan.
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
	 * Must run after every source constraint of the table has gone through addCheckConstraint. Any
	 * target constraint not yet a value in objectsMap is reported as dropped.
	 */
	private void addDeletedCheckConstraints(Table targetTable, FilteredSelection sourceCheckSel, FilteredSelection targetCheckSel) {
		Iterator it = targetTable.getCheckConstraints().iterator();
		while (it.hasNext()) {
			TableLevelConstraint targetConstraint = (TableLevelConstraint) it.next();
			if (!objectsMap.containsValue(targetConstraint)) {
				FilteredSelection sTlcSel = new FilteredSelection(TO_DROP);
				deletedMappings.add(sTlcSel);

				// Drops start unselected, so removing a target object needs an explicit choice.
				// Status 3 marks the drop.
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
	 * Time dimensions are matched only by ID/name lookup, with no structural fallback.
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
	 * Same ordering rule as addDeletedCheckConstraints: run it only after all source time
	 * dimensions have been mapped.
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
	 * With a null sync object type, the sync-connection skip below never applies.
	 */
	private void addChildNodes(List sourceChildObjects, Iterable targetChildObjects, CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel, String nodeText, String iconName, String newObjectText, boolean useSyncSchema, boolean getByLongName) {
		addChildNodes(sourceChildObjects, targetChildObjects, sourceParentSel, targetParentSel, nodeText, iconName, newObjectText, useSyncSchema,
				getByLongName, null);
	}
	
	private void addChildNodes(List sourceChildObjects, Iterable targetChildObjects, CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel, String nodeText, String iconName, String newObjectText, boolean useSyncSchema, boolean getByLongName,
			String syncObjectType) {

		FilteredSelection sourceSel = new FilteredSelection(nodeText);
		FilteredSelection targetSel = new FilteredSelection(nodeText);
		sourceSel.setCorrespondentNode(targetSel);
		targetSel.setCorrespondentNode(sourceSel);
		setEmptyComparator(sourceSel);
		setEmptyComparator(targetSel);
			
			// Group nodes on the target side start unselected.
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
	            // When sync filtering excludes this object type, the group is still shown but with
	            // no children, and it is flagged as outside the sync operation.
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
					// Runs after all source entries, because unmatched target objects are found
					// through objectsMap.
					addDeletedObjects(targetChildObjects, sourceSel, targetSel, false);
				}
	
				// Only the source group's child count decides whether both groups are attached, so
				// empty groups are left out of both trees.
				if(sourceSel.getChilds().size() > 0){
					sourceParentSel.addChild(sourceSel);
					 targetParentSel.addChild(targetSel);
				}
	       	}
	}
}
