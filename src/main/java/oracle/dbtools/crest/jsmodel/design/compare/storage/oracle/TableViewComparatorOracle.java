/*
 * Builds the property list for comparing a source and a target Oracle table/view proxy. The
 * constructor stores both proxies, registers the properties and then initialises the filter list.
 * Name, comments, user and the view options are registered unconditionally; editioning depends on
 * the storage design read from whichever proxy is present.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;

/**
 * Comparator for oracle Table/View objects
 *
 */
public class TableViewComparatorOracle extends StoragePropertiesComparator {

	/* Oracle settings fields */
	
	//Oracle-specific TableViewPropertyDialogOracle:
	public static final String CHECK_OPTION = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.CheckOption");;//$NON-NLS-1$	
	public static final String FORCE = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.Force");;//$NON-NLS-1$
	public static final String READ_ONLY = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.ReadOnly");;//$NON-NLS-1$
	public static final String EDITIONING = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.Editioning");;//$NON-NLS-1$
	public static final String USE_OID = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.UseOID");//$NON-NLS-1$
	public static final String CHECK_OPTION_NAME = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.CheckOptionName");//$NON-NLS-1$
	public static final String DEFINITION = getPropertyNameOracle("TableViewPropertyDialogOraclev9i.Definition");//$NON-NLS-1$

	/**
	 * Kept so that initPropertiesList can read the storage design. The null checks there allow
	 * either proxy to be null.
	 */
	private TableViewProxyOracle sourceTableViewProxy;
	private TableViewProxyOracle targetTableViewProxy;

	public TableViewComparatorOracle(TableViewProxyOracle sourceTableViewProxy,
			TableViewProxyOracle targetTableViewProxy) {
		super(sourceTableViewProxy, targetTableViewProxy);
		this.sourceTableViewProxy = sourceTableViewProxy;
		this.targetTableViewProxy = targetTableViewProxy;

		// The override runs after both fields are assigned, so it sees the proxies. The filter
		// list is initialised only after every property has been registered.
		initPropertiesList();
		initPropertiesFilterList();
	}

	/* (non-Javadoc)
	 * @see oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator#initPropertiesList()
	 */
	@Override
	protected void initPropertiesList() {
		// The source proxy's design is preferred and the target's is the fallback. If both proxies
		// are null the design stays null, the instanceof test below is false, and editioning is
		// left out.
		StorageDesign storageDesign = null;
		if (sourceTableViewProxy != null) {
			storageDesign = sourceTableViewProxy.getStorageDesign();
		} else {
			if (targetTableViewProxy != null) {
				storageDesign = targetTableViewProxy.getStorageDesign();
			}
		}

		//init name property holder
		initNameProperty();
		//init comments property holder
		initCommentProperty();
		//init commentsRDBMS property holder
		initCommentInRDBMSProperty();
		// USER_NAME is an inherited label that is paired here with the "user" key.
		initProperty(USER_NAME,"user");//$NON-NLS-1$

		initProperty(CHECK_OPTION,"checkOption");//$NON-NLS-1$
		initProperty(FORCE,"force");//$NON-NLS-1$
		initProperty(READ_ONLY,"readOnly");//$NON-NLS-1$
		//Editioning is compared only for v11g designs
		if (storageDesign instanceof StorageDesignOraclev11g){
			initProperty(EDITIONING,"editioning");//$NON-NLS-1$
		}
		initProperty(USE_OID,"useOID");//$NON-NLS-1$
		initProperty(CHECK_OPTION_NAME,"checkOptionName");//$NON-NLS-1$
		initProperty(DEFINITION,"definition");//$NON-NLS-1$
	}

}
