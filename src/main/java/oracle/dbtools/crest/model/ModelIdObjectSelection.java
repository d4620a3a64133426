/*
 * Builds a selection tree over model objects, where each node either wraps one ModelIDObject or is
 * a named group node that only holds children. Each node keeps a selected flag that is written
 * into its object's generate mark. setSelected pushes a change down to every descendant.
 * applySelectionToObjects walks the tree to commit the current flags, and
 * restoreOldSelectionToObjects walks it to put back the marks captured at construction. In
 * immediate mode the object's mark is read and written directly. The schema helpers build Tables
 * and Views groups per schema, with constraints, indexes and foreign keys under each table, and
 * also record every node they create in flat lists kept on the node doing the building.
 */
package oracle.dbtools.crest.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.design.ContainerObjectPlaceHolder;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObjectPlaceHolder;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.SchemaObjectSet;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.relational.TableSet;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.relational.TableViewSet;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.util.logging.Logger;

public class ModelIdObjectSelection extends ModelObject {

	private final static Logger LOGGER = new Logger(ModelIdObjectSelection.class);
	
	/**
	 * Status codes that isFiltered compares against. Each node starts as STATE_UNCHANGED, and this
	 * class never reassigns status.
	 */
	public static final int STATE_UNCHANGED = 0;
	public static final int STATE_MODIFIED = 1;
	public static final int STATE_NEW = 2;
	public static final int STATE_DELETED = 3;
	
	/**
	 * Matches none of the status codes above, which run from 0 to 3.
	 */
	public static final int NO_FILTER = -1;	
	
	/**
	 * Localised labels, looked up once from the Messages bundle when the class is initialised.
	 */
	public static final String TO_DROP = Messages.getString("ModelIdObjectSelection.ToDrop"); //$NON-NLS-1$
	public static final String NEW_TABLE = Messages.getString("ModelIdObjectSelection.NewTable"); //$NON-NLS-1$
	public static final String NEW_COLUMN = Messages.getString("ModelIdObjectSelection.NewColumn"); //$NON-NLS-1$
	public static final String NEW_INDEX = Messages.getString("ModelIdObjectSelection.NewIndex"); //$NON-NLS-1$
	public static final String NEW_KEY = Messages.getString("ModelIdObjectSelection.NewKey"); //$NON-NLS-1$
	public static final String NEW_CONSTRAINT = Messages.getString("ModelIdObjectSelection.NewConstraint"); //$NON-NLS-1$
	public static final String NEW_VALID_TIME = Messages.getString("ModelIdObjectSelection.NewValidTime"); //$NON-NLS-1$
	public static final String NEW_TRIGGER = Messages.getString("ModelIdObjectSelection.NewTrigger"); //$NON-NLS-1$
	public static final String NEW_RELATION = Messages.getString("ModelIdObjectSelection.NewRelation"); //$NON-NLS-1$
	public static final String NEW_INHERITANCE = Messages.getString("ModelIdObjectSelection.NewInheritance"); //$NON-NLS-1$
	public static final String NEW_VIEW = Messages.getString("ModelIdObjectSelection.NewVIEW"); //$NON-NLS-1$
	public static final String NEW_ARC = Messages.getString("ModelIdObjectSelection.NewArc"); //$NON-NLS-1$
	public static final String NEW_NOTE = Messages.getString("ModelIdObjectSelection.NewNote"); //$NON-NLS-1$
	
	public static final String VALID_TIME_DIMENSIONS = Messages.getString("CompareModelToModel.ValidTimeDimensions"); //$NON-NLS-1$
	public static final String ARCS = Messages.getString("RelationalDesign.Arcs"); //$NON-NLS-1$
	public static final String TRIGGERS = Messages.getString("CompareModelToModel.Triggers"); //$NON-NLS-1$
	public static final String BITMAP_JOIN_INDEXES = Messages.getString("TableProxyOracle.BitmapJoinIndexes"); //$NON-NLS-1$
	public static final String LOB_STORAGES = Messages.getString("TableProxyOracle.LobStorages"); //$NON-NLS-1$
	public static final String PACKAGES = Messages.getString("StorageDesignOracle.Packages"); //$NON-NLS-1$
	public static final String FUNCTIONS = Messages.getString("StorageDesignOracle.Functions"); //$NON-NLS-1$
	public static final String STORED_PROCEDURES = Messages.getString("StorageDesignOracle.StoredProcedures"); //$NON-NLS-1$
	public static final String CONTEXTS = Messages.getString("StorageDesignOracle.Contexts"); //$NON-NLS-1$
	public static final String DIRECTORIES = Messages.getString("StorageDesignOracle.Directories"); //$NON-NLS-1$
	public static final String DISK_GROUPS = Messages.getString("StorageDesignOracle.DiskGroups"); //$NON-NLS-1$
	public static final String DIMENSIONS = Messages.getString("StorageDesignOracle.Dimensions"); //$NON-NLS-1$
	public static final String HIERARCHIES = Messages.getString("DimensionOracle.Hierarchies"); //$NON-NLS-1$
	public static final String LEVELS = Messages.getString("DimensionOracle.Levels"); //$NON-NLS-1$
	public static final String SYNONYMS = Messages.getString("StorageDesignOracle.Synonyms"); //$NON-NLS-1$
	public static final String ROLES = Messages.getString("StorageDesignOracle.Roles"); //$NON-NLS-1$
	public static final String USERS = Messages.getString("StorageDesignOracle.Users"); //$NON-NLS-1$
	public static final String QUOTAS = Messages.getString("UserOracle.Quotas"); //$NON-NLS-1$
	public static final String PERMISSIONS = Messages.getString("PermissionsComparatorOracle.Permissions"); //$NON-NLS-1$
	public static final String TABLESPACES = Messages.getString("StorageDesignOracle.Tablespaces"); //$NON-NLS-1$
	public static final String TEMP_TABLESPACES = Messages.getString("StorageDesignOracle.TempTablespaces"); //$NON-NLS-1$
	public static final String UNDO_TABLESPACES = Messages.getString("StorageDesignOracle.UndoTablespaces"); //$NON-NLS-1$
	public static final String DATA_FILES = Messages.getString("TableSpaceOracle.DataFiles"); //$NON-NLS-1$
	public static final String MVIEW_LOGS = Messages.getString("StorageDesignOracle.MViewLogs"); //$NON-NLS-1$
	
	protected int status = STATE_UNCHANGED;
	/**
	 * True for nodes built from a name alone; such nodes group children and wrap no object.
	 */
	private boolean collection;
	protected ModelIDObject object;
	protected List<ModelIdObjectSelection> childs = new ArrayList<ModelIdObjectSelection>();
	/**
	 * Defaults to the wrapped object's class. Group nodes get one through setElementDescriptor,
	 * for example TableSet.class for the Tables group.
	 */
	protected Object elDescriptor;
	protected boolean selected = true;
	/**
	 * When true and an object is present, isSelected and setSelected read and write the object's
	 * generate mark directly, and the selected field only mirrors it.
	 */
	private boolean applySelectionImmediate = false;
	/**
	 * The generate mark as it was at construction, or at the last applySelectionToObjects in
	 * immediate mode. restoreOldSelectionToObjects writes it back.
	 */
	private boolean oldSelection;
	/**
	 * While false, isLeaf returns false even when there are no children. load sets it back to
	 * true.
	 */
	protected boolean loaded = true;
	/**
	 * Flat lists of nodes created by addSchemaDetails and addTableDetails; each is created on
	 * first use by its getter.
	 */
	private List tableList;
	private List viewList;
	private List constraintList;
	private List indexList;
	private List fkList;
	private List schemaList;
	private boolean inSyncOperation = true;
	/**
	 * Cached design, filled from the object in the constructor or later by getDesign.
	 */
	Design design = null;
	
	/**
	 * Starts selected exactly when the object is currently marked for generation, and keeps that
	 * value as the old selection for a later restore.
	 */
	public ModelIdObjectSelection(ModelIDObject object) {
		this.object = object;
		this.elDescriptor = object.getClass();
		this.selected = object.isMarkedGenerate();
		this.oldSelection = selected;
		if(object!=null){
			design = object.getDesign();
		}
	}
		
	/**
	 * Same as the one-argument constructor, but can also switch on immediate mode.
	 */
	public ModelIdObjectSelection(ModelIDObject object, boolean applySelectionImmediate) {
		this.object = object;
		this.elDescriptor = object.getClass();
		this.selected = object.isMarkedGenerate();
		this.oldSelection = selected;
		this.applySelectionImmediate = applySelectionImmediate;
		if(object!=null){
			design = object.getDesign();
		}		
	}	
	
	/**
	 * Group node. It wraps no object, so getName returns this name, and it has no design until
	 * getDesign finds one on a parent.
	 */
	public ModelIdObjectSelection(String name) {
		super.setName(name);
		collection = true;
	}

	public boolean isCollection() {
		return collection;
	}
	
	public void setCollection(boolean collection) {
		this.collection = collection;
	}
	
	/**
	 * Sets the parent link before adding the child. getRoot, hasAsParent, getDesign and
	 * getContainerSelectionObject all follow that link upward.
	 */
	public void addChild(ModelIdObjectSelection child) {
		child.setParent(this);
		childs.add(child);
	}
	
	/**
	 * Put in front of the object's name by getName. addTableDetails sets it to "(PK) " for primary
	 * keys, so a key named EMP_PK shows as "(PK) EMP_PK".
	 */
	private String namePrefix = "";
	
	public String getName() {
		if (object != null) {
			return namePrefix + object.getName();			
		}	
		return super.getName();				
	}
	
	public void setElementDescriptor(Object elementDescriptor) {
		this.elDescriptor = elementDescriptor;
	}
	
	public Object getElementDescriptor() {
		return elDescriptor;
	}
	
	/**
	 * Recurses through setSelected, so a single call updates the whole subtree. In immediate mode
	 * it also updates each descendant's object mark.
	 */
	protected void propagateSelection() {
		Iterator it = childs.iterator();
		while (it.hasNext()) {
			ModelIdObjectSelection selob = (ModelIdObjectSelection) it.next();
			selob.setSelected(selected);
		}
	}

	/**
	 * In immediate mode the object's mark is the source of truth, so a change made directly on the
	 * object shows up here.
	 */
	public boolean isSelected() {
		if (this.applySelectionImmediate && this.object != null)
			return this.object.isMarkedGenerate();
		
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		if (this.applySelectionImmediate && this.object != null)
			this.object.setMarkedGenerate(selected);

		propagateSelection();
	}

	/**
	 * Sets the select flag of this object without propagating it to the children.
	 */
	public void setSelectedNoPropagateSelection(boolean selected) {
		this.selected = selected;
		if (this.applySelectionImmediate && this.object != null)
			this.object.setMarkedGenerate(selected);
	}

	public boolean checkSelected() {
		getRoot(this);
		return true;
	}
	
	
	/**
	 * Follows parent links while the parent is another selection node and returns the topmost one.
	 * A node without such a parent is its own root.
	 */
	private ModelIdObjectSelection getRoot(ModelIdObjectSelection node) {
		Object parObj = node.getParent();
		if (parObj != null && parObj instanceof ModelIdObjectSelection) {
			ModelIdObjectSelection parNode = (ModelIdObjectSelection)parObj;
			return parNode.getRoot(parNode);
		} else {
			return node;
		}	
	}

	@SuppressWarnings("unused")
	private boolean hasGenerate(ModelIdObjectSelection node) {
		ModelIDObject obj = node.getObject();
		if (obj != null && obj.isMarkedGenerate()) {
			if (node.isSelected()) return true;
		}
		List children = node.getChilds();
		if (children.size() > 0) {
			Iterator iter = children.iterator();
			while(iter.hasNext()) {
				ModelIdObjectSelection child = (ModelIdObjectSelection)iter.next();
				if(hasGenerate(child)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * In immediate mode the object already holds the mark. The current mark is copied back into
	 * selected, becomes the new old selection, and is then written again unchanged. Otherwise the
	 * selected flag is written to the object. Children are handled recursively.
	 */
	public void applySelectionToObjects() {
		if(object!=null){
			if (applySelectionImmediate) {
				selected = object.isMarkedGenerate();
				oldSelection = selected;
			}
			object.setMarkedGenerate(selected);
		}
		Iterator it = childs.iterator();
		while (it.hasNext()) {
			ModelIdObjectSelection sel = (ModelIdObjectSelection) it.next();
			sel.applySelectionToObjects();
		}
	}
	
	/**
	 * Depth-first search for a selected leaf node that wraps an object. Nodes with children count
	 * only through their descendants, so a selected table node with no selected leaf gives false,
	 * and leaves without an object are skipped. The break stops at the first hit; without it a
	 * later sibling would overwrite the flag. For example, children [A unselected, B selected]
	 * give false after A, true after B, and the loop then stops.
	 */
	public boolean hasSelectedChildren(ModelIdObjectSelection sel) {
		boolean hasSelectedChild = false;
		Iterator it = sel.childs.iterator();
		while (it.hasNext()) {
			ModelIdObjectSelection subSel = (ModelIdObjectSelection) it.next();
			if (subSel.childs.size() > 0) {
				hasSelectedChild = hasSelectedChildren(subSel);
			} else {
				if (subSel.object != null) {
					hasSelectedChild = subSel.isSelected();
				}
			}	
			
			//end navigation in this recursive call if we already found one match   
			if (hasSelectedChild) {
				break;
			}	
		}
		return hasSelectedChild;
	}
	
	/**
	 * Writes oldSelection back to the object of every node in the subtree. Group nodes without an
	 * object just pass the call on to their children.
	 */
	public void restoreOldSelectionToObjects() {
		if(object!=null){
			object.setMarkedGenerate(oldSelection);
		}
		Iterator it = childs.iterator();
		while (it.hasNext()) {
			ModelIdObjectSelection sel = (ModelIdObjectSelection) it.next();
			sel.restoreOldSelectionToObjects();
		}
	}
	
	public int getNumberOfChildren() {
		return childs.size();
	}
	
	/**
	 * An index at or past the end gives null rather than an exception.
	 */
	public ModelObject getChild(int index) {
		if (childs.size() > 0 && index < childs.size()) {
			return (ModelObject) childs.get(index);
		}
		return null;
	}
	
	public Object getChildPlain(int index) {
		return getChild(index);
	}
	
	/**
	 * Returns -1 when the child is absent, which includes the case of having no children at all.
	 */
	public int getIndexForChild(ModelObject child) {
		if (childs.size() > 0) {
			return childs.indexOf(child);
		}
		return -1;
	}
	
	public int getIndexForChild(Object child) {
		if (childs.size() > 0) {
			return childs.indexOf(child);
		}
		return -1;
	}
	
	public boolean isLeaf() {
		if (!loaded) {
			return false;
		}	
		return childs.size() == 0 ? true : false;
	}
	
	public String toString() {
		return getName();
	}
	
	public ModelIDObject getObject() {
		return object;
	}
	
	protected Set getListeners() {
		return listeners;
	}	
	
	private Set listeners = new HashSet();
	
	public void removeChild(ModelIdObjectSelection child) {
		if (childs.remove(child)) {
		} 
	}	
	
	public List getChilds() {
		return childs;
	}
	
	/**
	 * True if any Integer in filters equals this node's status. Every element must be an Integer,
	 * or the cast throws.
	 */
	public boolean isFiltered(List filters) {
		Iterator it = filters.iterator();				
		while (it.hasNext()) {
			Integer filter = (Integer) it.next();
			if (filter.intValue() == getStatus()) {
				return true;				
			}			
		}
		return false;
	}
	
	/**
	 * Depth-first: returns true as soon as any descendant matches a filter. The node itself is not
	 * tested.
	 */
	public boolean hasFilteredChilds(List filters) {
		int size = getChilds().size();
		if (size > 0) {
			Iterator it = getChilds().iterator();				
			while (it.hasNext()) {
				ModelIdObjectSelection object = (ModelIdObjectSelection) it.next();
				if (object.isFiltered(filters)) {
					return true;
				} else if(object.hasFilteredChilds(filters)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public int getStatus() {
		return status;
	}
	
	/**
	 * Reorders the children in place by name. sortAsString orders them by toString, which in this
	 * class returns getName.
	 */
	public void sort() {
		Collections.sort(childs, ModelObjectSet.NAME_COMPARATOR);
	}
	
	public void sortAsString() {
		Collections.sort(childs, ModelObjectSet.TOSTRING_COMPARATOR);
	}
	
	/**
	 * True when this node itself wraps obj, or wraps a placeholder whose target is obj. Otherwise
	 * each ancestor selection node is asked in turn. Every comparison is by identity.
	 */
	public boolean hasAsParent(ModelIDObject obj) {
		ModelIDObject thisObj = getObject();
		if (thisObj == obj) return true;
		if(thisObj!=null && thisObj instanceof DesignObjectPlaceHolder){
			if(((DesignObjectPlaceHolder)thisObj).getObject()==obj){
				return true;
			}
		}

		Object parent = getParent();

		boolean isSameNode = false;
		if (parent != null) {
			if (parent instanceof ModelIdObjectSelection) {
				isSameNode = ((ModelIdObjectSelection)parent).hasAsParent(obj);
			}
		}
		return isSameNode;
	}
	
	public boolean isLoaded() {
		return loaded;
	}
	
	public void load() {
		loaded = true;
	}
	
	
	/**
	 * Creates a group node named nodeName with one child per schema, fills each child through
	 * addSchemaDetails, and attaches the group to selection. Every element of list must be a
	 * SchemaObject.
	 */
	protected void addObjectsAssignedToSchemas(RelationalDesign phdes, DesignPartView selectedSubView, String nodeName, ModelIdObjectSelection selection, List list){
		ModelIdObjectSelection schemaSel = new ModelIdObjectSelection(nodeName);
		schemaSel.setElementDescriptor(SchemaObjectSet.class);
		Iterator it = list.iterator();
		while (it.hasNext()) {
			SchemaObject so = (SchemaObject) it.next();
			ModelIdObjectSelection isel = new ModelIdObjectSelection(so.getName());
			isel.setElementDescriptor(SchemaObject.class);
			addSchemaDetails(phdes, selectedSubView, so, isel);
			schemaSel.addChild(isel);
		}
		selection.addChild(schemaSel);
		
	}
	
	/**
	 * Chooses where tables come from: matched by schema name across the whole design when no
	 * subview is given, from the subview when one is given, or the schema-less objects when so is
	 * null. The views step makes the same choice. A group is added only when it would have
	 * children.
	 */
	protected void addSchemaDetails(RelationalDesign phdes, DesignPartView selectedSubView, SchemaObject so, ModelIdObjectSelection parent) {
		List list = null;
		if (so != null) {
			if (selectedSubView == null) {			
				list = getTableForSchema(phdes, so);
			} else {
				list = getTableForSubView(so, selectedSubView);
			}
		} else {
			list = getTableWithNoSchema(phdes, selectedSubView);
		}
						
		// Each table node gets its constraints, indexes and foreign keys before it is attached,
		// and is also recorded in this node's table list.
		if (list.size() > 0) {
			ModelIdObjectSelection tsel = new ModelIdObjectSelection("Tables");                                                                        
			tsel.setElementDescriptor(TableSet.class);
    		for (int i = 0; i < list.size(); i++) {
    			Table table = (Table) list.get(i);
    			ModelIdObjectSelection sel = new ModelIdObjectSelection(table);
    			addTableDetails(table, sel);
    			tsel.addChild(sel);
    			getTableList().add(sel);
			}
    		parent.addChild(tsel);
		}
		
		if (so != null) {
			if (selectedSubView == null) {
				list = getViewForSchema(phdes, so);
			} else {
				list = getViewForSubView(so, selectedSubView);
			}
		} else {
			list = getViewWithNoSchema(phdes, selectedSubView);
		}
		if (list.size() > 0) {
			ModelIdObjectSelection vsel = new ModelIdObjectSelection("Views");                                                                        
			vsel.setElementDescriptor(TableViewSet.class);
    		for (int i = 0; i < list.size(); i++) {
    			TableView view = (TableView) list.get(i);
    			ModelIdObjectSelection sel = new ModelIdObjectSelection(view);
    			vsel.addChild(sel);
    			getViewList().add(sel);
			}
    		parent.addChild(vsel);
		}
		
		// Sorts the new Tables and Views groups by name, together with any children the parent
		// already had.
		parent.sort();
		
	}
	
	/**
	 * Matches by schema name string equality, so tables with no schema never match.
	 */
	private List getTableForSchema(RelationalDesign phdes, SchemaObject so) {
		List list = new ArrayList();
		Iterator it = phdes.getTableSet().iterator();
		while (it.hasNext()) {
			Table table = (Table) it.next();
			if (table.getSchema() != null && table.getSchema().equals(so.getName())) {				
				list.add(table);
			}
		}
		return list;
	}
	
	private List getTableForSubView(SchemaObject so, DesignPartView selectedSubView) {
		return new ArrayList();
	}
	
	private List getTableWithNoSchema(RelationalDesign phdes, DesignPartView selectedSubView) {
		return new ArrayList();
	}
	
	private List getViewForSchema(RelationalDesign phdes, SchemaObject so) {
		List list = new ArrayList();
		Iterator it = phdes.getTableViewSet().iterator();
		while (it.hasNext()) {
			TableView view = (TableView) it.next();
			if (view.getSchema() != null && view.getSchema().equals(so.getName())) {
				list.add(view);
			}
		}
		return list;
	}
	
	private List getViewForSubView(SchemaObject so, DesignPartView selectedSubView) {
		return new ArrayList();
	}
	
	private List getViewWithNoSchema(RelationalDesign phdes, DesignPartView selectedSubView) {
		return new ArrayList();
	}
	
	/**
	 * Adds up to three groups under the table node, each only when it is non-empty. The nodes
	 * created are also recorded in this node's constraint, index and foreign key lists.
	 */
	private void addTableDetails(Table table, ModelIdObjectSelection parent) {
		//set constraints for a table
		if (table.getPKandUKConstraints().size() > 0) {
			ModelIdObjectSelection sel = new ModelIdObjectSelection("PK/UK Constraints");
			Iterator it = table.getPKandUKConstraints().iterator();
			while(it.hasNext()) {
				KeyObject key = (KeyObject) it.next();
				ModelIdObjectSelection isel = new ModelIdObjectSelection(key);
				if (key.isPK()) {
					isel.namePrefix = "(PK) ";
				}	
				sel.addChild(isel);
				getConstraintList().add(isel); 
			}
			parent.addChild(sel);
		}	
		//set indexes for a table
		if (table.getIndexes().size() > 0) {
			ModelIdObjectSelection sel = new ModelIdObjectSelection("Indexes");
			Iterator it = table.getIndexes().iterator();
			while(it.hasNext()) {
				// The table holds its indexes as placeholders, so the real Index is taken from
				// getDesignObject to build the node.
				ContainerObjectPlaceHolder ph = (ContainerObjectPlaceHolder) it.next();
				Index ind = (Index) ph.getDesignObject();
				ModelIdObjectSelection isel = new ModelIdObjectSelection(ind);
				sel.addChild(isel);
				if (indexList == null) {
					indexList = new ArrayList();
				}
				this.getIndexList().add(isel);
			}
			parent.addChild(sel);
		}	
		
		//set foreign keys for a table
		FKIndexAssociation[] fkeys = table.getFKAssociations();
		if (fkeys.length > 0) {
			ModelIdObjectSelection sel = new ModelIdObjectSelection("Foreign Keys");
			for (int i = 0; i <	fkeys.length; i++) {
				FKIndexAssociation fk = fkeys[i];
				ModelIdObjectSelection isel = new ModelIdObjectSelection(fk);
				sel.addChild(isel);
				if (fkList == null) {
					fkList = new ArrayList();
				}
				this.getFkList().add(isel);
			}
			parent.addChild(sel);
		}	
	}

	

	/**
	 * Creates the list on first access, so this getter and the ones below never return null.
	 */
	public List getTableList() {
		if (tableList == null) {
			tableList = new ArrayList();
		}
		return tableList;
	}

	public List getConstraintList() {
		if (constraintList == null) {
			constraintList = new ArrayList();
		}
		return constraintList;
	}

	public List getViewList() {
		if (viewList == null) {
			viewList = new ArrayList();
		}
		return viewList;
	}

	public List getFkList() {
		if (fkList == null) {
			fkList = new ArrayList();
		}
		return fkList;
}

	public List getIndexList() {
		if (indexList == null) {
			indexList = new ArrayList();
		}
		return indexList;
	}

	public List getSchemaList() {
		if (schemaList == null) {
			schemaList = new ArrayList();
		}
		return schemaList;
	}

	private static final String ASSIGNED_TO_SCHEMAS = "Assigned To Schemas";
	private static final String NOT_ASSIGNED_TO_SCHEMAS = "Not Assigned To Schemas"; 
	
	public ModelIdObjectSelection getCorrespondentObjectSelection() {
		return null;
	}
	
	public boolean isModified() { 
		return false;
	}

	public boolean isInSyncOperation() {
		return inSyncOperation;
	}

	public void setInSyncOperation(boolean inSyncOperation) {
		this.inSyncOperation = inSyncOperation;
	}
	
	/**
	 * Climbs parent links to the nearest ancestor that wraps a table, view, structured type or
	 * collection type. The node itself is not tested, and null is returned when no such ancestor
	 * exists. The first parent is cast directly, so it must be a selection node or null.
	 */
	public ModelIdObjectSelection getContainerSelectionObject(){
		ModelIdObjectSelection parent = (ModelIdObjectSelection) this.getParent();
		while(parent!=null){
			ModelIDObject obj = parent.getObject();
			if((obj instanceof Table || obj instanceof TableView || obj instanceof StructuredType || obj instanceof CollectionType) ){
				return parent;
			} else {
				Object par = parent.getParent();
				if(par instanceof ModelIdObjectSelection){
					parent = (ModelIdObjectSelection)par;
				} else {
					parent = null;
				}
			}
		}
		return null;
	}

	/**
	 * Caches the first non-null result, taken from the object or else from the parent selection
	 * node. If neither yields a design, the field stays null and the lookup is tried again on the
	 * next call.
	 */
	@Override
	public Design getDesign() {
		if(design==null){
			if(object!=null){
				design = object.getDesign();
			} else {
				Object par = this.getParent();
				if(par!=null && par instanceof ModelIdObjectSelection){
					design = ((ModelIdObjectSelection)par).getDesign();
				}
			}

		}
		return design;
	}

	@Override
	public void setDesign(Design design) {
		this.design = design;
	}

	private String type = "";
	
	/**
	 * A non-empty type set through setType takes priority. Otherwise the wrapped object's type
	 * name is returned, or empty text for a group node with no object.
	 */
	public String getType(){
		if(type!=null && ! type.isEmpty()){
			return type;
		} else {
			if(object!=null){
				return object.getObjectTypeName();
			}
		}
		return "";
	}

	public void setType(String type){
		this.type = type;
	}

	/**
	 * returns the child with this type or null if none is found
	 * @param type type
	 * @return IdObjectSelection
	 */
	public ModelIdObjectSelection getChildByType(String type) {
		// Compares case-insensitively against each child's getType and returns the first match. A
		// null or empty type gives null.
		if(type!=null && !type.isEmpty()){
			for(ModelIdObjectSelection obj:childs){
				if(type.equalsIgnoreCase(obj.getType())){
					return obj;
				}
			}
		}
		return null;
	}
}
