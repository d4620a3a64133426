/*
 * Adds v9i method options to a method proxy, held as strings. Most flags are "YES"/"NO" values
 * guarded by ConstantsOracle.checkYesNo, and a setter whose value fails the check returns silently
 * without changing state or firing. Constructor and overriding are not stored here; they are read
 * from and written to the underlying Method as booleans. Every accepted change calls
 * fireDataFieldChange. copy pushes all options through the setters of a same-named proxy in
 * another v9i design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.MethodProxyOracle;

public class MethodProxyOraclev9i extends MethodProxyOracle
{
    /**
     * Defaults for a new proxy; their setters keep a value only if it passes
     * ConstantsOracle.checkYesNo.
     */
    protected String isFinal = "NO";
    protected String instantiable = "YES";
    private String copySelf = "YES";
    protected String deterministic = "NO";
    protected String parallel = "NO";
    /**
     * These free-text options default to empty. setPartitioningAndStreaming,
     * setPipeliningAndAggregationImpl and setAgentArguments store any value unchecked, while
     * setPipeliningAndAggregation accepts only entries of PIPELINING_AND_AGGREGATION.
     */
    protected String partitioningAndStreaming = "";
    protected String pipeliningAndAggregation = "";
    protected String pipeliningAndAggregationImpl = "";
    protected String agentArguments = "";

    /**
     * The only values setPipeliningAndAggregation accepts, matched exactly; the empty entry
     * matches the field's default.
     */
    public static final String[] PIPELINING_AND_AGGREGATION = new String[] { "", "Pipelined", "Pipelined Using", "Aggregate Using" };
    /**
     * Static and shared by all instances. It is filled from PIPELINING_AND_AGGREGATION on the
     * first check and reused afterwards.
     */
    private static Set pipeliningAndAggregationSet;

    public MethodProxyOraclev9i(Method method, StorageDesign rootSet)
    {
	super(method, rootSet);
    }
    
    public MethodProxyOraclev9i(Design root, String id, String longName, StorageDesign designSet)
    {
	super(root, id, longName, designSet);
    }

    /**
     * Derived from getMethod() on every call rather than stored, so it always reflects the
     * Method's current constructor flag.
     */
    public String getConstructor()
    {
	if (getMethod().isConstructor())
	    return "YES";
	else
	    return "NO";
    }

    public void setConstructor(String constructor)
    {
	if (! ConstantsOracle.checkYesNo(constructor)) return;

	// Any value that passes checkYesNo but is not exactly "YES" sets the flag to false.
	if (constructor.equals("YES"))
	    getMethod().setConstructor(true);
	else
	    getMethod().setConstructor(false);
	fireDataFieldChange();
    }

    public String getAgentArguments()
    {
	return this.agentArguments;
    }

    public void setAgentArguments(String agentArguments)
    {
	this.agentArguments = agentArguments;
	fireDataFieldChange();
    }


    public String getDeterministic()
    {
	return this.deterministic;
    }

    public void setDeterministic(String deterministic)
    {
	if (! ConstantsOracle.checkYesNo(deterministic)) return;
	this.deterministic = deterministic;
	fireDataFieldChange();
    }

    public String getInstantiable()
    {
	return this.instantiable;
    }

    public void setInstantiable(String instantiable)
    {
	if (! ConstantsOracle.checkYesNo(instantiable)) return;
	this.instantiable = instantiable;
	fireDataFieldChange();
    }

    public String getIsFinal()
    {
	return this.isFinal;
    }

    public void setIsFinal(String isFinal)
    {
	if (! ConstantsOracle.checkYesNo(isFinal)) return;
	this.isFinal = isFinal;
	fireDataFieldChange();
    }

    public String getOverriding()
    {
	if (getMethod().isOverriding())
	    return "YES";
	else
	    return "NO";
    }

    public void setOverriding(String overriding)
    {
	if (! ConstantsOracle.checkYesNo(overriding)) return;

	// Same rule as setConstructor: only an exact "YES" sets overriding to true on the Method.
	if (overriding.equals("YES"))
	    getMethod().setOverriding(true);
	else
	    getMethod().setOverriding(false);
	fireDataFieldChange();
    }

    public String getCopySelf()
    {
	return this.copySelf;
    }

    public void setCopySelf(String copySelf)
    {
	if (! ConstantsOracle.checkYesNo(copySelf)) return;
	this.copySelf = copySelf;
	fireDataFieldChange();
    }

    public String getParallel()
    {
	return this.parallel;
    }

    public void setParallel(String parallel)
    {
	if (! ConstantsOracle.checkYesNo(parallel)) return;
	this.parallel = parallel;
	fireDataFieldChange();
    }

    public String getPartitioningAndStreaming()
    {
	return this.partitioningAndStreaming;
    }

    public void setPartitioningAndStreaming(String partitioningAndStreaming)
    {
	this.partitioningAndStreaming = partitioningAndStreaming;
	fireDataFieldChange();
    }

    public String getPipeliningAndAggregation()
    {
	return this.pipeliningAndAggregation;
    }

    public void setPipeliningAndAggregation(String pipeliningAndAggregation)
    {
	// Example: "Pipelined" is accepted, but "pipelined" is rejected because the HashSet lookup is
	// case-sensitive; the field then keeps its old value and no change is fired.
	if (! checkPipeliningAndAggregation(pipeliningAndAggregation)) return;
	this.pipeliningAndAggregation = pipeliningAndAggregation;
	fireDataFieldChange();
    }

    public String getPipeliningAndAggregationImpl()
    {
	return this.pipeliningAndAggregationImpl;
    }

    public void setPipeliningAndAggregationImpl(String pipeliningAndAggregationImpl)
    {
	this.pipeliningAndAggregationImpl = pipeliningAndAggregationImpl;
	fireDataFieldChange();
    }

    protected boolean checkPipeliningAndAggregation(String newValue)
    {
	// Built on first use and kept for all later calls.
	if (pipeliningAndAggregationSet == null)
	{
	    pipeliningAndAggregationSet = new HashSet();
	    pipeliningAndAggregationSet.addAll(Arrays.asList(PIPELINING_AND_AGGREGATION));
	}
	return pipeliningAndAggregationSet.contains(newValue);
    }

	@Override
	public void showPropertyDialog() {
		
	}

	/**
	 * Only updates an existing same-named method proxy in the target, and only when this proxy is
	 * not raw; nothing is created. Each value goes through the target's setters, so the target
	 * fires a change for each accepted value.
	 */
	@Override
	public void copy(StorageDesign target) {
		MethodProxyOraclev9i newMethodProxy = null;
		StorageObject storageObject = ((StorageDesignOraclev9i) target).getMethodProxySet()
				.getByName(getName());
		if (storageObject != null) {
			if (!isRawObject()) {
				newMethodProxy = (MethodProxyOraclev9i) storageObject;
			}
		}
		if (newMethodProxy != null) {
			newMethodProxy.setName(getName());
			newMethodProxy.setIsStatic(getIsStatic());
			newMethodProxy.setImplLanguage(getImplLanguage());
			newMethodProxy.setJavaName(getJavaName());
			newMethodProxy.setCName(getCName());
			newMethodProxy.setCLibrary(getCLibrary());
			newMethodProxy.setWithContext(getWithContext());
			newMethodProxy.setCPartemeters(getCPartemeters());
			// Constructor and overriding travel as "YES"/"NO" strings and end up as booleans on
			// the target's own Method.
			newMethodProxy.setConstructor(getConstructor());
			newMethodProxy.setOverriding(getOverriding());
			newMethodProxy.setIsFinal(getIsFinal());
			newMethodProxy.setInstantiable(getInstantiable());
			newMethodProxy.setCopySelf(getCopySelf());
			newMethodProxy.setAgentArguments(getAgentArguments());
			newMethodProxy.setPLSQLBody(getPLSQLBody());
			newMethodProxy.setPragmaClause(getPragmaClause());
			newMethodProxy.setDeterministic(getDeterministic());
			newMethodProxy.setParallel(getParallel());
			newMethodProxy.setPartitioningAndStreaming(getPartitioningAndStreaming());
			newMethodProxy.setPipeliningAndAggregation(getPipeliningAndAggregation());
			newMethodProxy.setPipeliningAndAggregationImpl(getPipeliningAndAggregationImpl());
			newMethodProxy.setComment(getComment());
			// After the copy, the target proxy is marked as not raw.
			newMethodProxy.setRawObject(false);
			
		}
	}


}
