/*
 * Holds string keys and integer codes for selecting reports. RT_TYPE and SR_REP_CODE are keys
 * under which a report type and a report code are stored. The integer constants identify reports
 * for single or all tables, entities, types, columns, keys and so on. The codes run from 1 to 26
 * in sequence, except that REP_CODE_ALL_COL_VIEWS is 915 and REP_CODE_COLUMN is 82. Any new code
 * must not reuse an existing value.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

public class ReportCodes {

	//Report type
	public static final String RT_TYPE = "type";


	//Report options
	public static final String SR_REP_CODE = "rc"; //report code

	//Report codes
	
	public static final int REP_CODE_SINGLE_TABLE = 1;
	public static final int REP_CODE_ALL_TABLES = 2;

	public static final int REP_CODE_SINGLE_ENTITY = 3;
	public static final int REP_CODE_ALL_ENTITIES = 4;
	
	public static final int REP_CODE_DOMAINS = 5;
	public static final int REP_CODE_GLOSSARIES = 6;
	public static final int REP_CODE_SINGLE_STRUCTURED_TYPE = 7;
	public static final int REP_CODE_ALL_STRUCTURED_TYPES = 8;
	public static final int REP_CODE_SINGLE_COLLECTION_TYPE = 9;
	public static final int REP_CODE_ALL_COLLECTION_TYPES = 10;
	public static final int REP_CODE_SINGLE_DISTINCT_TYPE = 11;
	public static final int REP_CODE_ALL_DISTINCT_TYPES = 12;
	public static final int REP_CODE_CHANGE_REQUESTS = 13;
	public static final int REP_CODE_MEASUREMENTS = 14;
	
	
	
	public static final int REP_CODE_ALL_COLUMNS = 15;
	public static final int REP_CODE_ALL_COL_VIEWS = 915;

	public static final int REP_CODE_ALL_T_VIEWS = 16;

	public static final int REP_CODE_ALL_FK = 17;
	public static final int REP_CODE_ALL_INDEXES = 18;

	public static final int REP_CODE_ALL_E_ATTRIBUTES = 19;
	public static final int REP_CODE_ALL_KEYS = 20;
	public static final int REP_CODE_ALL_E_VIEWS = 21;
	public static final int REP_CODE_ALL_RELATIONSHIPS = 22;
	
	public static final int REP_CODE_ALL_CUBES = 23;
	public static final int REP_CODE_ALL_LEVELS = 24;
	public static final int REP_CODE_ALL_DIMENSIONS = 25;
	
	public static final int REP_CODE_ALL_ST_ATTRIBUTES = 26;
	
	public static final int REP_CODE_COLUMN = 82;



}
