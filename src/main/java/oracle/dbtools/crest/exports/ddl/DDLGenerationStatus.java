/*
 * Holds a running count of every DDL statement kind emitted during one generation run, plus error
 * and warning tallies, in public int fields that start at zero. Generators call the matching
 * increment method per statement, and DDLGenerator.appendDDLFor calls incrementErrors when a
 * builder throws and a status object is attached. Every increment method is guarded by
 * normalIncrement, so setting that flag to false freezes all counts, advancedStep included.
 * resetCounters returns the tallies to zero and the step to 10 so one instance can be reused for
 * the next run.
 */
package oracle.dbtools.crest.exports.ddl;

public class DDLGenerationStatus {

	/**
	 * Counters are public, so callers can also read or assign them directly; direct writes bypass
	 * the normalIncrement guard that the increment methods apply.
	 */
	public int createDatabase = 0;
	public int createTable = 0;
	public int createIndex = 0;
	public int createTablespace = 0;
	public int createView = 0;
	public int alterTable = 0;
	public int alterView = 0;
	public int alterIndex = 0;
	public int alterSequence = 0;	
	public int createTrigger = 0;
	public int alterTrigger = 0;
	public int createPackage = 0;
	public int createPackageBody = 0;
	public int createProc = 0;
	public int createFunction = 0;
	public int redactionPolicies = 0;
	public int tsdpPolicies = 0;
	public int createAlias = 0;
	public int createAuxTable = 0;
	public int createDistinctType = 0;
	public int createStructuredType = 0;
	public int createStructuredTypeBody = 0;	
	public int createStoGroup = 0;
	public int createSynomym = 0;
	public int createCluster = 0;
	public int createContext = 0;
	public int createDimension = 0;
	public int createDirectory = 0;
	public int createRole = 0;
	public int createRollbackSegment = 0;
	public int createSequence = 0;
	public int createSnapshot = 0;
	public int createMaterializedViewLog = 0;
	public int createDiskgroup = 0;
	public int createUser = 0;
	public int createDefault = 0;
	public int createRule = 0;
	public int createIndexOnView = 0;
	public int createInstance = 0;
	public int createNodeGroup = 0;
	public int createDbPartitionGroup = 0;
	public int createBufferPool = 0;
	public int createSchema = 0;
	public int ordsDropSchema = 0;
	public int ordsEnableSchema = 0;
	public int ordsEnableObject = 0;

	//Properties for the first drop statements
	public int dropDatabase = 0;
	/**
	 * Not every counter has a getter; a caller needing one without a getter must read the public
	 * field.
	 */
	public int dropTablespace = 0;
	public int dropAlias = 0;
	public int dropTrigger = 0;
	public int dropProcedures = 0;
	public int dropStogroup = 0;
	public int dropSynonym = 0;
	public int dropDistinctType = 0;
	public int dropSequence = 0;
	
	//Properties for the second drop
	public int dropTable = 0;
	public int dropIndex = 0;
	public int dropTableView = 0;
	public int dropSnapshot = 0;
	public int dropMViewLog = 0;
	public int dropPackage = 0;
	public int dropPackageBody = 0;
	public int dropProc = 0;
	public int dropFunction = 0;
	public int dropType = 0;
	public int dropContext = 0;
	public int dropDimension = 0;
	public int dropDirectory = 0;
	
	//Counters for errors and warnings
	public int errors = 0;
	/**
	 * Read through getWarnings; like errors, this counter is frozen while normalIncrement is
	 * false, so warnings raised then go uncounted.
	 */
	public int warnings = 0;
	/**
	 * Grouped with error fields by position only; resetCounters zeroes it together with the create
	 * counters.
	 */
	public int createCollectionType = 0;
	public int createPartitionFunction = 0;
	public int createPartitionScheme = 0;
	
	//flag that determines wether normal counting is active or advanced
	public boolean normalIncrement = true;
	//used for advanced counting only, creates/modifies counters accordingly
	public int advancedStep = 10;	
	//reference to the object that handles advanced counting
	private DDLAdvancedGenerator ddlAdvancedGenenerator = null; 
	//used for replace vs create statements
	private int replaceOption = 0;
	
	/**
	 * Each increment is a no-op while normalIncrement is false, so the count stays at its last
	 * value instead of rising; the same guard applies to every increment method below.
	 */
	public void incrementCreateDatabase()
	{
		if(normalIncrement)
		{
			createDatabase++;
		}
	}
	
	public void incrementCreateTable()
	{
		if(normalIncrement)
		{
			createTable++;			
		}
	}
	/**
	 * Returns the raw field, so a value written straight into createTable shows up here too.
	 */
	public int getCreateTable() {return createTable;}


	public void incrementCreateIndex()
	{
		if(normalIncrement)
		{
			createIndex++;			
		}
	}
	public int getCreateIndex() {return createIndex;}

	public void incrementCreateTablespace()
	{
		if(normalIncrement)
		{
			createTablespace++;			
		}
	}

	public void incrementCreateView()
	{
		if(normalIncrement)
		{
			createView++;			
		}
	}
	public int getCreateView() {return createView;}
	
	/**
	 * Counts ALTER TABLE statements; read back through getAlterTable.
	 */
	public void incrementAlterTable() 
	{
		if(normalIncrement)
		{
			alterTable++;
		}
	}

	public void incrementAlterView()
	{
		if(normalIncrement)
		{
			alterView++;			
		}
	}
	public int getAlterTable() {return alterTable;}
	public int getAlterView() {return alterView;}

	public void incrementCreateTrigger()
	{
		if(normalIncrement)
		{
			createTrigger++;			
		}
	}
	public int getCreateTrigger() {return createTrigger;}
	
	/**
	 * Redaction and TSDP policy counters are read here but only change through their increment
	 * methods further down or by direct field access.
	 */
	public int getRedactionPolicies()
	{
		return redactionPolicies;
	}
	public int getTSDPPolicies()
	{
		return tsdpPolicies;
	}
	
	public int getORDSDropSchema()
	{
		return ordsDropSchema;
	}
	
	public int getORDSEnableSchema()
	{
		return ordsEnableSchema;
	}
	
	/**
	 * The ORDS counters follow the same guarded pattern and are zeroed by resetCounters along with
	 * the create counters.
	 */
	public void incrementORDSDropSchema()
	{
		if(normalIncrement)
		{
			ordsDropSchema++;			
		}
	}
	
	public void incrementORDSEnableSchema()
	{
		if(normalIncrement)
		{
			ordsEnableSchema++;			
		}
	}
	
	public int getORDSEnableObject()
	{
		return ordsEnableObject;
	}
	
	public void incrementORDSEnableObject()
	{
		if(normalIncrement)
		{
			ordsEnableObject++;			
		}
	}
	
	
	
	public void incrementAlterTrigger()
	{
		if(normalIncrement)
		{
			alterTrigger++;			
		}
	}
	public int getAlterTrigger() {return alterTrigger;}

	public void incrementCreatePackage()
	{
		if(normalIncrement)
		{
			createPackage++;			
		}
	}

	public void incrementCreateProc()
	{
		if(normalIncrement)
		{
			createProc++;			
		}
	}

	public void incrementCreateFunction()
	{
		if(normalIncrement)
		{
			createFunction++;			
		}
	}

	public void incrementCreatePackageBody()
	{
		if(normalIncrement)
		{
			createPackageBody++;			
		}
	}

	public void incrementCreateAlias()
	{
		if(normalIncrement)
		{
			createAlias++;			
		}
	}

	public void incrementCreateAuxTable()
	{
		if(normalIncrement)
		{
			createAuxTable++;			
		}
	}

	public void incrementCreateDistinctType()
	{
		if(normalIncrement)
		{
			createDistinctType++;			
		}
	}

	/**
	 * Structured types, their bodies and collection types each have their own counter, so a type
	 * with a body adds one to each of the first two.
	 */
	public void incrementCreateStructuredType(){
		if(normalIncrement) {
			createStructuredType++;
		}
	}	
	
	public int getCreateStructuredType(){
			return createStructuredType;	
	}
	
	public void incrementCreateStructuredTypeBody(){
		if(normalIncrement) {
			createStructuredTypeBody++;
		}
	}	
		
	public int getCreateStructuredTypeBody(){
		return createStructuredTypeBody;	
	}

	public void incrementCreateCollectionType(){
		if(normalIncrement) {
			createCollectionType++;
		}
	}	
		
	public int getCreateCollectionType(){
		return createCollectionType;	
	}
	
	public void incrementCreateStoGroup()
	{
		if(normalIncrement)
		{
			createStoGroup++;			
		}
	}

	/**
	 * Method and field keep the spelling Synomym; the getter getCreateSynonym reads this same
	 * field.
	 */
	public void incrementCreateSynomym()
	{
		if(normalIncrement)
		{
			createSynomym++;			
		}
	}
	public int getCreateSynonym() {return createSynomym;}

	public void incrementCreateCluster()
	{
		if(normalIncrement)
		{
			createCluster++;			
		}
	}

	public void incrementCreateContext()
	{
		if(normalIncrement)
		{
			createContext++;			
		}
	}
	public int getCreateContext() {return createContext;}

	public void incrementCreateDimension()
	{
		if(normalIncrement)
		{
			createDimension++;			
		}
	}
	
	public int getCreateDimension() {return createDimension;}

	public void incrementCreateDirectory()
	{
		if(normalIncrement)
		{
			createDirectory++;			
		}
	}
	public int getCreateDirectory() {return createDirectory;}

	public void incrementCreateRole()
	{
		if(normalIncrement)
		{
			createRole++;			
		}
	}

	public void incrementCreateRollbackSegment()
	{
		if(normalIncrement)
		{
			createRollbackSegment++;			
		}
	}

	public void incrementCreateSequence()
	{
		if(normalIncrement)
		{
			createSequence++;			
		}
	}
	public int getCreateSequence() {return createSequence;}

	
	public void incrementCreateSnapshot()
	{
		if(normalIncrement)
		{
			createSnapshot++;			
		}
	}
	public int getCreateSnapshot() {return createSnapshot;}

	/**
	 * Advanced only by incrementCreateMViewLog further down, not by a method named after this
	 * getter.
	 */
	public int getCreateMaterializedViewLog(){

		return createMaterializedViewLog;
	}

	public void incrementCreateDiskgroup()
	{
		if(normalIncrement)
		{
			createDiskgroup++;			
		}
	}

	public void incrementCreateUser()
	{
		if(normalIncrement)
		{
			createUser++;			
		}
	}

	public void incrementCreateDefault()
	{
		if(normalIncrement)
		{
			createDefault++;			
		}
	}

	public void incrementCreateRule()
	{
		if(normalIncrement)
		{
			createRule++;			
		}
	}

	public void incrementCreateIndexOnView()
	{
		if(normalIncrement)
		{
			createIndexOnView++;			
		}
	}

	public void incrementCreateInstance()
	{
		if(normalIncrement)
		{
			createInstance++;			
		}
	}

	public void incrementCreateNodeGroup()
	{
		if(normalIncrement)
		{
			createNodeGroup++;			
		}
	}

	public void incrementCreateDbPartitionGroup()
	{
		if(normalIncrement)
		{
			createDbPartitionGroup++;			
		}
	}

	public void incrementCreateBufferPool()
	{
		if(normalIncrement)
		{
			createBufferPool++;			
		}
	}

	public void incrementCreateSchema()
	{
		if(normalIncrement)
		{
			createSchema++;			
		}
	}
	
	public void incrementRedactionPolicies()
	{
		if(normalIncrement)
		{
			redactionPolicies++;			
		}
	}
	
	public void incrementTSDPPolicies()
	{
		if(normalIncrement)
		{
			tsdpPolicies++;			
		}
	}

	public void incrementDropAlias()
	{
		if(normalIncrement)
		{
			dropAlias++;			
		}
	}
	
	public void incrementDropTrigger()
	{
		if(normalIncrement)
		{
			dropTrigger++;			
		}
	}
	
	public void incrementDropProcedure()
	{
		if(normalIncrement)
		{
			dropProcedures++;			
		}
	}
	
	public void incrementDropSynonym()
	{
		if(normalIncrement)
		{
			dropSynonym++;			
		}
	}
	
	public void incrementDropStogroup()
	{
		if(normalIncrement)
		{
			dropStogroup++;			
		}
	}
	
	public void incrementDropDistinctType()
	{
		if(normalIncrement)
		{
			dropDistinctType++;			
		}
	}
	
	public void incrementDropSequence()
	{
		if(normalIncrement)
		{
			dropSequence++;			
		}
	}
	
	public void incrementDropDatabase()
	{
		if(normalIncrement)
		{
			dropDatabase++;			
		}
	}
	
	public void incrementDropTablespace()
	{
		if(normalIncrement)
		{
			dropTablespace++;			
		}
	}
	
	/**
	 * Called from DDLGenerator.appendDDLFor when a builder throws; with normalIncrement false,
	 * such a failure leaves errors unchanged.
	 */
	public void incrementErrors()
	{
		if(normalIncrement)
		{
			errors++;			
		}
	}
	public int getErrors() {return errors;}

	public void incrementWarnings()
	{
		if(normalIncrement)
		{
			warnings++;			
		}
	}
	public int getWarnings() {return warnings;}
	/**
	 * No getter exists for createPartitionFunction or createPartitionScheme; callers read the
	 * fields directly.
	 */
	public void incrementPartitionFunction() {
		if(normalIncrement)
		{
			createPartitionFunction++;
		}
	}
	/**
	 * Increments createPartitionScheme despite the method's Sheme spelling.
	 */
	public void incrementPartitionSheme() {
		if(normalIncrement)
		{
			createPartitionScheme++;
		}
	}	
	
	/**
	 * Adds 10 per call while normalIncrement is true: after a reset the step is 10, two calls give
	 * 30; with the flag false it stays put.
	 */
	public void incrementAdvancedStep()
	{
		if(normalIncrement)
		{
			advancedStep=advancedStep+10;
		}
	}	
	public int getAdvancedStep(){
		return advancedStep;		
	}
	
	
	/**
	 * The generator reference is held here so code with the status object can reach it; it is null
	 * until setddlAdvancedGenenerator is called.
	 */
	public DDLAdvancedGenerator getddlAdvancedGenenerator(){
	
		return ddlAdvancedGenenerator;
	}
	/**
	 * Replaces any earlier reference; passing null clears it.
	 */
	public void setddlAdvancedGenenerator(DDLAdvancedGenerator ddladvgen){
	
		ddlAdvancedGenenerator=ddladvgen;
	}
	
	/**
	 * Pairs with getCreateMaterializedViewLog above.
	 */
	public void incrementCreateMViewLog()
	{
		if(normalIncrement)
		{
			createMaterializedViewLog++;			
		}
	}
	
	

	
	
	//Method to reset the counters
	public void resetCounters()
	{
		// Zeroes the counters and sets advancedStep back to 10, but leaves normalIncrement,
		// replaceOption and the advanced generator reference as they were, so the counting mode
		// survives a reset.
		createDatabase = 0;
		createTable = 0;
		createIndex = 0;
		createTablespace = 0;
		createView = 0;		
		alterTable = 0;
		alterView = 0;
		createTrigger = 0;
		alterTrigger = 0;
		createPackage = 0;
		createPackageBody = 0;
		createProc = 0;
		createFunction = 0;
		redactionPolicies = 0;
		tsdpPolicies = 0;
		ordsDropSchema = 0;
		ordsEnableSchema = 0;
		ordsEnableObject = 0;
		createAlias = 0;
		createAuxTable = 0;
		createDistinctType = 0;
		createStructuredType = 0;
		createStructuredTypeBody = 0;
		createCollectionType = 0;
		createStoGroup = 0;
		createSynomym = 0;
		createCluster = 0;
		createContext = 0;
		createDimension = 0;
		createDirectory = 0;
		createRole = 0;
		createRollbackSegment = 0;
		createSequence = 0;
		createSnapshot = 0;
		createMaterializedViewLog = 0;
		createDiskgroup = 0;
		createUser = 0;
		createDefault = 0;
		createRule = 0;
		createIndexOnView = 0;
		createInstance = 0;
		createNodeGroup = 0;
		createDbPartitionGroup = 0;
		createBufferPool = 0;
		createSchema = 0;
		createPartitionFunction = 0;
		createPartitionScheme = 0;

		//Reset Drop Statements Counters
		dropDatabase = 0;
		dropTablespace = 0;
		dropAlias = 0;
		dropSynonym = 0;
		dropStogroup = 0;
		dropSequence = 0;
		dropDistinctType = 0;
		dropProcedures = 0;
		dropTrigger = 0;
		
		errors = 0;
		warnings = 0;
		
		alterIndex = 0;
		alterSequence = 0;
		
		dropTable = 0;
		dropIndex = 0;
		dropTableView = 0;
		dropSnapshot = 0;
		dropPackage = 0;
		dropPackageBody = 0;
		dropProc = 0;
		dropFunction = 0;
		dropType = 0;
		dropContext = 0;
		dropDimension = 0;
		dropDirectory = 0;
		//Reset the step
		advancedStep = 10;	
	}
	
	public void main(String[] args)
	{
	}

	/**
	 * The alter index and alter sequence counters are reset near the end of resetCounters, after
	 * errors and warnings.
	 */
	public void incrementAlterIndex() {
		if(normalIncrement)
		{
			alterIndex++;			
		}
	}

	public int getAlterIndex() {
		return alterIndex;
	}
	
	/**
	 * The second group of drop counters has getters here, unlike several in the first group.
	 */
	public void incrementDropTable() {
		if(normalIncrement)
		{
			dropTable++;			
		}
	}
	
	
	public int getDropTable() {
		return dropTable;
	}

	public void incrementDropContext() {
		if(normalIncrement)
		{
			dropContext++;			
		}
	}
	
	
	public int getDropContext() {
		return dropContext;
	}

	public void incrementDropDimension() {
		if(normalIncrement)
		{
			dropDimension++;			
		}
	}
	
	
	public int getDropDimension() {
		return dropDimension;
	}
	
	public void incrementDropDirectory() {
		if(normalIncrement)
		{
			dropDirectory++;			
		}
	}
	
	
	public int getDropDirectory() {
		return dropDirectory;
	}
	
	public void incrementDropIndex() {
		if(normalIncrement)
		{
			dropIndex++;			
		}
	}
	
	
	public int getDropIndex() {
		return dropIndex;
	}

	public void incrementDropFunction() {
		if(normalIncrement)
		{
			dropFunction++;			
		}
	}
	
	
	public int getDropFunction() {
		return dropFunction;
	}
	
	public void incrementDropPackage() {
		if(normalIncrement)
		{
			dropPackage++;			
		}
	}
	
	
	public int getDropPackage() {
		return dropPackage;
	}

	/**
	 * Updates the dropTableView field; getDropView reads the same field.
	 */
	public void incrementDropView() {
		if(normalIncrement)
		{
			dropTableView++;			
		}
	}

	public int getDropView() {
		return dropTableView;
	}
	
	public void incrementDropType() {
		if(normalIncrement)
		{
			dropType++;			
		}
	}
	
	
	public int getDropType() {
		return dropType;
	}

	/**
	 * Returned exactly as set; nothing in this class checks or interprets its value.
	 */
	public int getReplaceOption() {
		return replaceOption;
	}

	public void setReplaceOption(int replaceOption) {
		this.replaceOption = replaceOption;
	}

	/**
	 * Counts snapshot drops; read back through getDropSnapshot.
	 */
	public void incrementDropSnapshot() {
		if(normalIncrement)
		{
			dropSnapshot++;			
		}
	}
	
	public int getDropSnapshot() {
		return dropSnapshot;
	}

	/**
	 * Guarded like the other increments; read back through getAlterSequence.
	 */
	public void incrementAlterSequence()
	{
		if(normalIncrement)
		{
			alterSequence++;			
		}
	}

	public int getAlterSequence() {
		return alterSequence;
	}

	
	
	
}
