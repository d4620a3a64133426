package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import oracle.dbtools.crest.imports.SyncObject;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.IndexGlobalPartitioningComparatorOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.OraclePartitionSelection;
import oracle.dbtools.crest.model.design.compare.storage.oracle.PartitioningComparatorOracle;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexGlobalPartitionsListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexHashPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.IndexProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListPartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.SnapshotOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.ListPartitionOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionOraclev11g;
import oracle.dbtools.crest.util.options.Settings;

/**
 * Builds paired source/target selection trees for two Oracle storage designs. Each grouping node
 * on one side is linked to a matching node on the other side through setCorrespondentNode, so
 * every node always has a partner.
 */
public class CompareModelToModel extends CompareObjectSelection {
	private static final String NEW_PARTITION = Messages
			.getString("CompareModelToModel.NewPartition"); //$NON-NLS-1$
	private static final String NEW_SUBPARTITION = Messages
			.getString("CompareModelToModel.NewSubpartition"); //$NON-NLS-1$
	private static final String NEW_DIMENSION = Messages
			.getString("CompareModelToModel.NewDimension"); //$NON-NLS-1$
	private static final String NEW_HIERARCHY = Messages
			.getString("CompareModelToModel.NewHierarchy"); //$NON-NLS-1$
	private static final String NEW_LEVEL = Messages
			.getString("CompareModelToModel.NewLevel"); //$NON-NLS-1$
	
	public static final String PARTITIONING = Messages
			.getString("CompareModelToModel.Partitioning"); //$NON-NLS-1$
	public static final String GLOBAL_PARTITIONING = Messages
			.getString("CompareModelToModel.GlobalPartitioning"); //$NON-NLS-1$

	public static final String HASH_PARTITIONS = Messages
			.getString("CompareModelToModel.HashPartitions"); //$NON-NLS-1$
	public static final String LIST_PARTITIONS = Messages
			.getString("CompareModelToModel.ListPartitions"); //$NON-NLS-1$
	public static final String RANGE_PARTITIONS = Messages
			.getString("CompareModelToModel.RangePartitions"); //$NON-NLS-1$
	public static final String HASH_SUBPARTITIONS = Messages
			.getString("CompareModelToModel.HashSubpartitions"); //$NON-NLS-1$
	public static final String LIST_SUBPARTITIONS = Messages
			.getString("CompareModelToModel.ListSubpartitions"); //$NON-NLS-1$
	public static final String RANGE_SUBPARTITIONS = Messages
			.getString("CompareModelToModel.RangeSubpartitions"); //$NON-NLS-1$
	public static final String HASH_SUBPARTITION_TEMPLATES = Messages
			.getString("CompareModelToModel.HashSubpartitionTemplates"); //$NON-NLS-1$
	public static final String LIST_SUBPARTITION_TEMPLATES = Messages
			.getString("CompareModelToModel.ListSubpartitionTemplates"); //$NON-NLS-1$
	public static final String RANGE_SUBPARTITION_TEMPLATES = Messages
			.getString("CompareModelToModel.RangeSubpartitionTemplates"); //$NON-NLS-1$

	public static final String GLOBAL_HASH_PARTITIONS = Messages
			.getString("CompareModelToModel.GlobalHashPartitions"); //$NON-NLS-1$
	public static final String GLOBAL_RANGE_PARTITIONS = Messages
			.getString("CompareModelToModel.GlobalRangePartitions"); //$NON-NLS-1$

	/**
	 * Read only in addDimensions. When it is true and the DIMENSION sync object exists but is not
	 * in use, dimensions are not compared.
	 */
	private boolean syncConnFlag;

	private void addPartitioningNodes( StorageObject sourceStorageObj,
			                           StorageObject targetStorageObj,
			                           CompareObjectSelection sourceParentSel, 
			                           CompareObjectSelection targetParentSel
			                           ) {
		StoragePropertiesComparator partitioningComp = null;
		String partitioningNodeText = null;
		
		// Only an Oracle target design yields a comparator. For any other design partitioningComp
		// stays null, and no partitioning, partition or template nodes are added.
		if( getTargetStorageDesign() instanceof StorageDesignOracle){
			PartitionListOracle sourcePartList = null;
			PartitionListOracle targetPartList = null;
			IndexGlobalPartitionsListOracle sourceGlobalPartList =null;
			IndexGlobalPartitionsListOracle targetGlobalPartList = null;
			
			if( sourceStorageObj instanceof TableProxyOracle )
				sourcePartList = ((TableProxyOracle)sourceStorageObj).getPartitionList();
			else if( sourceStorageObj instanceof SnapshotOracle )
				sourcePartList = ((SnapshotOracle)sourceStorageObj).getPartitionList();
			else if( sourceStorageObj instanceof IndexProxyOracle )
				sourceGlobalPartList = ((IndexProxyOracle)sourceStorageObj).getIndexGlobalPartitionsList();

			if( targetStorageObj instanceof TableProxyOracle )
				targetPartList = ((TableProxyOracle)targetStorageObj).getPartitionList();
			else if( targetStorageObj instanceof SnapshotOracle )
				targetPartList = ((SnapshotOracle)targetStorageObj).getPartitionList();
			else if( targetStorageObj instanceof IndexProxyOracle )
				targetGlobalPartList = ((IndexProxyOracle)targetStorageObj).getIndexGlobalPartitionsList();
		
			// Either side being non-null is enough, so a node still appears when only one model is
			// partitioned. The comparator then receives null for the missing side.
			if( sourcePartList != null || targetPartList != null){
				partitioningNodeText = PARTITIONING;
				partitioningComp =  new PartitioningComparatorOracle( sourcePartList, targetPartList );
			} else if( sourceGlobalPartList != null || targetGlobalPartList != null ) {
				partitioningNodeText = GLOBAL_PARTITIONING;
				partitioningComp = new IndexGlobalPartitioningComparatorOracle( sourceGlobalPartList, targetGlobalPartList);
			} 
		}
		
		if( partitioningComp != null ){
			// A null list gives a text-only node, so both sides always get a node to pair, even
			// when one side has no partitioning.
			FilteredSelection sourceSel = getPartitioningSelection(partitioningComp.getLeftObject(), partitioningNodeText);
			FilteredSelection targetSel = getPartitioningSelection(partitioningComp.getRightObject(), partitioningNodeText);
	
			sourceSel.setCorrespondentNode( targetSel );
			targetSel.setCorrespondentNode( sourceSel );
			sourceSel.setPropertiesComparator( partitioningComp );
			targetSel.setPropertiesComparator( partitioningComp );
	
			// Only the source node is preselected and made editable, and only when the
			// partitioning properties differ. The target node keeps its defaults.
			boolean propsModified = partitioningComp.isModified();
			sourceSel.setSelected( propsModified );
			sourceSel.setEditable( propsModified );
	
			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
			
			// Partitions and templates are added under the same parent as the partitioning node,
			// as its siblings. They are added only when a comparator was built.
			addPartitions(sourceStorageObj, targetStorageObj, sourceParentSel, targetParentSel);
			addSubpartitionTemplates(sourceStorageObj, targetStorageObj, sourceParentSel, targetParentSel);
		}
	}

	private FilteredSelection getPartitioningSelection( ModelIDObject partitionList, String partitioningNodeText ) {
		FilteredSelection selection = null;
		
		if( partitionList != null ){
			selection = new FilteredSelection(partitionList);
			selection.setName( partitioningNodeText );
		} else 
			selection =  new FilteredSelection(partitioningNodeText);
			
		return selection;
	}

	private void addPartitions(StorageObject sourceStorageObj, 
			StorageObject targetStorageObj,
			CompareObjectSelection sourceParentSel, 
			CompareObjectSelection targetParentSel) {
		StorageObjectCollection sourcePartitions = null;
		StorageObjectCollection targetPartitions = null;
		
		if( getTargetStorageDesign() instanceof StorageDesignOracle ){
			if( sourceStorageObj instanceof TableProxyOracle )
				sourcePartitions = ((TableProxyOracle)sourceStorageObj).getPartitions();
			 else if( sourceStorageObj instanceof SnapshotOracle )
				sourcePartitions = ((SnapshotOracle)sourceStorageObj).getPartitionsCollection();
			 else if( sourceStorageObj instanceof IndexProxyOracle )
				 sourcePartitions = ((IndexProxyOracle)sourceStorageObj).getGlobalPartitions();
		
			if( targetStorageObj instanceof TableProxyOracle )
				targetPartitions = ((TableProxyOracle)targetStorageObj).getPartitions();
			 else if( targetStorageObj instanceof SnapshotOracle )
				targetPartitions = ((SnapshotOracle)targetStorageObj).getPartitionsCollection();
			 else if( targetStorageObj instanceof IndexProxyOracle )
				 targetPartitions = ((IndexProxyOracle)targetStorageObj).getGlobalPartitions();
		}
		
		// The group label comes from the first element of the source, or of the target if the
		// source is empty. Every partition in a collection is assumed to share that type.
		ModelObject firstPartition = null;
		//Find the first source or target partition to get the partitioning type
		if( sourcePartitions != null && sourcePartitions.size() > 0 ) 
			firstPartition = sourcePartitions.getElement(0);
		else if( targetPartitions != null && targetPartitions.size() > 0 )
			firstPartition = targetPartitions.getElement(0);

		if( firstPartition != null){
			// Stays empty when the first partition matches none of the known types.
			String partitionsNodeName = "";
			if( firstPartition instanceof PartitionOracle )
				partitionsNodeName = RANGE_PARTITIONS;
			else if( firstPartition instanceof ListPartitionOracle)
				partitionsNodeName = LIST_PARTITIONS;
			else if( firstPartition instanceof HashPartitionOracle )
				partitionsNodeName = HASH_PARTITIONS;
			else if( firstPartition instanceof IndexGlobalPartitionOracle )
				partitionsNodeName = GLOBAL_RANGE_PARTITIONS;
			else if( firstPartition instanceof IndexHashPartitionOracle )
				partitionsNodeName = GLOBAL_HASH_PARTITIONS;
			
			FilteredSelection sourceSel = new OraclePartitionSelection(partitionsNodeName);
			FilteredSelection targetSel = new OraclePartitionSelection(partitionsNodeName);
			sourceSel.setCorrespondentNode(targetSel);
			targetSel.setCorrespondentNode(sourceSel);

			// Grouping nodes hold no properties of their own, so they get an empty comparator.
			setEmptyComparator(sourceSel);
			setEmptyComparator(targetSel);

			targetSel.setSelected(false);
			
			if (sourcePartitions != null) {
				Iterator it = sourcePartitions.iterator();
				while (it.hasNext()) {
					StorageObject sourcePartition = (StorageObject) it
							.next();
					// The returned source node is already paired with a target node. That target
					// node's object is null when the partition exists only in the source.
					CompareObjectSelection sChildObjSel = addObjectEntry(
							sourcePartition, targetPartitions, sourceSel,
							targetSel, NEW_PARTITION, false, false, true);
					CompareObjectSelection tChildObjSel = sChildObjSel
							.getCorrespondentNode();
					StorageObject targetPartition = (StorageObject) tChildObjSel
							.getObject();
					// A null target partition is fine here: instanceof is false for null, so
					// getSubpartitions returns null for that side.
					addSubpartitions(sourcePartition, targetPartition,
							sChildObjSel, tChildObjSel);
					
					// Flag the partition when any child changed, without pushing the selection
					// down to the children.
					if (sChildObjSel.hasChildsWithChangeStatus()) {
						sChildObjSel.setEditable(true);
						sChildObjSel.setSelectedNoPropagateSelection(true);
					}
				}
			}

			// Target partitions with no source match are added as deleted entries after all source
			// entries.
			if (targetPartitions != null)
				addDeletedObjects(targetPartitions, sourceSel, targetSel,true);

			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
	}
	
	private void addSubpartitions(StorageObject sourcePartition, 
			                     StorageObject targetPartition,
			                     CompareObjectSelection sourceParentSel, 
			                     CompareObjectSelection targetParentSel) {
		StorageObjectCollection sourceSubpartitions = getSubpartitions(sourcePartition); 
		StorageObjectCollection targetSubpartitions = getSubpartitions(targetPartition);

			
		// A null collection means the partition has no subpartitions of a supported kind.
		ModelObject firstPartition = null;
		//Find the first source or target partition to get the partitioning type
		if( sourceSubpartitions != null ) 
			firstPartition = sourceSubpartitions.getElement(0);
		else if( targetSubpartitions != null )
			firstPartition = targetSubpartitions.getElement(0);

		if( firstPartition != null){
			String subpartitionsNodeName = "";
			if( firstPartition instanceof PartitionOracle )
				subpartitionsNodeName = RANGE_SUBPARTITIONS;
			else if( firstPartition instanceof ListStorageTemplatePartitionOracle )
				subpartitionsNodeName = LIST_SUBPARTITIONS;
			else if( firstPartition instanceof HashPartitionOracle )
				subpartitionsNodeName = HASH_SUBPARTITIONS;
			
			FilteredSelection sourceSel = new OraclePartitionSelection(subpartitionsNodeName);
			FilteredSelection targetSel = new OraclePartitionSelection(subpartitionsNodeName);
			sourceSel.setCorrespondentNode(targetSel);
			targetSel.setCorrespondentNode(sourceSel);

			setEmptyComparator(sourceSel);
			setEmptyComparator(targetSel);

			targetSel.setSelected(false);
			if (sourceSubpartitions != null) {
				Iterator it = sourceSubpartitions.iterator();
				while (it.hasNext()) {
					StorageObject sourceSubpartition = 
						(StorageObject) it.next();
					addObjectEntry(sourceSubpartition, targetSubpartitions,
							sourceSel, targetSel, NEW_SUBPARTITION, false, false,true);
				}
			}
			if (targetSubpartitions != null)
				addDeletedObjects(targetSubpartitions, sourceSel, targetSel, true);

			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
	}
 
	/**
	 * Returns the first non-empty kind, so each partition is treated as having a single
	 * subpartition kind. A range partition is probed in this order: getPartitions, then list, then
	 * range (range only on v11g). A v11g list partition is probed as hash, list, then range. The
	 * result is null when the partition is not subpartitioned, is of another type, or is null.
	 */
	private StorageObjectCollection getSubpartitions( StorageObject partition){
		StorageObjectCollection subpartitions = null;
		
		if( partition instanceof PartitionOracle ){
			PartitionOracle rangePartition = (PartitionOracle)partition;
			if( rangePartition.hasSubPartitions() ){
				subpartitions = rangePartition.getPartitions();
				if( subpartitions.size() == 0 ){
					subpartitions = rangePartition.getListPartitions();
					// Range subpartitions exist only on the v11g class.
					if( subpartitions.size() == 0 && rangePartition instanceof PartitionOraclev11g) 
						subpartitions = ((PartitionOraclev11g)rangePartition).getRangeSubpartitions();
				}
			}
		}
		else if( partition instanceof ListPartitionOraclev11g ){
			ListPartitionOraclev11g listPartition = (ListPartitionOraclev11g)partition;

			if( listPartition.hasSubPartitions() ){
				subpartitions = listPartition.getHashSubpartitions();
				if( subpartitions.size() == 0 ){
					subpartitions = listPartition.getListSubpartitions();
					if( subpartitions.size() == 0 )
						subpartitions = listPartition.getRangeSubpartitions();
				}
			}
		}
		
		return subpartitions;
	}
	/**
	 * Subpartition templates are read only from tables. Snapshots and indexes never get a template
	 * node.
	 */
	private void addSubpartitionTemplates(StorageObject sourceStorageObj, 
			                              StorageObject targetStorageObj,
			                              CompareObjectSelection sourceParentSel, 
                                          CompareObjectSelection targetParentSel) 
	{
		StorageObjectCollection sourceSubpartTemplates = null; 
		StorageObjectCollection targetSubpartTemplates = null;
		
		if( getTargetStorageDesign() instanceof StorageDesignOracle ){
			if( sourceStorageObj instanceof TableProxyOracle )
				sourceSubpartTemplates = ((TableProxyOracle)sourceStorageObj).getListStorageTemplates();
			
			if( targetStorageObj instanceof TableProxyOracle )
				targetSubpartTemplates = ((TableProxyOracle)targetStorageObj).getListStorageTemplates();
		}	
		
		ModelObject firstPartition = null;
		//Find the first source or target partition to get the partitioning type
		if( sourceSubpartTemplates != null && sourceSubpartTemplates.size() > 0) 
			firstPartition = sourceSubpartTemplates.getElement(0);
		else if( targetSubpartTemplates != null && targetSubpartTemplates.size() > 0 )
			firstPartition = targetSubpartTemplates.getElement(0);

		if( firstPartition != null){
			String nodeText = "";
			if( firstPartition instanceof PartitionOracle )
				nodeText = RANGE_SUBPARTITION_TEMPLATES;
			else if( firstPartition instanceof ListStorageTemplatePartitionOracle )
				nodeText = LIST_SUBPARTITION_TEMPLATES;
			else if( firstPartition instanceof HashPartitionOracle )
				nodeText = HASH_SUBPARTITION_TEMPLATES;
			
			FilteredSelection sourceSel = new OraclePartitionSelection(nodeText);
			FilteredSelection targetSel = new OraclePartitionSelection(nodeText);
			sourceSel.setCorrespondentNode(targetSel);
			targetSel.setCorrespondentNode(sourceSel);

			setEmptyComparator(sourceSel);
			setEmptyComparator(targetSel);

			targetSel.setSelected(false);
			if (sourceSubpartTemplates != null) {
				Iterator it = sourceSubpartTemplates.iterator();
				while (it.hasNext()) {
					ModelIDObject sourceSubpartTemplate = 
						(ModelIDObject) it.next();
					// Templates reuse the new-subpartition label.
					addObjectEntry(sourceSubpartTemplate, targetSubpartTemplates,
							sourceSel, targetSel, NEW_SUBPARTITION, false, false, true);
				}
			}

			if ( targetSubpartTemplates != null )
				addDeletedObjects(targetSubpartTemplates, sourceSel, targetSel, true);

			sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		}
	}
	
	/**
	 * Both storage designs are cast to StorageDesignOracle without a check. Callers must pass
	 * Oracle designs, or a ClassCastException follows.
	 */
	private void addDimensions(CompareObjectSelection sourceParentSel,
			CompareObjectSelection targetParentSel,boolean useSyncSchema) {
		FilteredSelection sourceSel = new FilteredSelection(DIMENSIONS);
		FilteredSelection targetSel = new FilteredSelection(DIMENSIONS);
		sourceSel.setCorrespondentNode(targetSel);
		targetSel.setCorrespondentNode(sourceSel);

		setEmptyComparator(sourceSel);
		setEmptyComparator(targetSel);

		targetSel.setSelected(false);	
		Settings settings = this.getDesign().getSettings();
        SyncObject so = settings.getSyncObject("DIMENSION", "Oracle");
        // In this case an empty Dimensions group is added and marked as outside the sync
        // operation, and no dimension is compared. Unlike the else branch, the group is added even
        // though it has no children.
        if (so != null && !so.isUsed() && this.syncConnFlag) {
        	sourceSel.setInSyncOperation(false);
	        sourceParentSel.addChild(sourceSel);
			targetParentSel.addChild(targetSel);
		} else {
			ModelIDObjectSet targetDimSet = ((StorageDesignOracle)getTargetStorageDesign()).getDimensionSet();
			List sourceDimList = new ArrayList();
			((StorageDesignOracle)getSourceStorageDesign()).getDimensionSet().addAllElementsTo(sourceDimList);
			// Sorting by name fixes the order of the tree rows regardless of the set's iteration
			// order. Levels and hierarchies are sorted the same way.
			Collections.sort(sourceDimList, ModelObjectSet.NAME_COMPARATOR);
			
			Iterator it = sourceDimList.iterator();
			while (it.hasNext()){
				DimensionOracle sourceDim = (DimensionOracle)it.next();
				// Passing true here, unlike the partition calls, and useSyncSchema controls how
				// the dimension is matched against the target set.
				CompareObjectSelection sDimSel = addObjectEntry(sourceDim,
															targetDimSet,
															sourceSel,targetSel,
															NEW_DIMENSION,useSyncSchema, true, false);	
				
				CompareObjectSelection tDimSel = sDimSel.getCorrespondentNode();
				// Null when the dimension exists only in the source. In that case the level and
				// hierarchy target collections below are null too.
				DimensionOracle targetDim = (DimensionOracle)tDimSel.getObject();
				
				StorageObjectCollection targetLevels = (targetDim != null) ? 
						targetDim.getLevelCollection() : null;
				List sourceLevelList = new ArrayList();
				sourceDim.getLevelCollection().addAllElementsTo(sourceLevelList);
				Collections.sort(sourceLevelList, ModelObjectSet.NAME_COMPARATOR);
				// Icon key passed to addChildNodes for the level group.
				String LevelIconName="LEVEL_ICON";
				addChildNodes(sourceLevelList, targetLevels, sDimSel, tDimSel,LEVELS, LevelIconName, NEW_LEVEL, false, false);

				StorageObjectCollection targetHierarchies = (targetDim != null) ? 
						targetDim.getHierarchyCollection() : null;
				List sourceHierList = new ArrayList();
				sourceDim.getHierarchyCollection().addAllElementsTo(sourceHierList);
				Collections.sort(sourceHierList, ModelObjectSet.NAME_COMPARATOR);	
				String HierIconName="HIERARCHY_ICON";
				addChildNodes(sourceHierList, targetHierarchies, sDimSel, tDimSel,HIERARCHIES, HierIconName, NEW_HIERARCHY, false, false);	
				
				// A dimension is flagged when any level or hierarchy changed, without selecting
				// its children.
				if (sDimSel.hasChildsWithChangeStatus()) {
					sDimSel.setEditable(true);
					sDimSel.setSelectedNoPropagateSelection(true);
				}				
				
			}		
			// Target dimensions without a source match are added as deleted. The last flag is
			// false here, while the partition calls pass true.
			addDeletedObjects(targetDimSet, sourceSel, targetSel, false);
			
			// The Dimensions group is attached only if it ended up with at least one child, so two
			// empty dimension sets add no group.
			if (sourceSel.getChilds().size() > 0) {
				sourceParentSel.addChild(sourceSel);
				targetParentSel.addChild(targetSel);
			}			
		}
	}
}
