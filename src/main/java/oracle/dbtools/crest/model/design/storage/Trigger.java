package oracle.dbtools.crest.model.design.storage;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.ModelIDObject;

public abstract class Trigger extends StorageObject {

    /**
     * triggerTime
     */
    protected String triggerTime;

    /**
     * body
     */
    protected String body = "";

    /** 
     * Collection TActionType  constants
     */
    public static final String[] ACTION_TYPES = {"INSERT", "UPDATE", "DELETE"};

    private static List actionList = Arrays.asList(ACTION_TYPES);

    /**
     * actionType consists of one or more of the following, ("INSERT", "UPDATE", "DELETE");
     */
    private String actions = "";

    private ArraySet actionSet = null;

    /**
     * Flag which indicates if the Create or Replace was generated in the body
     */
    private boolean cWDGenerated = false;

    public static final String TYPE_NAME = "Trigger";

    // default constructor used in externalization
    public Trigger () {

    }

    public Trigger (StorageDesign storageDesign) {
        this.setStorageDesign(storageDesign);
    }

    public String getObjectTypeName () {
        return TYPE_NAME;
    }

    public String getIDPrefix () {
        return "Trg";
    }

    public String getTriggerTime () {
        return triggerTime;
    }

    /**
     * A value rejected by checkTriggerTime is ignored and the previous time is kept.
     */
    public void setTriggerTime (String tTime) {
        if (checkTriggerTime(tTime)) {
            this.triggerTime = tTime;
        }
    }

    public String getBody () {
        return body;
    }

    public void setBody (String b) {
        body = b;
    }

    /**
     * Checks the input type is in the correct format
     * @param type String
     * @return boolean
     */
    protected boolean checkActionType (String type) {
        // Matching is exact and case-sensitive, so "insert" or " INSERT" is rejected.
        return Arrays.asList(ACTION_TYPES).contains(type);
    }

    protected abstract boolean checkTriggerTime (String tTime);

    /**
     * A simple wrapper for a collection that generates ACTION items names in the typical CSV delimited format found in Trigger.
     */
    public class ArraySet extends Vector {
        /**
         * Joins items with ", ". For example, [INSERT, DELETE] gives "INSERT, DELETE", and an
         * empty set gives "".
         */
        public String toString () {
            StringBuffer result = new StringBuffer();
            Iterator it = this.iterator();
            boolean needSep = false;
            while (it.hasNext()) {
                if (needSep) {
                    result.append(", ");
                } else {
                    needSep = true;
                }
                String obj = (String) it.next();
                result.append(obj);
            }
            return result.toString();
        }

    }

    /**
     * Adds non duplicate trigger action type
     * @param type String
     */
    private void addAction (String type) {
        // Adds one action type. Anything that is not exactly one of ACTION_TYPES, or is already
        // present, is dropped.
        if (checkActionType(type) && !getActionSet().contains(type)) {
            //Check if action is in the defined collection
            if (actionList.contains(type)) {
                getActionSet().add(type);
            }
        }
    }

    /**
     * Only used on initialization of object to preserve literal user sequence
     * @param types
     */
    private void recreateActionSet (String types) {
        getActionSet().clear();
        // Tokens are trimmed before checking and kept in the given order, and repeats are not
        // removed. For example, "UPDATE ,INSERT" gives [UPDATE, INSERT].
        StringTokenizer st = new StringTokenizer(types, ",");
        while (st.hasMoreTokens()) {
            String t = st.nextToken().trim();
            if (checkActionType(t))
                getActionSet().add(t.trim());
        }
    }

    public void setActions (String types) {
        // While loading, the argument is a whole comma list that replaces the set. Otherwise it
        // must be a single type, which is appended. Outside loading, "INSERT, DELETE" adds
        // nothing.
        if (getStorageDesign().isLoading()) {
            recreateActionSet(types);
        } else {
            addAction(types);
        }
        // actions is always rebuilt from the set here, so the string and the set stay in step.
        this.actions = getActionSet().toString();
        fireDataFieldChange();
    }

    public String getActions () {
        return actions;
    }

    public ArraySet getActionSet () {
        if (actionSet == null) {
            actionSet = new ArraySet();
        }
        return actionSet;
    }

    public void clearActions () {
        getActionSet().removeAllElements();
        // This path resets the string along with the set, but no change event is fired here.
        this.actions = "";
    }

    /**
     * Create or replace was generate as part of the body ?
     * @return TBD
     */
    public boolean isCWDGenerated () {
        return cWDGenerated;
    }

    /**
     * Set create or replace was generate as part of the body <code>true</code> else generated<code>false</code>
     * @param cWDGenerated
     */
    public void setCWDGenerated (boolean cWDGenerated) {
        this.cWDGenerated = cWDGenerated;
    }

    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.ModelIDObject#translateIdToObject(java.lang.String, java.lang.String)
     * Overriden to also look the id up in the correspondence map of the storage design.
     */
    public Object translateIdToObject (String propertyName, String id) {
        if (id == null) {
            return null;
        }

        // Lookup order: the id itself, then the id of the object the correspondence map gives for
        // it. If both fail, table and view properties return null and all others go to the
        // superclass.
        Object result = getStorageDesign().getStorageObject(id);

        if (result == null) {
            // null then we need to perform a check against the correspondence hashmap
            String newId = null;
            Map map = getStorageDesign().getCorrespondenceMap();
            if (map != null) {
                ModelIDObject newObj = (ModelIDObject) map.get(id);
                if (newObj != null) {
                    newId = newObj.getObjectID();
                    result = getStorageDesign().getStorageObject(newId);
                }
            }
        }

        if (result != null) {
            return result;
        } else if ("table".equals(propertyName) || "view".equals(propertyName)) {
            // for table and view properties a null value is acceptable
            return null;
        } else {
            return super.translateIdToObject(propertyName, id);
        }
    }

    /* (non-Javadoc)
     * @see oracle.dbtools.crest.model.design.DesignObject#isDataObject()
     */
    public boolean isDataObject () {
        return false;
    }

}
