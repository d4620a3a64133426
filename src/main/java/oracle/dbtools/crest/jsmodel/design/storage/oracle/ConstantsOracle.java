package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Shared Oracle storage keywords, and validators for properties limited to fixed choices.
 */
public class ConstantsOracle
{	
	/**
	 * String constant considered to be yes
	 */
	public static final String YES = "YES";
	/**
	 * String constant considered as no
	 */
	public static final String NO = "NO";
	
	/**
	 * Empty string constant.
	 */
	public static final String EMPTY_STRING = "";
	
	
	/**
	 * String array having Yes and No values
	 */
	public static final String[] YES_NO = {YES , NO};
	
	/**
	 * String constant for clearing out
	 */
	public static final String CLEAR = "[ -- CLEAR -- ]";
	
	/**
	 * String constant for NONE value
	 */
	public static final String NONE = "NONE";

	/**
	 * Comma String constant
	 */
	public static final String COMMA = ",";
	
	/**
	 * String constant for sizings
	 */
	public static final String UNLIMITED = "UNLIMITED";
	
	//support parallel
	public static final String PARALLEL = "PARALLEL";
	public static final String NOPARALLEL = "NOPARALLEL";
	
	//make sure parallel values live in a single place
	public static final String[] PARALLEL_CHOICES = {NOPARALLEL,PARALLEL};	

	//keep NULL, NOTNULL  	
    public static final String NULL = "NULL";
    /**
     * NOT_NULL contains a space, unlike NONULL.
     */
    public static final String NOT_NULL = "NOT NULL";

	public static final String NONULL = "NONULL";
  	
  	public static final String DEFAULT = "Default";
  	
  	public static final String ALWAYS = "ALWAYS";
  	public static final String BY_DEFAULT = "BY DEFAULT";
  	public static final String BY_DEFAULT_ON_NULL = "BY DEFAULT ON NULL";
  	
  	public static final String EXCLUDING = "Excluding";
  	public static final String INCLUDING = "Including";

  	// one of CACHE, NO_CACHE or SELECT
  	public static final String CACHE = "Cache";
  	public static final String NO_CACHE = "No cache";
  	public static final String SELECT = "Select";
  	
  	public static final String ON = "On";
  	public static final String OFF = "Off";
		/**
		 * Upper-case form of DEFAULT, which is mixed case. String comparisons here are
		 * case-sensitive.
		 */
		public static final String DEFAULT_UPPER_CASE = "DEFAULT";
  	
  	
    // Buffer pool
    public static final String KEEP = "KEEP";
    public static final String RECYCLE = "RECYCLE";

    // generics for the size units
    protected static final String[] UNITS_CHOICES = new String[]{"","K", "M", "G", "T", "P", "E"};
    
    
  	
  	// Materialized View
    public static final String IMMEDIATE = "IMMEDIATE";
    /**
     * IMMEDIATE and DEFERRED repeat the values of ColumnProxyOracle's own constants of the same
     * names.
     */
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

    
    // static sets to help with quick checking of parameter values
  	private static Set yesNoSet = null;
    /**
     * Each set is built on its first check and then reused. Checks compare exactly, so "yes" and
     * null are rejected.
     */
    private static Set noneYesNoSet = null;
  	private static Set parallelSet = null;
  	private static Set unitsSet = null;
  	  	

  	
  	/**
  	 * Method to check whether the value passed
  	 * is valid or not.
  	 * (Yes , No)
  	 * @param value
  	 * @return true in case the value is valid
  	 * false otherwise.
  	 */
  	public static boolean checkYesNo(String value)
  	{
  	
  		if(yesNoSet==null)
  		{
  			yesNoSet = new HashSet();
  			yesNoSet.addAll(Arrays.asList(YES_NO));
  		}
  	
  		return yesNoSet.contains(value);	
  	}
    /**
     * Method to check is the passed value is of type
     * None,Yes, No.
     * @param value
     * @return
     */
     public static boolean checkNoneYesNo(String value)
     {
       if (noneYesNoSet == null)
       {
         noneYesNoSet = new HashSet();
         String[] NONE_YES_NO = {NONE, YES, NO};
         noneYesNoSet.addAll(Arrays.asList(NONE_YES_NO));
       }
          
       return noneYesNoSet.contains(value);  
     }  	
     /**
      * Method to check the value of parallel is passed value is valid or not.
      * (Parallel , NoParallel)
      * @param value
      */
     public static boolean checkParallel(String value)
     {
      // Accepts only the exact strings NOPARALLEL or PARALLEL.
      if(parallelSet==null)
      {
        parallelSet = new HashSet();
        parallelSet.addAll(Arrays.asList(PARALLEL_CHOICES));
      }

       return parallelSet.contains(value); 
     }
     
     /**
      * Method to check the value of choices. ""(blank),"K","M","G","T","P","E"
      * @param value
      * @return
      */
     protected static boolean checkUnit(String value)
     {
       // The empty string is an accepted unit; null is not.
       if(unitsSet==null)
       {
         unitsSet = new HashSet();
         unitsSet.addAll(Arrays.asList(UNITS_CHOICES));
       }
       
       return unitsSet.contains(value);  
     }
     
     // Oracle special owners
     /**
      * Constant for MDSYS owner user.
      */
     public static final String MDSYS_OWNER = "MDSYS";
     /**
      * Constant for SYS owner user.
      */
     public static final String SYS_OWNER = "SYS";
     /**
      * Constant for ORDSYS owner user.
      */
     public static final String ORDSYS_OWNER = "ORDSYS";
     
     
}
