/*
 * Compares a source and a target materialized view log property by property, and decides whether
 * the log must be renamed or dropped. The constructor fills propertiesList. Most entries come from
 * the inherited helpers. One custom entry holds each side's sorted logged column names joined into
 * a single newline-separated string. hasRemovedLogItems reads these holders back through
 * getPropertiesMap. hasToBeRename treats any removal it finds as needing a rename, and hasToBeDrop
 * forces a drop when only the target log exists.
 */
package oracle.dbtools.crest.model.design.compare.storage.oracle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.model.design.compare.PropertyHolder;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.MaterializedViewLogOracle;

public class MViewLogComparator extends StoragePropertiesComparator {
	public static final String COLUMNS = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.Columns");
	public static final String COLUMN_NAMES = "columnNames";
	public static final String CACHE = "Cache";
	
	public static final String RowIDLogged = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.RowIDLogged");
	public static final String PKLogged = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.PKLogged");

	public static final String Degree = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.Degree");
    public static final String Parallel = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.Parallel");
    public static final String NewValues = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.NewValues");
    public static final String SequenceLogged = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.SequenceLogged");
    public static final String PURGE_TYPE = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeType");
    public static final String PURGE_START = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeStart");
    public static final String PURGE_NEXT = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeNext");
    public static final String PURGE_REPEAT = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeRepeat");
    public static final String COMMIT_SCN = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.CommitSCN");
    public static final String OBJECT_ID_LOGGED = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.ObjectIDLogged");
    public static final String REFRESH_TYPE = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.RefreshType");
    public static final String STAGING_LOG = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.StagingLog");
    
	/**
	 * These fields keep the concrete type so initColumnsProperty can read the sorted column names;
	 * either may be null, and initColumnsProperty and hasToBeDrop both handle that case.
	 */
	private MaterializedViewLogOracle sourceMVLog = null;
	private MaterializedViewLogOracle targetMVLog = null;
	
	public MViewLogComparator(MaterializedViewLogOracle sourceMVLog, MaterializedViewLogOracle targetMVLog) {
		super(sourceMVLog, targetMVLog);
		this.sourceMVLog = sourceMVLog;
		this.targetMVLog = targetMVLog;
		// The fields must be assigned before this call because initColumnsProperty reads them, and
		// initPropertiesFilterList runs only once the properties list is filled.
		initPropertiesList();
		initPropertiesFilterList();
	}

	protected void initPropertiesList() {
		initNameProperty();
		initCommentProperty();
		initColumnsProperty();
		initProperty(RowIDLogged, "rowIDLogged");
        initProperty(PKLogged, "pkLogged");
        initProperty(OBJECT_ID_LOGGED, "objectIDLogged");
        initProperty(SequenceLogged, "sequenceLogged");
        initProperty(NewValues, "newValues");
        initProperty(COMMIT_SCN, "commitSCN");
        initProperty(Parallel, "parallelDegree");
        initProperty(Degree, "degree");
        initProperty(CACHE, "cache");
        initProperty(PURGE_TYPE, "purgeType");
        initProperty(PURGE_START, "purgeSWExpression");
        initProperty(PURGE_NEXT, "purgeNextExpression");
        initProperty(PURGE_REPEAT, "purgeRIExpression");
        initProperty(TABLESPACE, "tablespace");
        initProperty(TableComparatorOracle.LOGGING, "logging");
        initProperty(PCT_FREE, "percentFree");
        initProperty(PCT_USED, "percentUsed");
        initProperty(INIT_TRANS, "initrans");
        initProperty(SC_INITIAL_EXTENT, "initialExtent");
        initProperty(SC_NEXT_EXTENT, "nextExtent");
        initProperty(SC_MIN_EXTENTS, "minExtent");
        initProperty(SC_MAX_EXTENTS, "maxExtent");
        initProperty(SC_PCT_INCREASE, "percentIncrease");
	}

	/**
	 * A missing log contributes an empty string. Exclusion here depends only on
	 * isExcludeNamesFromComparison, because isExcludedFromComparison always returns false in this
	 * class.
	 */
	private void initColumnsProperty() {
		PropertyHolder ph = new PropertyHolder(COLUMN_NAMES);
		ph.setLeftValue(sourceMVLog != null ? getListAsString(sourceMVLog.getSortedColumnNamesList()) : "");
		ph.setRightValue(targetMVLog != null ? getListAsString(targetMVLog.getSortedColumnNamesList()) : "");
		
		if (isExcludedFromComparison(COLUMN_NAMES) ||
			isExcludeNamesFromComparison(ph)) {
			ph.setExcluded(true);
		} else {
			// The entry is marked modified only when both logs exist and the strings differ,
			// ignoring case unless caseSensitive is set; for example, "A \nB" against "a \nb"
			// stays unmodified when caseSensitive is false.
			if (sourceMVLog != null &&
				targetMVLog  != null &&
				!ph.getLeftValue().equals(ph.getRightValue()) &&
				(caseSensitive ||
				 !ph.getLeftValue().equalsIgnoreCase(ph.getRightValue()))) {
				ph.setModified(true);
				ph.setSelected(true);
			}
		}
		propertiesList.add(ph);
	}

	/**
	 * Names are joined with a space and a newline, so ["A","B"] becomes "A \nB" and an empty list
	 * gives an empty string; loggedColumnRemoved splits on that newline and trims the space.
	 */
	private String getListAsString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		for (String s:list) {
			if (first) {
				sb.append(s);
				first = false;
			} else {
				sb.append(" \n").append(s);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns true on the first match among these: a logged column found only on the right, a left
	 * value of NO for row id, primary key, sequence or object id logging, or any COMMIT_SCN entry
	 * in the map, whatever its values.
	 */
	public boolean hasRemovedLogItems() {
		Map<String, EngPropertyHolder> map = getPropertiesMap();
		
		if (loggedColumnRemoved(map)) {
			return true;
		}
		
		EngPropertyHolder ph;
		ph = map.get(RowIDLogged);
		if (ph != null) {
			if ("NO".equalsIgnoreCase(ph.getLeftValue())) {
				return true;
			}		
		}
		
		ph = map.get(PKLogged);
		if (ph != null) {
			if ("NO".equalsIgnoreCase(ph.getLeftValue())) {
				return true;
			}		
		}

		ph = map.get(SequenceLogged);
		if (ph != null) {
			if ("NO".equalsIgnoreCase(ph.getLeftValue())) {
				return true;
			}		
		}

		ph = map.get(OBJECT_ID_LOGGED);
		if (ph != null) {
			if ("NO".equalsIgnoreCase(ph.getLeftValue())) {
				return true;
			}		
		}

		ph = map.get(COMMIT_SCN);
		if (ph != null) {
			return true;
		}		
		
		return false;
	}

	/**
	 * Any removed logging item yields a rename before the base class rules are consulted.
	 */
	protected boolean hasToBeRename() {
		if (hasRemovedLogItems()) {
			return true;
		}
		return super.hasToBeRename();
	}
	
	protected boolean hasToBeDrop() {
		// A log present only in the target is always dropped; otherwise the base class decides.
		if (sourceMVLog == null &&
			targetMVLog != null) {
			return true;
		}
		return super.hasToBeDrop();
	}
	
	/**
	 * Names are matched by trimmed upper-case text, regardless of caseSensitive. The method
	 * returns false when there is no column entry or the right list is empty, and true when only
	 * the left list is empty. Otherwise it returns true once a right name is missing from the
	 * left, so left "A \nB" against right "a \nC" is true because of C.
	 */
	public boolean loggedColumnRemoved(Map<String, EngPropertyHolder> propMap) {
		EngPropertyHolder ph = propMap.get(COLUMN_NAMES);
		if (ph != null) {
			String lv = ph.getLeftValue().trim();
			String rv = ph.getRightValue().trim();
			if (lv.isEmpty() && 
				!rv.isEmpty()) {
				return true;
			}
			if (rv.isEmpty()) {
				return false;
			}
			String[] names = ph.getLeftValue().split("\n");
			Map<String, String> map = new HashMap();
			for (String name:names) {
				map.put(name.trim().toUpperCase(), name);
			}
			names = ph.getRightValue().split("\n");
			for (String name:names) {
				if (map.get(name.trim().toUpperCase()) == null) {
					return true;
				}
			}
		}
		return false;
	}

	protected boolean isExcludedFromComparison(String propertyName) {
		// no property of a materialized view log is excluded from comparison
		return false;
	}
	
	public static void main(String[] args) {
	}
}
