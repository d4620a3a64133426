/*
 * Holds the metadata for one database object read during import, with its selection state and its
 * dependency links to other objects. The requires and requiredBy lists mirror each other, because
 * each add and remove method updates both objects at once. isSelected and isRequired follow
 * requiredBy upward, so an object counts as selected when any object that depends on it, directly
 * or through others, is selected. The schema-dot-name ID is rebuilt by setName and setSchema,
 * while getID builds it on demand or throws.
 */
package oracle.dbtools.crest.imports.metadata;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import oracle.dbtools.crest.imports.Messages;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.Join;
import oracle.dbtools.crest.model.design.storage.TableProxy;

public class DBObject {

	private boolean selected;
	private String name;
	private String type;
	private String schema;
	private String catalog;
	private String logTable;
	private String specificName;
	
	

	private String status = "";
	private String comments= "";
	private boolean requiredSet = false;
	/**
	 * requiredBy lists the objects that depend on this one, and requires lists the objects this
	 * one depends on. DBObject defines no equals, so the contains checks in the link methods
	 * compare object identity.
	 */
	private List<DBObject> requiredBy = new Vector<DBObject>(); 
	private List<DBObject> requires = new Vector<DBObject>();
	
	private String typeName;
	private String superTypeName;
	private String typeCode;
	private String typeOwner; 
	private String superTypeOwner; 
	private TableProxy tableProxy;
	private String ID;
	private FKContainer table;
	
	
	
	public boolean partitioned = false;
    public boolean externalTable = false;
    public boolean isIOT = false;
    
    
    public boolean isTemporary = false;
    
    public String buildMode;
    
	public boolean hasLOBs = false;
	
	
	public String getSpecificName() {
		return specificName;
	}

	public void setSpecificName(String specificName) {
		this.specificName = specificName;
	}

	// this object specific to this Object type.
	private Object descrptiveObject = null;
	private boolean processed = false;
    
    //specific for index
    public String table_owner;
    public String table_name = "";
    public String index_type;
    public String uniqueness;
    
    
  //specific for datatype
    public String baseObjectType = "";
    
    
    // specific for triger
    public String whenClause = "";
    public String triggerType;
    public String event;
    public String triggerStatus;
    public String host = "";
    public String userName = "";
    public boolean join_index;
    
    // specific for materialized view
    public String dwhType = "";
    
    public List<Join> joins;
    
	public DBObject(boolean selected, String name){
    	this(selected, name, "", ""); 
    }

	public DBObject(boolean selected, String name, String type){
		this(selected, name, type, ""); 
    }
	
	public DBObject(boolean selected, String name, String type, String schema){
		this(selected, name, type, schema, ""); 
    }
	
	public DBObject(boolean selected, String name, String type, String schema, String specificName){
		this.selected = selected;
		this.name = name;
		this.type = type;
		this.schema = schema;
		this.specificName=specificName;
    }

    public String getName() {
		return name;
	}
	
    public void setName(String name) {
		this.name = name;
		// if name is set - make ID for the object
		makeID();
	}

	/**
	 * ID is left unchanged while schema or name is null. For example, schema "HR" and name "EMP"
	 * give "HR.EMP". The constructors set the fields directly and never call this, so ID stays
	 * null until getID, setName or setSchema runs.
	 */
	private void makeID() {
		if(getSchema() != null && getName() != null){
			ID = getSchema()+"."+getName();
		}
	}

	/**
	 * Because this ORs in isRequired, setSelected(false) on an object that a selected dependant
	 * needs still leaves isSelected true.
	 */
	public boolean isSelected(){
    	return selected || isRequired();
    }
	
	public void setSelected(boolean selected){
    	this.selected = selected;
    }
	
	/**
	 * Recurses through requiredBy. For example, if A requires B and A is selected, B.isRequired()
	 * returns true through A even though B's own flag is false.
	 */
	public boolean isRequired(){
		if(selected)
			return true;
		for (DBObject dbObj: requiredBy) {
			if(dbObj != null && dbObj.isRequired())
				return true;
		}
		return false;
	}

	/**
	 * Writes both sides so that this.requiredBy and dbObj.requires stay in step. A null argument
	 * or an object already in requiredBy is ignored.
	 */
	public void addRequiredBy(DBObject dbObj){
		if(dbObj != null && !requiredBy.contains(dbObj)){
			dbObj.requires.add(this);
			requiredBy.add(dbObj);
		}
    }
	
	public void removeRequiredBy(DBObject dbObj){
		if(dbObj != null && requiredBy.contains(dbObj)){
			dbObj.requires.remove(this);
			requiredBy.remove(dbObj);
		}
    }
	
	/**
	 * The view is read-only, so links must change through the add and remove methods, which keep
	 * both sides in step.
	 */
	public List<DBObject> getRequiredBy(){
    	return Collections.unmodifiableList(requiredBy);
    }
	
	/**
	 * Mirror of addRequiredBy: adds dbObj to requires and this object to dbObj.requiredBy,
	 * skipping null and existing links.
	 */
	public void addRequires(DBObject dbObj){
		if(dbObj != null && !requires.contains(dbObj)){
			requires.add(dbObj);
			dbObj.requiredBy.add(this);
		}
    }
	
	public void removeRequires(DBObject dbObj){
		if(dbObj != null && requires.contains(dbObj)){
			requires.remove(dbObj);
			dbObj.requiredBy.remove(this);
		}
    }
	
	public List<DBObject> getRequires(){
    	return Collections.unmodifiableList(requires);
    }
	
	public void setRequiredSet(boolean requiredSet){
    	this.requiredSet = requiredSet;
    }
	
	public boolean isRequiredSet(){
    	return requiredSet;
    }
	
    public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSchema() {
		return schema;
	}
	
	public void setSchema(String schema) {
		this.schema = schema;
		// make ID for a new schema name
		makeID();
	}

	public String getSuperTypeName() {
		return superTypeName;
	}
	
	public void setSuperTypeName(String superTypeName) {
		this.superTypeName = superTypeName;
	}

	public String getSuperTypeOwner() {
		return superTypeOwner;
	}
	
	public void setSuperTypeOwner(String superTypeOwner) {
		this.superTypeOwner = superTypeOwner;
	}
    
	
	@Override
	public String toString(){
		// With a non-empty schema this prints schema, name and type, such as "HR.EMP.TABLE".
		// Otherwise it returns only the name, which may be null.
		if(getSchema() != null && !getSchema().equals("")){
			return getSchema()+"."+getName()+"."+getType();
		}else{
			return getName();
		}
	}
    
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public String getTypeOwner() {
		return typeOwner;
	}

	public void setTypeOwner(String typeOwner) {
		this.typeOwner = typeOwner;
	}
	
	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public TableProxy getTableProxy() {
		return tableProxy;
	}

	public void setTableProxy(TableProxy tableProxy) {
		this.tableProxy = tableProxy;
	}
	
	/**
	 * Builds the ID lazily for objects made only through a constructor. If schema or name is still
	 * null, a RuntimeException is thrown, so callers must set both first.
	 */
	public String getID(){
		if(ID == null && getSchema() != null && getName() != null) {
			 makeID();
		}
		if(ID != null)
			return ID;
		throw new RuntimeException("Owner and name of the object are not set");
	}

	public FKContainer getTable() {
		return table;
	}

	public void setTable(FKContainer table) {
		this.table = table;
	}
	
	public Object getDescrptiveObject(){
		return descrptiveObject;
	}
	
	public void setDescrptiveObject(Object descrptiveObject){
		this.descrptiveObject = descrptiveObject;
	}
	
	public String getComments() {
		return comments;
	}
	
	/**
	 * A null argument is ignored, so comments keeps its previous value, which starts as "".
	 */
	public void setComments(String comments){
		if(comments != null)
			this.comments = comments;
	}
	
	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	public String getLogTable() {
		return logTable;
	}

	public void setLogTable(String logTable) {
		this.logTable = logTable;
	}

	/**
	 * Read once from the message bundle through Messages when the class is initialised.
	 */
	public static final String NAME_EXIST = Messages.getString("DBObject.TypeNameExists"); //$NON-NLS-1$
}
