/*
 * Lists the tablespace properties to compare between a source and a target Oracle tablespace, with
 * the set depending on the storage design version. The constructor keeps both tablespaces, then
 * builds the property list and afterwards its filter list. The list builder reads the design from
 * the source, or from the target when the source is null. It uses that design to include or skip
 * version-specific properties, in a fixed order that mixes common and version-gated entries.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableSpaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;

public class TablespaceComparatorOracle extends StoragePropertiesComparator{
	
	/**
	 * Each constant is a property name obtained from getPropertyNameOracle with a dialog key.
	 * COMPRESSION_TYPE and the in-memory names use table dialog keys rather than tablespace ones.
	 */
	public static final String FILE_TYPE = getPropertyNameOracle("TableSpacePropertyDialogOracle.FileType");
	public static final String DISK_GROUP = getPropertyNameOracle("TableSpacePropertyDialogOracle.DiskGroup");
	public static final String MIN_EXTENT_LENGTH = getPropertyNameOracle("TableSpacePropertyDialogOracle.MinExtLen");
	public static final String BLOCK_SIZE = getPropertyNameOracle("TableSpacePropertyDialogOracle.BlockSize");
	public static final String LOGGING = getPropertyNameOracle("TableSpacePropertyDialogOracle.Logging");
	public static final String FORCE_LOGGING = getPropertyNameOracle("TableSpacePropertyDialogOracle.ForceLogging");
	public static final String STATUS = getPropertyNameOracle("TableSpacePropertyDialogOracle.Status");
	public static final String CONTENTS  = getPropertyNameOracle("TableSpacePropertyDialogOracle.Contents");
	public static final String DEFAULT_COMPRESSION = getPropertyNameOracle("TableSpacePropertyDialogOracle.DefaultCompression");
	public static final String COMPRESSION_TYPE = getPropertyNameOracle("TablePropertyDialogOracle.CompressionType");
	public static final String EXTENT_MANAGEMENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.ExtManagement");
	public static final String EM_LOCAL_SUBTYPE = getPropertyNameOracle("TableSpacePropertyDialogOracle.EMLocalSubType");
	public static final String EM_UNIFORM_SIZE = getPropertyNameOracle("TableSpacePropertyDialogOracle.EMUniformSize");
	public static final String SEGMENT_MANAGEMENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.SegManagement");
	public static final String FLASHBACK_MODE = getPropertyNameOracle("TableSpacePropertyDialogOracle.FlashbackMode");
	public static final String ENCRYPT = getPropertyNameOracle("TableSpacePropertyDialogOracle.Encrypt");
	public static final String ENCRYPTION_ALGORITHM = getPropertyNameOracle("TableSpacePropertyDialogOracle.EncryptionAlgorithm");
	public static final String IN_MEMORY = getPropertyNameOracle("TablePropertyDialogOracle.InMemory");
	public static final String IN_MEMORY_COMPRESSION = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryCompression");
	public static final String IN_MEMORY_PRIORITY = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryPriority");
	public static final String IN_MEMORY_DISTRIBUTE = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryDistribute");
	public static final String IN_MEMORY_DUPLICATE = getPropertyNameOracle("TablePropertyDialogOracle.InMemoryDuplicate");
	
	public static final String DS_INITIAL_EXTENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSInitialExtent");
	public static final String DS_NEXT_EXTENT = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSNextExtent");
	public static final String DS_MIN_EXTENTS = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSMinExtents");
	public static final String DS_MAX_EXTENTS = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSMaxExtents");
	public static final String DS_PCT_INCREASE = getPropertyNameOracle("TableSpacePropertyDialogOracle.DSPCTIncrease");
	

	private TableSpaceOracle sourceTablespace;
	private TableSpaceOracle targetTablespace;
	

	public TablespaceComparatorOracle(TableSpaceOracle sourceTablespace, TableSpaceOracle targetTablespace) {
		super(sourceTablespace, targetTablespace);
		
		// Assigned before initPropertiesList is called, since that method takes the storage design
		// from these fields.
		this.sourceTablespace = sourceTablespace;
		this.targetTablespace = targetTablespace;
		
		initPropertiesList();
		initPropertiesFilterList();
	}


	@Override
	protected void initPropertiesList() {
		StorageDesign storageDesign = null;
		// The source takes precedence. With both tablespaces null the design stays null, so
		// oracle9i is false and every instanceof check below fails. That leaves the non-9i
		// properties such as file type and flashback mode, but no v11g or v12c ones.
		if (sourceTablespace != null){
			storageDesign = sourceTablespace.getStorageDesign();
		} else if (targetTablespace != null){
			storageDesign = targetTablespace.getStorageDesign();
		}
		
		// True only for a v9i design. It gates file type, disk group, default compression,
		// compression type and flashback mode, which are all skipped for 9i.
		boolean oracle9i = (storageDesign instanceof StorageDesignOraclev9i) ? true : false;
		
		// Name and comment come first for every design version.
		initNameProperty();
		initCommentProperty();
		
		if (!oracle9i){
			initProperty(FILE_TYPE, "fileType");
			initProperty(DISK_GROUP, "diskGroup");
		}
		initProperty(MIN_EXTENT_LENGTH, "minExtLen");
		initProperty(BLOCK_SIZE, "blockSize");
		initProperty(LOGGING, "logging");
		initProperty(FORCE_LOGGING, "forceLogging");
		initProperty(STATUS, "status");
		initProperty(CONTENTS, "contents");
		if (!oracle9i){
			initProperty(DEFAULT_COMPRESSION, "dsCompression");
			
			// Compression type needs both a non-9i design and a v11g design, because it is nested
			// inside the 9i check.
			if (storageDesign instanceof StorageDesignOraclev11g){
				initProperty(COMPRESSION_TYPE, "compressionType");
			}
		}
		
		initProperty(EXTENT_MANAGEMENT, "extentManagement");
		initProperty(EM_LOCAL_SUBTYPE, "emLocalSubtype");
		initProperty(EM_UNIFORM_SIZE, "emUniformSize");
		initProperty(SEGMENT_MANAGEMENT, "segmentManagement");
		
		if (!oracle9i){
			initProperty(FLASHBACK_MODE, "flashBack");
		}
		
		// Encryption properties are added only when the design is a v11g instance, independent of
		// the 9i flag.
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(ENCRYPT, "encrypt");
			initProperty(ENCRYPTION_ALGORITHM, "encryptionAlgorithm");
		}
		// The five in-memory properties are added only for a v12c design.
		if (storageDesign instanceof StorageDesignOraclev12c){
			initProperty(IN_MEMORY, "inMemory");
			initProperty(IN_MEMORY_COMPRESSION, "inMemoryCompression");
			initProperty(IN_MEMORY_PRIORITY, "inMemoryPriority");
			initProperty(IN_MEMORY_DISTRIBUTE, "inMemoryDistribute");
			initProperty(IN_MEMORY_DUPLICATE, "inMemoryDuplicate");
		}
		
		// The default storage extent properties are added for every design, including a null one.
		initProperty(DS_INITIAL_EXTENT, "dsInitialExtent");
		initProperty(DS_NEXT_EXTENT, "dsNextExtent");
		initProperty(DS_MIN_EXTENTS, "dsMinExtents");
		initProperty(DS_MAX_EXTENTS, "dsMaxExtents");
		initProperty(DS_PCT_INCREASE, "dsPctIncrease");
	}

}
