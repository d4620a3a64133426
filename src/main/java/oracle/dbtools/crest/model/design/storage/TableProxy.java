/*
 * Represents a relational table in the storage design as a tree node whose visible children are a
 * columns collection and an indexes collection; a third integrity-index collection is built but
 * not exposed as a child. Each constructor fills columns from the proxies of the table's columns
 * and nested columns. It fills indexes with the index proxies that are neither FK, PK nor unique
 * and belong to this table, then listens on the index proxy set to keep that collection current.
 * Schema lookups choose between the user schema and the design's schema object depending on
 * whether the storage design is open.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.RelationalObjectProxySetListener;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class TableProxy extends RelationalContainerProxy implements
		RelationalObjectProxySetListener, StorageObjectListener {

		
	/**
	 * Shared by all table proxies; clearEvents resets its affected object.
	 */
	public static final ObjectChangeEvent TABLESPACE_CHANGED = new ObjectChangeEvent("Tablespace changed");
	
	/**
	 * Defaults to true and is only stored and returned here.
	 */
	private boolean generatePK = true;
	
	private boolean commentChanged = false;
	private boolean commentInRDBMSChanged = false;
	
	protected StorageObjectCollection columns;
	protected StorageObjectCollection indexes;
	protected StorageObjectCollection integrityIndexes;
	
	public static String NONE = "None"; //$NON-NLS-1$
	public static String BACKUP_RENAME = "Rename"; //$NON-NLS-1$
	public static String BACKUP_UNLOAD = "Unload"; //$NON-NLS-1$
	public static String BACKUP_UNLOAD_PARTITION = "Unload per partition"; //$NON-NLS-1$
	public static String RESTORE = "Restore"; //$NON-NLS-1$
	/**
	 * Defaults are RESTORE and BACKUP_RENAME. The setters accept any string, not only the
	 * constants above.
	 */
	private String restoreOption = RESTORE;
	private String backupOption = BACKUP_RENAME;

	public static final String NAME_SUBSTITUTION_TYPE = "Table"; //$NON-NLS-1$

	
	/**
	 * The collections are created before the load calls that fill them, and the listener is
	 * registered only after the initial load.
	 */
	public TableProxy(Table table, StorageDesign storageDesign){
		super(table, storageDesign);
		integrityIndexes = new StorageObjectCollection();
		integrityIndexes.setParent(this);
		integrityIndexes.setName(Messages.getString("TableProxy.IntegrityIndexes")); //$NON-NLS-1$
		columns = new StorageObjectCollection();
		columns.setParent(this);
		columns.setName(Messages.getString("TableProxy.Columns")); //$NON-NLS-1$
		indexes = new StorageObjectCollection();
		indexes.setParent(this);
		indexes.setName(Messages.getString("TableProxy.Indexes")); //$NON-NLS-1$
		addColumnProxyFromDesign(storageDesign.getColumnProxySet());
		addIndexProxyFromDesign(storageDesign.getIndexProxySet());
		storageDesign.getIndexProxySet().addSetListener(this);
	
	}
	
	public TableProxy(Design design, String id, String longName, StorageDesign storageDesign){
		super(design, id, longName, storageDesign);
		integrityIndexes = new StorageObjectCollection();
		integrityIndexes.setParent(this);
		integrityIndexes.setName("Integrity Indexes"); //$NON-NLS-1$
		columns = new StorageObjectCollection();
		columns.setParent(this);
		columns.setName("Columns"); //$NON-NLS-1$
		indexes = new StorageObjectCollection();
		indexes.setParent(this);
		indexes.setName("Indexes"); //$NON-NLS-1$
		addColumnProxyFromDesign(storageDesign.getColumnProxySet());
		addIndexProxyFromDesign(storageDesign.getIndexProxySet());
		storageDesign.getIndexProxySet().addSetListener(this);
		
	}
	
	@Override
	public String getObjectTypeName() {
		return "Table"; //$NON-NLS-1$
	}

	@Override
	public boolean isTable() {
		return true;
	}

    /**
     * With an Oracle storage design, prefers the name of the PK proxy for the table's primary key.
     * Otherwise, or when that proxy is missing, falls back to the key's design name. Returns an
     * empty string when there is no table or no primary key.
     */
    public String getPKName(){
        Table table = (Table)getObject();
        if (table != null){
            KeyObject pk = table.getPK();
            if(pk !=null){
                StorageDesign storageDesign = getStorageDesign();
                if(storageDesign  instanceof StorageDesignOracle){
                    StorageDesignOracle storageDesignOracle = (StorageDesignOracle)storageDesign;
                    IndexProxy  pkProxy = (IndexProxy)storageDesignOracle.getPKProxySet().getProxy(pk.getObjectID());
                    if(pkProxy !=null){
                        return pkProxy.getName();
                    }

                }
                return pk.getName();

            }

        }
        return"";
    }
    public void setPKName(String name){

    }

	@Override
	public String toString(){
		return super.toString();
	}

	/**
	 * Maps each key of the table to its index proxy. Keys with no proxy are left out, so the array
	 * can be shorter than the key list.
	 */
	public IndexProxy[] getIndexProxies(){
		KeyObject[] keys = ((Table) getObject()).getKeys();
		List list = new ArrayList();
		for(int i = 0; i < keys.length; i ++){
			IndexProxy ip = (IndexProxy) getStorageDesign().getIndexProxySet().getProxy(keys[i].getObjectID());
			if(ip != null)
				list.add(ip);				
		}
		return (IndexProxy[]) list.toArray(new IndexProxy[0]);
	}

	@Override
	public ColumnProxy[] getColumnProxies(){
		return  super.getColumnProxies();
	}

	
	/**
	 * Trims the ID before lookup, so " 12 " finds the proxy stored under "12".
	 */
	@Override
	public ColumnProxy getColumnProxy(String id){
		return super.getColumnProxy(id.trim());
	}
	
	/**
	 * One slot per column or nested column, in the container's order, each filled through the
	 * inherited ID lookup.
	 */
	public ColumnProxy[] getColumnAndNestedColumnProxies(){
		ContainedObject[] columns = ((ContainerObject)getObject()).getElementsAndNestedElements();
		ColumnProxy[] array = new ColumnProxy[columns.length];
		for(int i = 0; i < columns.length; i ++){
			array[i] =  super.getColumnProxy(columns[i].getObjectID());
		}
		return array;
	}

	public void setGeneratePK(boolean value) {
		generatePK = value;
	}

	public boolean getGeneratePK() {
		return generatePK;
	}

	/**
	 * Events for proxies other than IndexProxy are ignored in both branches.
	 */
	@Override
	public void changed(RelationalObjectProxySet set, ModelObjectSetEvent event) {
		// For additions, FK, PK and unique indexes are excluded, as in the initial load. Removal
		// happens only if the proxy is already in the collection.
		if(event.isType(1)){
			if(event.getAffected() instanceof IndexProxy){
				IndexProxy ip = (IndexProxy) event.getAffected();
				if(
					!(((Index)ip.getObject()).isFK() || ((Index)ip.getObject()).isPK() || ((Index)ip.getObject()).isUnique()) &&
					getObject() == ((Index)ip.getObject()).getContainerWithKeyObject()
				){
					ip.setParent(indexes);
					indexes.add(ip);
				}				
			}
		}
		else if(event.isType(0)){
			if(event.getAffected() instanceof IndexProxy){
				IndexProxy ip = (IndexProxy) event.getAffected();
				if(indexes.contains(ip))
					indexes.remove(event.getAffected());
			}	
		}
	}

	/**
	 * Only the set's storage design is used. Top-level columns are loaded first, then nested ones;
	 * objects that are not ColumnProxy instances, including missing ones, are skipped. The
	 * back-reference to the table is written only when the column proxy has none yet, so an
	 * existing owner is kept.
	 */
	protected void addColumnProxyFromDesign(RelationalObjectProxySet set){
		
		Table table = (Table) getObject();
		StorageDesign storageDesign = set.getStorageDesign();
		for(Iterator it = table.getElementsCollection().iterator(); it.hasNext(); ){
			Column column = (Column) it.next(); 
			Object obj = storageDesign.getStorageObject(column.getObjectID());
			if(obj instanceof ColumnProxy){
				ColumnProxy cp = (ColumnProxy) obj;
				cp.setParent(columns);
				columns.addWithoutCheck(cp);
                if(cp.getTableProxyR() == null){
				      cp.setTableProxyW(this);
                }
			}
		}
		for(Iterator it = table.getNestedElements().iterator(); it.hasNext(); ){
			Column column = (Column) it.next(); 
			Object obj = storageDesign.getStorageObject(column.getObjectID());
			if(obj instanceof ColumnProxy){
				ColumnProxy cp = (ColumnProxy) obj;
				cp.setParent(columns);
				columns.addWithoutCheck(cp);
                if(cp.getTableProxyR() == null){
                    cp.setTableProxyW(this);
                }
			}			
		}
	}
	
	/**
	 * Scans from the end and removes only the first match found there, so with duplicates the last
	 * occurrence is removed and returned. The given list is changed in place. Returns null when no
	 * entry wraps the column.
	 */
	ColumnProxy getAndRemoveColumnProxy(List columns, Column column){
		for(int i = columns.size() - 1; i > -1; i--){
			ColumnProxy cp = (ColumnProxy) columns.get(i);
			if(cp.getObject() == column){
				columns.remove(i);
				return cp;
			}
		}
		return null;
	}
	
	/**
	 * Scans the whole index proxy set and applies the same filter as changed. Each accepted proxy
	 * also gets this table as an object listener.
	 */
	protected void addIndexProxyFromDesign(RelationalObjectProxySet set){
		for(Iterator it = set.iterator(); it.hasNext(); ){
			IndexProxy ip = (IndexProxy) it.next();
			Index index = (Index) ip.getObject();
			Table table = (Table) getObject();
			if(! (index.isFK() || index.isPK() || index.isUnique())   && table == index.getContainerWithKeyObject()){
				ip.addObjectListener(this);
				ip.setParent(indexes);
				indexes.addWithoutCheck(ip);
			}
		}		
	}

	/**
	 * Adds with no filter on key kind or owning table; the caller decides.
	 */
	protected void addIndexProxyWithoutCheck(IndexProxy ind){
		ind.setParent(indexes);
		indexes.addWithoutCheck(ind);
	}
	

	@Override
	public int getNumberOfChildren() {
		return 2;
	}
	
	

	/**
	 * Index 0 is columns and 1 is indexes, kept in step with getIndexForChild; any other index
	 * yields null.
	 */
	@Override
	public ModelObject getChild(int index) {
		switch(index){
			case 0: return columns; 
			case 1: return indexes; 
		}
		return null;
	}

	@Override
	public Object getChildPlain(int index){
		return getChild(index);
	}
	
	@Override
	public int getIndexForChild(ModelObject child) {
		if(child == columns)
			return 0;
		if(child == indexes)
			return 1;
		return -1;
	}

	@Override
	public int getIndexForChild(Object child) {
		if(child == columns)
			return 0;
		if(child == indexes)
			return 1;
		return -1;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public void changed(StorageObject object, ObjectChangeEvent event) {
	}
	

	@Override
	public boolean isCommentChanged() {
		return commentChanged;
	}

	@Override
	public void setCommentChanged(boolean commentChanged) {
		this.commentChanged = commentChanged;

	}
	
	@Override
	public boolean isCommentInRDBMSChanged() {
		return commentInRDBMSChanged;
	}

	
	@Override
	public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
		this.commentInRDBMSChanged = commentInRDBMSChanged;

	}

	/**
	 * A dotted name such as "ADDR.STREET" also searches nested column proxies, while a plain name
	 * searches only the direct ones. Matching ignores case and the first hit wins; name must not
	 * be null.
	 */
	public ColumnProxy getColumnProxyByName(String name){
		ColumnProxy cpo;
		ColumnProxy[] columns = (name.indexOf('.') > -1) ? getColumnAndNestedColumnProxies() : getColumnProxies();
		for(int i = 0; i < columns.length; i ++){
			cpo = columns[i];
			if(name.equalsIgnoreCase(cpo.getName()))
				return cpo;
		}
		return null;
	}

	public StorageObject getUserSchema() {
		return null;
	}
	
	public void setUserSchema(String schema) {
	}

	public StorageObjectCollection getIndexes() {
		return indexes;
	}

	public boolean isUnload(){
		return false;
	}
	
	public boolean isUnloadPerPartition(){
		return false;
	}
	
	public String getRestoreOption() {
		return restoreOption;
	}

	
	public void setRestoreOption(String restoreOption) {
		this.restoreOption = restoreOption;
	}

	
	public String getBackupOption() {
		return backupOption;
	}

	
	public void setBackupOption(String backupOption) {
		this.backupOption = backupOption;
	}
	
	/**
	 * Only column proxies whose column belongs to this table are taken; other storage objects are
	 * ignored.
	 */
	public void addObject(StorageObject sto){
		if(sto instanceof ColumnProxy){
			ColumnProxy cp = (ColumnProxy) sto;
			if(getObject() == ((Column)cp.getObject()).getContainerWithKeyObject()){
				cp.setParent(columns);
				columns.add(sto);
			}
		}
	}

	/**
	 * Removes any column proxy without checking that it belongs to this table.
	 */
	public void removeObject(StorageObject sto){
		if(sto instanceof ColumnProxy){
			columns.remove(sto);
		}		
	}

	public List getSAC_StorageObjects() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * An empty collection yields the shared immutable empty list, so callers must not add to the
	 * result. Otherwise a new list sorted by object ID is returned.
	 */
	public List getColumnsSortedByID(){
		if(columns.size() == 0)
			return Collections.EMPTY_LIST;
		List list = new ArrayList();
		columns.addAllElementsTo(list);
		Collections.sort(list, ModelIDObjectSet.OBJECT_ID_COMPARATOR);
		return list;
	}
		
	public StorageObjectCollection getColumns() {
		return columns;
	}

	public StorageObjectCollection getTriggers() {
		return null;
	}
	
	/**
	 * When the storage design is open, a user schema's name wins, then the design's implementation
	 * name for the schema object. When closed, the schema object's own name is used. Each path
	 * falls through to an empty string when nothing is assigned.
	 */
	public String getSchemaImplementationName(){
		if(getStorageDesign().isOpen()){
			//in online mode return real user schema name or the schema implementation name
			StorageObject so = getUserSchema();
			if(so != null)
				return so.getName();//user name
			ContainerObject co = (ContainerObject) getObject();
			if(co != null){
				SchemaObject schemaObject = co.getSchemaObject();
				if(schemaObject != null){
					return getStorageDesign().getSchemaImplementationNane(schemaObject);
				}
			}
		}
		else{
			//in offline mode return schema object name if assigned
			ContainerObject co = (ContainerObject) getObject();
			if(co != null){
				SchemaObject schemaObject = co.getSchemaObject();
				if(schemaObject != null){
					return schemaObject.getName();
				}
			}			
		}
		//no user schema or schema object assigned
		return "";  //$NON-NLS-1$
	}

	/**
	 * Also treats a loading design as open. In that case it returns the user schema, or else the
	 * user schema matched to the schema object. Otherwise it returns the schema object itself, or
	 * null.
	 */
	public ModelIDObject getSchemaImplementingObject() {
		if(getStorageDesign().isOpen() || getStorageDesign().isLoading()){
			//in online mode return user schema if exists
			StorageObject so = getUserSchema();
			if(so != null)
				return so;
			ContainerObject co = (ContainerObject) getObject();
			if(co != null){
				SchemaObject schemaObject = co.getSchemaObject();
				if(schemaObject != null){
					return getStorageDesign().getUserSchemaSet().getBySchemaObject(schemaObject);
				}
			}
		}
		else{
			//in offline mode return schema object if assigned 
			ContainerObject co = (ContainerObject) getObject();
			if(co != null){
				return co.getSchemaObject();
			}			
		}
		//no user schema or schema object assigned
		return null;
	}
	
	public static void clearEvents(){
		TABLESPACE_CHANGED.setAffected(null);
	}
	
		
	@Override
	public String getNameSubstitutionType(){
		return NAME_SUBSTITUTION_TYPE;
	}

    /**
     * Null when the wrapped object is missing or not a Table.
     */
    public Table getTable(){
        DesignObject table =getObject();
        if(table !=null && table instanceof Table)
            return (Table)table;
        return null;
    }

}
