/*
 * Represents a type method as a v10g storage proxy, extending the v9i method proxy and keeping its
 * two constructors unchanged. Its copy step transfers the method's implementation, inheritance,
 * pipelining and PL/SQL settings onto the same-named method proxy of a target v10g storage design,
 * then clears that target's raw flag.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.MethodProxyOraclev9i;

public class MethodProxyOraclev10g extends MethodProxyOraclev9i {

	public MethodProxyOraclev10g(Method method, StorageDesign storageDesign) {
		super(method, storageDesign);
	}

	public MethodProxyOraclev10g(Design design, String id, String longName,
			StorageDesign storageDesign) {
		super(design, id, longName, storageDesign);
	}

	@Override
	public void copy(StorageDesign targetDesign)
	{
		MethodProxyOraclev10g methodProxy = null;
		// The target design must be a StorageDesignOraclev10g and any same-named entry a
		// MethodProxyOraclev10g, or a cast throws ClassCastException.
		StorageObject storageObject = ((StorageDesignOraclev10g) targetDesign).getMethodProxySet().getByName(getName());
		// Nothing is copied when this source is raw or the target has no method of this name.
		if (storageObject != null && !isRawObject())
			methodProxy = (MethodProxyOraclev10g) storageObject;
        if (methodProxy != null)
        {
        	methodProxy.setName(getName());
        	methodProxy.setIsStatic(getIsStatic());
        	methodProxy.setImplLanguage(getImplLanguage());
        	methodProxy.setJavaName(getJavaName());
        	methodProxy.setCName(getCName());
        	methodProxy.setCLibrary(getCLibrary());
        	methodProxy.setWithContext(getWithContext());
        	methodProxy.setCPartemeters(getCPartemeters());
        	methodProxy.setConstructor(getConstructor());
        	methodProxy.setOverriding(getOverriding());
        	methodProxy.setIsFinal(getIsFinal());
        	methodProxy.setInstantiable(getInstantiable());
        	methodProxy.setCopySelf(getCopySelf());
        	methodProxy.setAgentArguments(getAgentArguments());
        	methodProxy.setPLSQLBody(getPLSQLBody());
        	methodProxy.setPragmaClause(getPragmaClause());
        	methodProxy.setDeterministic(getDeterministic());
        	methodProxy.setParallel(getParallel());
        	methodProxy.setPartitioningAndStreaming(getPartitioningAndStreaming());
        	methodProxy.setPipeliningAndAggregation(getPipeliningAndAggregation());
        	methodProxy.setPipeliningAndAggregationImpl(getPipeliningAndAggregationImpl());

        	methodProxy.setComment(getComment());
        	
        	// Runs last, after every attribute and the comment are set, so the target is marked
        	// non-raw only once it is fully populated.
        	methodProxy.setRawObject(false);
        }
	}
}
