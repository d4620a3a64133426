/*
 * Wraps a distinct type from the data types design as a storage proxy. The proxy tracks
 * comment-change flags, a nullability setting limited to NULL_STATES, and the names of the objects
 * that use the type. setUsedDistinctType either rebuilds the used-by list from a comma-separated
 * string while the storage design is loading, or otherwise adds one name with its qualifier
 * stripped. In both cases it then refreshes the cached string and fires a data field change.
 * getDatatypeString builds the type's text from the logical type's size, precision and scale for
 * this proxy's RDBMS type.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.datatype.MDDataType;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.LogicalDatatype;
import oracle.dbtools.crest.model.design.datatypes.DistinctType;

public class DistinctTypeProxy extends RelationalObjectProxy {
    
    private boolean commentChanged = false;

    private boolean commentInRDBMSChanged = false;

    /**
     * A cached comma-separated form of usedDTSet, refreshed by each setUsedDistinctType call and
     * returned by getUsedDistinctType.
     */
    private String usedDistinctType = "";
    
    /**
     * Created lazily by getUsedDTSet, so code inside the class reaches it through that getter
     * rather than the field.
     */
    private UsedDistinctTypeSet usedDTSet = null;
    
    protected String nullType;
    
    public final static String[] NULL_STATES = { "NULL", "NOT NULL" };

    /**
     * A static set shared by all instances, built from NULL_STATES on the first checkNullType
     * call.
     */
    private static Set nullSet = null;

    public static final String TYPE_NAME = "DType";
    
    public DistinctTypeProxy(Design design, String id, String longName, StorageDesign storageDesign){
        super(design, id, longName, storageDesign);  
    }
    
    public DistinctTypeProxy(DesignObject object, StorageDesign storageDesign) {
        super(object, storageDesign);
    }
    
    public String getObjectTypeName() {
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
     * During loading, the argument is a whole list that replaces the current set. Otherwise it is
     * one possibly qualified name that is added to the set. For example, loading "A, B" yields [A,
     * B], and then passing "x.C" gives [A, B, C] and the string "A, B, C".
     */
    public void setUsedDistinctType(String usedDistinctType) {
        if (getStorageDesign().isLoading()) {
            this.recreateUsedDistinctTypeSet(usedDistinctType);
        } else {
            this.addUsedDistinctType(usedDistinctType);
        }
        this.usedDistinctType = this.getUsedDTSet().toString();
        this.fireDataFieldChange();
    }
    
    public class UsedDistinctTypeSet extends Vector {
     public String toString() {
      StringBuffer result = new StringBuffer();
      Iterator it = iterator();
            // The flag becomes true after the first element, so a separator goes before every
            // later element. For example, [A, B] becomes "A, B", and an empty set gives "".
            boolean first = false;
      while (it.hasNext()) {
                if (first) {
                    result.append(", ");
                } else {
                    first = true;
                }
                java.lang.String obj = (java.lang.String) it.next();
                result.append(obj);
            }
            return result.toString();
     }
    }


    private void addUsedDistinctType(String usedDistinctType) {
        String usedDTName;
        // Keeps only the text after the last dot, so "dbo.Money" becomes "Money". With no dot,
        // lastIndexOf returns -1 and the whole name is kept.
        usedDTName = usedDistinctType.substring(usedDistinctType.lastIndexOf('.') + 1, usedDistinctType.length());
        if (!getUsedDTSet().contains(usedDTName)) {
         getUsedDTSet().add(usedDTName);
        }
    }


    private void recreateUsedDistinctTypeSet(String users) {
        getUsedDTSet().clear();
        // Tokens are split on commas, trimmed and de-duplicated. For example, "A, B,A" gives [A,
        // B].
        StringTokenizer st = new StringTokenizer(users, ",");

       while(st.hasMoreTokens()) {
            String user = st.nextToken().trim();
            if(!getUsedDTSet().contains(user)){
                getUsedDTSet().add(user);
            }
        }
    }
    



    public String getUsedDistinctType() {
        return this.usedDistinctType;
    }
    
    public UsedDistinctTypeSet getUsedDTSet() {
      if (usedDTSet == null) {
         usedDTSet = new UsedDistinctTypeSet();
      }
      return usedDTSet;
    }
    

    public void changed(DesignObject obj, ObjectChangeEvent event) {
      // A removal of this proxy's own distinct type takes no extra action here. Every event is
      // still passed on to super.changed.
      if (event.isType(ObjectChangeEvent.OBJECT_REMOVED)) {
         if (event.getAffected() instanceof DistinctType) {
         DistinctType dt = (DistinctType)event.getAffected();
            if (this.getObject() == dt) {
             // distinct type is not in storage model any more
               
            }
         }
      }
      
      super.changed(obj, event);
    }
    
    protected boolean checkNullType(String value) {
        if (nullSet == null) {
            nullSet = new HashSet();
            nullSet.addAll(Arrays.asList(NULL_STATES));
        }
        return nullSet.contains(value);
    }

    
    public String getNullType() {
        return this.nullType;
    }
    
    /**
     * A value outside NULL_STATES, such as "null" in lower case, is silently ignored. In that case
     * the field keeps its old value and no change event fires.
     */
    public void setNullType(String nullType) {
             if (this.checkNullType(nullType)) {
             this.nullType = nullType;
                fireDataFieldChange();
             }
    }


    /**
     * Returns "" when the distinct type has no logical type. Otherwise size, precision and scale
     * go into the map as strings, such as "10", and the logical type creates the datatype for this
     * proxy's RDBMS type.
     */
    public String getDatatypeString() {
       LogicalDatatype type = this.getDistinctType().getLogicalDataType();
       if (type != null) {
             Map map = new TreeMap();
             map.put("size", ""+this.getDistinctType().getSize());
             map.put("precision", ""+this.getDistinctType().getPrecision());
             map.put("scale", ""+this.getDistinctType().getScale());
             MDDataType dtype = type.createDataType(this.getRDBMSType().toString(), map);
             return dtype.toString();
       }
       return "";
    }


}
