/*
 * Builds the list of view properties to compare between a source and a target Oracle view proxy,
 * either of which may be null. The constructor stores both proxies and then fills the property
 * list and its filter list, in that order. The list builder takes the storage design from
 * whichever proxy exists and adds the editioning property only for a v11g design.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;

public class TableViewComparatorOracle extends StoragePropertiesComparator{
	
	public static final String CHECK_OPTION = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.CheckOption"); 
	public static final String FORCE = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.Force");
	public static final String READ_ONLY = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.ReadOnly");	
	public static final String EDITIONING = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.Editioning");
	public static final String USE_OID = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.UseOID");
	public static final String CHECK_OPTION_NAME = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.CheckOptionName");
	public static final String DEFINITION = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.Definition");
	
	private TableViewProxyOracle sourceTableViewProxy;
	private TableViewProxyOracle targetTableViewProxy;
	
	
	public TableViewComparatorOracle(TableViewProxyOracle sourceTableViewProxy, TableViewProxyOracle targetTableViewProxy) {
		super(sourceTableViewProxy, targetTableViewProxy);
		
		// Both proxies are stored before initPropertiesList runs, because that method reads them
		// to choose the storage design.
		this.sourceTableViewProxy = sourceTableViewProxy;
		this.targetTableViewProxy = targetTableViewProxy;
		
		initPropertiesList();
		initPropertiesFilterList();
	}


	@Override
	protected void initPropertiesList() {
		StorageDesign storageDesign = null;
		// The source proxy wins when both exist. If both are null the design stays null, the
		// instanceof test below fails, and editioning is left out.
		if (sourceTableViewProxy != null){
			storageDesign = sourceTableViewProxy.getStorageDesign();
		} else if (targetTableViewProxy != null){
			storageDesign = targetTableViewProxy.getStorageDesign();
		}
		
		initNameProperty();
		initCommentProperty();
		initCommentInRDBMSProperty();
		
		initProperty(USER_NAME, "user");
		initProperty(CHECK_OPTION, "checkOption");
		initProperty(FORCE, "force");
		initProperty(READ_ONLY, "readOnly");
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(EDITIONING, "editioning");
		}
		
		initProperty(USE_OID, "useOID");
		
		initProperty(CHECK_OPTION_NAME, "checkOptionName");
		initProperty(DEFINITION, "definition");
	}

}
