package oracle.dbtools.crest.jsmodel.design.compare.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.compare.PropertyHolder;
import oracle.dbtools.crest.jsmodel.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.jsmodel.design.storage.MethodProxy;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodProxyOracle;
import oracle.dbtools.crest.jsmodel.metadata.ClassDescription;

public class MethodComparatorOracle extends StoragePropertiesComparator {
	
	public static final String STATIC      = getPropertyNameOracle("MethodPropertyDialogOraclev9i.Static");
	public static final String FINAL       = getPropertyNameOracle("MethodPropertyDialogOraclev9i.Final");
	public static final String INSTANTIABLE= getPropertyNameOracle("MethodPropertyDialogOraclev9i.Instantiable");
    public static final String COPY_SELF_PARAMETER = getPropertyNameOracle("MethodPropertyDialogOraclev9i.CopySelfParameter");
    public static final String AGENT_ARGUMENTS = getPropertyNameOracle("MethodPropertyDialogOraclev9i.AgentArguments");
    
    public static final String PLSQL_BODY      = getPropertyNameOracle("MethodPropertyDialogOraclev9i.PLSQLBody");
    public static final String PRAGMA_CLAUSE   = getPropertyNameOracle("MethodPropertyDialogOraclev9i.PragmaClause");
    public static final String DETERMINISTIC   = getPropertyNameOracle("MethodPropertyDialogOraclev9i.Deterministic");
    public static final String PARALLEL_ENABLE = getPropertyNameOracle("MethodPropertyDialogOraclev9i.ParallelEnable");
    public static final String PARTITIONING_AND_STREAMING   = getPropertyNameOracle("MethodPropertyDialogOraclev9i.PartitioningAndSteaming");
    public static final String PIPELINE_AND_AGGREGATION     = getPropertyNameOracle("MethodPropertyDialogOraclev9i.PipelineAndAggregation");
    public static final String PIPELINE_AND_AGGREGATION_IMPL= getPropertyNameOracle("MethodPropertyDialogOraclev9i.PipelineAndAggregationImpl");
    public static final String IMPL_LANGUAGE   = getPropertyNameOracle("MethodPropertyDialogOraclev9i.ImplLanguage");
    public static final String JAVA_NAME       = getPropertyNameOracle("MethodPropertyDialogOraclev9i.JavaName");
    public static final String C_NAME          = getPropertyNameOracle("MethodPropertyDialogOraclev9i.CName");
    public static final String C_LIBRARY       = getPropertyNameOracle("MethodPropertyDialogOraclev9i.CLibrary");
    public static final String WITH_CONTEXT    = getPropertyNameOracle("MethodPropertyDialogOraclev9i.WithContext");
    public static final String C_PARAMETERS    = getPropertyNameOracle("MethodPropertyDialogOraclev9i.CParameters");
   
    private MethodProxy targetMethodProxy;
    
    public MethodComparatorOracle(MethodProxy sourceMethodProxy, MethodProxy targetMethodProxy) {
		super(sourceMethodProxy, targetMethodProxy);
		this.targetMethodProxy = targetMethodProxy;
		
		initPropertiesList();
        initPropertiesFilterList();
	}

	@Override
	protected void initPropertiesList() {
		initNameProperty(); // name
		initCommentProperty(); // comment
		
		initProperty(STATIC,      "isStatic");
        initProperty(FINAL,       "isFinal");
        initProperty(INSTANTIABLE,"instantiable");
        
        initProperty(COPY_SELF_PARAMETER, "copySelf");
        initProperty(AGENT_ARGUMENTS,     "agentArguments");
        
        // The body is handled outside initProperty because its modified state also depends on the
        // proxies' isBodyChanged flags.
        initPLSQLBodyProperty(); //PLSQL body
        initProperty(PRAGMA_CLAUSE,       "pragmaClause");
        initProperty(DETERMINISTIC,       "deterministic");
        initProperty(PARALLEL_ENABLE,     "parallel");
        initProperty(PARTITIONING_AND_STREAMING,     "partitioningAndStreaming");
        initProperty(PIPELINE_AND_AGGREGATION,       "pipeliningAndAggregation");
        initProperty(PIPELINE_AND_AGGREGATION_IMPL,  "pipeliningAndAggregationImpl");
        
        initProperty(IMPL_LANGUAGE,       "implLanguage");
        initProperty(JAVA_NAME,           "javaName");
        initProperty(C_NAME,              "cName");
        initProperty(C_LIBRARY,           "cLibrary");
        initProperty(WITH_CONTEXT,        "withContext");
        initProperty(C_PARAMETERS,        "cParameters");
	}

	
	private void initPLSQLBodyProperty() {
		PropertyHolder ph = new PropertyHolder(PLSQL_BODY);

		// Both casts need Oracle method proxies or null. Any other MethodProxy subtype throws
		// ClassCastException here.
		MethodProxyOracle leftObj = (MethodProxyOracle) getLeftObject();
		MethodProxyOracle rightObj = (MethodProxyOracle) getRightObject();
		
		ph.setLeftValue(leftObj != null ? leftObj.getPLSQLBody() : "");
		ph.setRightValue(rightObj != null ? rightObj.getPLSQLBody() : "");
		// The body is marked modified only if both sides exist, the texts differ exactly (case
		// included) and at least one side's isBodyChanged is true. Differing text with neither
		// flag set leaves the holder unmodified and unselected.
		if (isExcludedFromComparison(PLSQL_BODY)) {
			ph.setExcluded(true);
		} else if (leftObj != null && rightObj != null && !ph.getLeftValue().equals(ph.getRightValue())
				&& (leftObj.isBodyChanged() || rightObj.isBodyChanged())) {
			ph.setModified(true);
            ph.setSelected(true);
			// classDescr may be null. When it is present, the plSQLBody description is attached
			// only to a modified holder.
			if (classDescr != null) {
				ClassDescription.PropertyDescription propDescr = classDescr.getPropertyDescriptionByName("plSQLBody");
				ph.setPropertyDescription(propDescr);
			}
		}

		// The holder is added in every case, so the body row appears even when it is excluded or
		// unchanged.
		propertiesList.add(ph);
	}
	
	
}
