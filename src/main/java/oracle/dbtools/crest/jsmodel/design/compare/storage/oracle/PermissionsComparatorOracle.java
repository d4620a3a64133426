/*
 * Compares two Oracle permission objects, either of which may be null. The privilege sets with and
 * without grant option are flattened to strings here and passed to initProperty as precomputed
 * left and right values. The object references and column lists are compared by property name
 * through the superclass. Both fields are assigned before initPropertiesList, which reads them.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.List;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.PermissionsOracle;

public class PermissionsComparatorOracle extends StoragePropertiesComparator {
	public static final String PERMISSIONS = Messages.getString("PermissionsComparatorOracle.Permissions");
	public static final String PERMISSIONS_WITH_GRANT_OPTION = Messages.getString("PermissionsComparatorOracle.PermissionsWithGrantOption");
	
	/**
	 * Most labels reuse synonym dialog resource keys through getPropertyNameOracle. DIRECTORY and
	 * the column-related labels are read directly from Messages.
	 */
	public static final String TABLE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectTableOrObjectTable");
	public static final String VIEW = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectViewOrObjectView");
	public static final String MATERIALIZED_VIEW = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectMaterializedView");
	public static final String SEQUENCE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectSequence");
	public static final String PACKAGE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectPackage");
	public static final String PROCEDURE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectStoredProcedure");
	public static final String FUNCTION = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectFunction");
	public static final String DIRECTORY = Messages.getString("PermissionsComparatorOracle.Directory");
	public static final String STRUCTURED_TYPE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectStructuredType");
	public static final String COLLECTION_TYPE = getPropertyNameOracle("SynonymPropertyDialogOraclev9i.ObjectCollectionType");
	
	public static final String COLUMNS_TABLE = Messages.getString("PermissionsComparatorOracle.ColumnsTable");
	public static final String COLUMNS = getPropertyNameOracle("UserAndRolePermissionsDialogOracle.Columns");
	public static final String COLUMNS_WITH_GRANT_OPTION = Messages.getString("PermissionsComparatorOracle.ColumnsWithGrantOption");


	private PermissionsOracle sourcePermissions;
	private PermissionsOracle targetPermissions;
	
	public PermissionsComparatorOracle(PermissionsOracle sourcePermissions, PermissionsOracle targetPermissions) {
		super(sourcePermissions, targetPermissions);
		
		this.sourcePermissions = sourcePermissions;
		this.targetPermissions = targetPermissions;

		initPropertiesList();
		initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		// This four-argument form takes the display label, the two computed strings and the
		// underlying property name.
		initProperty(PERMISSIONS, getPrivileges(sourcePermissions), getPrivileges(targetPermissions), "privileges");
		initProperty(PERMISSIONS_WITH_GRANT_OPTION, getPrivilegesWithGrant(sourcePermissions), getPrivilegesWithGrant(targetPermissions), "privilegesWithGrantOption");
		
		initProperty(TABLE, "table");
		initProperty(VIEW, "view");
		initProperty(MATERIALIZED_VIEW, "materializedView");
		initProperty(SEQUENCE, "sequence");
		initProperty(PACKAGE, "package");
		initProperty(PROCEDURE, "proc");
		initProperty(FUNCTION, "function");
		initProperty(DIRECTORY, "directoryOracle");
		initProperty(STRUCTURED_TYPE, "structuredTypeOracle");
		initProperty(COLLECTION_TYPE, "collectionTypeOracle");
		
		initProperty(COLUMNS_TABLE, "columnsTable");
		initProperty(COLUMNS, "columnList");
		initProperty(COLUMNS_WITH_GRANT_OPTION, "columnWithGrantOptionList");
	}
	
	/**
	 * Returns "" for a null permission or an empty privilege list, otherwise the listToString
	 * form. A missing object and an object with no privileges therefore compare as equal.
	 */
	private String getPrivileges(PermissionsOracle permission) {
		if (permission != null) {
			List<String> privList = permission.getPrivilegesSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return "";
	}
	
	/**
	 * Follows the same rule as getPrivileges, but reads the privileges held with grant option.
	 */
	private String getPrivilegesWithGrant(PermissionsOracle permission) {
		if (permission != null) {
			List<String> privList = permission.getPrivilegesWithGrantOptionSet();
			if (privList.size() > 0) {
				return listToString(privList);
			}
		}
		return "";
	}
}
