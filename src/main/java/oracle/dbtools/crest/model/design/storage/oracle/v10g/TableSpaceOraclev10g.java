/*
 * Adds 10g tablespace properties on top of the 9i tablespace: disk group, file type, flashback,
 * default compression and compression type, plus encryption and in-memory settings whose property
 * rows are listed only for 11g and 12c designs. Most string properties are bound to a fixed choice
 * array, which is checked through a static set built on first use and shared by all instances. The
 * string setters store a value and call fireDataFieldChange only when it is accepted.
 * getPropertyWrapperList builds the property rows once and caches them. copy finds or creates the
 * same-named tablespace in another design, links its tables and data files there, then passes
 * every property through the target's setters.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectPlaceHolder;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.TableSpaceOraclev9i;
import oracle.dbtools.crest.util.propertymap.PropertyWrapper;

public class TableSpaceOraclev10g extends TableSpaceOraclev9i {

    public TableSpaceOraclev10g(StorageDesign storageDesign) {
        super(storageDesign);
    }

    /**
     * Null by default; the getter returns this object as stored, and copy hands the same reference
     * to the target tablespace.
     */
    private DiskGroupOraclev10g diskGroup;

    public DiskGroupOraclev10g getDiskGroup() {
        return diskGroup;
    }

    public void setDiskGroup(DiskGroupOraclev10g diskGroup) {
        // A null-to-null set is skipped, so no change is fired; any other call, including setting
        // the same non-null disk group again, stores the value and fires.
        if ((diskGroup != null) || (this.diskGroup != null)) {
            this.diskGroup = diskGroup;
            this.fireDataFieldChange();
        }
    }

    //
    // fileType property
    //

    private static Set fileTypeSet = null;

    /**
     * Starts as the first entry of FILE_TYPES; the static array is set when the class is
     * initialized, before any instance field initializer runs, so this lookup never sees a null
     * array.
     */
    private String fileType = getFileTypes()[0];

    public static final String BIGFILE = "BIGFILE";

    public static final String SMALLFILE = "SMALLFILE";

    /**
     * Serves both as the offered choices and as the source of fileTypeSet, so an entry added here
     * is both listed and accepted.
     */
    private static final String[] FILE_TYPES = { "", BIGFILE, SMALLFILE};

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String value) {
        // Unlike the compression and in-memory setters, there is no equality check first, so
        // setting the current value again still fires; values outside FILE_TYPES, null included,
        // are dropped without error.
        if (checkFileTypeState(value)) {
            this.fileType = value;
            this.fireDataFieldChange();
        }
    }

    private boolean checkFileTypeState(String value) {
        // The static set is filled on first use from getFileTypes() and then shared by every
        // instance; contains matches by String.equals, so case must agree, e.g. "bigfile" is
        // rejected.
        if (fileTypeSet == null) {
            fileTypeSet = new HashSet();
            fileTypeSet.addAll(java.util.Arrays.asList(getFileTypes()));
        }
        return fileTypeSet.contains(value);
    }

    public static String[] getFileTypes() {
        return FILE_TYPES;
    }

    //
    // flashbackMode property
    //

    private static final String[] FLASHBACK_STATES = { "ON", "OFF"};

    /**
     * A fixed-size list view over FLASHBACK_STATES, returned by getFlashBackValues; it cannot grow
     * or shrink.
     */
    private static List flashBackList = Arrays.asList(FLASHBACK_STATES);

    public static String[] getFlashBackChoices() {
        return FLASHBACK_STATES;
    }

    private static Set flashBackSet = null;

    /**
     * Protected so subclasses can validate against the same ON/OFF set; filled lazily like the
     * other choice sets.
     */
    protected boolean checkFlashBack(String value) {
        if (flashBackSet == null) {
            flashBackSet = new HashSet();
            flashBackSet.addAll(java.util.Arrays.asList(getFlashBackChoices()));
        }
        return flashBackSet.contains(value);
    }

    /**
     * Defaults to "ON", the first flashback choice.
     */
    private String flashBack = getFlashBackChoices()[0];

    public void setFlashBack(String value) {
        // Any value other than exactly "ON" or "OFF" is ignored, and repeating the current value
        // still fires.
        if (checkFlashBack(value)) {
            this.flashBack = value;
            this.fireDataFieldChange();
        }
    }

    public String getFlashBack() {
        return this.flashBack;
    }

    public static List getFlashBackValues() {
        return flashBackList;
    }

    //
    // DSCompressionState property
    //

    private static Set dsCompressionSet = null;

    /**
     * Defaults to the first entry of DS_COMPRESSION_CHOICES, which is static and so ready before
     * this instance initializer runs.
     */
    private String dsCompression = getDSCompressionStates()[0];

    public String getDSCompression() {
        return dsCompression;
    }

    public void setDSCompression(String value) {
        // Same rule as setFileType: the value must appear in DS_COMPRESSION_CHOICES, and no
        // equality check guards the fire.
        if (checkDSCompressionState(value)) {
            this.dsCompression = value;
            this.fireDataFieldChange();
        }
    }

    private static final String[] DS_COMPRESSION_CHOICES = { "", "NOCOMPRESS", "COMPRESS"};

    private boolean checkDSCompressionState(String value) {
        if (dsCompressionSet == null) {
            dsCompressionSet = new HashSet();
            dsCompressionSet.addAll(java.util.Arrays.asList(getDSCompressionStates()));
        }
        return dsCompressionSet.contains(value);
    }

    public static String[] getDSCompressionStates() {
        return DS_COMPRESSION_CHOICES;
    }

    //
    // CompressionType propert 11g + 12c
    // (βασικη, προχωρημενη, OLTP, query low, query high, 
    // archive low ή archive high)
    //

    public static final String BASIC = "BASIC";

    public static final String ADVANCED = "ADVANCED";

    public static final String OLTP = "OLTP";
    
    public static final String QUERY_LOW = "QUERY LOW";
    
    public static final String QUERY_HIGH = "QUERY HIGH";
    
    public static final String ARCHIVE_LOW = "ARCHIVE LOW";
    
    public static final String ARCHIVE_HIGH = "ARCHIVE HIGH";

    /**
     * This 11g list is the stored vocabulary: checkCompressionType validates only against it, so
     * ADVANCED from the 12c list must be mapped to OLTP before it is stored.
     */
    private static final String[] COMPRESSION_TYPE_CHOICES_11g = { "", BASIC, OLTP, QUERY_LOW, QUERY_HIGH, ARCHIVE_LOW, ARCHIVE_HIGH };

    /**
     * Differs from the 11g list only by ADVANCED taking OLTP's position; it is offered to callers
     * but never used for validation here.
     */
    private static final String[] COMPRESSION_TYPE_CHOICES_12c = { "", BASIC, ADVANCED, QUERY_LOW, QUERY_HIGH, ARCHIVE_LOW, ARCHIVE_HIGH };

    private static Set compressionTypeSet = null;

    /**
     * Starts equal to the first entry of both choice lists and afterwards holds only 11g entries,
     * with OLTP standing in for ADVANCED.
     */
    private String compressionType = "";

    public String getCompressionType() {
        // Maps the stored OLTP back to ADVANCED only when the storage design is a
        // StorageDesignOraclev12c; e.g. after setCompressionType("ADVANCED") a 12c design reads
        // ADVANCED while any other design reads OLTP.
        if (this.compressionType.equals(OLTP) && getStorageDesign() instanceof StorageDesignOraclev12c) {
            return ADVANCED;
        } else {
            return this.compressionType;
        }
    }

    public void setCompressionType(String compressionType) {
        // The early return compares before ADVANCED is mapped, so passing ADVANCED while OLTP is
        // stored still reaches the check, stores OLTP again and fires.
        if (this.compressionType.equals(compressionType)) {
            return;
        }
        // ADVANCED is not in compressionTypeSet, so without this mapping a value read from
        // getCompressionType on a 12c design could not be set back, and copy would drop it.
        if (ADVANCED.equals(compressionType))
            compressionType = OLTP;
        // Null and unknown strings fail the set lookup and leave the stored value unchanged.
        if (checkCompressionType(compressionType)) {
            this.compressionType = compressionType;
            this.fireDataFieldChange();
        }
    }

    private boolean checkCompressionType(String value) {
        if (compressionTypeSet == null) {
            compressionTypeSet = new HashSet();
            compressionTypeSet.addAll(java.util.Arrays.asList(getCompressionTypeValuesv11g()));
        }
        return compressionTypeSet.contains(value);

    }

    public static String[] getCompressionTypeValuesv11g() {
        return COMPRESSION_TYPE_CHOICES_11g;
    }

    public static String[] getCompressionTypeValues12c() {
        return COMPRESSION_TYPE_CHOICES_12c;
    }

    //
    // Encrypt properties (11g)
    //

    private String encrypt = "";

    private String encryptionAlgorithm = "";

    public static final String ENC_ALG_AES128 = "AES128";

    public static final String ENC_ALG_AES192 = "AES192";

    public static final String ENC_ALG_AES256 = "AES256";

    public static final String ENC_ALG_3DES168 = "3DES168";

    private static final String[] ENC_ALG_CHOICES = { "", ENC_ALG_AES128, ENC_ALG_AES192, ENC_ALG_AES256, ENC_ALG_3DES168 };

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String value) {
        if (encrypt.equals(value)) {
            return;
        }

        // Accepts whatever ConstantsOracle.checkYesNo approves, plus the empty string the field
        // starts with; anything else is ignored without firing.
        if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
            this.encrypt = value;
            this.fireDataFieldChange();
        }
    }

    public static String[] getEncryptionAlgorithmChoices() {
        return ENC_ALG_CHOICES;
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    public void setEncryptionAlgorithm(String value) {
        // Returning on an equal value keeps a repeated set from firing a change.
        if (encryptionAlgorithm.equals(value)) {
            return;
        }

        // Validated against a list built on each call rather than a cached set; null is rejected
        // because the choice array holds no null.
        if (Arrays.asList(getEncryptionAlgorithmChoices()).contains(value)) {
            this.encryptionAlgorithm = value;
            this.fireDataFieldChange();
        }
    }

    //
    // In-Memory properties (12c)
    //

    private String inMemory = "";

    public String getInMemory() {
        return inMemory;
    }

    public void setInMemory(String value) {
        if (inMemory.equals(value)) {
            return;
        }

        // Same rule as setEncrypt: a checkYesNo value or the empty string, and only when it
        // differs from the current one.
        if (ConstantsOracle.checkYesNo(value) || "".equals(value)) {
            this.inMemory = value;
            this.fireDataFieldChange();
        }
    }

    private static Set inMemoryCompressionSet = null;

    private String inMemoryCompression = "";

    // INMEMORY_COMPRESSION
    public static final String NO_MEMCOMPRESS = "NO MEMCOMPRESS";

    public static final String FOR_DML = "FOR DML";

    public static final String FOR_QUERY = "FOR QUERY";

    public static final String FOR_QUERY_LOW = "FOR QUERY LOW";

    public static final String FOR_QUERY_HIGH = "FOR QUERY HIGH";

    public static final String FOR_CAPACITY = "FOR CAPACITY";

    public static final String FOR_CAPACITY_LOW = "FOR CAPACITY LOW";

    public static final String FOR_CAPACITY_HIGH = "FOR CAPACITY HIGH";

    /**
     * Also the source of inMemoryCompressionSet; the values carry spaces, e.g. "FOR QUERY LOW",
     * and must match exactly.
     */
    private static final String[] INMEMORY_COMPRESSION_CHOICES = { "", NO_MEMCOMPRESS, FOR_DML, FOR_QUERY, FOR_QUERY_LOW, FOR_QUERY_HIGH, FOR_CAPACITY, FOR_CAPACITY_LOW,
            FOR_CAPACITY_HIGH };

    public String getInMemoryCompression() {
        return inMemoryCompression;
    }

    public void setInMemoryCompression(String inMemoryCompression) {
        // Both conditions must hold: an equal value is skipped before the set lookup, so nothing
        // fires, and values outside INMEMORY_COMPRESSION_CHOICES are ignored.
        if (!this.inMemoryCompression.equals(inMemoryCompression) && checkInMemoryCompression(inMemoryCompression)) {
            this.inMemoryCompression = inMemoryCompression;
            this.fireDataFieldChange();
        }
    }

    private boolean checkInMemoryCompression(String value) {
        if (inMemoryCompressionSet == null) {
            inMemoryCompressionSet = new HashSet();
            inMemoryCompressionSet.addAll(Arrays.asList(getInMemoryCompressionValues()));
        }
        return inMemoryCompressionSet.contains(value);
    }

    public static String[] getInMemoryCompressionValues() {
        return INMEMORY_COMPRESSION_CHOICES;
    }

    private static Set inMemoryPrioritySet = null;

    private String inMemoryPriority = "";

    // INMEMORY_PRIORITY
    public static final String NONE = "NONE";

    public static final String LOW = "LOW";

    public static final String MEDIUM = "MEDIUM";

    public static final String HIGH = "HIGH";

    public static final String CRITICAL = "CRITICAL";

    private static final String[] INMEMORY_PRIORITY_CHOICES = { "", NONE, LOW, MEDIUM, HIGH, CRITICAL };

    public String getInMemoryPriority() {
        return inMemoryPriority;
    }

    public void setInMemoryPriority(String inMemoryPriority) {
        // Same guard as setInMemoryCompression against INMEMORY_PRIORITY_CHOICES; e.g. lower-case
        // "high" fails and leaves the field unchanged.
        if (!this.inMemoryPriority.equals(inMemoryPriority) && checkInMemoryPriority(inMemoryPriority)) {
            this.inMemoryPriority = inMemoryPriority;
            this.fireDataFieldChange();
        }
    }

    private boolean checkInMemoryPriority(String value) {
        if (inMemoryPrioritySet == null) {
            inMemoryPrioritySet = new HashSet();
            inMemoryPrioritySet.addAll(Arrays.asList(getInMemoryPriorityValues()));
        }
        return inMemoryPrioritySet.contains(value);
    }

    public static String[] getInMemoryPriorityValues() {
        return INMEMORY_PRIORITY_CHOICES;
    }

    private static Set inMemoryDistributeSet = null;

    private String inMemoryDistribute = "";

    // INMEMORY_DISTRIBUTE
    public static final String AUTO = "AUTO";

    public static final String BY_ROWID_RANGE = "BY ROWID RANGE";

    public static final String BY_PARTITION = "BY PARTITION";

    public static final String BY_SUBPARTITION = "BY SUBPARTITION";

    private static final String[] INMEMORY_DISTRIBUTE_CHOICES = { "", AUTO, BY_ROWID_RANGE, BY_PARTITION, BY_SUBPARTITION };

    public String getInMemoryDistribute() {
        return inMemoryDistribute;
    }

    public void setInMemoryDistribute(String inMemoryDistribute) {
        // Accepts only the exact strings of INMEMORY_DISTRIBUTE_CHOICES, such as "BY ROWID RANGE"
        // with its spaces.
        if (!this.inMemoryDistribute.equals(inMemoryDistribute) && checkInMemoryDistribute(inMemoryDistribute)) {
            this.inMemoryDistribute = inMemoryDistribute;
            this.fireDataFieldChange();
        }
    }

    private boolean checkInMemoryDistribute(String value) {
        if (inMemoryDistributeSet == null) {
            inMemoryDistributeSet = new HashSet();
            inMemoryDistributeSet.addAll(Arrays.asList(getInMemoryDistributeValues()));
        }
        return inMemoryDistributeSet.contains(value);
    }

    public static String[] getInMemoryDistributeValues() {
        return INMEMORY_DISTRIBUTE_CHOICES;
    }

    private static Set inMemoryDuplicateSet = null;

    private String inMemoryDuplicate = "";

    // INMEMORY_DUPLICATE
    public static final String NO_DUPLICATE = "NO DUPLICATE";

    public static final String DUPLICATE = "DUPLICATE";

    public static final String DUPLICATE_ALL = "DUPLICATE ALL";

    private static final String[] INMEMORY_DUPLICATE_CHOICES = { "", NO_DUPLICATE, DUPLICATE, DUPLICATE_ALL };

    public String getInMemoryDuplicate() {
        return inMemoryDuplicate;
    }

    public void setInMemoryDuplicate(String inMemoryDuplicate) {
        // An equal value returns without firing; "DUPLICATE ALL" passes, while "DUPLICATE_ALL"
        // with an underscore does not.
        if (!this.inMemoryDuplicate.equals(inMemoryDuplicate) && checkInMemoryDuplicate(inMemoryDuplicate)) {
            this.inMemoryDuplicate = inMemoryDuplicate;
            this.fireDataFieldChange();
        }
    }

    private boolean checkInMemoryDuplicate(String value) {
        if (inMemoryDuplicateSet == null) {
            inMemoryDuplicateSet = new HashSet();
            inMemoryDuplicateSet.addAll(Arrays.asList(getInMemoryDuplicateValues()));
        }
        return inMemoryDuplicateSet.contains(value);
    }

    public static String[] getInMemoryDuplicateValues() {
        return INMEMORY_DUPLICATE_CHOICES;
    }

    //
    // Property Wrapper List
    //

    @Override
    public List getPropertyWrapperList() {
        // Built on the first call only and cached in propertyWrapperList, so the version checks
        // below see the storage design as it is then; later calls return the same list.
        if (this.propertyWrapperList == null) {
            this.propertyWrapperList = super.getPropertyWrapperList();

            // File type and disk group take positions 0 and 1, pushing every parent row down by
            // two.
            this.propertyWrapperList.add(0, new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.FileType"), this, "getFileType", "setFileType",
                    java.lang.String.class));

            this.propertyWrapperList.add(1, new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DiskGroup"), this, "getDiskGroup", "setDiskGroup",
                    DiskGroupOraclev10g.class));

            // Index 8 counts the two inserts above, so it lands after the parent's first six rows;
            // List.add throws IndexOutOfBoundsException if the parent list has fewer than six.
            this.propertyWrapperList.add(8, new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.DefaultCompression"), this, "getDSCompression",
                    "setDSCompression", java.lang.String.class));

            // Placed directly after default compression, at index 9.
            this.propertyWrapperList.add(9, new PropertyWrapper(getPropertyDialogName("TablePropertyDialogOracle.CompressionType"), this, "getCompressionType", "setCompressionType",
                    java.lang.String.class));

            // Appended after all parent rows for every design version.
            this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.FlashbackMode"), this, "getFlashBack", "setFlashBack",
                    java.lang.String.class));

            // Encryption rows appear only for a StorageDesignOraclev11g design; the fields still
            // exist and are copied for other designs.
            if (getStorageDesign() instanceof StorageDesignOraclev11g) {
                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.Encrypt"), this, "getEncrypt", "setEncrypt",
                        java.lang.String.class));

                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TableSpacePropertyDialogOracle.EncryptionAlgorithm"), this, "getEncryptionAlgorithm",
                        "setEncryptionAlgorithm", java.lang.String.class));
            }
            // In-memory rows are appended last, only for a StorageDesignOraclev12c design.
            if (getStorageDesign() instanceof StorageDesignOraclev12c) {
                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TablePropertyDialogOracle.InMemory"), this, "getInMemory", "setInMemory",
                        java.lang.String.class));

                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TablePropertyDialogOracle.InMemoryCompression"), this, "getInMemoryCompression",
                        "setInMemoryCompression", java.lang.String.class));

                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TablePropertyDialogOracle.InMemoryPriority"), this, "getInMemoryPriority",
                        "setInMemoryPriority", java.lang.String.class));

                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TablePropertyDialogOracle.InMemoryDistribute"), this, "getInMemoryDistribute",
                        "setInMemoryDistribute", java.lang.String.class));

                this.propertyWrapperList.add(new PropertyWrapper(getPropertyDialogName("TablePropertyDialogOracle.InMemoryDuplicate"), this, "getInMemoryDuplicate", "setInMemoryDuplicate",
                        java.lang.String.class));
            }
        }
        return this.propertyWrapperList;
    }

    //
    // copy
    //

    @Override
    public void copy(StorageDesign targetDesign) {
        // Stays null when the target has a same-named tablespace but this one is raw; the method
        // then returns and leaves that target untouched.
        TableSpaceOraclev10g tableSpace = null;
        // The casts require a StorageDesignOraclev10g target and a TableSpaceOraclev10g under this
        // name, or a ClassCastException is thrown.
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().getByName(this.getName());
        // Three cases: found and this is not raw, reuse it; found and this is raw, skip; not
        // found, create a new tablespace in the target set.
        if (stObject != null) {
            if (!this.isRawObject()) {
                tableSpace =(TableSpaceOraclev10g)stObject;
            }
        }
        else 
            tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g)targetDesign).getTableSpaceSet().createTableSpace();
        if (tableSpace == null)
            return;

        // ID and name are set first, so the new or reused tablespace matches this one before
        // tables and files are linked to it.
        tableSpace.setObjectID(this.getObjectID());
        tableSpace.setName(this.getName());
        // Each placeholder in getTabcoll is matched by name to a table proxy in the target, whose
        // proxy set must be a TableProxySetOraclev10g.
        for(Iterator it = this.getTabcoll().iterator(); it.hasNext();) {
            StorageObjectPlaceHolder tables = (StorageObjectPlaceHolder)it.next();
            
            TableProxyOraclev10g targetTables = (TableProxyOraclev10g)((TableProxySetOraclev10g)targetDesign.getTableProxySet()).getByName(tables.getName());
            if (targetTables == null) {
                // A missing table gets a new proxy from the placeholder's generator, with the same
                // name, pointed at the target tablespace and marked raw;
                // registerToTableProxyFromDesign is called with the whole proxy set after each
                // link.
                TableProxyOraclev10g newTable = (TableProxyOraclev10g)((TableProxySetOraclev10g)targetDesign.getTableProxySet()).createProxy(tables.getGenerator());
                newTable.setName(tables.getName());
                newTable.setTableSpace(tableSpace);
                newTable.setRawObject(true);
                tableSpace.registerToTableProxyFromDesign(targetDesign.getTableProxySet());
            }
            else {
                targetTables.setTableSpace(tableSpace);
                tableSpace.registerToTableProxyFromDesign(targetDesign.getTableProxySet());
            }
        }
        
        // Data files follow the same find-or-create rule by name; new ones are marked raw, and
        // both new and found files are added to the target's getDfiles.
        for (Iterator it = this.getDfiles().iterator(); it.hasNext(); ) {
            DataFileOraclev10g dataFile = (DataFileOraclev10g)it.next();
            DataFileOraclev10g targetDataFile = (DataFileOraclev10g)((StorageDesignOraclev10g)targetDesign).getDataFileSet().getByName(dataFile.getName());
            if (targetDataFile == null) {
                DataFileOraclev10g newDataFile = (DataFileOraclev10g)((StorageDesignOraclev10g)targetDesign).getDataFileSet().createDataFile();
                newDataFile.setName(dataFile.getName());
                newDataFile.setTableSpace(tableSpace);
                newDataFile.setRawObject(true);
                tableSpace.getDfiles().add(newDataFile);
            }
            else {
                targetDataFile.setTableSpace(tableSpace);
                tableSpace.getDfiles().add(targetDataFile);
            }
        }
        
        // Properties go through the target's setters, so each value is checked again; e.g. a 12c
        // source reports ADVANCED from getCompressionType and setCompressionType stores it as
        // OLTP.
        tableSpace.setDiskGroup(this.getDiskGroup());
        tableSpace.setMinExtLen(this.getMinExtLen());
        tableSpace.setBlockSize(this.getBlockSize());
        tableSpace.setLogging(this.getLogging());
        tableSpace.setForceLogging(this.getForceLogging());
        tableSpace.setStatus(this.getStatus());
        tableSpace.setContents(this.getContents());
        tableSpace.setDSInitialExtent(this.getDSInitialExtent());
        tableSpace.setDSNextExtent(this.getDSNextExtent());
        tableSpace.setDSMinExtents(this.getDSMinExtents());
        tableSpace.setDSMaxExtents(this.getDSMaxExtents());
        tableSpace.setDSPctIncrease(this.getDSPctIncrease());
        tableSpace.setExtentManagement(this.getExtentManagement());
        tableSpace.setEMLocalSubtype(this.getEMLocalSubtype());
        tableSpace.setEMUniformSize(this.getEMUniformSize());
        tableSpace.setSegmentManagement(this.getSegmentManagement());
        tableSpace.setFileType(this.getFileType());
        tableSpace.setFlashBack(this.getFlashBack());
        tableSpace.setDSCompression(this.getDSCompression());
        tableSpace.setCompressionType(this.getCompressionType());
        // Encryption and in-memory values are copied for every design version, even where the
        // property list does not show them.
        tableSpace.setEncrypt(this.getEncrypt());
        tableSpace.setEncryptionAlgorithm(this.getEncryptionAlgorithm());
        tableSpace.setInMemory(this.getInMemory());
        tableSpace.setInMemoryCompression(this.getInMemoryCompression());
        tableSpace.setInMemoryPriority(this.getInMemoryPriority());
        tableSpace.setInMemoryDistribute(this.getInMemoryDistribute());
        tableSpace.setInMemoryDuplicate(this.getInMemoryDuplicate());
        tableSpace.setComment(this.getComment());
        // Cleared only after every property is set, leaving the target not raw whether it was new
        // or reused.
        tableSpace.setRawObject(false);
    }
}
