/*
 * Builds the property rows that a model compare shows for a pair of relational indexes, either of
 * which may be absent, and later writes the chosen rows back into the right index. The constructor
 * stores both indexes and the object map, then fills propertiesList with rows for name, comments,
 * status and columns. Each row carries left and right text plus excluded, modified and selected
 * flags. presetColumnsOrder rebuilds the columns row from the column nodes of the compare tree's
 * table node. copySelectedProperties runs the inherited copy before applying status and column
 * changes for selected rows.
 */
package oracle.dbtools.crest.model.design.compare.cwddesign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.compare.MergingModels;
import oracle.dbtools.crest.model.design.compare.PropertiesComparator;
import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;

/**
 * The CWDIndexComparator is a PropertiesComparator for Indexes. It initialises 
 * all the Index properties with the values from the 2 different components involved in compare: 
 * the source Index(corresponding to the value existing on the left screen) and 
 * target Index(corresponding to the value from the right screen).
 * This comparator is used to identify the difference between 2 indexes in different models.
 */
public class CWDIndexComparator extends PropertiesComparator {
	
	/**
	 * Left-side index; when it is null, every left value is empty text and no row is marked
	 * modified.
	 */
	private Index sourceIndex;
	private Index targetIndex;
	/**
	 * Passed through to MergingModels.haveIdenticalColumnsAndSortType, always with false as the
	 * last argument in this class.
	 */
	private Map objectsMap;
	
	/**
	 * Set by setLeftSelectionObject and returned by getSelectionObject; no other method here reads
	 * it.
	 */
	private CompareCWDDesigns selectionObject;

	/**
	 * Constructor
	 * @param source - Index object existing on the left Display screen
	 * @param target - Index object from the right Compare screen 
	 */
	public CWDIndexComparator(Index source, Index target, Map objectsMap) {
		super(source, target);
		this.sourceIndex = source;
		this.targetIndex = target;
		this.objectsMap  = objectsMap; 
		// Rows are built only after the fields are assigned, because initPropertiesList reads
		// them.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Rows go in the order name, comments and notes, status, columns; there is no schema or
	 * function expression row here. Status is compared with plain equals. A difference is flagged
	 * only when both indexes exist and the property is not excluded.
	 */
	protected void initPropertiesList() {
		//initialise name property
		initNameProperty();
		//initialise comments and notes
		initCommentsAndNotes();

		EngPropertyHolder ph;
		//initialise index status
		ph = new PropertyHolder(INDEX_STATUS);
		ph.setLeftValue(sourceIndex != null ? sourceIndex.getIndexState(): "");
		ph.setRightValue(targetIndex!= null? targetIndex.getIndexState():"");
		if(isExcludedFromComparison(INDEX_STATUS)){
			ph.setExcluded(true);
		}else if(targetIndex != null && sourceIndex != null && !targetIndex.getIndexState().equals(sourceIndex.getIndexState())){
			ph.setModified(true);
			ph.setSelected(true);
		}
		propertiesList.add(ph);
				
		//initialise columns
		ph = new PropertyHolder(COLUMNS);
		ph.setLeftValue(sourceIndex != null ? getElementsToString(sourceIndex): "");
		ph.setRightValue(targetIndex!= null? getElementsToString(targetIndex):"");
		if(isExcludedFromComparison(COLUMNS)){
			ph.setExcluded(true);
		}else if(targetIndex != null && sourceIndex != null && !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex,targetIndex, objectsMap, false)){
			ph.setModified(true);
			ph.setSelected(true);
			// A differing columns row is made read-only, so it is taken whole and applied through
			// synchronizeColumnsFromIndexToKey.
			ph.setEditable(false);
		}
		propertiesList.add(ph);
	}
	
	/**
	 * Joins column names in collection order with "; ". Primary-key or unique indexes give names
	 * only, for example "A; B". Other indexes give each name followed by a space and its sort
	 * order as returned, for example "A ASC; B DESC". Elements are cast to Column, so the
	 * collection must hold only columns.
	 */
	private String getElementsToString(Index keyObject){
		StringBuffer sb = new StringBuffer();
		Iterator it = keyObject.getElementsCollection().iterator();
		boolean first = true;
		while (it.hasNext()){
			Column co = (Column)it.next();
			if (keyObject.isPK() || keyObject.isUnique()) {
				if(first){
					sb.append(co.getName());
					first = false;
				}else{
					sb.append("; ").append(co.getName());
				}
			} else {			
				if(first){
					sb.append(co.getName()).append(" ").append(keyObject.getColumnSortOrder(co));
					first = false;
				}else{
					sb.append("; ").append(co.getName()).append(" ").append(keyObject.getColumnSortOrder(co));
				}				
			}
		}
			
		return sb.toString();
	}

	/**
	 * The inherited copy runs before the status and columns of selected rows are written into
	 * targetIndex.
	 */
	public void copySelectedProperties() {
		copyPropertiesFromLeftToRight();		
		copyPropertiesFromIndexToKey();
	}

	/**
	 * Copies the index properties to the target object(whose properties were previously
	 * copied to the related controls, but without putting them into the target object)
	 */
	private void copyPropertiesFromIndexToKey() {
		// Skipped entirely unless both indexes exist; only the status and columns rows are handled
		// here.
		if(targetIndex != null && sourceIndex != null){
		    Iterator it = propertiesList.iterator();
		    while(it.hasNext()){
				EngPropertyHolder ph = (EngPropertyHolder)it.next();
				if(ph.isSelected()){
					if(ph.getName().equals(INDEX_STATUS)){
						targetIndex.setIndexState(sourceIndex.getIndexState());
					}else if(ph.getName().equals(COLUMNS)){
						MergingModels.synchronizeColumnsFromIndexToKey(sourceIndex,targetIndex);
					}
				}
			}
		}
	}

	public String getLeftName() {
		return sourceIndex != null ? sourceIndex.getLongName(): "";
	}

	public String getRightName() {
		return targetIndex!= null? targetIndex.getLongName():"";
	}

	/**
	 * @see oracle.dbtools.crest.model.design.compare.PropertiesComparator#hasToBeRename()
	 */
	protected boolean hasToBeRename() {
		// A missing left index always requires a rename, bypassing the inherited rule.
		if (sourceIndex == null) {
			return true;
		}
		return super.hasToBeRename();
	}

	/**
	 * @see oracle.dbtools.crest.model.design.compare.PropertiesComparator#hasToBeDrop()
	 */
	protected boolean hasToBeDrop() {
		// An index present only on the right is reported for dropping.
		if (sourceIndex == null && targetIndex!= null) {
			return true;
		}
		return super.hasToBeDrop();
	}
	
	/**
	 * Presets columns property for index, using the column nodes
	 * of the associated table selection
	 *
	 */
	public void presetColumnsOrder(){		
		// With a left selection node, the left text comes from the table's column nodes in index
		// order, and both flags are reset from a fresh comparison. Otherwise both texts come from
		// the indexes, and the flags can only be raised.
		EngPropertyHolder ph = getPropertyHolderByName(COLUMNS);
		if(ph != null){
			if(getLeftSelectionObject() != null){
				ph.setRightValue(targetIndex!= null? getElementsToString(targetIndex):"");
				if (sourceIndex != null) {
					CompareCWDDesigns[] nodes= getColumnNodes(sourceIndex, getTableNode());
					ph.setLeftValue(getElementsToString(sourceIndex, nodes));
				} else {
					ph.setLeftValue("");
				}
				
				if(targetIndex != null && sourceIndex != null){
					if (!MergingModels.haveIdenticalColumnsAndSortType(sourceIndex,targetIndex, objectsMap, false)) {
						ph.setModified(true);
						ph.setSelected(true);
					} else {
						ph.setModified(false);
						ph.setSelected(false);
					}
					ph.setEditable(false);
				}
			}else{
				ph.setLeftValue(sourceIndex != null ? getElementsToString(sourceIndex): "");
				ph.setRightValue(targetIndex!= null? getElementsToString(targetIndex):"");
				if(targetIndex != null && sourceIndex != null && !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex,targetIndex, objectsMap, false)){
					ph.setModified(true);
					ph.setSelected(true);
					ph.setEditable(false);
				}
			}//end of else - !=null
		}//end of if - !=null
	}
	
	/**
	 * Keeps the nodes of the columns container (child 0 of the table node) that pass the status
	 * rule. It then returns, in index element order, the node wrapping each element, matched by
	 * identity. Elements without a kept node are left out.
	 */
	private CompareCWDDesigns[] getColumnNodes(Index index, CompareCWDDesigns tableNode){
		List templist = new ArrayList();
		CompareCWDDesigns columns = (CompareCWDDesigns)tableNode.getChild(0);
		int nod_number = columns.getNumberOfChildren();
		for(int i=0; i< nod_number; i++){
			CompareCWDDesigns cnode = (CompareCWDDesigns)columns.getChild(i);
			// skip nodes with status 3; nodes with status 2 are kept only when selected
			if(cnode.getStatus() != 3){
				if(cnode.isSelected() && cnode.getStatus() == 2){
					templist.add(cnode); 
				}else if(cnode.getStatus() != 2){
					templist.add(cnode);
				}
			}
		}
		
		List list = new ArrayList();
		ContainedObject[] cos = index.getElements();
		
		for(int i=0;i< cos.length; i++){
			CompareCWDDesigns node = getNode(templist, cos[i]);
			if(node != null){
				list.add(node);
			}
		}
		
		return (CompareCWDDesigns[]) list.toArray(new CompareCWDDesigns[0]);		
	}
	
	private CompareCWDDesigns getNode(List list, ModelIDObject tofind){
		Iterator it = list.iterator();
		while(it.hasNext()){
			CompareCWDDesigns node = (CompareCWDDesigns)it.next();
			if(node.getObject() == tofind){
				return node;
			}
		}		
		return null;
	}

	/**
	 * Formats like the collection-based version but only over the given nodes, so columns dropped
	 * by getColumnNodes do not appear.
	 */
	private String getElementsToString(Index keyObject, CompareCWDDesigns[] nodes){
		StringBuffer sb = new StringBuffer();
		
		boolean first = true;
		for(int i=0; i<nodes.length; i++){
			ContainedObject co = (ContainedObject)nodes[i].getObject();
			if (keyObject.isPK() || keyObject.isUnique()) {
				if(first){
					sb.append(co.getName());
					first = false;
				}else{
					sb.append("; ").append(co.getName());
				}
			} else {			
				if(first){
					sb.append(co.getName()).append(" ").append(keyObject.getColumnSortOrder(co));
					first = false;
				}else{
					sb.append("; ").append(co.getName()).append(" ").append(keyObject.getColumnSortOrder(co));
				}				
			}
		}
		
		return sb.toString();
	}

	private CompareCWDDesigns getTableNode(){
		if(getLeftSelectionObject() != null){
			// The table node is the selection node's grandparent; callers reach this only after
			// checking getLeftSelectionObject, so they never receive null.
			return (CompareCWDDesigns)((CompareCWDDesigns)getLeftSelectionObject().getParent()).getParent();
		}
		return null;
	}

	public CompareCWDDesigns getSelectionObject() {
		return selectionObject;
	}

	public void setLeftSelectionObject(CompareCWDDesigns selectionObject) {
		this.selectionObject = selectionObject;
	}
}
