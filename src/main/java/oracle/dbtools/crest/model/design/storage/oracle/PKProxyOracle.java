/*
 * Abstract proxy for a primary key constraint and the index behind it, adding constraint options
 * (initially, deferrable, enable, validate, rely), an exceptions table, a global partition list
 * and an optional existing index to reuse. It listens for changes to its key: when the key turns
 * into a unique key, the proxy moves itself out of the design's primary key set and puts the
 * object into the unique set. Subclasses supply index sort, using index and global partition
 * storage. getPropertyWrapperList names these accessors by string for the property dialog.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.PKProxyOraclev10g;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public abstract class PKProxyOracle extends IndexProxyOracle implements Constants, StorageObjectListener, ModelObjectSetListener{

    /**
     * Allowed values for initially; the first is the default.
     */
    private static final String[] INITIALLY = new String[]{"IMMEDIATE", "DEFERRED"};
    
    /**
     * Fixed-size list view over INITIALLY, returned by getInitiallyValues.
     */
    private static List initiallyList = Arrays.asList(INITIALLY);
    
    /**
     * Built on the first checkInitially call and shared by all instances.
     */
    private static Set initiallySet = null;
    
    private String initially = INITIALLY[0];
    
    private String deferrable = "NO";
    
    private String enable = "YES";
    
    private String validate = "YES";
    
    private String rely = "NO";
    
    /**
     * Assigned through the subclasses' setIndexGlobalPL and read by clearIndexGlobalPL.
     */
    protected IndexGlobalPartitionsListOracle indexGlobalPartitionList = null;   
    
    private TableProxyOracle exceptionsTable = null;
    
    /**
     * Index chosen for reuse. getExistingIndex drops it once that index is no longer among the
     * table's keys.
     */
    protected IndexProxyOracle existingIndexProxy = null;   
    
    /**
     * Name returned when no existing index proxy resolves; setExistingIndexName never stores null
     * here.
     */
    private String existingIndexName = "";
    
    /**
     * Both constructors pass the design to initPartitions cast to StorageDesignOracle, so any
     * other design type fails with a ClassCastException.
     */
    public PKProxyOracle(Index index, StorageDesign storageDesign) {
		super(index, storageDesign);
		initPartitions((StorageDesignOracle) storageDesign);
	}
	
	public PKProxyOracle(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
		initPartitions((StorageDesignOracle) storageDesign);
	}
	
	public String getObjectTypeName() {
		return "PrimaryKey";
	}
	
	/**
	 * After the inherited handling, a key-changed-to-unique event moves the key: this proxy leaves
	 * the primary key set, the changed object joins the unique set, and listeners are told without
	 * marking the design dirty.
	 */
	public void changed(DesignObject object, ObjectChangeEvent event) {		
		super.changed(object, event);
		if (event.isType(ObjectChangeEvent.KEY_CHANGED_TO_UNIQUE)){
            ((StorageDesignOracle) getStorageDesign()).getPKProxySet().remove(this);
            ((StorageDesignOracle) getStorageDesign()).getUniqueSet().add(object);
			fireChangeNoDirty(event);
		}
	}
		
	public String getColumns(){
		return getColumns(null);
	}
    
    /**
     * Joins column names with ", ". With a storage design, each name comes from its formatted
     * name. Without one, names containing a space are double-quoted, so columns ID and Order Date
     * give ID, "Order Date". No columns yields an empty string.
     */
    public String getColumns(StorageDesign storageDesign) {
        ColumnProxy[] columns = getColumnProxies();
        StringBuffer result = new StringBuffer();
        boolean hasPrevious = false;
        for (int i = 0; i < columns.length; i++) {
            if (hasPrevious){
                result.append(", ");
            }else
                hasPrevious = true;
            String name = columns[i].getName();
            if (storageDesign != null)
                name = storageDesign.getFormatedName(columns[i]);
            else
                if (name.indexOf(' ') > -1)
                    name = "\"" + name + "\"";
            result.append(name);
        }
        return result.toString();
    }

	public static String[] getInitiallyChoices(){
		return INITIALLY;
	}

	/**
	 * Exact, case-sensitive membership test.
	 */
	private boolean checkInitially(String value){
		if (initiallySet == null){
			initiallySet = new HashSet();
			initiallySet.addAll(Arrays.asList(getInitiallyChoices()));
		}
		return initiallySet.contains(value);
	}
    
    public void setInitially(String initially) {
    	if (checkInitially(initially)){
	        this.initially = initially;
	        fireDataFieldChange();
    	}
    }
    
    public String getInitially() {
        return initially;
    }
    
    public void setDeferrable(String deferrable) {
    	if (ConstantsOracle.checkYesNo(deferrable)){
	        this.deferrable = deferrable;
	        fireDataFieldChange();
    	}
    }
    
    public String getDeferrable() {
        return deferrable;
    }
    
    public void setEnable(String enable) {
    	if (ConstantsOracle.checkYesNo(enable)){
	    	this.enable = enable;
	        fireDataFieldChange();
    	}
    }
    
    public String getEnable() {
        return enable;
    }

    public void setValidate(String validate) {
        if (ConstantsOracle.checkYesNo(validate)){
            this.validate = validate;
            fireDataFieldChange();
        }
    }
    
    public String getValidate() {
        return validate;
    }
    
    public void setRely(String rely) {
        if (ConstantsOracle.checkYesNo(rely)){
        	this.rely = rely;
            fireDataFieldChange();
        }
    }
    
    public String getRely() {
        return rely;
    }
    
	public abstract void setIndexSort(String indexSort);
	
	public abstract String getIndexSort();
    
    public IndexGlobalPartitionsListOracle  getIndexGlobalPL() {
        return indexGlobalPartitionList;
    }
    
    public abstract void setIndexGlobalPL(IndexGlobalPartitionsListOracle indexGlobalPartitionsList);
    
    public IndexGlobalPartitionsListOracle getIndexGlobalPartitionsList(){
        return getIndexGlobalPL();
    }
    
    public void setIndexGlobalPartitionsList(IndexGlobalPartitionsListOracle indexGlobalPartList){
        setIndexGlobalPL(indexGlobalPartList);
    }
    
    /**
     * The segment field is inherited. The setter fires a change only when a different segment
     * object is given.
     */
    public SegmentOracle getIndexSegment(){
        return segment;
    }
    
    public void setIndexSegment(SegmentOracle indexSegment){
    	if (segment != indexSegment){
	        segment = indexSegment;
	        fireDataFieldChange();
    	}
    }
    
    public TableProxyOracle getExceptionsTable() {
        return exceptionsTable;
    }
    
    public void setExceptionsTable(TableProxyOracle exceptionsTable) {
    	if (this.exceptionsTable != exceptionsTable){
	        this.exceptionsTable = exceptionsTable;
        	fireDataFieldChange();
    	}
    }
    
    public static List getInitiallyValues(){
        return initiallyList;
    }
    
	/**
	 * True when the wrapped index's state reads Primary Constraint in any letter case.
	 */
	public boolean isPKConstraint(){
		return getIndex().getIndexState().equalsIgnoreCase("Primary Constraint");
	}
    
    public abstract void setUsingIndex(String usingIndex);
    
    public abstract String getUsingIndex();

	/**
	 * Appends PK to getObjectTypeName, giving PrimaryKeyPK unless a subclass overrides the type
	 * name.
	 */
	public String getExtendedObjectTypeName(){
		String suffix = "PK";
		return getObjectTypeName() + suffix;
	}

    /**
     * Clears the reference when its index is gone or the table's key set no longer contains it, so
     * a removed key is not reported.
     */
    private void removeNonExistingIndex() {
        if (existingIndexProxy != null) {
            Index existingIndex = existingIndexProxy.getIndex();
            if ((existingIndex == null) || (!(getTable().getKeySet().contains(existingIndex))))
                existingIndexProxy = null;
        }
    }
        
    /**
     * The reference is checked again on every read.
     */
    public IndexProxyOracle getExistingIndex(){
        removeNonExistingIndex();
        return existingIndexProxy;
    }
    
    /**
     * Stores the proxy as given, including null, and fires a change even when it is unchanged.
     */
    public void setExistingIndex(IndexProxyOracle existingIndexProxy){
        this.existingIndexProxy = existingIndexProxy;
        fireDataFieldChange();
    }
    
    /**
     * Creates the list in the design's global partition list set and points it at this proxy. This
     * method does not store it in indexGlobalPartitionList.
     */
    public IndexGlobalPartitionsListOracle createIndexGlobalPL() {
        IndexGlobalPartitionsListOracle igpl = (IndexGlobalPartitionsListOracle) ((StorageDesignOracle) getStorageDesign()).getIndexGlobalPartitionsListSet().createElement(null);
		igpl.setIndex(this);
        return igpl;
    }

    /**
     * Detaches the list through the subclass setter before removing it. The local copy keeps the
     * list reachable after the setter clears the field.
     */
    public void clearIndexGlobalPL() {
        IndexGlobalPartitionsListOracle indexGlobalPartitionList = this.indexGlobalPartitionList;
        if (indexGlobalPartitionList != null) {
            setIndexGlobalPL(null);
            indexGlobalPartitionList.remove();
        }
    }
    
    /**
     * Built once and cached. The compress entry is added only for the PKProxyOraclev10g subclass.
     */
    public List getPropertyWrapperList() {
        if (propertyWrapperList == null) {
            propertyWrapperList = new ArrayList();
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Initially"), this, "getInitially", "setInitially", String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Deferrable"), this, "getDeferrable", "setDeferrable", String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Enable"), this, "getEnable", "setEnable", String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Validate"), this, "getValidate", "setValidate", String.class));
			propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("FKPropertyDialogOraclev9i.Rely"), this, "getRely", "setRely", String.class));			
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.UsingIndexL"), this, "getUsingIndex", "setUsingIndex", String.class));            
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.ExceptionsTable"), this, "getExceptionsTable", "setExceptionsTable", TableProxyOracle.class));
            
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.TableSpace"), this, "getTableSpace", "setTableSpace", TableSpaceOracle.class));                        
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Logging"), this, "getLogging", "setLogging", String.class));                        
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.Segment"), this, "getIndexSegment", "setIndexSegment", SegmentOracle.class));
            
            if (this instanceof PKProxyOraclev10g)
                propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("IndexPropertyDialogOracle.Compress"), this, "getCompress", "setCompress", int.class));
            
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.IndexSort"), this, "getIndexSort", "setIndexSort", String.class));
            propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("PKPropertyDialogOracle.ComputeStatistics"), this, "getComputeStatistics", "setComputeStatistics", String.class));
        }
        return propertyWrapperList;
    }
    
    /**
     * A resolved existing index supplies the name; otherwise the stored name is returned, which is
     * empty by default.
     */
    public String getExistingIndexName(){
        IndexProxy ip = getExistingIndex();
        if (ip != null)
            return ip.getName();
        return existingIndexName;
    }
    
    /**
     * Null is stored as an empty string and skips the lookup. Otherwise the index is searched by
     * name within this table; a match replaces the existing index proxy, while no match leaves any
     * previous proxy in place.
     */
    public void setExistingIndexName(String existingIndexName){
        this.existingIndexName = (existingIndexName == null ? "" : existingIndexName);
        if (existingIndexName != null){
            String tableName = getTableName();
            IndexProxy ip = getStorageDesign().getIndexProxySet().getByNameAndTableName(existingIndexName, tableName);
            if (ip != null)
                setExistingIndex((IndexProxyOracle) ip);   
        }
    }
    
    /**
     * Without an index, no tablespace is reported. A proxy with an index falls back to the
     * inherited value.
     */
    public TableSpaceOracle getTableSpace() {
        if (getIndex() == null)
            return null;        
        return super.getTableSpace();
    }
}
