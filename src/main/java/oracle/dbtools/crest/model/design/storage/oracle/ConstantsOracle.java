/*
 * Shared string constants for Oracle storage properties, together with static checks that test
 * whether a value belongs to one of the fixed choice lists. Each check builds its lookup set
 * lazily on the first call and then reuses it, and each comparison is exact and case-sensitive.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ConstantsOracle{
    public static final String YES = "YES";
    public static final String NO = "NO";	
	public static final String EMPTY_STRING = "";
    /**
     * The accepted values for checkYesNo; the setters that call it reject anything else, including
     * "yes" in lower case.
     */
    public static final String [] YES_NO = {YES, NO};
    public static final String CLEAR = "[ -- CLEAR -- ]";
	public static final String NONE = "NONE";
    public static final String COMMA = ",";
	public static final String UNLIMITED = "UNLIMITED";
    public static final String PARALLEL = "PARALLEL";
    public static final String NOPARALLEL = "NOPARALLEL";
    /**
     * The accepted values for checkParallel.
     */
    public static final String [] PARALLEL_CHOICES = {NOPARALLEL, PARALLEL};
	public static final String NULL = "NULL";
	public static final String NOT_NULL = "NOT NULL";
    public static final String NONULL = "NONULL";
	public static final String DEFAULT = "Default";
	public static final String ALWAYS = "ALWAYS";
	public static final String BY_DEFAULT = "BY DEFAULT";
	public static final String BY_DEFAULT_ON_NULL = "BY DEFAULT ON NULL";
    public static final String EXCLUDING = "Excluding";
	public static final String INCLUDING = "Including";
	public static final String CACHE = "Cache";
	public static final String NO_CACHE = "No cache";
	public static final String SELECT = "Select";
	public static final String ON = "On";
	public static final String OFF = "Off";
	public static final String DEFAULT_UPPER_CASE = "DEFAULT";
	public static final String KEEP = "KEEP";
	public static final String RECYCLE = "RECYCLE";
	/**
	 * Includes the empty string, so checkUnit accepts a value with no unit as well as the listed
	 * letters.
	 */
	protected static final String[] UNITS_CHOICES = {EMPTY_STRING,"K","M","G","T","P","E"};
	public static final String IMMEDIATE = "IMMEDIATE";
	public static final String START = "START";
	public static final String DEFERRED = "DEFERRED";
	public static final String WITH = "WITH";
	public static final String NEXT = "NEXT";
	public static final String REPEAT = "REPEAT";
	public static final String INTERVAL = "INTERVAL";
	public static final String FOR = "FOR";
	public static final String SYNCHRONOUS = "SYNCHRONOUS";
	public static final String ASYNCHRONOUS = "ASYNCHRONOUS";
	public static final String REFRESH = "REFRESH";
	public static final String USING = "USING";
	public static final String FAST = "FAST";
	
    
    /**
     * Each set is null until its check method first runs, and then it holds the entries of the
     * matching choice array.
     */
    private static Set yesNoSet = null;
    private static Set noneYesNoSet = null;
    private static Set parallelSet = null;
    private static Set unitsSet = null;
    
    /**
     * CollectionTypeProxyOracle.setOwner compares owner names against these three schema names,
     * ignoring case, to flag a type as predefined.
     */
    public static final String MDSYS_OWNER = "MDSYS";
    public static final String SYS_OWNER = "SYS";
    public static final String ORDSYS_OWNER = "ORDSYS";

	
	/**
   * Check that the value is Yes/No
	 * @param value is the String value of choice
	 * @return boolean Yes/False
	 */
	public static boolean checkYesNo(String value){
        if (yesNoSet == null) {
            yesNoSet = new HashSet();
            yesNoSet.addAll(Arrays.asList(YES_NO));
        }
        // A null value is not in the set, so it returns false, and the calling setter leaves its
        // field unchanged.
        return yesNoSet.contains(value);
    }
    
    /**
     * Check that the value is None/Yes/No
     * @param value is the String value of choice
     * @return boolean Yes/False
     */
    public static boolean checkNoneYesNo(String value){
        if (noneYesNoSet == null) {
            noneYesNoSet = new HashSet();
            // Exists only inside this method, so NONE is accepted here but not by checkYesNo.
            String [] NONE_YES_NO = {NONE, YES, NO};
            noneYesNoSet.addAll(Arrays.asList(NONE_YES_NO));
        }
        return noneYesNoSet.contains(value);
    }
    public static boolean checkParallel(String value){
        if (parallelSet == null) {
            parallelSet = new HashSet();
            parallelSet.addAll(Arrays.asList(PARALLEL_CHOICES));
        }
        return parallelSet.contains(value);
    }
    /**
     * Protected, so only this package and subclasses can validate units.
     */
    protected static boolean checkUnit(String value) {
        if (unitsSet == null) {
            unitsSet = new HashSet();
            unitsSet.addAll(Arrays.asList(UNITS_CHOICES));
        }
        return unitsSet.contains(value);
    }

}
