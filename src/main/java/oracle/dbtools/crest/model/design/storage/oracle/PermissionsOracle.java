/*
 * Models one object grant from a user or role. It holds the granted object in typed reference
 * fields and the privilege names in three Vector-backed sets, each mirrored into a comma-separated
 * string. Column grants are kept as '|' separated "column,privilege" strings. The long-name
 * setters split "schema.name" text, resolve it against the storage design's object sets and pass
 * the result to the typed setters; those setters clear some sibling references and fire a change
 * event. When the design is loading, the privilege and column setters replace the whole set or
 * list from a string; otherwise they add one entry. getValidPrivilegeValues picks the allowed
 * privilege names from the object's type and the design class.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.storage.CollectionTypeProxySet;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxySet;
import oracle.dbtools.crest.model.design.storage.TableProxySet;
import oracle.dbtools.crest.model.design.storage.TableViewProxySet;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;

/**
 * Represents a single object permission grant assigned to a role or a user.
 * 
 * It can be assigned to a table, view, sequence, snapshot, procedure, function,
 * package, directory, structured type, collection type, external table or to
 * columns of a table.
 */
public abstract class PermissionsOracle extends AbstractStorageObjectOracle implements OwnedObjectOracle {

	/**
	 * The _12c arrays are chosen when the design is a StorageDesignOraclev12c, VIEW_PRIVS_11g only
	 * for a StorageDesignOraclev11g view, and the _10g arrays in every other case; for tables the
	 * 12c list differs only by adding READ.
	 */
	private final static String[] TABLE_PRIVS_12c = { "ALL PRIVILEGES", "ALTER", "DELETE", "INDEX", "INSERT", "READ",
			"REFERENCES", "SELECT", "UPDATE", "DEBUG" };
	private final static String[] TABLE_PRIVS_10g = { "ALL PRIVILEGES", "ALTER", "DELETE", "INDEX", "INSERT",
			"REFERENCES", "SELECT", "UPDATE", "DEBUG" };
	private final static String[] VIEW_PRIVS_12c = { "ALL PRIVILEGES", "DELETE", "INSERT", "READ", "REFERENCES",
			"SELECT", "UPDATE", "MERGE VIEW", "DEBUG", "UNDER" };
	private final static String[] VIEW_PRIVS_11g = { "ALL PRIVILEGES", "DELETE", "INSERT", "REFERENCES", "SELECT",
			"UPDATE", "MERGE VIEW", "DEBUG", "UNDER" };
	private final static String[] VIEW_PRIVS_10g = { "ALL PRIVILEGES", "DELETE", "INSERT", "REFERENCES", "SELECT",
			"UPDATE", "DEBUG", "UNDER" };
	private final static String[] SEQ_PRIVS_12c = { "ALL PRIVILEGES", "ALTER", "SELECT", "KEEP SEQUENCE" };
	private final static String[] SEQ_PRIVS_10g = { "ALL PRIVILEGES", "ALTER", "SELECT" };
	private final static String[] SNAPSHOT_PRIVS_12c = { "ALL PRIVILEGES", "DELETE", "INSERT", "READ", "SELECT",
			"UPDATE", "ON COMMIT REFRESH", "QUERY REWRITE" };
	private final static String[] SNAPSHOT_PRIVS_10g = { "ALL PRIVILEGES", "DELETE", "INSERT", "SELECT", "UPDATE",
			"ON COMMIT REFRESH", "QUERY REWRITE" };

	/**
	 * Functions and stored procedures both get this array in getValidPrivilegeValues.
	 */
	private static final String[] PROCEDURE_PRIVILEGES = { "ALL PRIVILEGES", "EXECUTE", "DEBUG" };
	/**
	 * Column grants have no ALL PRIVILEGES entry; this array is returned both for
	 * ColumnProxyOracle objects and by getColumnPermissionsValues.
	 */
	private static final String[] COLUMNS_PRIVILEGES = { "INSERT", "UPDATE", "REFERENCES" };

	private static final String[] PACKAGE_PRIVILEGES = { "ALL PRIVILEGES", "EXECUTE", "DEBUG" };
	private static final String[] DIRECTORY_PRIVILEGES = { "ALL PRIVILEGES", "READ", "WRITE", "EXECUTE" };
	private final static String[] ST_PRIVILEGES = { "ALL PRIVILEGES", "EXECUTE", "DEBUG", "UNDER" };
	private final static String[] CT_PRIVILEGES = { "ALL PRIVILEGES", "EXECUTE", "DEBUG" };
	
	/**
	 * Used for ExternalTableOracle objects and also for TableProxyOracle tables whose organization
	 * is "EXTERNAL".
	 */
	private static final String[] EXT_TAB_PRIVS_12c = { "ALL PRIVILEGES", "ALTER", "READ", "SELECT" };
	private static final String[] EXT_TAB_PRIVS_10g = { "ALL PRIVILEGES", "ALTER", "SELECT" };

	/**
	 * Specifies the privileges that apply to the particular permission.
	 */
	protected PermissionsSet privilegesSet = null;

	/**
	 * addPrivilegeWithGrantOption removes a name from privilegesSet when it adds it here, so the
	 * add path keeps the two sets disjoint; the recreate methods used while loading do not check
	 * this.
	 */
	protected PermissionsSet privilegesWithGrantOptionSet = null;

	/**
	 * Adding a name here removes it from privilegesSet but leaves privilegesWithGrantOptionSet
	 * untouched.
	 */
	protected PermissionsSet privilegesWithHierarchyOptionSet = null;

	/**
	 * setTable, setView, setSequence, setProc and setSnapshot each null the other four of these
	 * five targets when given a non-null value. The package, function, directory, type and
	 * external table setters clear nothing, so several targets can be set at once and getObject
	 * chooses among them by a fixed priority.
	 */
	protected TableProxyOracle table = null;

	protected TableViewProxyOracle view = null;

	protected SequenceOracle sequence = null;

	protected SnapshotOracle snapshot = null;

	protected StoredProcedureOracle proc = null;

	protected PackageOracle packageOracle = null;

	protected FunctionOracle functionOracle = null;

	protected DirectoryOracle directoryOracle = null;

	protected StructuredTypeProxyOracle structuredTypeOracle = null;

	protected CollectionTypeProxyOracle collectionTypeOracle = null;

	protected ExternalTableOracle externalTableOracle = null;

	/*
	 * Used during import/link to hold names of objects till objects themselves
	 * are loaded.
	 */
	private String tableLongName = "";
	private String viewLongName = "";
	private String sequenceLongName = "";
	private String snapshotLongName = "";
	private String procLongName = "";
	private String packageLongName = "";
	private String functionLongName = "";
	/**
	 * Holds a plain directory name; unlike the other names it is never split at a dot.
	 */
	private String directoryName = "";
	private String structuredTypeLongName = "";
	private String collectionTypeLongName = "";
	private String externalTableLongName = "";

	/**
	 * When this is non-null, getObject returns null, and setColumnsTable clears the five exclusive
	 * targets.
	 */
	protected TableProxyOracle columnsTable = null;

	private String columnsTableLongName = "";

	/**
	 * Comma-and-space joined copy of privilegesSet; setPrivilegesWithGrantOption and
	 * setPrivilegesWithHierarchyOption rebuild it, and clear() empties it.
	 */
	protected String privileges = "";

	protected String privilegesWithGrantOption = "";

	protected String privilegesWithHierarchyOption = "";

	/*
	 * '|' separated list of "column,privilege" entries
	 * Column Privileges
	 */
	protected String columnList = "";

	/*
	 * '|' separated list of "column,privilege" entries granted with grant option
	 * Column Privileges with grant option
	 */
	protected String columnWithGrantOptionList = "";

	/**
	 * Only values accepted by ConstantsOracle.checkYesNo are stored here, through setPublic; it
	 * starts as "NO".
	 */
	protected String isPublic = "NO";

	/**
	 * setUser fires NAME_CHANGED, while setRole fires a data field change.
	 */
	protected UserOracle user;
	protected RoleOracle role;

	public static final String TYPE_NAME = "Permissions";

	@Override
	public String getIDPrefix() {
		return TYPE_NAME;
	}

	@Override
	public String getObjectTypeName() {
		return TYPE_NAME;
	}

	/**
	 * Raw Vector of privilege names. toString joins them with ", ", so [SELECT, INSERT] gives
	 * "SELECT, INSERT" and an empty set gives "". Each element is cast to String, so the set must
	 * hold only Strings.
	 */
	public class PermissionsSet extends Vector {
		@Override
		public String toString() {
			StringBuffer result = new StringBuffer();
			Iterator it = iterator();
			// Set after the first element, so the separator is written only between entries.
			boolean b = false;
			while (it.hasNext()) {
				if (b) {
					result.append(", ");
				} else {
					b = true;
				}
				String obj = (String) it.next();
				result.append(obj);
			}
			return result.toString();
		}
	}

	/**
	 * A null argument clears only the table and keeps the other targets; the change event fires in
	 * both cases.
	 */
	public void setTable(TableProxyOracle table) {
		this.table = table;
		if (table != null) {
			this.view = null;
			this.sequence = null;
			this.proc = null;
			this.snapshot = null;
		}
		fireDataFieldChange();
	}

	public TableProxyOracle getTable() {
		return table;
	}

	/**
	 * Same clearing rule as setTable, with the view as the kept target.
	 */
	public void setView(TableViewProxyOracle view) {
		this.view = view;
		if (view != null) {
			this.table = null;
			this.sequence = null;
			this.proc = null;
			this.snapshot = null;
		}
		fireDataFieldChange();
	}

	public TableViewProxyOracle getView() {
		return view;
	}

	public oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle getProc() {
		return this.proc;
	}

	/**
	 * Same clearing rule as setTable; package and function references are left as they are.
	 */
	public void setProc(oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle proc) {
		this.proc = proc;
		if (proc != null) {
			this.table = null;
			this.view = null;
			this.sequence = null;
			this.snapshot = null;
		}
		fireDataFieldChange();
	}

	public PackageOracle getPackage() {
		return packageOracle;
	}

	/**
	 * Unlike setTable, this leaves every other target reference in place.
	 */
	public void setPackage(PackageOracle packageOracle) {
		this.packageOracle = packageOracle;
		fireDataFieldChange();
	}

	public FunctionOracle getFunctionOracle() {
		return functionOracle;
	}

	public void setFunctionOracle(FunctionOracle functionOracle) {
		this.functionOracle = functionOracle;
		fireDataFieldChange();
	}

	public DirectoryOracle getDirectoryOracle() {
		return directoryOracle;
	}

	public void setDirectoryOracle(DirectoryOracle directoryOracle) {
		this.directoryOracle = directoryOracle;
		fireDataFieldChange();
	}

	public StructuredTypeProxyOracle getStructuredTypeOracle() {
		return structuredTypeOracle;
	}

	public void setStructuredTypeOracle(StructuredTypeProxyOracle structuredTypeOracle) {
		this.structuredTypeOracle = structuredTypeOracle;
		fireDataFieldChange();
	}

	public CollectionTypeProxyOracle getCollectionTypeOracle() {
		return collectionTypeOracle;
	}

	public void setCollectionTypeOracle(CollectionTypeProxyOracle collectionTypeOracle) {
		this.collectionTypeOracle = collectionTypeOracle;
		fireDataFieldChange();
	}

	public ExternalTableOracle getExternalTableOracle() {
		return externalTableOracle;
	}

	public void setExternalTableOracle(ExternalTableOracle externalTableOracle) {
		this.externalTableOracle = externalTableOracle;
		fireDataFieldChange();
	}

	public SnapshotOracle getSnapshot() {
		return this.snapshot;
	}

	/**
	 * A non-null snapshot clears table, view, sequence and proc; null clears only the snapshot.
	 */
	public void setSnapshot(SnapshotOracle snapshot) {
		this.snapshot = snapshot;
		if (snapshot != null) {
			this.table = null;
			this.view = null;
			this.sequence = null;
			this.proc = null;
		}
		fireDataFieldChange();
	}

	/**
	 * Returns null whenever columnsTable is set. Otherwise it returns the first non-null target in
	 * the order table, view, sequence, snapshot, proc, function, package, directory, structured
	 * type, collection type, external table, and null if none is set. For example, if both a table
	 * and a package are set, the table is returned.
	 */
	public StorageObject getObject() {
		StorageObject storageObject = null;
		if (columnsTable == null) {
			if (table != null) {
				storageObject = table;
			} else if (view != null) {
				storageObject = view;
			} else if (sequence != null) {
				storageObject = sequence;
			} else if (snapshot != null) {
				storageObject = snapshot;
			} else if (proc != null) {
				storageObject = proc;
			} else if (functionOracle != null) {
				storageObject = functionOracle;
			} else if (packageOracle != null) {
				storageObject = packageOracle;
			} else if (directoryOracle != null) {
				storageObject = directoryOracle;
			} else if (structuredTypeOracle != null) {
				storageObject = structuredTypeOracle;
			} else if (collectionTypeOracle != null) {
				storageObject = collectionTypeOracle;
			} else if (externalTableOracle != null) {
				storageObject = externalTableOracle;
			}
		}
		return storageObject;
	}

	/**
	 * @return the privileges
	 */
	public String getPrivileges() {
		return privileges;
	}

	/**
	 * @return the privilegesWithGrantOption
	 */
	public String getPrivilegesWithGrantOption() {
		return privilegesWithGrantOption;
	}

	public String getPrivilegesWithHierarchyOption() {
		return privilegesWithHierarchyOption;
	}

	public String getColumnList() {
		return columnList;
	}

	public String getColumnWithGrantOptionList() {
		return columnWithGrantOptionList;
	}

	/**
	 * A non-null sequence clears view, table, proc and snapshot; a change event fires either way.
	 */
	public void setSequence(SequenceOracle sequence) {
		this.sequence = sequence;
		if (sequence != null) {
			this.view = null;
			this.table = null;
			this.proc = null;
			this.snapshot = null;
		}
		fireDataFieldChange();
	}

	public SequenceOracle getSequence() {
		return sequence;
	}
/**
 * Adds a privilege to the privilegesSet.
 * The privilege is removed from the set of privileges with grant option.
 *   
 * @param privilege The privilege to add.
 */
	protected void addPrivilege(String privilege) {
		// A name that is already present is left as it is, so the set holds each privilege once.
		// This method neither rebuilds the mirrored strings nor fires an event.
		if (!getPrivilegesSet().contains(privilege)) {
			getPrivilegesSet().add(privilege);
			getPrivilegesWithGrantOptionSet().remove(privilege);
		}
	}

	/**
	 * If the name is already in the grant-option set, nothing happens, so it is not removed from
	 * privilegesSet either.
	 */
	protected void addPrivilegeWithGrantOption(String privilege) {
		if (!getPrivilegesWithGrantOptionSet().contains(privilege)) {
			getPrivilegesWithGrantOptionSet().add(privilege);
			getPrivilegesSet().remove(privilege);
		}
	}

	/**
	 * Removes the name only from privilegesSet; a copy in the grant-option set stays.
	 */
	protected void addPrivilegeWithHierarchyOption(String privilege) {
		if (!getPrivilegesWithHierarchyOptionSet().contains(privilege)) {
			getPrivilegesWithHierarchyOptionSet().add(privilege);
			getPrivilegesSet().remove(privilege);
		}
	}

	/**
	 * Adds "|" only when the list is not blank, then appends the entry without a duplicate check.
	 * For example, adding "C1,INSERT" to "" gives "C1,INSERT", and then adding "C2,UPDATE" gives
	 * "C1,INSERT|C2,UPDATE". No event is fired here; setColumnList fires it.
	 */
	public void addColumn(String column) {
		if (!this.columnList.trim().equalsIgnoreCase(""))
			this.columnList = this.columnList + "|";
		this.columnList = this.columnList + column;
	}

	/**
	 * Same joining rule as addColumn, applied to the grant-option column list.
	 */
	public void addColumnWithGrantOption(String column) {
		if (!this.columnWithGrantOptionList.trim().equalsIgnoreCase(""))
			this.columnWithGrantOptionList = this.columnWithGrantOptionList + "|";
		this.columnWithGrantOptionList = this.columnWithGrantOptionList + column;
	}

	/**
	 * Sets privileges on this permission.
	 *
	 * @param privileges a properly formed privileges string in the format: "<PRIV1>, <PRIV2>".
	 */
	public abstract void setPrivileges(String privileges);

	/**
	 * While the design is loading, the argument is a whole comma list that replaces the set; at
	 * other times it is one privilege to add.
	 */
	public void setPrivilegesWithGrantOption(String privilege) {
		if (getStorageDesign().isLoading())
			recreatePrivilegesWithGrantOptionSet(privilege);
		else
			addPrivilegeWithGrantOption(privilege);
		// Both strings are rebuilt because adding a name can move it out of privilegesSet. For
		// example, with privileges [SELECT, INSERT], adding SELECT outside loading gives "SELECT"
		// here and "INSERT" in privileges.
		this.privilegesWithGrantOption = getPrivilegesWithGrantOptionSet().toString();
		this.privileges = getPrivilegesSet().toString();
		fireDataFieldChange();
	}

	/**
	 * Same two modes as setPrivilegesWithGrantOption, applied to the hierarchy option set.
	 */
	public void setPrivilegesWithHierarchyOption(String privilege) {
		if (getStorageDesign().isLoading())
			recreatePrivilegesWithHierarchyOptionSet(privilege);
		else
			addPrivilegeWithHierarchyOption(privilege);
		// privileges is rebuilt because the hierarchy add removes the name from privilegesSet.
		this.privilegesWithHierarchyOption = getPrivilegesWithHierarchyOptionSet().toString();
		this.privileges = getPrivilegesSet().toString();
		fireDataFieldChange();
	}

	/**
	 * Splits on commas and trims each token, so "SELECT, INSERT" becomes [SELECT, INSERT]. An
	 * empty string leaves the set empty, consecutive commas yield no token, and duplicates are
	 * kept.
	 */
	protected void recreatePrivilegesSet(String privs) {
		getPrivilegesSet().clear();
		StringTokenizer st = new StringTokenizer(privs, ",");
		while (st.hasMoreTokens()) {
			getPrivilegesSet().add(st.nextToken().trim());
		}
	}

	/**
	 * Same parsing as recreatePrivilegesSet, but the result replaces the grant-option set.
	 */
	protected void recreatePrivilegesWithGrantOptionSet(String privs) {
		getPrivilegesWithGrantOptionSet().clear();
		StringTokenizer st = new StringTokenizer(privs, ",");
		while (st.hasMoreTokens()) {
			getPrivilegesWithGrantOptionSet().add(st.nextToken().trim());
		}
	}

	/**
	 * Same parsing, replacing the hierarchy option set.
	 */
	protected void recreatePrivilegesWithHierarchyOptionSet(String privs) {
		getPrivilegesWithHierarchyOptionSet().clear();
		StringTokenizer st = new StringTokenizer(privs, ",");
		while (st.hasMoreTokens()) {
			getPrivilegesWithHierarchyOptionSet().add(st.nextToken().trim());
		}
	}

	/**
	 * Stores the loaded '|' separated string as it is, without checking entries.
	 */
	private void recreateColumnList(String columns) {
		this.columnList = columns;
	}

	private void recreateColumnWithGranOptionList(String columns) {
		this.columnWithGrantOptionList = columns;
	}

	/**
	 * While loading, the argument replaces the whole list; otherwise it is one "column,privilege"
	 * entry appended through addColumn.
	 */
	public void setColumnList(String column) {
		if (getStorageDesign().isLoading())
			recreateColumnList(column);
		else
			addColumn(column);
		fireDataFieldChange();
	}

	/**
	 * Same two modes as setColumnList, applied to the grant-option column list.
	 */
	public void setColumnListWithGrantOption(String column) {
		if (getStorageDesign().isLoading())
			recreateColumnWithGranOptionList(column);
		else
			addColumnWithGrantOption(column);
		fireDataFieldChange();
	}

	// return the permissions applicable for the specified object
	public static String[] getValidPrivilegeValues(StorageObject storageObject) {
		// storageObject must be non-null, since its design is read before any type check.
		StorageDesign storageDesign = storageObject.getStorageDesign();
		// A TableProxyOracle whose organization is not "EXTERNAL" gets the table privileges. An
		// external-organized table skips every later branch of this chain and gets the external
		// table list below.
		if (storageObject instanceof TableProxyOracle) {
			// external organized tables get the external table privileges below
			if (!"EXTERNAL".equals(((TableProxyOracle) storageObject).getOrganization()))
				return (storageDesign instanceof StorageDesignOraclev12c) ? TABLE_PRIVS_12c : TABLE_PRIVS_10g;
		} else if (storageObject instanceof TableViewProxyOracle) {
			// For example, a view in a StorageDesignOraclev11g design gets VIEW_PRIVS_11g, and a
			// view in any design that is neither class gets VIEW_PRIVS_10g.
			return (storageDesign instanceof StorageDesignOraclev12c) ? VIEW_PRIVS_12c
					: (storageDesign instanceof StorageDesignOraclev11g) ? VIEW_PRIVS_11g : VIEW_PRIVS_10g;
		} else if (storageObject instanceof SequenceOracle) {
			return (storageDesign instanceof StorageDesignOraclev12c) ? SEQ_PRIVS_12c : SEQ_PRIVS_10g;
		} else if (storageObject instanceof SnapshotOracle) {
			return (storageDesign instanceof StorageDesignOraclev12c) ? SNAPSHOT_PRIVS_12c : SNAPSHOT_PRIVS_10g;
		} 
		else if (storageObject instanceof ColumnProxyOracle) {
			return COLUMNS_PRIVILEGES;
		}
		else if (storageObject instanceof FunctionOracle || storageObject instanceof StoredProcedureOracle) {
			return PROCEDURE_PRIVILEGES;
		} else if (storageObject instanceof PackageOracle) {
			return PACKAGE_PRIVILEGES;
		} else if (storageObject instanceof DirectoryOracle) {
			return DIRECTORY_PRIVILEGES;
		} else if (storageObject instanceof StructuredTypeProxyOracle) {
			return ST_PRIVILEGES;
		} else if (storageObject instanceof CollectionTypeProxyOracle) {
			return CT_PRIVILEGES;
		}
		// Reached by ExternalTableOracle objects and by TableProxyOracle tables with "EXTERNAL"
		// organization.
		if (storageObject instanceof TableProxyOracle || storageObject instanceof ExternalTableOracle) {
			return (storageDesign instanceof StorageDesignOraclev12c) ? EXT_TAB_PRIVS_12c : EXT_TAB_PRIVS_10g;
		}
		// Any other object type gets an empty array, not null.
		return new String[0];
	}

	/**
	 * @param value the isPublic to set
	 */
	public void setPublic(String value) {
		// Values rejected by ConstantsOracle.checkYesNo are dropped silently, without an event.
		if (ConstantsOracle.checkYesNo(value)) {
			this.isPublic = value;
			fireDataFieldChange();
		}
	}

	/**
	 * @return the isPublic
	 */
	public String getPublic() {
		return isPublic;
	}

	/**
	 * @return the privilegesSet
	 */
	public PermissionsSet getPrivilegesSet() {
		// The set fields start null and are created on first access, so code should go through
		// these getters rather than the fields.
		if (privilegesSet == null) {
			privilegesSet = new PermissionsSet();
		}
		return privilegesSet;
	}

	/**
	 * @return the privilegesWithGrantOptionSet
	 */
	public PermissionsSet getPrivilegesWithGrantOptionSet() {
		if (privilegesWithGrantOptionSet == null) {
			privilegesWithGrantOptionSet = new PermissionsSet();
		}
		return privilegesWithGrantOptionSet;
	}

	/**
	 * @return the privilegesWithHierarchyOptionSet
	 */
	public PermissionsSet getPrivilegesWithHierarchyOptionSet() {
		if (privilegesWithHierarchyOptionSet == null) {
			privilegesWithHierarchyOptionSet = new PermissionsSet();
		}
		return privilegesWithHierarchyOptionSet;
	}

	/**
	 * Empties the three sets and their strings without firing an event; column lists are left for
	 * clearColPermissions.
	 */
	public void clear() {
		getPrivilegesSet().removeAllElements();
		getPrivilegesWithGrantOptionSet().removeAllElements();
		getPrivilegesWithHierarchyOptionSet().removeAllElements();
		this.privileges = "";
		this.privilegesWithGrantOption = "";
		this.privilegesWithHierarchyOption = "";
	}

	/**
	 * Resets both column lists without firing an event.
	 */
	public void clearColPermissions() {
		this.columnList = "";
		this.columnWithGrantOptionList = "";
	}

	/**
	 * @return the role
	 */
	public RoleOracle getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(RoleOracle role) {
		// Compares by identity, so setting the same role again does nothing. setPAC_Element is
		// called only for a non-null role, while passing null still clears the field and fires the
		// event.
		if (this.role != role) {
			this.role = role;
			if (this.role != null)
				setPAC_Element(this.role);
			fireDataFieldChange();
		}
	}

	@Override
	public UserOracle getUser() {
		return user;
	}

	@Override
	public void setUser(UserOracle user) {
		// Same identity check as setRole, but it fires NAME_CHANGED instead of a data field
		// change.
		if (this.user != user) {
			this.user = user;
			if (this.user != null)
				setPAC_Element(this.user);
			fireChange(ObjectChangeEvent.NAME_CHANGED);
		}
	}

	/**
	 * Orders objects by their String.valueOf text, so a null compares as "null".
	 */
	static class StringComparator implements Comparator {

		@Override
		public int compare(Object one, Object two) {
			return String.valueOf(one).compareTo(String.valueOf(two));
		}
	}

	public static String[] getColumnPermissionsValues() {
		return COLUMNS_PRIVILEGES;
	}

	public String getPrivs(ColumnProxyOracle col) {
		// Looks up the column's privileges by its name.
		return getPrivs(col.getName());
	}

	/**
	 * Scans the '|' separated entries and joins, with ",", the privilege part of each entry whose
	 * column part equals cname ignoring case. For example, "C1,INSERT|c1,UPDATE|C2,SELECT" with
	 * "C1" gives "INSERT,UPDATE". A column with no entries gives "".
	 */
	public String getPrivs(String cname) {
		StringTokenizer st = new StringTokenizer(getColumnList(), "|");
		String privs = "";
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			String parts[] = token.split(",");
			if (cname.equalsIgnoreCase(parts[0])) {
				if (privs.length() > 0) {
					privs += ("," + parts[1]);
				} else
					privs = parts[1];
			}
		}
		return privs.trim();
	}

	/**
	 * Same scan as getPrivs, over the grant-option column list.
	 */
	public String getPrivsWithGrantOption(String cname) {
		StringTokenizer st = new StringTokenizer(getColumnWithGrantOptionList(), "|");
		String privs = "";
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			String parts[] = token.split(",");
			if (cname.equalsIgnoreCase(parts[0])) {
				if (privs.length() > 0) {
					privs += ("," + parts[1]);
				} else
					privs = parts[1];
			}
		}
		return privs.trim();
	}

	public String getPrivsWithGrantOption(ColumnProxyOracle col) {
		return getPrivsWithGrantOption(col.getName());
	}

	/**
	 * Returns the raw "column,privilege" entries in stored order, duplicates included; an empty
	 * list string gives an empty list.
	 */
	public List<String> getColumnEntries() {
		List<String> entries = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(getColumnList(), "|");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			entries.add(token);
		}
		return entries;
	}

	/**
	 * Same split as getColumnEntries, over the grant-option column list.
	 */
	public ArrayList<String> getColumnWithGrantOptionEntries() {
		ArrayList<String> entries = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(getColumnWithGrantOptionList(), "|");
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			entries.add(token);
		}
		return entries;
	}

	/**
	 * Returns the distinct column names in first-seen order. For example,
	 * "C1,INSERT|C1,UPDATE|C2,SELECT" gives [C1, C2]. An entry without a comma is taken whole, and
	 * the duplicate check is case-sensitive, unlike getPrivs.
	 */
	public ArrayList getColumns() {
		ArrayList cols = new ArrayList();
		StringTokenizer st = new StringTokenizer(getColumnList(), "|");
		while (st.hasMoreTokens()) {
			String col = st.nextToken();
			if (col.indexOf(',') > -1)
				col = col.substring(0, col.indexOf(','));
			if (!cols.contains(col)) {
				cols.add(col);
			}
		}
		return cols;
	}

	/**
	 * Same extraction as getColumns, over the grant-option column list.
	 */
	public ArrayList getColumnsWithGrantOption() {
		ArrayList cols = new ArrayList();
		StringTokenizer st = new StringTokenizer(getColumnWithGrantOptionList(), "|");
		while (st.hasMoreTokens()) {
			String col = st.nextToken();
			if (col.indexOf(',') > -1)
				col = col.substring(0, col.indexOf(','));
			if (!cols.contains(col)) {
				cols.add(col);
			}
		}
		return cols;
	}

	@Override
	public boolean isTopLevelObject() {
		return false;
	}

	public TableProxyOracle getColumnsTable() {
		return columnsTable;
	}

	/**
	 * Clears the five exclusive targets unconditionally, even when the argument is null, and fires
	 * no event.
	 */
	public void setColumnsTable(TableProxyOracle columnsTable) {
		this.columnsTable = columnsTable;
		table = null;
		view = null;
		sequence = null;
		proc = null;
		snapshot = null;
	}

	@Override
	public Object translateIdToObject(String propertyName, String id) {
		if (id == null)
			return null;
		Object result = null;
		result = getStorageDesign().getStorageObject(id);
		if (result == null) {
			String newID = null;
			Map map = getStorageDesign().getCorrespondenceMap();
			if (map != null) {
				ModelIDObject o = (ModelIDObject) map.get(id);
				if (o != null) {
					newID = o.getObjectID();
					result = getStorageDesign().getStorageObject(newID);
				}
			}
		}
		if (result != null) {
			// the package property may resolve to a package body; use its package
			// when the body has one
			if ("package".equals(propertyName)) {
				if (result instanceof PackageBodyOracle) {
					PackageOracle pkg = ((PackageBodyOracle) result).getPackageOracle();
					if (pkg != null)
						result = pkg;
				}
			}
			return result;
		}

		// unresolved table, view and columns table references stay null
		if ("table".equals(propertyName) || "view".equals(propertyName) || "columnsTable".equals(propertyName))
			return null;

		return super.translateIdToObject(propertyName, id);
	}
	
	/**
	 * Prefers the resolved table's current long name, and falls back to the text stored by
	 * setTableLongName.
	 */
	public String getTableLongName() {
	    TableProxyOracle tableProxy = getTable();
	    if (tableProxy != null)
	        return tableProxy.getLongName();
	    return tableLongName;
	}
	
	/**
	 * A null argument is ignored entirely. An empty name sets a null table. Otherwise the text is
	 * split at the first dot, so "HR.EMP" is looked up as schema "HR" and name "EMP", "A.B.C" as
	 * schema "A" and name "B.C", and a name without a dot is looked up by name alone. A failed
	 * lookup passes null to setTable, which then clears only the table.
	 */
	public void setTableLongName(String tableLongName) {
	    if (tableLongName != null) {
	        this.tableLongName = tableLongName;
            TableProxyOracle tableProxy = null;
            if (!tableLongName.isEmpty()) {
                TableProxySet proxySet = getStorageDesign().getTableProxySet();
                int dotIndex = tableLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = tableLongName.substring(0, dotIndex);
                    String tableName = tableLongName.substring(dotIndex + 1);
                    tableProxy = (TableProxyOracle)proxySet.getByUserSchemaAndName(userName, tableName);
                }
                else {
                    tableProxy = (TableProxyOracle)proxySet.getByName(tableLongName);
                }
            }
            setTable(tableProxy);
	    }
	}
	
	/**
	 * Resolved view name first, then the stored text.
	 */
	public String getViewLongName() {
	    TableViewProxyOracle viewProxy = getView();
	    if (viewProxy != null)
	        return viewProxy.getLongName();
	    return viewLongName;
	}
	
	/**
	 * Same null, empty and first-dot rules as setTableLongName, resolved against the design's view
	 * proxy set and applied through setView.
	 */
	public void setViewLongName(String viewLongName) {
	    if (viewLongName != null) {
	        this.viewLongName = viewLongName;
            TableViewProxyOracle viewProxy = null;
            if (!viewLongName.isEmpty()) {
                TableViewProxySet proxySet = getStorageDesign().getTableViewProxySet();
                int dotIndex = viewLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = viewLongName.substring(0, dotIndex);
                    String viewName = viewLongName.substring(dotIndex + 1);
                    viewProxy = (TableViewProxyOracle)proxySet.getBySchemaAndName(userName, viewName);
                }
                else {
                    viewProxy = (TableViewProxyOracle)proxySet.getByName(viewLongName);
                }
            }
            setView(viewProxy);
	    }
	}
	
	/**
	 * Resolved sequence name first, then the stored text.
	 */
	public String getSequenceLongName() {
	    SequenceOracle sequence = getSequence();
	    if (sequence != null)
	        return sequence.getLongName();
	    return sequenceLongName;
	}
	
	/**
	 * Resolves through the Oracle design's sequence set with the same first-dot split; a
	 * successful lookup clears the other exclusive targets through setSequence.
	 */
	public void setSequenceLongName(String sequenceLongName) {
	    if (sequenceLongName != null) {
	        this.sequenceLongName = sequenceLongName;
	        SequenceOracle sequence = null;
	        if (!sequenceLongName.isEmpty()) {
                SequenceSetOracle sequenceSet = getStorageDesignOracle().getSequenceSet();
                int dotIndex = sequenceLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = sequenceLongName.substring(0, dotIndex);
                    String sequenceName = sequenceLongName.substring(dotIndex + 1);
                    sequence = (SequenceOracle)sequenceSet.getByUserSchemaAndName(userName, sequenceName);
                }
                else {
                    sequence = (SequenceOracle)sequenceSet.getByName(sequenceLongName);
                }
		    }
		    setSequence(sequence);
		}
	}
	
    /**
     * Resolved snapshot name first, then the stored text.
     */
    public String getSnapshotLongName() {
        SnapshotOracle snapshot = getSnapshot();
        if (snapshot != null)
            return snapshot.getLongName();
        return snapshotLongName;
    }
    
    /**
     * Same parsing as the other long-name setters, using the snapshot set; null input changes
     * nothing.
     */
    public void setSnapshotLongName(String snapshotLongName) {
        if (snapshotLongName != null) {
            this.snapshotLongName = snapshotLongName;
            SnapshotOracle snapshot = null;
            if (!snapshotLongName.isEmpty()) {
                SnapshotSetOracle snapshotSet = getStorageDesignOracle().getSnapshotSet();
                int dotIndex = snapshotLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = snapshotLongName.substring(0, dotIndex);
                    String snapshotName = snapshotLongName.substring(dotIndex + 1);
                    snapshot = (SnapshotOracle)snapshotSet.getBySchemaAndName(userName, snapshotName);
                }
                else {
                    snapshot = (SnapshotOracle)snapshotSet.getByName(snapshotLongName);
                }
            }
            setSnapshot(snapshot);
        }
    }
    
    /**
     * Resolved function name first, then the stored text.
     */
    public String getFunctionLongName() {
        FunctionOracle function = getFunctionOracle();
        if (function != null)
            return function.getLongName();
        return functionLongName;
    }
    
    /**
     * Same parsing, using the function set; the result goes to setFunctionOracle, which leaves
     * other targets untouched.
     */
    public void setFunctionLongName(String functionLongName) {
        if (functionLongName != null) {
            this.functionLongName = functionLongName;
            FunctionOracle function = null;
            if (!functionLongName.isEmpty()) {
                FunctionSetOracle functionSet = getStorageDesignOracle().getFunctionSet();
                int dotIndex = functionLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = functionLongName.substring(0, dotIndex);
                    String functionName = functionLongName.substring(dotIndex + 1);
                    function = functionSet.getByOwnerAndName(userName, functionName);
                }
                else {
                    function = (FunctionOracle)functionSet.getByName(functionLongName);
                }
            }
            setFunctionOracle(function);
        }
    }
	
	    /**
	     * Resolved procedure name first, then the stored text.
	     */
	    public String getProcLongName() {
        StoredProcedureOracle proc = getProc();
        if (proc != null)
            return proc.getLongName();
        return procLongName;
    }
    
    /**
     * Same parsing, using the stored procedure set; a found procedure clears table, view, sequence
     * and snapshot through setProc.
     */
    public void setProcLongName(String procLongName) {
        if (procLongName != null) {
            this.procLongName = procLongName;
            StoredProcedureOracle proc = null;
            if (!procLongName.isEmpty()) {
                StoredProcedureSetOracle procSet = getStorageDesignOracle().getStoredProcedureSet();
                int dotIndex = procLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = procLongName.substring(0, dotIndex);
                    String procName = procLongName.substring(dotIndex + 1);
                    proc = procSet.getByOwnerAndName(userName, procName);
                }
                else {
                    proc = (StoredProcedureOracle)procSet.getByName(procLongName);
                }
            }
            setProc(proc);
        }
    }

    /**
     * Resolved package name first, then the stored text.
     */
    public String getPackageLongName() {
        PackageOracle packageOracle = getPackage();
        if (packageOracle != null)
            return packageOracle.getLongName();
        return packageLongName;
    }
    
    /**
     * Same parsing, using the package set; this sets the package reference directly and does not
     * resolve package bodies.
     */
    public void setPackageLongName(String packageLongName) {
        if (packageLongName != null) {
            this.packageLongName = packageLongName;
            PackageOracle packageOracle = null;
            if (!packageLongName.isEmpty()) {
                PackageSetOracle packageSet = getStorageDesignOracle().getPackageSet();
                int dotIndex = packageLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = packageLongName.substring(0, dotIndex);
                    String packageName = packageLongName.substring(dotIndex + 1);
                    packageOracle = packageSet.getByOwnerAndName(userName, packageName);
                }
                else {
                    packageOracle = (PackageOracle)packageSet.getByName(packageLongName);
                }
            }
            setPackage(packageOracle);
        }
    }
    
    /**
     * Returns the resolved directory's plain name rather than a long name.
     */
    public String getDirectoryName() {
        DirectoryOracle directoryOracle = getDirectoryOracle();
        if (directoryOracle != null)
            return directoryOracle.getName();
        return directoryName;
    }
    
    /**
     * The whole string is the lookup key with no dot split, so "X.Y" is searched as the name
     * "X.Y"; an empty or unmatched name sets a null directory.
     */
    public void setDirectoryName(String directoryName) {
        if (directoryName != null) {
            this.directoryName = directoryName;
            DirectoryOracle directoryOracle = null;
            if (!directoryName.isEmpty())
                directoryOracle = (DirectoryOracle)getStorageDesignOracle().getDirectorySet().getByName(directoryName);
            setDirectoryOracle(directoryOracle);
        }
    }

    /**
     * Resolved structured type name first, then the stored text.
     */
    public String getStructuredTypeLongName() {
        StructuredTypeProxyOracle structuredTypeProxy = getStructuredTypeOracle();
        if (structuredTypeProxy != null)
            return structuredTypeProxy.getLongName();
        return structuredTypeLongName;
    }
    
    /**
     * Same first-dot parsing, resolved against the structured type proxy set.
     */
    public void setStructuredTypeLongName(String structuredTypeLongName) {
        if (structuredTypeLongName != null) {
            this.structuredTypeLongName = structuredTypeLongName;
            StructuredTypeProxyOracle structuredTypeProxy = null;
            if (!structuredTypeLongName.isEmpty()) {
                StructuredTypeProxySet proxySet = getStorageDesign().getStructuredTypeProxySet();
                int dotIndex = structuredTypeLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = structuredTypeLongName.substring(0, dotIndex);
                    String structuredTypeName = structuredTypeLongName.substring(dotIndex + 1);
                    structuredTypeProxy = (StructuredTypeProxyOracle)proxySet.getBySchemaAndName(userName, structuredTypeName);
                }
                else {
                    structuredTypeProxy = (StructuredTypeProxyOracle)proxySet.getByName(structuredTypeLongName);
                }
            }
            setStructuredTypeOracle(structuredTypeProxy);
        }
    }
    
    /**
     * Resolved collection type name first, then the stored text.
     */
    public String getCollectionTypeLongName() {
        CollectionTypeProxyOracle collectionTypeProxy = getCollectionTypeOracle();
        if (collectionTypeProxy != null)
            return collectionTypeProxy.getLongName();
        return collectionTypeLongName;
    }
    
    /**
     * Same first-dot parsing, resolved against the collection type proxy set.
     */
    public void setCollectionTypeLongName(String collectionTypeLongName) {
        if (collectionTypeLongName != null) {
            this.collectionTypeLongName = collectionTypeLongName;
            CollectionTypeProxyOracle collectionTypeProxy = null;
            if (!collectionTypeLongName.isEmpty()) {
                CollectionTypeProxySet proxySet = getStorageDesign().getCollectionTypeProxySet();
                int dotIndex = collectionTypeLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = collectionTypeLongName.substring(0, dotIndex);
                    String collectionTypeName = collectionTypeLongName.substring(dotIndex + 1);
                    collectionTypeProxy = (CollectionTypeProxyOracle)proxySet.getByOwnerAndName(userName, collectionTypeName);
                }
                else {
                    collectionTypeProxy = (CollectionTypeProxyOracle)proxySet.getByName(collectionTypeLongName);
                }
            }
            setCollectionTypeOracle(collectionTypeProxy);
        }
    }
    
    /**
     * Resolved external table name first, then the stored text.
     */
    public String getExternalTableLongName() {
        ExternalTableOracle externalTable = getExternalTableOracle();
        if (externalTable != null)
            return externalTable.getLongName();
        return externalTableLongName;
    }
    
    /**
     * Same parsing, using the Oracle design's external table set.
     */
    public void setExternalTableLongName(String externalTableLongName) {
        if (externalTableLongName != null) {
            this.externalTableLongName = externalTableLongName;
            ExternalTableOracle externalTable = null;
            if (!externalTableLongName.isEmpty()) {
                ExternalTableSetOracle externalTableSet = getStorageDesignOracle().getExternalTableSet();
                int dotIndex = externalTableLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = externalTableLongName.substring(0, dotIndex);
                    String externalTableName = externalTableLongName.substring(dotIndex + 1);
                    externalTable = externalTableSet.getByOwnerAndName(userName, externalTableName);
                }
                else {
                    externalTable = (ExternalTableOracle)externalTableSet.getByName(externalTableLongName);
                }
            }
            setExternalTableOracle(externalTable);
        }
    }
    
    /**
     * Resolved columns table name first, then the stored text.
     */
    public String getColumnsTableLongName() {
        TableProxyOracle columnsTableProxy = getColumnsTable();
        if (columnsTableProxy != null)
            return columnsTableProxy.getLongName();
        return columnsTableLongName;
    }
    
    /**
     * Same parsing as setTableLongName, but the result goes to setColumnsTable. That call clears
     * the five exclusive targets even when the lookup fails, and it fires no event.
     */
    public void setColumnsTableLongName(String columnsTableLongName) {
        if (columnsTableLongName != null) {
            this.columnsTableLongName = columnsTableLongName;
            TableProxyOracle columnsTableProxy = null;
            if (!columnsTableLongName.isEmpty()) {
                TableProxySet proxySet = getStorageDesign().getTableProxySet();
                int dotIndex = columnsTableLongName.indexOf('.');
                if (dotIndex != -1) {
                    String userName = columnsTableLongName.substring(0, dotIndex);
                    String columnsTableName = columnsTableLongName.substring(dotIndex + 1);
                    columnsTableProxy = (TableProxyOracle)proxySet.getByUserSchemaAndName(userName, columnsTableName);
                }
                else {
                    columnsTableProxy = (TableProxyOracle)proxySet.getByName(columnsTableLongName);
                }
            }
            setColumnsTable(columnsTableProxy);
        }
    }
}
