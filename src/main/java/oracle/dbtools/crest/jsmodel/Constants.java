/*
 * Shared string constants: key and index kinds, default-value property keys, labels for model
 * object types, message severities, purpose values, and the logical and relational model names.
 */
package oracle.dbtools.crest.jsmodel;

public interface Constants {
	
	public static final String UNIQUE_KEY = "Unique Key";
	public static final String PRIMARY_KEY = "Primary Key";

	public static final String PRIMARY_CONSTRAINT = "Primary Constraint";
	public static final String UNIQUE_CONSTRAINT = "Unique Constraint";
	public static final String PLAIN_INDEX = "Plain Index";
	public static final String UNIQUE_PLAIN_INDEX = "Unique Plain Index";
	public static final String FOREIGN_KEY = "Foreign Key";

	/**
	 * KEY_STATES lists the two key kinds. INDEX_STATES lists all five index and constraint kinds
	 * in a fixed order. INDEX_STATES_FK holds only the primary and unique constraint entries.
	 */
	public static final String[] KEY_STATES = {UNIQUE_KEY,PRIMARY_KEY};
	public static final String[] INDEX_STATES = {PRIMARY_CONSTRAINT,UNIQUE_CONSTRAINT, PLAIN_INDEX, UNIQUE_PLAIN_INDEX, FOREIGN_KEY};
	public static final String[] INDEX_STATES_FK = {PRIMARY_CONSTRAINT, UNIQUE_CONSTRAINT};

	/**
	 * Lowercase identifiers with underscores rather than display text, unlike the labels below.
	 */
	public static final String PRECISION_DEFAULT_VALUE = "precision_default_value";
	public static final String SIZE_DEFAULT_VALUE = "size_default_value";
	public static final String SCALE_DEFAULT_VALUE = "scale_default_value";

	/**
	 * One capitalised label per model object type; several are multi-word, such as
	 * "Index/Constraint".
	 */
	public static final String RH_ATTRIBUTE_LABEL = "Attribute";
	public static final String RH_ENTITY_LABEL = "Entity";
	public static final String RH_KEY_LABEL = "Key";
	public static final String RH_ENTITY_VIEW_LABEL = "View";
	public static final String RH_AGENT_LABEL = "External Agent";
	public static final String RH_FLOW_LABEL = "Information Flow";
	public static final String RH_STORE_LABEL = "Information Store";
	public static final String RH_PROCESS_LABEL = "Process";
	public static final String RH_TRANSFORMATION_TASK_LABEL = "Transformation Task";
	public static final String RH_TRANSFORMATION_LABEL = "Transformation";
	public static final String RH_COLUMN_LABEL = "Column";
	public static final String RH_DOMAIN_LABEL = "Domain";
	public static final String RH_INDEX_LABEL = "Index/Constraint";
	public static final String RH_TABLE_LEVEL_CONSTRAINT_LABEL = "Table Level Constraint";
	public static final String RH_TABLE_LABEL = "Table";

	public static final String TYPE_WARNING = "Warning";
	public static final String TYPE_ERROR = "Error";

	/**
	 * Three purpose values. "ddl_transformation" is a separate value from "transformation", so
	 * comparisons must match the whole string.
	 */
	public static final String CS_PURPOSE_VALIDATION = "validation";
	public static final String CS_PURPOSE_TRANSFORMATION = "transformation";
	public static final String CS_PURPOSE_DDL_TRANSFORMATION = "ddl_transformation";
	
	/**
	 * The two model kinds, as lowercase strings.
	 */
	public static final String LOGICAL = "logical";
	public static final String RELATIONAL = "relational";
	
}
