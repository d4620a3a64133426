/*
 * Represents an Oracle tablespace in the storage design: it holds its properties (logging, status,
 * contents, extent storage settings, extent management) and shows two child nodes, placeholders
 * for tables assigned to it and its data files. The constructor registers it as a listener on the
 * table proxy set, on each existing proxy and on the data file set. Its change callbacks then add
 * or remove entries so the two collections follow whichever objects' getTableSpace returns this
 * tablespace. The enumerated string properties are checked against fixed arrays through lazily
 * built static sets, and invalid values are ignored. A separate table map and list, kept by
 * addTable and removeTable, decide isDefaultFor.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.dbtools.crest.imports.StatementsConstants;
import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.RelationalObjectProxySetListener;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxySet;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageEvent;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectCollection;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.StorageObjectPlaceHolder;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.util.propertymap.PropertiesPropagator;

public abstract class TableSpaceOracle extends AbstractStorageObjectOracle implements
    RelationalObjectProxySetListener, ModelObjectSetListener, StorageObjectListener, StatementsConstants, PropertiesPropagator {
    public static final String PERMANENT = "PERMANENT";
    public static final String AUTOALLOCATE = "AUTOALLOCATE";

    /**
     * The first entry of each state array is the default given to the matching field below.
     */
    private static final String[] LOG_STATES = { "LOGGING", "NOLOGGING" };
    private static final String[] STATUS_STATES = { "ONLINE", "OFFLINE" };
    private static final String[] CONTENTS_STATES = { PERMANENT, "TEMPORARY" };
    protected static final String[] EXTEND_MANAGE_STATES = { "DICTIONARY", "LOCAL" };
    
    private static final String[] EM_SUBTYPE_STATES = {AUTOALLOCATE, "UNIFORM"};
    
    /**
     * Fixed-size list views over the state arrays, returned as they are by the get...Values
     * methods.
     */
    private static List loggingList = java.util.Arrays.asList(LOG_STATES);
    private static List statusList = java.util.Arrays.asList(STATUS_STATES);
    private static List contentsList = java.util.Arrays.asList(CONTENTS_STATES);
    private static List extendManageList = java.util.Arrays.asList(EXTEND_MANAGE_STATES);
    private static List emLocalSubtypeList = java.util.Arrays.asList(EM_SUBTYPE_STATES);

    /**
     * Keyed by table object ID; this map and the list below change only through addTable and
     * removeTable, independently of tabcoll.
     */
    private Map tableMap = new HashMap();
    private List tables = new ArrayList();

    private int minExtLen = 0;
    /**
     * The check methods fill these static sets on first use, and all instances share them.
     */
    private static Set logSet = null;
    private String logging = LOG_STATES[0];
    private static Set statusSet = null;
    private String status = STATUS_STATES[0];
    private static Set contentsSet = null;
    private String contents = CONTENTS_STATES[0];
    private long dsInitialExtent = 0l;
    private long dsNextExtent = 0l;
    private int dsMinExtents = 1;
    /**
     * Holds either "UNLIMITED" or the text of a positive integer; see setDSMaxExtents.
     */
    private String dsMaxExtents = "UNLIMITED";
    private int dsPctIncrease = 0;
    private static Set extManageSet = null;
    protected String extentManagement = EXTEND_MANAGE_STATES[0];
    private static Set emSubtypeSet = null;
    private String emLocalSubtype = EM_SUBTYPE_STATES[0];
    private int emUniformSize = 0;

    /**
     * Holds StorageObjectPlaceHolder wrappers around table proxies, not the proxies themselves.
     */
    private StorageObjectCollection tabcoll;

    /**
     * Holds the DataFileOracle objects themselves, and is built on the design's data file set so
     * createDataFile can create elements.
     */
    private StorageObjectCollection dfiles;

    public static final String NAME_SUBSTITUTION_TYPE = "Tablespace";

    public static final String TYPE_NAME = "TSpace";
    public static final String OLD_TYPE_NAME = "TableSpaceOracle";


    public TableSpaceOracle(StorageDesign storageDesign) {
        // The storage design must be set first; both it and the parent lookup require a
        // StorageDesignOracle.
        setStorageDesign(storageDesign);
        setParent(((StorageDesignOracle)storageDesign).getTableSpaceSet());
        tabcoll = new StorageObjectCollection();
        tabcoll.setParent(this);
        tabcoll.setName( Messages.getString("TableSpaceOracle.Tables")); //$NON-NLS-1$
        // Proxies already in the set get this tablespace as listener directly, and the set
        // listener covers proxies added later.
        registerToTableProxyFromDesign(storageDesign.getTableProxySet());
        storageDesign.getTableProxySet().addSetListener(this);
        dfiles = new StorageObjectCollection(((StorageDesignOracle)storageDesign).getDataFileSet());
        dfiles.setParent(this);
        dfiles.setName(Messages.getString("TableSpaceOracle.DataFiles")); //$NON-NLS-1$
        dfiles.setSetMethod("setTableSpace"); //$NON-NLS-1$
        dfiles.setClassForParent(oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle.class);
        ((StorageDesignOracle)storageDesign).getDataFileSet().addSetListener(this);
    }

    /**
     * Overrides setName so that the predefined tablespaces
     * "SYSTEM", "SYSAUX", "USERS" are not marked for generation.
     * 
     * @param name
     * @return
     */
    @Override
    public boolean setName(String name) {
        if("SYSAUX".equalsIgnoreCase(name) || "SYSTEM".equalsIgnoreCase(name) || "USERS".equalsIgnoreCase(name)) {
            // Renaming later to another name does not turn generation back on.
            setMarkedGenerate(false);
        }
        return super.setName(name);
    }


    @Override
    public void changed(StorageObject object, ObjectChangeEvent event) {
        // Reacts to a single proxy or data file changing: if it now points to this tablespace it
        // is added to the matching collection, otherwise it is removed.
        if (event.getAffected() instanceof TableProxy) {
            TableProxyOracle tp = (TableProxyOracle) event.getAffected();
            if (tp.getTableSpace() != null && tp.getTableSpace() == this) {
                StorageObjectPlaceHolder ph = new StorageObjectPlaceHolder(tp);
                ph.setParent(tabcoll);
                tabcoll.add(ph);
            } else if (tp.getTableSpace() == null || (tp.getTableSpace() != null && tp.getTableSpace() != this)) {
                tabcoll.removePlaceHolderFor(tp);
            }
        } else if (event.getAffected() instanceof DataFileOracle) {
            DataFileOracle df = (DataFileOracle) event.getAffected();
            if (df.getTableSpace() != null && df.getTableSpace() == this) {
                df.setParent(dfiles);
                dfiles.add(df);
            } else {
                dfiles.remove(df);
            }
        }
    }

    @Override
    public String getIDPrefix() {
        return "TableSpace";
    }

    @Override
    public String getObjectTypeName() {
        return "TSpace";
    }

    @Override
    public String getOldObjectTypeName() {
        return "TableSpaceOracle";
    }

    public int getMinExtLen() {
        return minExtLen;
    }

    public void setMinExtLen(int minExtLen) {
        this.minExtLen = minExtLen;
    }

    public static String[] getLogStates() {
        return LOG_STATES;
    }

    protected boolean checkLogState(String value) {
        // Values are compared case-sensitively, so "logging" is rejected while "LOGGING" is
        // accepted.
        if (logSet == null) {
            logSet = new HashSet();
            logSet.addAll(Arrays.asList(getLogStates()));
        }
        return logSet.contains(value);
    }

    public void setLogging(String value) {
        // An invalid value is dropped without an event; a valid one fires a data field change even
        // when it equals the current value.
        if (checkLogState(value)) {
            logging = value;
            fireDataFieldChange();
        }
    }

    public String getLogging() {
        return logging;
    }

    public static String[] getStatusStates() {
        return STATUS_STATES;
    }

    protected boolean checkStatusState(String value) {
        if (statusSet == null) {
            statusSet = new HashSet();
            statusSet.addAll(Arrays.asList(getStatusStates()));
        }
        return statusSet.contains(value);
    }

    public void setStatus(String value) {
        if (checkStatusState(value)) {
            status = value;
            fireDataFieldChange();
        }
    }

    public String getStatus() {
        return status;
    }

    public static String[] getContentsStates() {
        return CONTENTS_STATES;
    }

    protected boolean checkContentsState(String value) {
        if (contentsSet == null) {
            contentsSet = new HashSet();
            contentsSet.addAll(Arrays.asList(getContentsStates()));
        }
        return contentsSet.contains(value);
    }

    public void setContents(String value) {
        if (checkContentsState(value)) {
            contents = value;
            fireDataFieldChange();
        }
    }

    public String getContents() {
        return contents;
    }

    public long getDSInitialExtent() {
        return dsInitialExtent;
    }

    /**
     * Unlike the enumerated setters, the numeric setters fire no data field change.
     */
    public void setDSInitialExtent(long dsInitialExtent) {
        this.dsInitialExtent = dsInitialExtent;
    }

    public long getDSNextExtent() {
        return dsNextExtent;
    }

    public void setDSNextExtent(long dsNextExtent) {
        this.dsNextExtent = dsNextExtent;
    }

    /**
     * Returns the minExtents.
     * 
     * @return int
     */
    public int getDSMinExtents() {
        return dsMinExtents;
    }

    /**
     * Sets the minExtents.
     * 
     * @param dsMinExtents
     *            The minExtents to set
     */
    public void setDSMinExtents(int dsMinExtents) {
        this.dsMinExtents = dsMinExtents;
    }

    /**
     * Returns the maxExtents.
     * 
     * @return String
     */
    public String getDSMaxExtents() {
        return dsMaxExtents;
    }

    /**
     * Sets the maxExtents; values that are not positive numbers become "UNLIMITED".
     * 
     * @param dsMaxExtents
     *            The maxExtents to set
     */
    public void setDSMaxExtents(String dsMaxExtents) {
        try {
            // Examples: "100" is stored as given, so "0100" is kept as "0100"; "0" and "-5" become
            // "UNLIMITED". Null, "abc" or a value past int range throw NumberFormatException and
            // also become "UNLIMITED".
            if (Integer.parseInt(dsMaxExtents) > 0) {
                this.dsMaxExtents = dsMaxExtents;
            } else {
                this.dsMaxExtents = "UNLIMITED";
            }
            return;
        } catch (NumberFormatException E) {
            this.dsMaxExtents = "UNLIMITED";
        }
    }

    public int getDSPctIncrease() {
        return dsPctIncrease;
    }

    public void setDSPctIncrease(int pctIncrease) {
        this.dsPctIncrease = pctIncrease;
    }

    public static String[] getExtManageStates() {
        return EXTEND_MANAGE_STATES;
    }

    protected boolean checkExtManageState(String value) {
        if (extManageSet == null) {
            extManageSet = new HashSet();
            extManageSet.addAll(Arrays.asList(getExtManageStates()));
        }
        return extManageSet.contains(value);
    }

    public void setExtentManagement(String value) {
        if (checkExtManageState(value)) {
            extentManagement = value;
            fireDataFieldChange();
        }
    }

    public String getExtentManagement() {
        return extentManagement;
    }

    /**
     * @return the states for Local extent management subtype
     */
    public static String [] getEmLocalSubtypeStates() {
        return EM_SUBTYPE_STATES;
    }
    
    protected boolean checkEmLocalSubtypeState(String value) {
        if (emSubtypeSet == null) {
            emSubtypeSet = new HashSet();
            emSubtypeSet.addAll(java.util.Arrays.asList(getEmLocalSubtypeStates()));
        }
        return emSubtypeSet.contains(value);
    }
    
    public void setEMLocalSubtype(String value) {
        if(checkEmLocalSubtypeState(value)) {
            emLocalSubtype = value;
            fireDataFieldChange();
        }
    }
    
    public String getEMLocalSubtype() {
        return emLocalSubtype;
    }
    
    public int getEMUniformSize() {
        return emUniformSize;
    }
    
    public void setEMUniformSize(int emUniformSize) {
        this.emUniformSize = emUniformSize;
    }
    
    
    public static List getLoggingValues() {
        return loggingList;
    }

    public static List getStatusValues() {
        return statusList;
    }

    public static List getContentsValues() {
        return contentsList;
    }

    public static List getExtendManageValues() {
        return extendManageList;
    }

    public static List getEmLocalSubtypeValues() {
       return emLocalSubtypeList;
    }
    
    /**
     * Gate checked by addTable; it accepts every table here, and subclasses may override it.
     */
    public boolean willAcceptTable(){
        return true;
    }
    
    public void removeTable(TableProxy table){
        tableMap.remove(table.getObjectID());
        tables.remove(table);
        // The event object is a shared constant, so its affected table is set only while firing
        // and cleared afterwards.
        StorageEvent event = StorageEvent.TS_TABLE_REMOVED;
        event.setAffected(table);
        fireChange(event);
        event.setAffected(null);
    }
    
    public void addTable(TableProxy table){
        if(this.willAcceptTable()){
            tableMap.put(table.getObjectID(), table);
            // The list does not check for duplicates, so adding the same proxy twice leaves two
            // entries and breaks the size test in isDefaultFor.
            tables.add(table);
            StorageEvent event = StorageEvent.TS_TABLE_ADDED;
            event.setAffected(table);
            fireChange(event);
            event.setAffected(null);
        }
    }
    
    private String defaultForTable;
    public String getDefaultForTable() {
        return defaultForTable;
    }
    
    public void setDefaultForTable(String defaultForTable) {
        this.defaultForTable = defaultForTable;
    }
    
    public boolean isDefaultFor(TableProxy tableProxy) {
        // True only when this tablespace holds exactly one table, that table is the given proxy,
        // and its ID was recorded as defaultForTable. A tablespace made for T1 that holds only T1
        // gives true; once T2 is added, it gives false.
        return tables.size() == 1 && tables.contains(tableProxy)
                && getDefaultForTable() != null && getDefaultForTable().equals(tableProxy.getObjectID())
            ;
    }
    
    /**
     * Override existing so it can vary according to the database level.
     */
    @Override
    public int getMaxNameLength() {
        // Names may have 128 characters for a 12c Release 2 storage design and 30 otherwise.
        return getStorageDesign() instanceof StorageDesignOraclev12cR2 ? 128 : 30;
    }

    
    @Override
    public int getNumberOfChildren() {
        return 2;
    }


    @Override
    public ModelObject getChild(int index) {
        // Child 0 is the tables collection and child 1 the data files; any other index gives null.
        switch (index) {
        case 0:
            return tabcoll;
        case 1:
            return dfiles;
        default:
            return null;
        }
    }
    
    
    @Override
    public Object getChildPlain(int index) {
        return getChild(index);
    }


    @Override
    public int getIndexForChild(ModelObject child) {
        // Compared by identity, matching the indexes of getChild; anything else gives -1.
        if (child == tabcoll)
            return 0;
        else if (child == dfiles)
            return 1;
        return -1;
    }

    @Override
    public int getIndexForChild(Object child) {
        if (child == tabcoll)
            return 0;
        else if (child == dfiles)
            return 1;
        return -1;
    }


    @Override
    public boolean isLeaf() {
        return false;
    }


    public void registerToTableProxyFromDesign(RelationalObjectProxySet set) {
        // Each proxy gets this tablespace as object listener so changes to its tablespace reach
        // changed(StorageObject, ObjectChangeEvent).
        Iterator it = set.iterator();
        while (it.hasNext()) {
            TableProxy tp = (TableProxy) it.next();
            tp.addObjectListener(this);
        }
    }

    @Override
    public void changed(RelationalObjectProxySet set, ModelObjectSetEvent event) {
        // In the type 1 branch the proxy gets this tablespace as listener and a placeholder if it
        // already points here. The type 0 branch removes both the listener and the placeholder.
        if (event.isType(1)) {
            if (event.getAffected() instanceof TableProxy) {
                TableProxyOracle tp = (TableProxyOracle) event.getAffected();
                tp.addObjectListener(this);
                if (this == tp.getTableSpace()) {
                    StorageObjectPlaceHolder ph = new StorageObjectPlaceHolder(tp);
                    ph.setParent(tabcoll);
                    tabcoll.add(ph);
                }
            }
        } else if (event.isType(0)) {
            if (event.getAffected() instanceof TableProxy) {
                TableProxyOracle tp = (TableProxyOracle) event.getAffected();
                tp.removeObjectListener(this);
                tabcoll.removePlaceHolderFor(tp);
            }
        }
    }

    
    @Override
    public void changed(ModelObjectSet set, ModelObjectSetEvent event) {
        // Type 1 attaches the listener and then files or drops the data file by its current
        // tablespace; type 0 drops it and detaches the listener.
        if (event.isType(1)) {
            if (event.getAffected() instanceof DataFileOracle) {
                DataFileOracle df = (DataFileOracle) event.getAffected();
                df.addObjectListener(this);
                if (df.getTableSpace() != null && df.getTableSpace() == this) {
                    df.setParent(dfiles);
                    dfiles.add(df);
                } else {
                    dfiles.remove(df);
                }
            }
        } else if (event.isType(0)) {
            if (event.getAffected() instanceof DataFileOracle) {
                DataFileOracle df = (DataFileOracle) event.getAffected();
                dfiles.remove(df);
                df.removeObjectListener(this);
            }
        }

    }


    public StorageObjectCollection getTabcoll() {
        return tabcoll;
    }


    public StorageObjectCollection getDfiles() {
        return dfiles;
    }
    
    public DataFileOracle createDataFile() {
        // Returns null when the data file collection has no backing set; otherwise creates one
        // with a null ID.
        if(dfiles.getStorageObjectSet() != null)
            return (DataFileOracle) dfiles.createElement(null);
        else
            return null;
    }


   
    @Override
    public String getNameSubstitutionType() {
         return NAME_SUBSTITUTION_TYPE;
    }


    public List getDataFiles() {
        // Rebuilt on each call by scanning the whole data file set for files that point here,
        // independently of the dfiles collection.
        List list = new ArrayList();
        DataFileSetOracle dataFileSet = ((StorageDesignOracle) getStorageDesign()).getDataFileSet();
        Iterator it = dataFileSet.iterator();
        while(it.hasNext()) {
            DataFileOracle df = (DataFileOracle) it.next();
            TableSpaceOracle ts = df.getTableSpace();
            if(ts != null && ts == this) {
                list.add(df);
            }
        }
        return list;
    }

    /**
     * Removes the data files from the children.
     */
    @Override
    public void clearNoneMergableStructure() {
        dfiles.removeAll();
    }

}
