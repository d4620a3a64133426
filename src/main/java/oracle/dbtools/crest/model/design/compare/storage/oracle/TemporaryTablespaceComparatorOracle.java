/*
 * Lists the temporary tablespace properties to compare between a source and a target Oracle
 * temporary tablespace. The constructor stores both, then builds the property list followed by its
 * filter list. The design of the source, or of the target when the source is null, decides whether
 * the group, file type and managed-files properties are included.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TemporaryTablespaceOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;

public class TemporaryTablespaceComparatorOracle extends StoragePropertiesComparator{
	
	public static final String TABLESPACE_GROUP = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.TableSpaceGroup"); 
	public static final String UNIFORM_SIZE = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.UniformSize");
	/**
	 * Unlike the other names here, the unit's name comes from Messages.getString with this class's
	 * own key rather than from getPropertyNameOracle.
	 */
	public static final String UNIFORM_SIZE_UNIT = Messages.getString("TemporaryTablespaceComparatorOracle.UniformSizeUnit");	
	public static final String FILE_TYPE = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.FileType");
	public static final String ORACLE_MANAGED_FILES = getPropertyNameOracle("TemporaryTablespacePropertyDialogOraclev10g.OracleManFiles");

	
	private TemporaryTablespaceOracle sourceTablespace;
	private TemporaryTablespaceOracle targetTablespace;
	
	
	public TemporaryTablespaceComparatorOracle(TemporaryTablespaceOracle sourceTablespace, TemporaryTablespaceOracle targetTablespace) {
		super(sourceTablespace, targetTablespace);		
		
		this.sourceTablespace = sourceTablespace;
		this.targetTablespace = targetTablespace;
		
		initPropertiesList();
		initPropertiesFilterList();
	}


	@Override
	protected void initPropertiesList() {
		StorageDesign storageDesign = null;
		if (sourceTablespace != null){
			storageDesign = sourceTablespace.getStorageDesign();
		} else if (targetTablespace != null){
			storageDesign = targetTablespace.getStorageDesign();
		}
		
		// False when the design is null, so with both tablespaces null all five properties are
		// compared. A v9i design compares only uniform size and its unit.
		boolean oracle9i = (storageDesign instanceof StorageDesignOraclev9i) ? true : false;

		initNameProperty();
		initCommentProperty();
		
		if (!oracle9i){
			initProperty(TABLESPACE_GROUP, "tableSpaceGroup");
		}
		initProperty(UNIFORM_SIZE, "uniformSize");
		initProperty(UNIFORM_SIZE_UNIT, "measureUnitUniformSize");

		if (!oracle9i){
			initProperty(FILE_TYPE, "fileType");
			initProperty(ORACLE_MANAGED_FILES, "oracleManagedFiles");
		}
	}

}
