/*
 * Models a storage-level owner with a set of system privileges drawn from a fixed list, plus a
 * YES/NO grant option. The privileges live in a PrivilegesSet, and after each change its
 * comma-joined text is copied into the systemPrivileges string. While the storage design is
 * loading, setSystemPrivileges replaces the whole set from a comma-separated list. Otherwise it
 * adds one privilege name per call. copy pushes these values onto a same-named owner in another
 * storage design.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.ModelIDObjectSet;

public class Owner extends StorageObject  {

    /**
     * Holds the text form of the privilege set. It is refreshed by setSystemPrivileges, clear and
     * copy.
     */
    private String systemPrivileges = ""; //list of system priviledges //$NON-NLS-1$
    private PrivilegesSet systemPrivilegesSet = null;        
    
    /**
     * Only names in this list are accepted as system privileges, and they are matched exactly and
     * case-sensitively.
     */
    private static final String[] PRIVILEGES = new String[]{
        "ARCHIVE",
        "BINDADD",
        "BINDAGENT",
        "BSDS",
        "CREATEALIAS",
        "CREATEDBA",
        "CREATEDBC",
        "CREATESG",
        "CREATEMTAB",
        "DISPLAY",
        "MONITOR1",
        "MONITOR2",
        "RECOVER",
        "STOPALL",
        "STOSPACE",
        "SYSADMIN",
        "SYSCTRL",
        "SYSOPR",
        "TRACE",        
    };
    /**
     * The list is backed by the PRIVILEGES array, so sorting the list reorders that array.
     */
    public static final List PRIVILEGESLIST = Arrays.asList(PRIVILEGES);
    
    public static final String NAME_SUBSTITUTION_TYPE = "Owner"; //$NON-NLS-1$
    
    private String grantOption = NO;    
    public static final String YES = "YES"; //$NON-NLS-1$
    public static final String NO = "NO"; //$NON-NLS-1$
    public static final String[] YES_NO_STATES = { YES, NO };
    /**
     * Built on first use by checkYesNo and shared by all owners.
     */
    private static Set yesNoSet = null;
    
    public static final String TYPE_NAME = "Owner"; //$NON-NLS-1$
    
    public String getIDPrefix() { 
        return TYPE_NAME; 
    }
    
    public String getObjectTypeName() { 
        return TYPE_NAME; 
    }
    
    /**
     * Joins the entries with a comma and a space, so SYSADMIN and TRACE give "SYSADMIN, TRACE".
     * The loading path parses this text back.
     */
    public class PrivilegesSet extends Vector {
        public String toString() {
            StringBuffer result = new StringBuffer();
            Iterator it = this.iterator();
            boolean b = false;
            while (it.hasNext()) {
                if (b) {
                    result.append(", "); //$NON-NLS-1$
                } else {
                    b = true;
                }
                String obj = (String) it.next();
                result.append(obj);
            }
            return result.toString();
        }
    }
    
    
    private void addSystemPrivileges(String systemPrivileges) {
        if (!getSystemPrivilegesSet().contains(systemPrivileges)) {
            getSystemPrivilegesSet().add(systemPrivileges);
        }
    }
    
    private void recreateSystemPrivilegesSet(String privileges) {
        getSystemPrivilegesSet().clear();
        StringTokenizer st = new StringTokenizer(privileges, ","); //$NON-NLS-1$
        // The old set is cleared and then replaced by a fresh one, so any caller still holding the
        // old set sees it empty.
        systemPrivilegesSet = new PrivilegesSet();
        while (st.hasMoreTokens()) {
            // Tokens are trimmed and unknown names are dropped. For example, "SYSADMIN, FOO,TRACE"
            // yields SYSADMIN and TRACE.
            String privilege = st.nextToken().trim();
            if (checkPrivileges(privilege)) {
                getSystemPrivilegesSet().add(privilege);
            }
        }
    }
    
    /**
     * Sets the system privileges for the owner.
     * @param privilege system privileges is a comma separated list
     */
    public void setSystemPrivileges(String privilege) {
        // During loading the argument is a whole comma-separated list. Otherwise it is taken as a
        // single name, so a list such as "SYSADMIN, TRACE" fails checkPrivileges and is ignored.
        // In every case the string is recomputed and a change is fired.
        if (getStorageDesign().isLoading()){
            recreateSystemPrivilegesSet(privilege);
        } else {
            if (checkPrivileges(privilege)) {
                addSystemPrivileges(privilege);
            }
        }
        systemPrivileges = getSystemPrivilegesSet().toString();
        fireDataFieldChange();
    }
    
    public String getSystemPrivileges() {
        return systemPrivileges;
    }
    
    public PrivilegesSet getSystemPrivilegesSet() {
        if (systemPrivilegesSet == null) {
            systemPrivilegesSet = new PrivilegesSet();            
        }
        return systemPrivilegesSet;
    }
           
    /**
     * Gets all known system privilege values.
     * @return the sorted list of privilege values
     */
    public static List getPrivilegesValues(){
        // Sorts the shared static list in place and returns that same instance to every caller.
        Collections.sort(PRIVILEGESLIST, new StringComparator());        
        return PRIVILEGESLIST;
    }
    
    protected boolean checkPrivileges(String value) {    
        return PRIVILEGESLIST.contains(value);
    }
    
    static class StringComparator implements Comparator {
        public int compare(Object one, Object two) {
            // String.valueOf makes a null compare as the text "null" instead of throwing.
            return String.valueOf(one).compareTo(
                    String.valueOf(two));
        }
    }
    
    public void clear() {
        // Resets both the set and its string without firing a change event.
        getSystemPrivilegesSet().removeAllElements();
        systemPrivileges = ""; //$NON-NLS-1$
    }
    
    public static String[] getYesNoChoices() {
        return YES_NO_STATES;
    }
    
    protected boolean checkYesNo(String value) {
        if (yesNoSet == null) {
            yesNoSet = new HashSet();
            yesNoSet.addAll(Arrays.asList(getYesNoChoices()));
        }
        return yesNoSet.contains(value);
    }  
    
    public String getGrantOption() {
        return grantOption;
    }

    public void setGrantOption(String grantOption) {
        // Setting the same value returns early with no event. A null or any value other than
        // YES/NO fails checkYesNo and is ignored, so the old value stays.
        if (grantOption != null && grantOption.equals(this.grantOption)) {
            return;
        }
        if (checkYesNo(grantOption)) {
            this.grantOption = grantOption;
            fireDataFieldChange();
        }
    }

    public void showPropertyDialog() {  
        // Do nothing.
    }
    
    /**
     * Updates only an existing Owner of the same name in the target, and only when this object is
     * not raw. Otherwise nothing is copied. Privileges pass through the string form, so unknown
     * names are dropped.
     */
    public void copy(StorageDesign targetDesign) {
        Owner user = null;
        StorageObject stObject = (StorageObject) (targetDesign.getUserSchemaSet()).getByName(this.getName());
        if (stObject != null && stObject instanceof Owner && !isRawObject()) {
            user = (Owner) stObject;
        }
        if (user != null) {
            user.setName(this.getName());
            // Parses the text form directly instead of going through setSystemPrivileges. Outside
            // loading, that method would treat the whole list as one name and drop it.
            user.recreateSystemPrivilegesSet(this.getSystemPrivilegesSet().toString());
            user.systemPrivileges = user.getSystemPrivilegesSet().toString();
            user.fireDataFieldChange();
            // This goes through the setter, so an invalid grant option on this owner leaves the
            // target's value unchanged.
            user.setGrantOption(this.getGrantOption());
            user.setRawObject(false);
        }

    }
    
    private List getPermissions() {
        return new ArrayList();
    }
    
    public List getSortedByIDPermisions() {
        List list = getPermissions();      
        Collections.sort(list, ModelIDObjectSet.OBJECT_ID_COMPARATOR);
        return list;
    }
    
    private List getDBPrivileges() {
        return new ArrayList();
    }
    
    public List getSortedByID_DBPrivileges() {
        List list = getDBPrivileges();
        Collections.sort(list, ModelIDObjectSet.OBJECT_ID_COMPARATOR);
        return list;
    }
    
    public String getNameSubstitutionType() {        
        return NAME_SUBSTITUTION_TYPE;
    }
}
