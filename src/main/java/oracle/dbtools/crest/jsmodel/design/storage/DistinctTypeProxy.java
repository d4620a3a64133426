/*
 * Wraps a distinct type for the storage design and adds state kept only on the proxy:
 * comment-change flags, a null or not-null setting, and a list of used distinct type names. The
 * used names are held in a set without duplicates and mirrored into a comma-separated string each
 * time setUsedDistinctType runs. The datatype text comes from the wrapped type's logical datatype
 * for the current RDBMS type.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.datatype.MDDataType;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.LogicalDatatype;
import oracle.dbtools.crest.jsmodel.design.datatypes.DistinctType;

public class DistinctTypeProxy extends RelationalObjectProxy {
    
    
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;
    
          /**
           * Cached display form of usedDTSet, refreshed by setUsedDistinctType; it starts empty.
           */
          private String usedDistinctType = "";
          private UsedDistinctTypeSet usedDTSet = null;  
  
  protected String nullType;
  /**
   * setNullType accepts only these exact strings.
   */
  public static final String[] NULL_STATES = {"NULL", "NOT NULL"};
  /**
   * Shared by all instances and filled on first use by checkNullType.
   */
  private static Set nullSet = null;
  
  public static final String TYPE_NAME = "DType";
    /** Creates a new instance of DistinctTypeProxy */
    public DistinctTypeProxy(Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }
    
     public DistinctTypeProxy(DesignObject object, StorageDesign storageDesign) {
        super(object, storageDesign);
    }
 
    public String getObjectTypeName(){
        return TYPE_NAME;
    }
    public String getOldObjectTypeName() {
        return "UDDT-Distinct Type";
    }
    public DistinctType getDistinctType() {
        return (DistinctType)getObject();
    }

   public boolean isCommentChanged() {
        return commentChanged;
    }
    
    public void setCommentChanged(boolean commentChanged) {
        this.commentChanged = commentChanged;
    }
    
    public boolean isCommentInRDBMSChanged() {
        return commentInRDBMSChanged;
    }
    
    public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }

    
    /**
     * While the storage design is loading, the value is a full comma-separated list that replaces
     * the set: "A, B,A" gives [A, B] and the string "A, B". Otherwise the value names one type,
     * and only the part after the last dot is appended if it is new: "S.T1" adds "T1".
     */
    public void setUsedDistinctType(String usedDistinctType) {
        if (getStorageDesign().isLoading())
            recreateUsedDistinctTypeSet(usedDistinctType);
        else
            addUsedDistinctType(usedDistinctType);
        this.usedDistinctType = getUsedDTSet().toString();
        fireDataFieldChange();
}
    
    
/**
 * Inner Vector of names whose toString joins the entries with ", ". Any element that is not a
 * String makes toString throw ClassCastException.
 */
public class UsedDistinctTypeSet  extends Vector {
     public String toString() {
        StringBuffer result = new StringBuffer();
        Iterator it = iterator();
        boolean b = false;
        while (it.hasNext()) {
            if (b)
                result.append(", ");
            else
                b =true;
            String obj = (String)it.next();
            result.append(obj);
        }
        return result.toString();
    }
}
    private void addUsedDistinctType (String usedDistinctType) {
            String usedDTName = usedDistinctType.substring(usedDistinctType.lastIndexOf('.') + 1, usedDistinctType.length());
            if (!getUsedDTSet().contains(usedDTName)) 
                    getUsedDTSet().add(usedDTName);
    }
    
    /**
     * Tokens are trimmed and duplicates are dropped, keeping the order in which they first appear.
     */
    private void recreateUsedDistinctTypeSet(String users) {
        getUsedDTSet().clear();
        StringTokenizer st = new StringTokenizer(users, ",");
        while(st.hasMoreTokens()) {
            String user = st.nextToken().trim();
            if (!getUsedDTSet().contains(user))
                getUsedDTSet().add(user);
        }
    }
    
    public String getUsedDistinctType(){
        return usedDistinctType;
    }
    
        /**
         * Created lazily, so callers never receive null.
         */
        public UsedDistinctTypeSet getUsedDTSet(){
                if (usedDTSet == null)
                        usedDTSet = new UsedDistinctTypeSet();
                return usedDTSet;
        }
        
        public void changed(DesignObject obj, ObjectChangeEvent event) {
        
        if (event.isType(ObjectChangeEvent.OBJECT_REMOVED)
        && event.getAffected() instanceof DistinctType) {
            DistinctType dt = (DistinctType) event.getAffected();
            if (getObject() == dt) { 
                    }
        }
        
        // Every event is passed on to the inherited handler.
        super.changed(obj, event);
}

    /**
     * Matching is exact and case-sensitive, so "not null" or null returns false.
     */
    protected boolean checkNullType(String value) {
    if (nullSet == null) {
      nullSet = new HashSet();
      nullSet.addAll(Arrays.asList(NULL_STATES));
    }
    return nullSet.contains(value);
  }
  
  
  public String getNullType() {
    return nullType;
  }
  
  /**
   * Values other than the accepted strings are ignored without notice and fire no change event.
   */
  public void setNullType(String nullType) {
    if (checkNullType(nullType)) {
      this.nullType = nullType;
      fireDataFieldChange();
    }
  }
  
  /**
   * Size, precision and scale are passed as strings (size 10 becomes "10") to build the datatype
   * for the current RDBMS type. With no logical datatype, the result is empty.
   */
  public String getDatatypeString(){
    LogicalDatatype type = getDistinctType().getLogicalDataType();
    if (type != null) {
      Map map = new TreeMap();
      map.put("size", "" + getDistinctType().getSize());
      map.put("precision","" + getDistinctType().getPrecision());
      map.put("scale", "" + getDistinctType().getScale());
      MDDataType dtype = type.createDataType(getRDBMSType().toString(), map);
      return dtype.toString();
    }
    return "";
  }
    
}
