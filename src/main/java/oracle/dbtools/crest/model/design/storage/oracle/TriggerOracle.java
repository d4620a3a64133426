package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.Trigger;

/**
 * A trigger on a table or a view of an Oracle storage design, owned by a user. Its columns (for
 * UPDATE OF) are a comma separated list of column IDs.
 */
public abstract class TriggerOracle extends Trigger implements OwnedObjectOracle {

	public static final String[] SCOPE_TYPES = { "FOR EACH ROW", "STATEMENT" };
	private static final String[] TRIGGER_TIMES = { "BEFORE", "AFTER", "INSTEAD OF" };

	// ":NEW.col := seq.NEXTVAL" or "SELECT seq.NEXTVAL INTO :NEW.col"
	private static final Pattern ASSIGN_NEXTVAL = Pattern.compile(
			":\\s*NEW\\s*\\.\\s*(\"?[\\w$#]+\"?)\\s*:=\\s*((\"?[\\w$#]+\"?\\s*\\.\\s*)?\"?[\\w$#]+\"?)\\s*\\.\\s*NEXTVAL",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern SELECT_NEXTVAL = Pattern.compile(
			"SELECT\\s+((\"?[\\w$#]+\"?\\s*\\.\\s*)?\"?[\\w$#]+\"?)\\s*\\.\\s*NEXTVAL\\s+INTO\\s*:\\s*NEW\\s*\\.\\s*(\"?[\\w$#]+\"?)",
			Pattern.CASE_INSENSITIVE);

	private UserOracle owner;
	private TableProxyOracle table;
	private TableViewProxyOracle view;
	private String scope = SCOPE_TYPES[0];
	private String state = "";
	private String columns = "";
	private String condition = "";
	private String refOldAs = "";
	private String refNewAs = "";
	private String refParentAs = "";
	private String crossEdition = "";
	private String tempTableOwner = "";

	public TriggerOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}

	protected boolean checkTriggerTime(String time) {
		for (int i = 0; i < TRIGGER_TIMES.length; i++) {
			if (TRIGGER_TIMES[i].equals(time)) {
				return true;
			}
		}
		return false;
	}

	public UserOracle getOwner() {
		return owner;
	}

	public void setOwner(UserOracle owner) {
		this.owner = owner;
		fireDataFieldChange();
	}

	public UserOracle getUser() {
		return getOwner();
	}

	public void setUser(UserOracle user) {
		setOwner(user);
	}

	public SchemaObject getSchemaObject() {
		return owner != null ? owner.getSchemaObject() : null;
	}

	/**
	 * The table the trigger is on; a trigger is on a table or on a view.
	 */
	public TableProxyOracle getTable() {
		return table;
	}

	public void setTable(TableProxyOracle table) {
		this.table = table;
		if (table != null) {
			view = null;
		}
		fireDataFieldChange();
	}

	public TableViewProxyOracle getView() {
		return view;
	}

	public void setView(TableViewProxyOracle view) {
		this.view = view;
		if (view != null) {
			table = null;
		}
		fireDataFieldChange();
	}

	/**
	 * One of SCOPE_TYPES.
	 */
	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		if (SCOPE_TYPES[0].equals(scope) || SCOPE_TYPES[1].equals(scope)) {
			this.scope = scope;
			fireDataFieldChange();
		}
	}

	public boolean isScopeForEachRow() {
		return SCOPE_TYPES[0].equals(scope);
	}

	/**
	 * ENABLE, DISABLE or "" for the default.
	 */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state == null ? "" : state;
		fireDataFieldChange();
	}

	/**
	 * The IDs of the columns of UPDATE OF, comma separated.
	 */
	public String getColumns() {
		return columns;
	}

	/**
	 * Adds a column ID; while loading, the argument is the whole list.
	 */
	public void setColumns(String id) {
		if (getStorageDesign().isLoading() || columns.length() == 0) {
			columns = id == null ? "" : id;
		} else if (id != null && !containsColumn(id)) {
			columns = columns + "," + id;
		}
		fireDataFieldChange();
	}

	private boolean containsColumn(String id) {
		StringTokenizer st = new StringTokenizer(columns, ",");
		while (st.hasMoreTokens()) {
			if (st.nextToken().trim().equals(id)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The WHEN condition.
	 */
	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition == null ? "" : condition;
		fireDataFieldChange();
	}

	public String getRef_OLD_AS() {
		return refOldAs;
	}

	public void setRef_OLD_AS(String value) {
		refOldAs = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getRef_NEW_AS() {
		return refNewAs;
	}

	public void setRef_NEW_AS(String value) {
		refNewAs = value == null ? "" : value;
		fireDataFieldChange();
	}

	public String getRef_PARENT_AS() {
		return refParentAs;
	}

	public void setRef_PARENT_AS(String value) {
		refParentAs = value == null ? "" : value;
		fireDataFieldChange();
	}

	/**
	 * FORWARD, REVERSE or "" (an edition trigger, 11g).
	 */
	public String getCrossEdition() {
		return crossEdition;
	}

	public void setCrossEdition(String crossEdition) {
		this.crossEdition = crossEdition == null ? "" : crossEdition;
		fireDataFieldChange();
	}

	/**
	 * The schema of the trigger's table, kept by an import until it has read the trigger columns.
	 */
	public String getTempTableOwner() {
		return tempTableOwner;
	}

	public void setTempTableOwner(String tempTableOwner) {
		this.tempTableOwner = tempTableOwner;
	}

	/**
	 * A quoted name without its quotes, an unquoted one in upper case, as the database keeps it.
	 */
	private static String columnName(String name) {
		return name.startsWith("\"") ? name.replace("\"", "") : name.toUpperCase();
	}

	/**
	 * The column and sequence of a trigger that fills a column from a sequence before each
	 * inserted row, or null when the trigger is not one.
	 */
	public AutoIncDetails checkAutoIncTrigger() {
		if (!"BEFORE".equals(getTriggerTime()) || !isScopeForEachRow()
				|| !getActionSet().contains(ACTION_TYPES[0]) || getBody() == null) {
			return null;
		}
		Matcher m = ASSIGN_NEXTVAL.matcher(getBody());
		if (m.find()) {
			return new AutoIncDetails(columnName(m.group(1)), m.group(2).replaceAll("\\s", ""));
		}
		m = SELECT_NEXTVAL.matcher(getBody());
		if (m.find()) {
			return new AutoIncDetails(columnName(m.group(3)), m.group(1).replaceAll("\\s", ""));
		}
		return null;
	}

	/**
	 * The column an auto-increment trigger fills and the sequence (maybe user.sequence) it reads.
	 */
	public static class AutoIncDetails {
		private final String columnName;
		private final String sequenceName;

		public AutoIncDetails(String columnName, String sequenceName) {
			this.columnName = columnName;
			this.sequenceName = sequenceName;
		}

		public String getColumnName() {
			return columnName;
		}

		public String getSequenceName() {
			return sequenceName;
		}
	}
}
