/*
 * Registers the properties compared between a source and a target Oracle temporary tablespace. The
 * storage design comes from the source, or from the target when the source is null. For a v9i
 * design the tablespace group, file type and Oracle-managed-files properties are omitted. Name,
 * comment, uniform size and its unit are always registered.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.StorageDesignOraclev9i;

/**
 * Comparator for temporary tablespace objects of oracle
 *
 */
public class TemporaryTablespaceComparatorOracle extends StoragePropertiesComparator {

	/* Oracle settings fields */
	
	//Oracle-specific TemporaryTablespacePropertyDialogOracle:
	public static final String TABLESPACE_GROUP = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.TableSpaceGroup");;//$NON-NLS-1$	
	public static final String UNIFORM_SIZE = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.UniformSize");;//$NON-NLS-1$
	/**
	 * Unlike the other labels, this one comes directly from Messages.getString with a key of this
	 * comparator's own, not through getPropertyNameOracle.
	 */
	public static final String UNIFORM_SIZE_UNIT = Messages.getString("TemporaryTablespaceComparatorOracle.UniformSizeUnit");//$NON-NLS-1$
	public static final String FILE_TYPE = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.FileType");;//$NON-NLS-1$
	public static final String ORACLE_MANAGED_FILES = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.OracleManFiles");//$NON-NLS-1$

	/**
	 * These fields are used only to find the storage design during initPropertiesList, which the
	 * constructor calls after setting them.
	 */
	private TemporaryTablespaceOracle sourceTablespace;
	private TemporaryTablespaceOracle targetTablespace;

	public TemporaryTablespaceComparatorOracle(TemporaryTablespaceOracle sourceTablespace,
			TemporaryTablespaceOracle targetTablespace) {
		super(sourceTablespace, targetTablespace);
		this.sourceTablespace = sourceTablespace;
		this.targetTablespace = targetTablespace;

		initPropertiesList();
		initPropertiesFilterList();
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator#initPropertiesList()
	 */
	@Override
	protected void initPropertiesList() {
		// If both tablespaces are null the design is null. The v9i test is then false, and every
		// optional property is registered.
		StorageDesign storageDesign = null;
		if (sourceTablespace != null) {
			storageDesign = sourceTablespace.getStorageDesign();
		} else {
			if (targetTablespace != null) {
				storageDesign = targetTablespace.getStorageDesign();
			}
		}

		boolean oracle9i = storageDesign instanceof StorageDesignOraclev9i;

		initNameProperty();
		initCommentProperty();
		//For v9i, hide this properties
		if (!oracle9i){
			initProperty(TABLESPACE_GROUP,"tableSpaceGroup");//$NON-NLS-1$
		}
		// The size and its measure unit are registered as two separate properties, so they are
		// compared independently.
		initProperty(UNIFORM_SIZE,"uniformSize");//$NON-NLS-1$
		initProperty(UNIFORM_SIZE_UNIT,"measureUnitUniformSize");//$NON-NLS-1$
		//For v9i, hide this properties
		if (!oracle9i){
			initProperty(FILE_TYPE,"fileType");			//$NON-NLS-1$
			initProperty(ORACLE_MANAGED_FILES,"oracleManagedFiles");//$NON-NLS-1$
		}
	}
}
