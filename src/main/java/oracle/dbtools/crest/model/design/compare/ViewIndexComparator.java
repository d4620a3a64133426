/*
 * Builds the property rows that a model compare shows for a pair of view indexes, either of which
 * may be absent, and later writes the chosen rows back into the right index. The constructor
 * stores both indexes and the object map, then fills propertiesList with rows for name, schema,
 * comments, status, function expression and columns. Each row holds left and right text plus
 * excluded, modified and selected flags. presetColumnsOrder rebuilds the columns row from the
 * column nodes of the surrounding compare tree. copySelectedProperties runs the inherited copy,
 * then applies schema, status, expression and column changes for each selected row.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.ViewIndex;

/**
 * The ViewIndexComparator is a PropertiesComparator for View Indexes. It initialises 
 * all the View Index properties with the values from the 2 different components involved in compare: 
 * the source Index(corresponding to the value existing on the left screen) and 
 * target Index(corresponding to the value from the right screen).
 * This comparator is used to identify the difference between 2 indexes in different models.
 */
public class ViewIndexComparator extends PropertiesComparator {
	
	/**
	 * Left-side index; when it is null, every left value shown is an empty string and no row is
	 * marked modified.
	 */
	private ViewIndex sourceIndex;
	private ViewIndex targetIndex;
	/**
	 * Passed to MergingModels.haveIdenticalColumnsAndSortType whenever the columns row is
	 * compared; this class only stores it.
	 */
	private Map objectsMap;

	/**
	 * Constructor
	 * @param source - ViewIndex object existing on the left Display screen
	 * @param target - ViewIndex object from the right Compare screen 
	 */
	public ViewIndexComparator(ViewIndex source, ViewIndex target, Map objectsMap) {
		super(source, target);
		this.sourceIndex = source;
		this.targetIndex = target;
		this.objectsMap  = objectsMap; 
		// Both init calls come after the fields are set, because the property rows are built by
		// reading sourceIndex, targetIndex and objectsMap.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	/**
	 * Rows are appended to propertiesList in a fixed order: name, schema, comments and notes, then
	 * status, function expression and columns. A row counts as modified only when both indexes
	 * exist, since a missing side just shows empty text. A property excluded from comparison is
	 * flagged excluded and never marked modified.
	 */
	protected void initPropertiesList() {
		//initialise name property
		initNameProperty();
		//initialise schema property
		initSchemaProperty();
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
				
		//initialise index function expression
		ph = new PropertyHolder(INDEX_FUNCTION_EXPRESSION);
		ph.setLeftValue(sourceIndex != null ? sourceIndex.getIndexExpression(): "");
		ph.setRightValue(targetIndex!= null? targetIndex.getIndexExpression():"");
		if(isExcludedFromComparison(INDEX_FUNCTION_EXPRESSION)){
			ph.setExcluded(true);
		}else if(targetIndex != null && sourceIndex != null && !isEqualClearLine(
				targetIndex.getIndexExpression(), sourceIndex.getIndexExpression())){
			// Expression text is compared through isEqualClearLine rather than the plain equals
			// used for status.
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
		}else if(targetIndex != null && sourceIndex != null && !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex,targetIndex, objectsMap, true)){
			ph.setModified(true);
			ph.setSelected(true);
			// A differing columns row is made read-only, so it is taken as a whole;
			// copyPropertiesFromIndexToKey applies it through synchronizeColumnsFromIndexToKey.
			ph.setEditable(false);
		}
		propertiesList.add(ph);
	}
	
	/**
	 * Initializes the SchemaProperty
	 */
	protected void initSchemaProperty() {
		//initialise schema
		EngPropertyHolder ph = new PropertyHolder(SCHEMA);
		String sSchema = "";
		String tSchema = "";
		// Primary-key and unique indexes contribute an empty schema, so two such indexes never
		// show a schema difference; one against a plain index in schema S shows "" versus S.
		if (sourceIndex != null && !sourceIndex.isPK() && !sourceIndex.isUnique()) {
			sSchema = sourceIndex.getSchema();
		}
		if (targetIndex != null && !targetIndex.isPK() && !targetIndex.isUnique()) {
			tSchema = targetIndex.getSchema();			
		}
	
		ph.setLeftValue(sSchema);
		ph.setRightValue(tSchema);
		if(isExcludedFromComparison(SCHEMA)){
			ph.setExcluded(true);
		}else if (caseSensitive) {
			if (!ph.getLeftValue().equals(ph.getRightValue())) {
				ph.setModified(true);
				if (useSchema) {
					ph.setSelected(true);
				} else {
					ph.setFiltered(true);
				}
			}
		}else{
			if (!ph.getLeftValue().equalsIgnoreCase(ph.getRightValue())) {
				ph.setModified(true);
				if (useSchema) {
					ph.setSelected(true);
				} else {
					ph.setFiltered(true);
				}
			}
		}
		
		propertiesList.add(ph);	
	}

	
	/**
	 * Builds the display text of the index columns in collection order, separated by "; ".
	 * Primary-key and unique indexes list names only, for example "A; B". Other indexes add the
	 * trimmed sort order after each name and blank out ASC, so A ascending and B descending give
	 * "A ; B DESC", with a space left where ASC was.
	 */
	private String getElementsToString(ViewIndex keyObject){
		StringBuffer sb = new StringBuffer();
		Iterator it = keyObject.getElementsCollection().iterator();
		boolean first = true;
		while (it.hasNext()){
			ContainedObject co = (ContainedObject)it.next();
			if (keyObject.isPK() || keyObject.isUnique()) {
				if(first){
					sb.append(co.getName());
					first = false;
				}else{
					sb.append("; ").append(co.getName());
				}
			} else {
				if(first) {
					String sort = keyObject.getColumnSortOrder(co).trim();
					if ("ASC".equalsIgnoreCase(sort))
						sort="";
					sb.append(co.getName()).append(" ").append(sort);
					first = false;
				}  else {
					String sort = keyObject.getColumnSortOrder(co).trim();
					if ("ASC".equalsIgnoreCase(sort))
						sort="";
					sb.append("; ").append(co.getName()).append(" ").append(sort);
				}	
			}
		}
			
		return sb.toString();
	}

	/**
	 * The inherited left-to-right copy runs first, then the index-specific values of the selected
	 * rows are written into targetIndex.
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
		// Nothing is copied unless both indexes exist. Each selected row is matched by name, and
		// rows with other names are left to the inherited copy.
		if(targetIndex != null && sourceIndex != null){
		    Iterator it = propertiesList.iterator();
		    while(it.hasNext()){
				EngPropertyHolder ph = (EngPropertyHolder)it.next();
				if(ph.isSelected()){
					if (ph.getName().equals(SCHEMA)) {
						if (sourceIndex != null && targetIndex!= null) {
							setSchemaObject(sourceIndex, targetIndex);
						}						
					}else if(ph.getName().equals(INDEX_STATUS)){
						targetIndex.setIndexState(sourceIndex.getIndexState());
					}else if(ph.getName().equals(INDEX_FUNCTION_EXPRESSION)){
						targetIndex.setIndexExpression(sourceIndex.getIndexExpression());
					}else if(ph.getName().equals(COLUMNS)){
						MergingModels.synchronizeColumnsFromIndexToKey(sourceIndex,targetIndex);
					}
				}
			}
		}
	}
	
	/**
	 * Points the target index at the schema in the target's own relational design that matches the
	 * source schema, looked up by object ID first and by name second. A source with no schema
	 * clears the target's schema; if neither lookup finds a match, the target keeps its current
	 * schema.
	 */
	private void setSchemaObject(ViewIndex source,ViewIndex target){
		SchemaObject stcan = source.getSchemaObject();
		if(stcan==null){
			target.setSchemaObject(null);
		}else{
			SchemaObject ttcan = (SchemaObject)
				((RelationalDesign)target.getDesignPart()).getSchemaObjectSet().getObjectByID(stcan.getObjectID());
				if (ttcan==null) {
					ttcan = (SchemaObject)
					((RelationalDesign)target.getDesignPart()).getSchemaObjectSet().getByName(stcan.getName());
				}
			if(ttcan!=null){
				target.setSchemaObject(ttcan);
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
		// A left index that does not exist always reports that a rename is needed, without
		// consulting the inherited rule.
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
		// When a left selection node exists, the left columns text is rebuilt from the table's
		// column nodes in the compare tree. In that case both the modified and the selected flag
		// are set or cleared from a fresh comparison. Without a selection node, both texts are
		// rebuilt from the indexes, and the flags can only be raised, never cleared.
		EngPropertyHolder ph = getPropertyHolderByName(COLUMNS);
		if(ph != null){
			if(getLeftSelectionObject() != null){
				ph.setRightValue(targetIndex!= null? getElementsToString(targetIndex):"");
				if (sourceIndex != null) {
					// getTableNode is non-null here, because this branch runs only when
					// getLeftSelectionObject is non-null.
					CompareObjectSelection[] nodes= getColumnNodes(sourceIndex, getTableNode());
					ph.setLeftValue(getElementsToString(sourceIndex, nodes));
				} else {
					ph.setLeftValue("");
				}
				
				if(targetIndex != null && sourceIndex != null){
					if (!MergingModels.haveIdenticalColumnsAndSortType(sourceIndex,targetIndex, objectsMap, true)) {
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
				if(targetIndex != null && sourceIndex != null && !MergingModels.haveIdenticalColumnsAndSortType(sourceIndex,targetIndex, objectsMap, true)){
					ph.setModified(true);
					ph.setSelected(true);
					ph.setEditable(false);
				}
			}//end of else - !=null
		}//end of if - !=null
	}
	
	/**
	 * Takes child 0 of the table node as the columns container and keeps its nodes that pass the
	 * status rule. It then walks the index elements in index order and returns the node for each
	 * one found. The result therefore follows the index column order and leaves out columns
	 * without a kept node.
	 */
	private CompareObjectSelection[] getColumnNodes(ViewIndex index, CompareObjectSelection tableNode){
		List templist = new ArrayList();
		CompareObjectSelection columns = (CompareObjectSelection)tableNode.getChild(0);
		int nod_number = columns.getNumberOfChildren();
		for(int i=0; i< nod_number; i++){
			CompareObjectSelection cnode = (CompareObjectSelection)columns.getChild(i);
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
			CompareObjectSelection node = getNode(templist, cos[i]);
			if(node != null){
				list.add(node);
			}
		}
		
		return (CompareObjectSelection[]) list.toArray(new CompareObjectSelection[0]);		
	}
	
	private CompareObjectSelection getNode(List list, ModelIDObject tofind){
		Iterator it = list.iterator();
		while(it.hasNext()){
			CompareObjectSelection node = (CompareObjectSelection)it.next();
			// Matching is by identity of the wrapped object, not by equals.
			if(node.getObject() == tofind){
				return node;
			}
		}		
		return null;
	}

	/**
	 * Same layout as the collection-based version, but it runs over the given nodes and appends
	 * the sort order as returned, without trimming it or blanking ASC.
	 */
	private String getElementsToString(ViewIndex keyObject, CompareObjectSelection[] nodes){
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

	private CompareObjectSelection getTableNode(){
		if(getLeftSelectionObject() != null){
			// The selection node's grandparent is taken as the table node; getColumnNodes relies
			// on its first child being the columns container.
			return (CompareObjectSelection)((CompareObjectSelection)getLeftSelectionObject().getParent()).getParent();
		}
		return null;
	}
}
