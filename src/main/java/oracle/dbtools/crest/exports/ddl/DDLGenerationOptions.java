package oracle.dbtools.crest.exports.ddl;

/**
 * Stores the DDL Generator Options.
 */
public class DDLGenerationOptions {

	/** if true includes comments *. */
	private static boolean includeComments = false;
	
	/**  types for generation. */
	public static final int REGULAR_DDL = 0;
	/**
	 * Values stored in ddlType. setDDLType does not check the range, so any int is kept.
	 */
	public static final int ADVANCED_DDL = 1;
	public static final int ADVANCED_CL_DDL = 2;
	
	/** store type of generation. */
	private static int ddlType = 0;
	
	/**
	 * All options are static, so every generator in the same JVM sees the same settings until they
	 * are changed. Both flags start false.
	 */
	private static boolean generateDDLInFiles = false;
	private static boolean generateRESTServices = false;
	
	
	
	/**
	 * Checks if is include comments.
	 *
	 * @return true, if is include comments
	 */
	public static boolean isIncludeComments() {
		return includeComments;
	}

	/**
	 * Controls the includeComment flag.
	 *
	 * @param includeComments the new include comments
	 */
	public static void setIncludeComments(boolean includeComments) {
		// Static assignment, so the setting changes for every generator, not just one instance.
		DDLGenerationOptions.includeComments = includeComments;
	}
	
	/**
	 * returns type of DDL generation.
	 *
	 * @return ddlType 
	 */
    public static int getDDLType()
    {
        return ddlType;
    }
    
	/**
	 * sets type of DDL generation.
	 *
	 * @param type the type of DDL generation
	 */
    public static void setDDLType(int type)
    {
        ddlType = type;  
    }
	
	
    public static boolean generateDDLInFiles (){
    	return generateDDLInFiles;
    }
    
    public static boolean generateRESTServices (){
    	return generateRESTServices;
    }

	/**
	 * Controls whether the DDL is generated in files
	 *
	 * @param generateDDLInFiles the new flag value
	 */
	public static void setGenerateDDLInFiles(boolean generateDDLInFiles) {
		DDLGenerationOptions.generateDDLInFiles = generateDDLInFiles;
	}
	
	/**
	 * Controls whether REST services are generated
	 *
	 * @param generateRESTServices the new flag value
	 */
	public static void setGenerateRESTServices(boolean generateRESTServices) {
		DDLGenerationOptions.generateRESTServices = generateRESTServices;
	}
}
