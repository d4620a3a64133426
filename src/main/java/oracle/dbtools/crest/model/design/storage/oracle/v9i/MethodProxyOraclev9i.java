/*
 * Holds the v9i options of a method proxy as strings and copies them onto a same-named method
 * proxy in another storage design. Most yes/no options are stored as "YES" or "NO" text, and each
 * such setter stores a value only if ConstantsOracle.checkYesNo accepts it, then fires a data
 * field change; rejected values are dropped without notice. Constructor and overriding have no
 * field here and are read from and written to the wrapped Method as booleans. The pipelining
 * option is checked against PIPELINING_AND_AGGREGATION, while the free-text options are stored
 * unchecked.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.ConstantsOracle;
import oracle.dbtools.crest.model.design.storage.oracle.MethodProxyOracle;

public class MethodProxyOraclev9i extends MethodProxyOracle {
	
	/**
	 * Defaults make a new proxy not final and instantiable.
	 */
	protected String isFinal = "NO";
	protected String instantiable = "YES";
	private String copySelf = "YES";

	
	// Contained methods options
	protected String deterministic = "NO";
	protected String parallel = "NO";
	protected String partitioningAndStreaming = "";
	protected String pipeliningAndAggregation = "";
	protected String pipeliningAndAggregationImpl = "";
	protected String agentArguments = "";
	
	/**
	 * Allowed values for pipeliningAndAggregation; the empty string is one of them and matches
	 * that field's default.
	 */
	public final static String[] PIPELINING_AND_AGGREGATION = { "", "Pipelined",
			"Pipelined Using", "Aggregate Using" };
    /**
     * Filled lazily from PIPELINING_AND_AGGREGATION on the first check and shared by all
     * instances.
     */
    private static Set pipeliningAndAggregationSet = null;
	
	/**
	 * @param method
	 */
	public MethodProxyOraclev9i(Method method, StorageDesign storageDesign) {
		super(method, storageDesign);
	}

	public MethodProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	/**
	 * Derived from the wrapped Method rather than stored, so it follows Method.isConstructor().
	 */
	public String getConstructor() {
		if (getMethod().isConstructor()) {
			return "YES";
		}
		else {
			return "NO";
		}
	}

	public void setConstructor(String constructor) {
		// For example, "YES" sets the Method's flag true, any other value that passes checkYesNo
		// sets it false, and a failing value changes nothing and fires no event.
		if (ConstantsOracle.checkYesNo(constructor)) {
			if (constructor.equals("YES")) {
				getMethod().setConstructor(true);
			}
			else {
				getMethod().setConstructor(false);
			}
			fireDataFieldChange();
		}
	}

	public String getAgentArguments() {
		return agentArguments;
	}

	/**
	 * Any string, null included, is stored and a change is fired.
	 */
	public void setAgentArguments(String agentArguments) {
		this.agentArguments = agentArguments;
		fireDataFieldChange();
	}

	public String getDeterministic() {
		return deterministic;
	}

	public void setDeterministic(String deterministic) {
		if (ConstantsOracle.checkYesNo(deterministic)) {
			this.deterministic = deterministic;
			fireDataFieldChange();
		}
	}

	public String getInstantiable() {
		return instantiable;
	}

	public void setInstantiable(String instantiable) {
		if (ConstantsOracle.checkYesNo(instantiable)) {
			this.instantiable = instantiable;
			fireDataFieldChange();
		}
	}

	public String getIsFinal() {
		return isFinal;
	}

	public void setIsFinal(String isFinal) {
		if (ConstantsOracle.checkYesNo(isFinal)) {
			this.isFinal = isFinal;
			fireDataFieldChange();
		}
	}

	public String getOverriding() {
		if (getMethod().isOverriding()) {
			return "YES";
		}
		else {
			return "NO";
		}
	}

	/**
	 * Works like setConstructor but on the Method's overriding flag.
	 */
	public void setOverriding(String overriding) {
		if (ConstantsOracle.checkYesNo(overriding)) {
			if (overriding.equals("YES")) {
				getMethod().setOverriding(true);
			}
			else {
				getMethod().setOverriding(false);
			}
			fireDataFieldChange();
		}
	}

	/**
	 * @return the copySelf
	 */
	public String getCopySelf() {
		return copySelf;
	}

	/**
	 * @param copySelf
	 *            the copySelf to set
	 */
	public void setCopySelf(String copySelf) {
		if (ConstantsOracle.checkYesNo(copySelf)) {
			this.copySelf = copySelf;
			fireDataFieldChange();
		}
	}
	
	public String getParallel() {
		return parallel;
	}

	public void setParallel(String parallel) {
		if (ConstantsOracle.checkYesNo(parallel)) {
			this.parallel = parallel;
			fireDataFieldChange();
		}
	}
	
	public String getPartitioningAndStreaming() {
		return partitioningAndStreaming;
	}

	public void setPartitioningAndStreaming(String partitioningAndStreaming) {
		// Stored unchecked, like the agent arguments and the pipelining implementation text.
		this.partitioningAndStreaming = partitioningAndStreaming;
		fireDataFieldChange();
	}

	public String getPipeliningAndAggregation() {
		return pipeliningAndAggregation;
	}

	public void setPipeliningAndAggregation(String pipeliningAndAggregation) {
		// For example, "Pipelined" is stored and fires a change, while "pipelined" fails the
		// exact, case-sensitive set lookup and is ignored.
		if (checkPipeliningAndAggregation(pipeliningAndAggregation)) {
			this.pipeliningAndAggregation = pipeliningAndAggregation;
			fireDataFieldChange();
		}
	}

	public String getPipeliningAndAggregationImpl() {
		return pipeliningAndAggregationImpl;
	}

	public void setPipeliningAndAggregationImpl(
			String pipeliningAndAggregationImpl) {
		this.pipeliningAndAggregationImpl = pipeliningAndAggregationImpl;
		fireDataFieldChange();
	}		
	
	protected boolean checkPipeliningAndAggregation(String value) {
        if (pipeliningAndAggregationSet == null) {
        	pipeliningAndAggregationSet = new HashSet();
        	pipeliningAndAggregationSet.addAll(Arrays.asList(PIPELINING_AND_AGGREGATION));
        }
        // A null value returns false, since the set holds no null entry.
        return pipeliningAndAggregationSet.contains(value);
    }
	
	/**
	 * The override does nothing for this type.
	 */
	@Override
	public void showPropertyDialog() {

	}
	
	@Override
	public void copy(StorageDesign targetDesign) {
        MethodProxyOraclev9i methodProxy = null;
        // Only an existing same-named proxy in the target is updated; nothing is created when the
        // lookup fails, and a raw source leaves methodProxy null so nothing is written.
        StorageObject storageObject = (StorageObject)((StorageDesignOraclev9i) targetDesign).getMethodProxySet().getByName(this.getName());
        if (storageObject != null) {
        	if (!isRawObject()) {
        		methodProxy = (MethodProxyOraclev9i)storageObject;
        	}
        }
        if (methodProxy != null) {
        	methodProxy.setName(this.getName());
        	methodProxy.setIsStatic(this.getIsStatic());
        	methodProxy.setImplLanguage(this.getImplLanguage());
        	methodProxy.setJavaName(this.getJavaName());
        	methodProxy.setCName(this.getCName());
        	methodProxy.setCLibrary(this.getCLibrary());
        	methodProxy.setWithContext(this.getWithContext());
        	methodProxy.setCPartemeters(this.getCPartemeters());
        	// Passing the YES/NO text through these setters writes the booleans onto the target
        	// proxy's own Method.
        	methodProxy.setConstructor(this.getConstructor());
        	methodProxy.setOverriding(this.getOverriding());
        	// These setters validate again, so any value the target rejects leaves the target's
        	// previous value in place.
        	methodProxy.setIsFinal(this.getIsFinal());
        	methodProxy.setInstantiable(this.getInstantiable());
        	methodProxy.setCopySelf(this.getCopySelf());
        	methodProxy.setAgentArguments(this.getAgentArguments());
        	methodProxy.setPLSQLBody(this.getPLSQLBody());
        	methodProxy.setPragmaClause(this.getPragmaClause());
        	methodProxy.setDeterministic(this.getDeterministic());
        	methodProxy.setParallel(this.getParallel());
        	methodProxy.setPartitioningAndStreaming(this.getPartitioningAndStreaming());
        	// The target revalidates against PIPELINING_AND_AGGREGATION as well.
        	methodProxy.setPipeliningAndAggregation(this.getPipeliningAndAggregation());
        	methodProxy.setPipeliningAndAggregationImpl(this.getPipeliningAndAggregationImpl());
        	methodProxy.setComment(this.getComment());
        	// After copying, the target is marked not raw.
        	methodProxy.setRawObject(false);
    	}
	}
}
