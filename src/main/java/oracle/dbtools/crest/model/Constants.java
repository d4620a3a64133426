/*
 * String constants shared by the model: key and index state names with arrays grouping them,
 * markers for default precision, size and scale, labels naming object kinds, warning and error
 * severities, validation result purposes and loading modes. As interface fields they are
 * implicitly public, static and final.
 */
package oracle.dbtools.crest.model;

public interface Constants {
	String UNIQUE_KEY = "Unique Key";
    String PRIMARY_KEY = "Primary Key";
	String PRIMARY_CONSTRAINT = "Primary Constraint";
	String UNIQUE_CONSTRAINT = "Unique Constraint";
	String PLAIN_INDEX = "Plain Index";
	String UNIQUE_PLAIN_INDEX = "Unique Plain Index";
	String FOREIGN_KEY = "Foreign Key";
	/**
	 * These arrays hold the constants above, so changing a constant's text changes these entries
	 * as well.
	 */
	String[] KEY_STATES = { UNIQUE_KEY, PRIMARY_KEY };
	String[] INDEX_STATES = { PRIMARY_CONSTRAINT, UNIQUE_CONSTRAINT, 
													PLAIN_INDEX, UNIQUE_PLAIN_INDEX, FOREIGN_KEY };
	/**
	 * Holds only the primary and unique constraint states, a two-element subset of INDEX_STATES.
	 */
	String[] INDEX_STATES_FK = { PRIMARY_CONSTRAINT, UNIQUE_CONSTRAINT };
	
	/**
	 * Preceding default values by it to distinguish it from other values
	 */
	String PRECISION_DEFAULT_VALUE     = "precision_default_value";
	String SIZE_DEFAULT_VALUE          = "size_default_value"; 
	String SCALE_DEFAULT_VALUE         = "scale_default_value"; 
	
	String RH_ATTRIBUTE_LABEL = "Attribute";
	String RH_ENTITY_LABEL = "Entity";
	String RH_KEY_LABEL = "Key";
	String RH_ENTITY_VIEW_LABEL = "View";
	String RH_AGENT_LABEL = "External Agent";
	String RH_FLOW_LABEL = "Information Flow";
	String RH_STORE_LABEL = "Information Store";
	String RH_PROCESS_LABEL = "Process";
	String RH_TRANSFORMATION_TASK_LABEL = "Transformation Task";
	String RH_TRANSFORMATION_LABEL = "Transformation";
	String RH_COLUMN_LABEL = "Column";
	String RH_DOMAIN_LABEL = "Domain";
	String RH_INDEX_LABEL = "Index/Constraint";
	String RH_TABLE_LEVEL_CONSTRAINT_LABEL = "Table Level Constraint";
	String RH_TABLE_LABEL = "Table";
	
	
	/**
	 * Severity values, one for each kind of result.
	 */
	String TYPE_WARNING = "Warning";
	String TYPE_ERROR = "Error";
	
	/**
	 * Constants for specifying the purpose of the validation result
	 */
	String CS_PURPOSE_VALIDATION = "validation";
	String CS_PURPOSE_TRANSFORMATION = "transformation";
	String CS_PURPOSE_DDL_TRANSFORMATION = "ddl_transformation";
	
	/**
	 * Constants for loading purposes
	 */
	String LOGICAL = "logical";
	String RELATIONAL = "relational";
}
