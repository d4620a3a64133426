/*
 * Compares two permission objects. The privilege and grant-option privilege sets are turned into
 * strings by local helpers and passed in as explicit left and right values. The object references
 * and column lists use the name-based initProperty form. The constructor assigns both permission
 * fields before initPropertiesList runs, because the helpers read them. A null permission on
 * either side yields an empty privilege string for that side.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.storage.oracle.PermissionsOracle;

public class PermissionsComparatorOracle extends StoragePropertiesComparator {

	public static final String PERMISSIONS = Messages.getString("PermissionsComparatorOracle.Permissions");//$NON-NLS-1$
	public static final String PERMISSIONS_WITH_GRANT_OPTION = Messages.getString("PermissionsComparatorOracle.PermissionsWithGrantOption");//$NON-NLS-1$
	public static final String TABLE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectTableOrObjectTable");//$NON-NLS-1$
	public static final String VIEW = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectViewOrObjectView");//$NON-NLS-1$
	public static final String MATERIALIZED_VIEW = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectMaterializedView");//$NON-NLS-1$
	public static final String SEQUENCE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectSequence");//$NON-NLS-1$
	public static final String PACKAGE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectPackage");//$NON-NLS-1$
	public static final String PROCEDURE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectStoredProcedure");//$NON-NLS-1$
	public static final String FUNCTION = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectFunction");//$NON-NLS-1$
	public static final String DIRECTORY = Messages.getString("PermissionsComparatorOracle.Directory");//$NON-NLS-1$
	public static final String STRUCTURED_TYPE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectStructuredType");//$NON-NLS-1$
	public static final String COLLECTION_TYPE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectCollectionType");//$NON-NLS-1$
	public static final String COLUMNS_TABLE = Messages.getString("PermissionsComparatorOracle.ColumnsTable");//$NON-NLS-1$
	public static final String COLUMNS = getPropertyNameOracle("UserAndRolePermissionsDialogOracle.Columns");//$NON-NLS-1$
	public static final String COLUMNS_WITH_GRANT_OPTION = Messages.getString("PermissionsComparatorOracle.ColumnsWithGrantOption");//$NON-NLS-1$

	// Source Object
	private PermissionsOracle sourcePermissions;
	// Target Object
	private PermissionsOracle targetPermissions;

	public PermissionsComparatorOracle(PermissionsOracle sourcePermissions, PermissionsOracle targetPermissions) {
		super(sourcePermissions, targetPermissions);
		this.sourcePermissions = sourcePermissions;
		this.targetPermissions = targetPermissions;
		// Init Properties
		initPropertiesList();
		// Init Hide Properties
		initPropertiesFilterList();
	}

	/**
	 * Init properties list
	 */
	@Override
	protected void initPropertiesList() {
		// The explicit-value form is used so the privilege list is compared as one joined string
		// rather than through a single attribute.
		initProperty(PERMISSIONS,
				getPrivileges(sourcePermissions),
				getPrivileges(targetPermissions),
				"privileges");//$NON-NLS-1$
		initProperty(PERMISSIONS_WITH_GRANT_OPTION,
				getPrivilegesWithGrant(sourcePermissions),
				getPrivilegesWithGrant(targetPermissions),
				"privilegesWithGrantOption");//$NON-NLS-1$
		// One row for each kind of object a permission can refer to; each row passes that kind's
		// attribute name.
		initProperty(TABLE, "table"); //$NON-NLS-1$
		initProperty(VIEW, "view"); //$NON-NLS-1$
		initProperty(MATERIALIZED_VIEW, "materializedView"); //$NON-NLS-1$
		initProperty(SEQUENCE, "sequence"); //$NON-NLS-1$
		initProperty(PACKAGE, "package"); //$NON-NLS-1$
		initProperty(PROCEDURE, "proc"); //$NON-NLS-1$
		initProperty(FUNCTION, "function"); //$NON-NLS-1$
		initProperty(DIRECTORY, "directoryOracle"); //$NON-NLS-1$
		initProperty(STRUCTURED_TYPE, "structuredTypeOracle"); //$NON-NLS-1$
		initProperty(COLLECTION_TYPE, "collectionTypeOracle"); //$NON-NLS-1$
		// The column rows cover the table the columns belong to, the columns granted, and those
		// granted with grant option.
		initProperty(COLUMNS_TABLE, "columnsTable"); //$NON-NLS-1$
		initProperty(COLUMNS, "columnList"); //$NON-NLS-1$
		initProperty(COLUMNS_WITH_GRANT_OPTION, "columnWithGrantOptionList"); //$NON-NLS-1$
	}

	/**
	 * @return list of privileges
	 */
	private String getPrivileges(PermissionsOracle permission) {
		// A null permission or an empty privilege list both yield "". A non-null permission must
		// return a non-null list, or size() fails.
		if (permission != null) {
			List<String> privList = permission.getPrivilegesSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * @return list of privileges with grant option
	 */
	private String getPrivilegesWithGrant(PermissionsOracle permission) {
		// Mirrors getPrivileges but reads the grant-option set, with the same empty and null
		// handling.
		if (permission != null) {
			List<String> privList = permission.getPrivilegesWithGrantOptionSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return ""; //$NON-NLS-1$
	}

}
