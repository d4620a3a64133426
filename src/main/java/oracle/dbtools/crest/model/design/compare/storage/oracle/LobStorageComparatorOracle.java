/*
 * Lists the property rows that differ between two Oracle LOB storage definitions.
 * initPropertiesList takes the storage design from the source LOB, or from the target when there
 * is no source. The storage type, compression, compression type and duplication rows are added
 * only when that design is an Oracle 11g design. All other rows, including the inherited
 * storage-clause extent, buffer pool and free-list settings, are always added. The constructor
 * stores both LOBs before building the lists because initPropertiesList reads them.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.LobStorageOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;

/**
 * Comparison of LobStorageOracle.
 */
public class LobStorageComparatorOracle extends StoragePropertiesComparator {

    //-- LOB Storage Property Dialog Oracle ------------------
    public static final String LOB_COLUMN = getPropertyNameOracle("LobStoragePropertyDialogOracle.LobColumn");
    // Oracle 11g
    public static final String LOB_STORAGE_TYPE = getPropertyNameOracle("LobStoragePropertyDialogOraclev11g.LobStorageType");
    public static final String LOB_SEGMENT_NAME = getPropertyNameOracle("LobStoragePropertyDialogOracle.LobSegmentName");
    /**
     * Hides the TABLESPACE constant inherited from the superclass, so the tablespace row here
     * carries the LOB dialog's label.
     */
    public static final String TABLESPACE = getPropertyNameOracle("LobStoragePropertyDialogOracle.TableSpace");
    public static final String STORAGE_IN_ROW = getPropertyNameOracle("LobStoragePropertyDialogOracle.StorageInRow");
    // Oracle 11g
    public static final String COMPRESSION = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Compression");
    public static final String COMPRESSION_TYPE = getPropertyNameOracle("TablePropertyDialogOracle.CompressionType");
    public static final String DUPLICATION = getPropertyNameOracle("LobStoragePropertyDialogOraclev11g.Duplication");
    
    public static final String LOGGING = getPropertyNameOracle("LobStoragePropertyDialogOracle.Logging");
    public static final String CACHE = getPropertyNameOracle("LobStoragePropertyDialogOracle.Cache");
    public static final String CHUNK = getPropertyNameOracle("LobStoragePropertyDialogOracle.Chunk");
    public static final String OLD_VERSIONS = getPropertyNameOracle("LobStoragePropertyDialogOracle.OldVersions");
    public static final String PCT_VERSION = getPropertyNameOracle("LobStoragePropertyDialogOracle.PCTVersion");
    public static final String FREEPOOLS = getPropertyNameOracle("LobStoragePropertyDialogOracle.FreePools");

    private LobStorageOracle sourceLob;
    private LobStorageOracle targetLob;

    public LobStorageComparatorOracle(LobStorageOracle sourceLob, LobStorageOracle targetLob) {
        super(sourceLob, targetLob);

        this.sourceLob = sourceLob;
        this.targetLob = targetLob;

        initPropertiesList();
        initPropertiesFilterList();
    }

    @Override
    protected void initPropertiesList() {

        // If both LOBs are null this stays null, the 11g test below is false, and only the common
        // rows are added.
        StorageDesign storageDesign = null;
        if (sourceLob != null) {
            storageDesign = sourceLob.getStorageDesign();
        } else if (targetLob != null) {
            storageDesign = targetLob.getStorageDesign();
        }

        final boolean oracle11g = (storageDesign instanceof StorageDesignOraclev11g);

        initNameProperty();
        initCommentProperty();

        initProperty(LOB_COLUMN, "column");

        if (oracle11g)
            initProperty(LOB_STORAGE_TYPE, "lobStorageType");

        initProperty(LOB_SEGMENT_NAME, "lobSegmentName");
        
        initProperty(TABLESPACE,"tableSpace");
        
        initProperty(STORAGE_IN_ROW, "storageInRow");

        if (oracle11g)
        {
            initProperty(COMPRESSION, "compression");
            initProperty(COMPRESSION_TYPE, "compressionType");
            initProperty(DUPLICATION, "duplication");
        }
        
        initProperty(LOGGING, "logging");
        initProperty(CACHE, "cache");
        initProperty(CHUNK, "chunk");
        initProperty(OLD_VERSIONS, "oldVersions");
        initProperty(PCT_VERSION,"pcTVersion");
        initProperty(FREEPOOLS, "freepools");

        // The storage-clause name constants come from the superclass, and each is paired with its
        // model property name.
        initProperty(SC_INITIAL_EXTENT, "scInitialExtent");
        initProperty(SC_NEXT_EXTENT, "scNextExtent");
        initProperty(SC_MIN_EXTENTS, "scMinExtents");
        initProperty(SC_MAX_EXTENTS, "scMaxExtents");
        initProperty(SC_PCT_INCREASE, "scPctIncrease");
        initProperty(SC_BUFFER_POOL, "scBufferPool");
        initProperty(SC_FREE_LISTS, "scFreeLists");
        initProperty(SC_FREE_LISTS_GRPS, "scFreelistGroups");

    }

}
