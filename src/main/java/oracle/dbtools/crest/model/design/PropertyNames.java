/*
 * Constants giving the display labels of the rows that a comparison lists, each also serving as
 * the key by which a row is found. PropertiesComparator extends this abstract class, so it and its
 * subclasses use the labels unqualified. Rows are looked up by exact label and filters by label
 * ignoring case. Each value must therefore stay distinct even when case is ignored, and renaming
 * one changes which row every lookup finds.
 */
package oracle.dbtools.crest.model.design;

/**
 * Display names of the properties that comparisons list side by side; each names one row and
 * tells the rows apart. YES and NO are the values shown for flags.
 */
public abstract class PropertyNames {
	public static final String CACHE = "Cache";
	public static final String CHECK_CONSTRAINT = "Check Constraint";
	public static final String COLUMNS_ORDER = "Columns Order";
	public static final String COMMENT = "Comment";
	public static final String COMMENT_IN_RDBMS = "Comment in RDBMS";
	public static final String CYCLE = "Cycle";
	public static final String DEPRECATED = "Deprecated";
	public static final String INCREMENT_BY = "Increment By";
	/**
	 * INIT_TRANS, MAX_TRANS, PCT_FREE, PCT_USED and SC_PCT_INCREASE use the storage keywords
	 * themselves as labels, unlike the spelled-out names around them.
	 */
	public static final String INIT_TRANS = "INITRANS";
	public static final String LOV_CONSTRAINT = "List of Values Constraint";
	public static final String MATERIALIZED_QUERY = "Materialized Query";
	public static final String MATERIALIZED_QUERY_TABLE = "Materialized Query Table";
	public static final String MAX_TRANS = "MAXTRANS";
	public static final String MAX_VALUE = "Max Value";
	public static final String MIN_VALUE = "Min Value";
	/**
	 * NAME, COMMENT, NOTES and COMMENT_IN_RDBMS are also the labels that
	 * copyPropertiesFromLeftToRight matches with exact equals when it copies a selected row to the
	 * target object.
	 */
	public static final String NAME = "Name";
	public static final String NAME_TRANSLATION = "Name Translation";
	public static final String NO = "NO";
	public static final String NOCACHE = "No Cache";
	public static final String NOTES = "Notes";
	public static final String ON_PREBUILT_TABLE = "On Prebuilt Table";
	public static final String ORDER = "Order";
	public static final String PCT_FREE = "PCTFREE";
	public static final String PCT_USED = "PCTUSED";
	public static final String RANGE_CONSTRAINT = "Range Constraint";
	public static final String SC_BUFFER_POOL = "Buffer Pool";
	public static final String SC_FREE_LISTS = "Free Lists";
	public static final String SC_FREE_LISTS_GRPS = "Free List Groups";
	public static final String SC_INITIAL_EXTENT = "Initial Extent";
	public static final String SC_MAX_EXTENTS = "Max Extents";
	public static final String SC_MIN_EXTENTS = "Min Extents";
	public static final String SC_NEXT_EXTENT = "Next Extent";
	public static final String SC_PCT_INCREASE = "PCTINCREASE";
	public static final String START_WITH = "Start With";
	public static final String STRUCTURED_TYPE = "Structured Type";
	public static final String SYNONYM = "Synonym";
	public static final String TABLESPACE = "Tablespace";
	public static final String USER_NAME = "User";
	public static final String YES = "YES";
}
