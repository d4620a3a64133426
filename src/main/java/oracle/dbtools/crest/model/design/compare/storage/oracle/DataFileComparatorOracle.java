package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileOracle;

/**
 * This class is used for compare one data file from the source 
 * design with data file with the same property from the target design.
 *
 */
public class DataFileComparatorOracle extends StoragePropertiesComparator {

	/**
	 * constants for properties names
	 */
	public static final String FILE_NAME = getPropertyNameOracle(
			"DataFilePropertyDialogOraclev9i.FileName"); //$NON-NLS-1$
	public static final String SIZE = getPropertyNameOracle(
			"DataFilePropertyDialogOraclev9i.Size"); //$NON-NLS-1$
	/**
	 * The unit names come from this class's message keys, not from dialog keys.
	 */
	public static final String SIZE_UNIT = Messages.getString(
			"DataFileComparatorOracle.SizeUnit"); //$NON-NLS-1$
	public static final String REUSE = getPropertyNameOracle(
			"DataFilePropertyDialogOraclev9i.Reuse"); //$NON-NLS-1$
	public static final String AUTO_EXTEND = getPropertyNameOracle(
			"DataFilePropertyDialogOraclev9i.Autoextend"); //$NON-NLS-1$
	public static final String NEXT_BLOCK_SIZE = getPropertyNameOracle(
			"DataFilePropertyDialogOraclev9i.NextBlockSize"); //$NON-NLS-1$
	public static final String NEXT_BLOCK_SIZE_UNIT = Messages.getString(
			"DataFileComparatorOracle.NextBlockSizeUnit"); //$NON-NLS-1$
	public static final String MAX_SIZE = getPropertyNameOracle(
			"DataFilePropertyDialogOraclev9i.MaxSize"); //$NON-NLS-1$
	public static final String MAX_SIZE_UNIT = Messages.getString(
			"DataFileComparatorOracle.MaxSizeUnit"); //$NON-NLS-1$
	
	/**
	 * Public constructor
	 * 
	 * Constructs <code>DataFileComparatorOracle</code> and initializes 
	 * <code>propertiesList</code> and <code>propertiesFilterList</code>
	 * 
	 * @param sourceDataFile - data file from the source design
	 * @param targetDataFile - data file from the target design
	 */
	public DataFileComparatorOracle(DataFileOracle sourceDataFile, 
			DataFileOracle targetDataFile){
		// The base class must be set up before the lists are filled.
		super(sourceDataFile, targetDataFile);
		// The properties list is built before the filter list.
		initPropertiesList();
		initPropertiesFilterList();
	}

	/**
	 * Initializes <code>propertiesList</code> - list with properties 
	 * which need to be refreshed in the properties grid
	 */
	@Override
	protected void initPropertiesList(){
		initNameProperty();
		initCommentProperty();
		initProperty(FILE_NAME, "fileName"); //$NON-NLS-1$
		// Each size and its unit are separate rows. Changing only the unit, with the same number,
		// shows up as a difference in the unit row alone.
		initProperty(SIZE, "size"); //$NON-NLS-1$
		initProperty(SIZE_UNIT, "measureUnit"); //$NON-NLS-1$
		initProperty(REUSE, "reuse"); //$NON-NLS-1$
		initProperty(AUTO_EXTEND, "autoextend"); //$NON-NLS-1$
		// The next block size and max size follow the same value-then-unit pairing.
		initProperty(NEXT_BLOCK_SIZE, "nextBlockSize"); //$NON-NLS-1$
		initProperty(NEXT_BLOCK_SIZE_UNIT, "nextBlockSizeUnit"); //$NON-NLS-1$
		initProperty(MAX_SIZE, "maxSize"); //$NON-NLS-1$
		initProperty(MAX_SIZE_UNIT, "maxSizeUnit"); //$NON-NLS-1$
	}
}
