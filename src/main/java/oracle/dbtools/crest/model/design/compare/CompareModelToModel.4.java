package oracle.dbtools.crest.model.design.compare;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIdObjectSelection;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SequenceComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SnapshotComparator;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.ColumnView;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.SequenceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SequenceOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.SnapshotOraclev10g;

/**
 * Builds paired source and target selection trees for a model-to-model compare. Each pair of nodes
 * shares one comparator, and that comparator is also kept in comparatorsMap under its id.
 */
public class CompareModelToModel extends CompareObjectSelection {

	private static final String NEW_SNAPSHOT = Messages.getString("CompareModelToModel.NewSnapshot"); //$NON-NLS-1$
	
	private static final String NEW_LOB_STORAGE = Messages.getString("CompareModelToModel.NewLobStorage"); //$NON-NLS-1$

	/** Comparators keyed by their id
	 *
	 */
	private Map comparatorsMap = new TreeMap();

	private List deletedMappings = new ArrayList();

	private List newMappings = new ArrayList();

	private RelationalDesign targetdes;

	/**
	 * Also drives deletion. addDeletedSequences treats any target sequence that is not a value
	 * here as dropped, so every source sequence must be mapped before that pass runs.
	 */
	private Map objectsMap; // key is id of source object and value is the corresponding target object

	private List columnsWithChangedDataType = new ArrayList();

	/**
	 * Static, so it applies to every instance; while false, name matching ignores case.
	 */
	private static boolean caseSensitive = false;

	private boolean useGenerateInDDL = false;

	/**
	 * Runs only when the target storage design is a StorageDesignOracle. Each unmatched target
	 * sequence gets a TO_DROP placeholder in the source tree and a node holding the sequence in
	 * the target tree. Both nodes have status 3 and share a comparator whose source is null.
	 */
	private void addDeletedSequences(ModelIdObjectSelection allsSequenceSel, ModelIdObjectSelection alltSequenceSel) {
		StorageDesign stoDesign = this.targetdes.getStorageDesign();
		if (stoDesign instanceof StorageDesignOracle) {
			StorageDesignOracle storageDesign = (StorageDesignOracle) stoDesign;
			for (Iterator it = storageDesign.getSequenceSet().iterator(); it.hasNext();) {
				SequenceOracle targetSequence = (SequenceOracle) it.next();
				if (!this.objectsMap.containsValue(targetSequence)) {
					CompareObjectSelection tSequenceSel = new CompareObjectSelection(TO_DROP);
					this.deletedMappings.add(tSequenceSel);
					tSequenceSel.setSelected(true);
					CompareObjectSelection sSequenceSel = new CompareObjectSelection(targetSequence);
					tSequenceSel.setElementDescriptor(SequenceOraclev10g.class);
					SequenceComparatorOracle comp = new SequenceComparatorOracle(null, targetSequence);
					this.comparatorsMap.put(comp.getID(), comp);
					tSequenceSel.setPropertiesComparator(comp);
					sSequenceSel.setPropertiesComparator(comp);
					tSequenceSel.setStatus(3);
					sSequenceSel.setStatus(3);
					sSequenceSel.setCorrespondentNode(tSequenceSel);
					tSequenceSel.setCorrespondentNode(sSequenceSel);

					allsSequenceSel.addChild(tSequenceSel);
					alltSequenceSel.addChild(sSequenceSel);
				}
			}
		}
	}

	private void addSnapshot(SnapshotOracle sourceSnapshot, ModelIdObjectSelection allsSnapshotsSel,
			ModelIdObjectSelection alltSnapshotsSel) {

		StorageDesignOracle tStorageDesign = (StorageDesignOracle) getTargetStorageDesign();

		boolean useSyncSchema = object.getDesign().getSettings().isUseDBSyncSourceSchema();
		// Look up the target by imported id first, then fall back to the same name.
		SnapshotOracle targetSnapshot = (SnapshotOracle) getCorrespondingImportedObject(tStorageDesign
				.getSnapshotSet().iterator(), sourceSnapshot, useSyncSchema, getSourceStorageDesign(),
				getTargetStorageDesign());
		if (targetSnapshot == null) {
			targetSnapshot = (SnapshotOracle) tStorageDesign.getSnapshotSet()
					.getByName(sourceSnapshot.getName());
		}

		// When only objects marked for DDL generation count, snapshots left out on either side get
		// no nodes. A found target is still mapped so later lookups through objectsMap resolve.
		if (useGenerateInDDL
				&& (!sourceSnapshot.isMarkedGenerate() || (targetSnapshot != null && !targetSnapshot.isMarkedGenerate()))) {
			if (sourceSnapshot != null && targetSnapshot != null) {
				this.objectsMap.put(sourceSnapshot.getObjectID(), targetSnapshot);
			}
			return;
		}

		CompareObjectSelection sourceSnapshotSel = new CompareObjectSelection(sourceSnapshot);
		CompareObjectSelection targetSnapshotSel = null;

		if (targetSnapshot != null) {
			targetSnapshotSel = new CompareObjectSelection(targetSnapshot);
			SnapshotComparator comp = new SnapshotComparator(sourceSnapshot, targetSnapshot, this.objectsMap);
			sourceSnapshotSel.setPropertiesComparator(comp);
			targetSnapshotSel.setPropertiesComparator(comp);
			this.comparatorsMap.put(comp.getID(), comp);
			// Preselected only when the properties differ.
			sourceSnapshotSel.setSelected(comp.isModified());
			this.objectsMap.put(sourceSnapshot.getObjectID(), targetSnapshot);
		} else { // source snapshot does not exist on target
			sourceSnapshotSel.setSelected(true);
			targetSnapshotSel = new CompareObjectSelection(NEW_SNAPSHOT);
			SnapshotComparator comp = new SnapshotComparator(sourceSnapshot, targetSnapshot,
					this.objectsMap);
			sourceSnapshotSel.setPropertiesComparator(comp);
			targetSnapshotSel.setPropertiesComparator(comp);
			targetSnapshotSel.setElementDescriptor(SnapshotOraclev10g.class);

			this.comparatorsMap.put(comp.getID(), comp);
			// Status 2 marks an object that is new on the target.
			sourceSnapshotSel.setStatus(2);
			targetSnapshotSel.setStatus(2);
			this.newMappings.add(sourceSnapshotSel);
		}

		targetSnapshotSel.setCorrespondentNode(sourceSnapshotSel);
		sourceSnapshotSel.setCorrespondentNode(targetSnapshotSel);

		List sourceLobList = sourceSnapshot.getLobsCollection().getElementsList();
		StorageObjectCollection targetLobs = null;
		if (targetSnapshot != null) {
			targetLobs = targetSnapshot.getLobsCollection();
		}
		// LOB storage nodes of the snapshot
		String LobStorageIconName = "OPEN_ICON";
		// targetLobs is null when there is no target snapshot, so every LOB storage is listed as
		// new.
		this.addChildNodes(sourceLobList, targetLobs, sourceSnapshotSel, targetSnapshotSel, LOB_STORAGES,
				LobStorageIconName, NEW_LOB_STORAGE, false, false);

		addPartitioningNodes(sourceSnapshot, targetSnapshot, sourceSnapshotSel, targetSnapshotSel);

		allsSnapshotsSel.addChild(sourceSnapshotSel);
		alltSnapshotsSel.addChild(targetSnapshotSel);

		// A snapshot whose own properties are equal is still selected if any LOB or partition
		// child changed.
		if (sourceSnapshotSel.isModified() || sourceSnapshotSel.hasChildsWithChangeStatus()) {
			sourceSnapshotSel.setSelectedNoPropagateSelection(true);
		}
	}

	/**
	 * Maps source column and target column
	 *
	 * @param sourceColumnSel
	 * @param targetColumnSel
	 */

	private void addColumn(Column sourceColumn, Table targetTable, FilteredSelection sourceColumnSel,
			FilteredSelection targetColumnSel, int columnPos) {
		// Use the storage design's proxy, falling back to the column's own proxy when the set has
		// none.
		ColumnProxy sourceColumnProxy = (ColumnProxy) getSourceStorageDesign().getColumnProxySet().getProxy(
				sourceColumn.getObjectID());
		if(sourceColumnProxy == null) {
			sourceColumnProxy = (ColumnProxy)sourceColumn.getProxyObject();
		}
		CompareObjectSelection sColsel = new ColumnSelection(sourceColumn);
		sColsel.setProxy(sourceColumnProxy);

		FilteredSelection tColsel = null;

		Column targetColumn = null;

		if (targetTable != null) {
			targetColumn = (Column) getCorrespondingColumn(targetTable.getElements(), sourceColumn, columnPos);
			if (targetColumn != null) {
				ColumnProxy targetColumnProxy = (ColumnProxy) getTargetStorageDesign().getColumnProxySet()
						.getProxy(targetColumn.getObjectID());

				tColsel = new FilteredSelection(targetColumn);
				tColsel.setProxy(targetColumnProxy);
				ColumnComparator comp = new ColumnComparator(sourceColumn, targetColumn, sourceColumnProxy,
						targetColumnProxy, this.objectsMap);

				sColsel.setPropertiesComparator(comp);
				tColsel.setPropertiesComparator(comp);
				this.comparatorsMap.put(comp.getID(), comp);
				boolean propsModified = comp.isModified();

				sColsel.setSelected(propsModified);
				sColsel.setEditable(propsModified);

				if (!sourceColumn.getName().equals(targetColumn.getName())) {
				}
				// Recorded so that comparators and nested-column lookups can reach the target
				// column by the source id.
				this.objectsMap.put(sourceColumn.getObjectID(), targetColumn);

			} // end if(targetColumn!=null)
		}

		if (targetColumn == null) { // source column does not exist on target
			sColsel.setSelected(true);
			tColsel = new FilteredSelection(NEW_COLUMN);
			tColsel.setStatus(2);
			sColsel.setStatus(2);
			this.newMappings.add(sColsel);
			// The comparator gets a null target column and proxy for a column that is new.
			ColumnComparator comp = new ColumnComparator(sourceColumn, targetColumn, sourceColumnProxy, null,
					this.objectsMap);
			sColsel.setPropertiesComparator(comp);
			tColsel.setPropertiesComparator(comp);
			this.comparatorsMap.put(comp.getID(), comp);
		}

		tColsel.setElementDescriptor(Column.class);
		sColsel.setCorrespondentNode(tColsel);
		tColsel.setCorrespondentNode(sColsel);
		sourceColumnSel.addChild(sColsel);
		targetColumnSel.addChild(tColsel);

		// The target node always has a ColumnComparator here, since both branches above set one.
		if (((ColumnComparator) tColsel.getPropertiesComparator()).isDataTypeChanged()) {
			this.columnsWithChangedDataType.add(tColsel);
		}

	}

	private void addColumnView(ColumnView sourceColumn, TableView targetTable, FilteredSelection sourceColumnSel,
			FilteredSelection targetColumnSel, int columnPos) {
		// Unlike addColumn, there is no fallback to the column's own proxy.
		ColumnProxy sourceColumnProxy = (ColumnProxy) getSourceStorageDesign().getColumnProxySet().getProxy(
				sourceColumn.getObjectID());
		CompareObjectSelection sColsel = new ColumnSelection(sourceColumn);
		sColsel.setProxy(sourceColumnProxy);

		FilteredSelection tColsel = null;

		ColumnView targetColumn = null;

		if (targetTable != null) {
			targetColumn = (ColumnView) getCorrespondingColumn(targetTable.getElements(), sourceColumn, columnPos);
			if (targetColumn != null) {
				tColsel = new FilteredSelection(targetColumn);

				ColumnViewComparator comp = new ColumnViewComparator(sourceColumn, targetColumn);

				sColsel.setPropertiesComparator(comp);
				tColsel.setPropertiesComparator(comp);
				this.comparatorsMap.put(comp.getID(), comp);
				boolean propsModified = comp.isModified();
				sColsel.setSelected(propsModified);
				sColsel.setEditable(propsModified);
				if (!sourceColumn.getName().equals(targetColumn.getName())) {
				}
				this.objectsMap.put(sourceColumn.getObjectID(), targetColumn);

			} // end if(targetColumn!=null)
		}

		if (targetColumn == null) { // source column does not exist on target
			sColsel.setSelected(true);
			tColsel = new FilteredSelection(NEW_COLUMN);
			tColsel.setStatus(2);
			sColsel.setStatus(2);
			this.newMappings.add(sColsel);

			ColumnViewComparator comp = new ColumnViewComparator(sourceColumn, targetColumn);
			sColsel.setPropertiesComparator(comp);
			tColsel.setPropertiesComparator(comp);
			this.comparatorsMap.put(comp.getID(), comp);
		}

		tColsel.setElementDescriptor(Column.class);
		sColsel.setCorrespondentNode(tColsel);
		tColsel.setCorrespondentNode(sColsel);
		sourceColumnSel.addChild(sColsel);
		targetColumnSel.addChild(tColsel);
	}

	/**
	 * Matches only if the source's parent column and struct attribute are already in objectsMap.
	 * Parents must therefore be compared before their nested columns, or this returns null.
	 */
	private ContainedObject getCorrespondingNestedColumn(List targetNestedElements, ContainedObject sourceColumn) {
		ContainedObject sourceParentColumn = sourceColumn.getParentObject();
		if (sourceParentColumn != null) {
			ContainedObject targetParentColumn = (ContainedObject) this.objectsMap.get(sourceParentColumn
					.getObjectID());
			if (targetParentColumn != null) {
				TypeElement targetStructAtt = (TypeElement) this.objectsMap.get(sourceColumn
						.getStructAttributeID());
				if (targetStructAtt != null) {
					String targetStructAttID = targetStructAtt.getObjectID();
					String targetParentColumnID = targetParentColumn.getObjectID();
					// search for a corresponding nested column on target
					for (Iterator it = targetNestedElements.iterator(); it.hasNext();) {
						ContainedObject targetCol = (ContainedObject) it.next();
						if (targetCol.getStructAttributeID().equals(targetStructAttID)) {
							ContainedObject parentCol = targetCol.getParentObject();
							if (parentCol != null && parentCol.getObjectID().equals(targetParentColumnID)) {
								return targetCol;
							}
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Matching tries these steps in order, and the first hit wins: ids (object or imported id,
	 * either way round), then an imported-column match when sync by source object is on, then the
	 * name, then the position. Returns null when nothing matches.
	 */
	private DesignObject getCorrespondingColumn(ContainedObject[] elements, ContainedObject object, int columnPos) {
		// match by object id or imported id
		for (int i = 0; i < elements.length; i++) {
			DesignObject obj = elements[i];
			if ((obj.getImportedId() != null && obj.getImportedId().equals(object.getObjectID()))
					|| (object.getImportedId() != null && object.getImportedId().equals(obj.getObjectID()))
					|| object.getObjectID().equals(obj.getObjectID())
					|| (obj.getImportedId() != null && object.getImportedId() != null && obj.getImportedId().equals(
							object.getImportedId()))) {
				return obj;
			}
		}
		// match as imported column when sync by source object is set
		boolean useName = object.getDesign().getSettings().isUseDBSyncSourceObject();
		DesignObject impCol = null;
		if (useName) {
			impCol = (DesignObject) getCorrespondingImportedColumn(elements, object);
		}
		if (impCol != null) {
			return impCol;
		}
		// same names
		for (int i = 0; i < elements.length; i++) {
			DesignObject obj = elements[i];
			if (caseSensitive) {
				if (obj.getName().equals(object.getName())) {
					return obj;
				}
			} else {
				if (obj.getName().equalsIgnoreCase(object.getName())) {
					return obj;
				}
			}
		}

		ContainedObject sourceCol = object;

		Table sourceTable = (Table) sourceCol.getContainer();
		// match by position: same index and data type, and no column with the target's
		// name or id on the source table
		if (columnPos < elements.length) {
			DesignObject obj = elements[columnPos];
			if (obj instanceof Column && (sourceCol instanceof Column)) {
				Column targetCol = ((Column) obj);
				sourceCol = object;
				if (targetCol.getIndex() == object.getIndex()
						&& !COPropertiesComparator.isTypesDifferent(targetCol.getNativeDataType(), ((Column) sourceCol)
								.getNativeDataType())
						&& (sourceCol.getContainer().getElementByName(targetCol.getName()) == null)
						&& (sourceCol.getContainer().getElementByID(targetCol.getObjectID()) == null)
				) {
					return targetCol;
				}
			}
		}
		return null;
	}
}
