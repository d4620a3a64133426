/*
 * Compares a source and a target materialized view log, building one property holder per compared
 * item: name, comment, logged columns, logging flags, parallel, cache, purge schedule and physical
 * storage. The constructor stores both logs and then fills the properties list and the filter
 * list. Logged column names are joined into one newline-separated string per side, so the whole
 * column set compares as a single value. hasRemovedLogItems reads the resulting properties map to
 * detect items the source no longer logs. hasToBeRename returns true when that happens, and
 * hasToBeDrop returns true when only the target log exists.
 */
package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MaterializedViewLogOracle;

public class MViewLogComparator extends StoragePropertiesComparator {

    public static final String COLUMNS = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.Columns");
    /**
     * This is a plain key, not resolved through getPropertyNameOracle. The same string names the
     * column holder, is the exclusion key in initColumnsProperty and is the map key read back in
     * loggedColumnRemoved, so all three uses must stay in step.
     */
    public static final String COLUMN_NAMES = "columnNames";

	public static final String CACHE = "Cache";

	public static final String RowIDLogged = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.RowIDLogged");
	public static final String PKLogged = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.PKLogged");
	public static final String Degree = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.Degree");
	public static final String Parallel = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.Parallel");
	public static final String NewValues = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.NewValues");

	public static final String SequenceLogged = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev10g.SequenceLogged");

    public static final String  PURGE_TYPE   = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeType");
    public static final String  PURGE_START  = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeStart");
    public static final String  PURGE_NEXT   = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeNext");
    public static final String  PURGE_REPEAT = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.PurgeRepeat");

    public static final String  COMMIT_SCN      = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.CommitSCN");
    public static final String  OBJECT_ID_LOGGED= getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.ObjectIDLogged");
    public static final String  REFRESH_TYPE    = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.RefreshType");
    public static final String  STAGING_LOG     = getPropertyNameOracle("MaterializedViewLogPropertyDialogOraclev9i.StagingLog");

	/**
	 * These are typed copies of the two logs handed to the superclass, and either may be null when
	 * that side has no log.
	 */
	private MaterializedViewLogOracle sourceMVLog;
	private MaterializedViewLogOracle targetMVLog;
	
	public MViewLogComparator(MaterializedViewLogOracle sourceMVLog, MaterializedViewLogOracle targetMVLog) {
		super(sourceMVLog, targetMVLog);
		this.sourceMVLog = sourceMVLog;
		this.targetMVLog = targetMVLog;
		// These calls must follow the field assignments, because initColumnsProperty reads
		// sourceMVLog and targetMVLog directly.
		initPropertiesList();
        initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty(); // name
		initCommentProperty(); // comment
		
		initColumnsProperty(); // columns

		initProperty(RowIDLogged, "rowIDLogged");
		initProperty(PKLogged, "pkLogged");
		initProperty(OBJECT_ID_LOGGED, "objectIDLogged");
        initProperty(SequenceLogged, "sequenceLogged");
		initProperty(NewValues, "newValues");
        initProperty(COMMIT_SCN, "commitSCN");

		initProperty(Parallel, "parallelDegree");
		initProperty(Degree, "degree");

		initProperty(CACHE, "cache");
		
		initProperty(PURGE_TYPE,   "purgeType");
		initProperty(PURGE_START,  "purgeSWExpression");
		initProperty(PURGE_NEXT,   "purgeNextExpression");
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
	
	private void initColumnsProperty() {
		PropertyHolder ph = new PropertyHolder(COLUMN_NAMES);

		// A missing log contributes an empty string rather than null, which keeps the equals calls
		// below and the trim calls in loggedColumnRemoved from failing.
		ph.setLeftValue(sourceMVLog != null ? getListAsString(sourceMVLog.getSortedColumnNamesList()) : "");
		ph.setRightValue(targetMVLog != null ? getListAsString(targetMVLog.getSortedColumnNamesList()) : "");
		if (isExcludedFromComparison(COLUMN_NAMES) || isExcludeNamesFromComparison(ph)) {
			ph.setExcluded(true);
		} else if (sourceMVLog != null && targetMVLog != null && !ph.getLeftValue().equals(ph.getRightValue())
                && (caseSensitive || !ph.getLeftValue().equalsIgnoreCase(ph.getRightValue()))) {
			// This branch is reached only when both logs exist and the strings differ. With
			// caseSensitive false, "A \nB" against "a \nb" fails equals but passes
			// equalsIgnoreCase, so the holder stays unmodified.
			ph.setModified(true);
            ph.setSelected(true);
		}

		propertiesList.add(ph);
	}
	
	/**
	 * Joins the names with a space and a newline, so [A, B] gives "A \nB" and an empty list gives
	 * "". loggedColumnRemoved splits on the newline and trims the space away.
	 */
	private String getListAsString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		for (String s : list) {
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
	 * Always false here, so in initColumnsProperty only isExcludeNamesFromComparison can exclude
	 * the column holder.
	 */
	@Override
	protected boolean isExcludedFromComparison(String propertyName) {
		return false;
	}

    /**
     * Removed log items (columns, row id, primary key, sequence, object id, commit SCN)
     * force a rename.
     */
    @Override
    protected boolean hasToBeRename() {
        if(hasRemovedLogItems()){
            return true;
        }
        return super.hasToBeRename();
    }

    @Override
    protected boolean hasToBeDrop() {
        // A log present only on the target side must be dropped, whatever the superclass decides.
        if(sourceMVLog == null && targetMVLog != null){
            return true;
        }
        return super.hasToBeDrop();
    }

    // items of the log may have been removed
    public boolean hasRemovedLogItems(){
        // The checks run in order and return at the first hit. Each flag check reads the left
        // (source) value and matches "NO" ignoring case. A commit SCN entry in the map counts
        // whatever its values are.
        Map<String,EngPropertyHolder> map = getPropertiesMap();
        if( loggedColumnRemoved(map) ){
            return true;
        }
        EngPropertyHolder ph = map.get(RowIDLogged);
        if( ph != null && "NO".equalsIgnoreCase(ph.getLeftValue()) ){
            return true;
        }
        ph = map.get(PKLogged);
        if( ph != null && "NO".equalsIgnoreCase(ph.getLeftValue()) ){
            return true;
        }
        ph = map.get(SequenceLogged);
        if( ph != null && "NO".equalsIgnoreCase(ph.getLeftValue()) ){
            return true;
        }
        ph = map.get(OBJECT_ID_LOGGED);
        if( ph != null && "NO".equalsIgnoreCase(ph.getLeftValue()) ){
            return true;
        }
        ph = map.get(COMMIT_SCN);
        if( ph != null ){// any commit SCN difference counts
            return true;
        }
        return false;
    }

    /**
     * Returns true when the target (right) logs a column the source (left) lacks, matching names
     * trimmed and upper-cased. For example, left "A \nB" and right "a \nC" build keys A and B,
     * find A, miss C, and return true. An empty right side returns false, and an empty left side
     * with a non-empty right returns true.
     */
    public boolean loggedColumnRemoved(Map<String,EngPropertyHolder> propMap) {
        EngPropertyHolder ph = propMap.get(COLUMN_NAMES);
        if (ph != null) {
            String lv = ph.getLeftValue().trim();
            String rv = ph.getRightValue().trim();
            if(lv.isEmpty() && !rv.isEmpty()){
                return true;
            }
            if( rv.isEmpty() ){
                return false;
            }
            String[] names = ph.getLeftValue().split("\n");
            Map<String,String> map = new HashMap<String,String>();
            for (String name : names) {
                map.put(name.trim().toUpperCase(),name);
            }
            names = ph.getRightValue().split("\n");
            for (String name : names) {
                if( map.get(name.trim().toUpperCase()) == null ){
                    return true;
                }
            }
        }
        return false;
    }


	
	
	public static void main(String[] args) {
	
	}

}
