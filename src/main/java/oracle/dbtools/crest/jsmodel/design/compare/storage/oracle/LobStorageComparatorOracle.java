/*
 * Compares two Oracle LOB storage definitions, either possibly null, as a flat list of named
 * properties set up through initProperty. The storage design is taken from the source LOB when
 * present, otherwise from the target. When it is the 11g design, the list also includes storage
 * type, compression, compression type and duplication. The storage clause extent, buffer pool and
 * free list entries use SC_ constants defined outside this class.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;

public class LobStorageComparatorOracle extends StoragePropertiesComparator {

	public static final String LOB_COLUMN = getPropertyNameOracle("LobStoragePropertyDialogOracle.LobColumn");//$NON-NLS-1$
	public static final String LOB_STORAGE_TYPE = getPropertyNameOracle("LobStoragePropertyDialogOraclev11g.LobStorageType");//$NON-NLS-1$
	public static final String LOB_SEGMENT_NAME = getPropertyNameOracle("LobStoragePropertyDialogOracle.LobSegmentName");//$NON-NLS-1$
	/**
	 * This TABLESPACE hides the inherited constant of the same name, so the entry built in
	 * initPropertiesList uses this LOB-specific lookup key.
	 */
	public static final String TABLESPACE = getPropertyNameOracle("LobStoragePropertyDialogOracle.TableSpace");//$NON-NLS-1$
	public static final String STORAGE_IN_ROW = getPropertyNameOracle("LobStoragePropertyDialogOracle.StorageInRow");//$NON-NLS-1$
	/**
	 * This reuses the list partition compression key rather than a LOB-specific one.
	 */
	public static final String COMPRESSION = getPropertyNameOracle("ListPartitionPropertyDialogOracle.Compression");//$NON-NLS-1$
	public static final String COMPRESSION_TYPE = getPropertyNameOracle("TablePropertyDialogOracle.CompressionType");//$NON-NLS-1$
	public static final String DUPLICATION = getPropertyNameOracle("LobStoragePropertyDialogOraclev11g.Duplication");//$NON-NLS-1$
	public static final String LOGGING = getPropertyNameOracle("LobStoragePropertyDialogOracle.Logging");//$NON-NLS-1$
	public static final String CACHE = getPropertyNameOracle("LobStoragePropertyDialogOracle.Cache");//$NON-NLS-1$
	public static final String CHUNK = getPropertyNameOracle("LobStoragePropertyDialogOracle.Chunk");//$NON-NLS-1$
	public static final String OLD_VERSIONS = getPropertyNameOracle("LobStoragePropertyDialogOracle.OldVersions");//$NON-NLS-1$
	public static final String PCT_VERSION = getPropertyNameOracle("LobStoragePropertyDialogOracle.PCTVersion");//$NON-NLS-1$
	public static final String FREEPOOLS = getPropertyNameOracle("LobStoragePropertyDialogOracle.FreePools");//$NON-NLS-1$
	
	
	/**
	 * Kept so initPropertiesList can find a storage design; either may be null.
	 */
	private LobStorageOracle sourceLob;
	private LobStorageOracle targetLob;

	public LobStorageComparatorOracle(LobStorageOracle sourceLob, LobStorageOracle targetLob) {
		super(sourceLob, targetLob);
		this.sourceLob = sourceLob;
		this.targetLob = targetLob;
		// The fields are set before this call because initPropertiesList reads them.
		initPropertiesList();
		initPropertiesFilterList();
	}
	
	@Override
	protected void initPropertiesList() {
		// This stays null when both LOBs are null, which makes oracle11g false and leaves out the
		// 11g-only entries.
		StorageDesign storageDesign = null;
		if(sourceLob != null){
			storageDesign = sourceLob.getStorageDesign();
		}else if (targetLob != null){
			storageDesign = targetLob.getStorageDesign();
		}
		boolean oracle11g = (storageDesign instanceof StorageDesignOraclev11g);
		initNameProperty();
		initCommentProperty();
		initProperty(LOB_COLUMN, "column"); //$NON-NLS-1$
		// Storage type is set up right after the column, and only for the 11g design.
		if (oracle11g){
			initProperty(LOB_STORAGE_TYPE,"lobStorageType"); //$NON-NLS-1$
		}
		initProperty(LOB_SEGMENT_NAME, "lobSegmentName"); //$NON-NLS-1$
		initProperty(TABLESPACE, "tableSpace"); //$NON-NLS-1$
		initProperty(STORAGE_IN_ROW, "storageInRow"); //$NON-NLS-1$
		if (oracle11g){
			initProperty(COMPRESSION, "compression"); //$NON-NLS-1$
			initProperty(COMPRESSION_TYPE,"compressionType"); //$NON-NLS-1$
			initProperty(DUPLICATION,"duplication"); //$NON-NLS-1$
		}
		initProperty(LOGGING,"logging"); //$NON-NLS-1$
		initProperty(CACHE, "cache"); //$NON-NLS-1$
		initProperty(CHUNK, "chunk"); //$NON-NLS-1$
		initProperty(OLD_VERSIONS, "oldVersions"); //$NON-NLS-1$
		initProperty(PCT_VERSION,"pcTVersion"); //$NON-NLS-1$
		initProperty(FREEPOOLS,"freepools"); //$NON-NLS-1$
		// The SC_ constants are not declared in this class; they come from the superclass
		// hierarchy.
		initProperty(SC_INITIAL_EXTENT,"scInitialExtent"); //$NON-NLS-1$
		initProperty(SC_NEXT_EXTENT,"scNextExtent"); //$NON-NLS-1$
		initProperty(SC_MIN_EXTENTS,"scMinExtents"); //$NON-NLS-1$
		initProperty(SC_MAX_EXTENTS,"scMaxExtents"); //$NON-NLS-1$
		initProperty(SC_PCT_INCREASE,"scPctIncrease"); //$NON-NLS-1$
		initProperty(SC_BUFFER_POOL,"scBufferPool"); //$NON-NLS-1$
		initProperty(SC_FREE_LISTS,"scFreeLists"); //$NON-NLS-1$
		initProperty(SC_FREE_LISTS_GRPS,"scFreelistGroups"); //$NON-NLS-1$
	}
}
