/*
 * Compares two Oracle data files on their file name, size, reuse, autoextend, next-block size and
 * maximum size settings. The constructor hands both files to the superclass and then fills the
 * property list and the filter list.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DataFileOracle;

public class DataFileComparatorOracle extends StoragePropertiesComparator {
	public static final String FILE_NAME=getPropertyNameOracle("DataFilePropertyDialogOraclev9i.FileName"); //$NON-NLS-1$
	public static final String SIZE=getPropertyNameOracle("DataFilePropertyDialogOraclev9i.Size"); //$NON-NLS-1$
	public static final String SIZE_UNIT=Messages.getString("DataFileComparatorOracle.SizeUnit"); //$NON-NLS-1$
	public static final String REUSE=getPropertyNameOracle("DataFilePropertyDialogOraclev9i.Reuse"); //$NON-NLS-1$
	public static final String AUTO_EXTEND=getPropertyNameOracle("DataFilePropertyDialogOraclev9i.Autoextend"); //$NON-NLS-1$
	public static final String NEXT_BLOCK_SIZE=getPropertyNameOracle("DataFilePropertyDialogOraclev9i.NextBlockSize"); //$NON-NLS-1$
	public static final String NEXT_BLOCK_SIZE_UNIT=Messages.getString("DataFileComparatorOracle.NextBlockSizeUnit"); //$NON-NLS-1$
	public static final String MAX_SIZE=getPropertyNameOracle("DataFilePropertyDialogOraclev9i.MaxSize"); //$NON-NLS-1$
	public static final String MAX_SIZE_UNIT=Messages.getString("DataFileComparatorOracle.MaxSizeUnit"); //$NON-NLS-1$
	
	public DataFileComparatorOracle(DataFileOracle sourceDataFile, DataFileOracle targetDataFile) {
		super(sourceDataFile, targetDataFile);
		
		initPropertiesList();
		initPropertiesFilterList();
	}

	/**
	 * Each size and its unit are separate rows, so a change from 100 M to 100 G shows up only on
	 * the unit row, with the size row unchanged.
	 */
	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initProperty(FILE_NAME, "fileName"); //$NON-NLS-1$
		initProperty(SIZE, "size"); //$NON-NLS-1$
		// The unit labels come straight from Messages, while the other labels go through
		// getPropertyNameOracle.
		initProperty(SIZE_UNIT, "measureUnit"); //$NON-NLS-1$
		initProperty(REUSE, "reuse"); //$NON-NLS-1$
		initProperty(AUTO_EXTEND, "autoextend"); //$NON-NLS-1$
		initProperty(NEXT_BLOCK_SIZE, "nextBlockSize"); //$NON-NLS-1$
		initProperty(NEXT_BLOCK_SIZE_UNIT, "nextBlockSizeUnit"); //$NON-NLS-1$
		initProperty(MAX_SIZE, "maxSize"); //$NON-NLS-1$
		initProperty(MAX_SIZE_UNIT, "maxSizeUnit"); //$NON-NLS-1$		
	}

}
