/*
 * Registers the properties that are compared between a source and a target Oracle tablespace,
 * choosing which ones appear from the type of the storage design. The design is taken from the
 * source tablespace, or from the target if the source is null. A v9i design hides file type, disk
 * group, default compression, compression type and flashback mode. Encryption needs a v11g design
 * and the in-memory options need a v12c design. The storage-default extent settings are registered
 * in every case.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;

/**
 * Comparator for Tablespace objects
 *
 */
public class TablespaceComparatorOracle extends StoragePropertiesComparator {

	/* Oracle settings fields */
	
	//Oracle-specific TableSpacePropertyDialogOracle:
	public static final String FILE_TYPE = getPropertyNameOracle("TableSpacePropertyDialogOracle.FileType");;//$NON-NLS-1$	
	public static final String DISK_GROUP = getPropertyNameOracle("TableSpacePropertyDialogOracle.DiskGroup");;//$NON-NLS-1$
	public static final String MIN_EXTENT_LENGTH = getPropertyNameOracle("TableSpacePropertyDialogOracle.MinExtLen");;//$NON-NLS-1$
	public static final String BLOCK_SIZE = getPropertyNameOracle("TableSpacePropertyDialogOracle.BlockSize");;//$NON-NLS-1$
	public static final String LOGGING = getPropertyNameOracle("TableSpacePropertyDialogOracle.Logging");;//$NON-NLS-1$
	public static final String FORCE_LOGGING = getPropertyNameOracle("TableSpacePropertyDialogOracle.ForceLogging");;//$NON-NLS-1$
	public static final String STATUS = getPropertyNameOracle("TableSpacePropertyDialogOracle.Status");;//$NON-NLS-1$

	public static final String CONTENTS = getPropertyNameOracle("TableSpacePropertyDialogOracle.Contents");;//$NON-NLS-1$
	public static final String DEFAULT_COMPRESSION = getPropertyNameOracle("TableSpacePropertyDialogOracle.DefaultCompression");;//$NON-NLS-1$
	/**
	 * The compression type and in-memory labels are looked up with TablePropertyDialogOracle keys,
	 * so they share their text with the table dialog rather than the tablespace dialog.
	 */
	public static final String COMPRESSION_TYPE = getPropertyNameOracle("TablePropertyDialogOracle.CompressionType");;//$NON-NLS-1$

	public static final String EXTENT_MANAGEMENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.ExtManagement");;//$NON-NLS-1$
	public static final String EM_LOCAL_SUBTYPE = getPropertyNameOracle("TableSpacePropertyDialogOracle.EMLocalSubType");;//$NON-NLS-1$
	public static final String EM_UNIFORM_SIZE = getPropertyNameOracle("TableSpacePropertyDialogOracle.EMUniformSize");;//$NON-NLS-1$
	public static final String SEGMENT_MANAGEMENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.SegManagement");;//$NON-NLS-1$

	public static final String FLASHBACK_MODE = getPropertyNameOracle("TableSpacePropertyDialogOracle.FlashbackMode");
	public static final String ENCRYPT = getPropertyNameOracle("TableSpacePropertyDialogOracle.Encrypt");;//$NON-NLS-1$

	public static final String ENCRYPTION_ALGORITHM = getPropertyNameOracle("TableSpacePropertyDialogOracle.EncryptionAlgorithm");;//$NON-NLS-1$

	public static final String IN_MEMORY = getPropertyNameOracle("TablePropertyDialogOracle.InMemory");//$NON-NLS-1$
	public static final String IN_MEMORY_COMPRESSION = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryCompression");//$NON-NLS-1$
	public static final String IN_MEMORY_PRIORITY = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryPriority");//$NON-NLS-1$
	public static final String IN_MEMORY_DISTRIBUTE = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryDistribute");;//$NON-NLS-1$
	public static final String IN_MEMORY_DUPLICATE = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryDuplicate");;//$NON-NLS-1$

	/**
	 * Labels for the default storage extent settings. initPropertiesList registers these last and
	 * without any version condition.
	 */
	public static final String DS_INITIAL_EXTENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSInitialExtent");;//$NON-NLS-1$
	public static final String DS_NEXT_EXTENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSNextExtent");;//$NON-NLS-1$
	public static final String DS_MIN_EXTENTS = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSMinExtents");;//$NON-NLS-1$
	public static final String DS_MAX_EXTENTS = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSMaxExtents");;//$NON-NLS-1$
	public static final String DS_PCT_INCREASE = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSPCTIncrease");;//$NON-NLS-1$

	/**
	 * Both are read only to find the storage design. Either may be null, and initPropertiesList
	 * falls back from source to target.
	 */
	private TableSpaceOracle sourceTablespace;
	private TableSpaceOracle targetTablespace;

	public TablespaceComparatorOracle(TableSpaceOracle sourceTablespace,
			TableSpaceOracle targetTablespace) {
		super(sourceTablespace, targetTablespace);
		this.sourceTablespace = sourceTablespace;
		this.targetTablespace = targetTablespace;

		// The override is called after the fields are set. Filters are initialised once every
		// property exists.
		initPropertiesList();
		initPropertiesFilterList();
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator#initPropertiesList()
	 */
	@Override
	protected void initPropertiesList() {
		// If both tablespaces are null the design stays null. In that case oracle9i is false and
		// every instanceof test below fails. File type, disk group, default compression and
		// flashback mode are still registered, but compression type, encryption and the in-memory
		// options are not.
		StorageDesign storageDesign = null;
		if (sourceTablespace != null) {
			storageDesign = sourceTablespace.getStorageDesign();
		} else {
			if (targetTablespace != null) {
				storageDesign = targetTablespace.getStorageDesign();
			}
		}

		// Computed once and reused by the three blocks that hide properties not offered for v9i.
		boolean oracle9i = storageDesign instanceof StorageDesignOraclev9i;
		
		//init name property holder
		initNameProperty();
		//init comments property holder
		initCommentProperty();
		//For v9i, hide this properties
		if (!oracle9i){	
			initProperty(FILE_TYPE,"fileType");//$NON-NLS-1$
			initProperty(DISK_GROUP,"diskGroup");//$NON-NLS-1$
		}
		initProperty(MIN_EXTENT_LENGTH,"minExtLen");//$NON-NLS-1$
		initProperty(BLOCK_SIZE,"blockSize");//$NON-NLS-1$
		initProperty(LOGGING,"logging");//$NON-NLS-1$
		initProperty(FORCE_LOGGING,"forceLogging");//$NON-NLS-1$
		initProperty(STATUS,"status");;//$NON-NLS-1$

		initProperty(CONTENTS,"contents");//$NON-NLS-1$
		//For v9i, hide this properties
		if (!oracle9i){
			// Default compression is skipped for v9i designs. Compression type additionally needs
			// a v11g design, so a v9i design gets neither of the two.
			initProperty(DEFAULT_COMPRESSION,"dsCompression");//$NON-NLS-1$
			//for v11g
			if (storageDesign instanceof StorageDesignOraclev11g){
				initProperty(COMPRESSION_TYPE,"compressionType");//$NON-NLS-1$		
			}
		}
		
		// The extent and segment management settings are registered for every design type.
		initProperty(EXTENT_MANAGEMENT,"extentManagement");//$NON-NLS-1$
		initProperty(EM_LOCAL_SUBTYPE,"emLocalSubtype");//$NON-NLS-1$
		initProperty(EM_UNIFORM_SIZE,"emUniformSize");//$NON-NLS-1$
		initProperty(SEGMENT_MANAGEMENT,"segmentManagement");//$NON-NLS-1$
		//For v9i, hide this properties
		if (!oracle9i){	
			initProperty(FLASHBACK_MODE,"flashBack");//$NON-NLS-1$		
		}
		// This test does not depend on the oracle9i flag; it checks only whether the design is a
		// v11g instance.
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(ENCRYPT,"encrypt");//$NON-NLS-1$
			initProperty(ENCRYPTION_ALGORITHM,"encryptionAlgorithm");//$NON-NLS-1$
		}

		//for v12c
		if (storageDesign instanceof StorageDesignOraclev12c){
			initProperty(IN_MEMORY,"inMemory");//$NON-NLS-1$
			initProperty(IN_MEMORY_COMPRESSION,"inMemoryCompression");//$NON-NLS-1$
			initProperty(IN_MEMORY_PRIORITY,"inMemoryPriority");//$NON-NLS-1$
			initProperty(IN_MEMORY_DISTRIBUTE,"inMemoryDistribute");//$NON-NLS-1$
			initProperty(IN_MEMORY_DUPLICATE,"inMemoryDuplicate");//$NON-NLS-1$
		}

		initProperty(DS_INITIAL_EXTENT,"dsInitialExtent");//$NON-NLS-1$
		initProperty(DS_NEXT_EXTENT,"dsNextExtent");//$NON-NLS-1$
		initProperty(DS_MIN_EXTENTS,"dsMinExtents");//$NON-NLS-1$
		initProperty(DS_MAX_EXTENTS,"dsMaxExtents");//$NON-NLS-1$
		initProperty(DS_PCT_INCREASE,"dsPctIncrease");//$NON-NLS-1$
	}
}
