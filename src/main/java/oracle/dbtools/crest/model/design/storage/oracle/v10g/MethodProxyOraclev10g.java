package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.MethodProxyOraclev9i;

public class MethodProxyOraclev10g extends MethodProxyOraclev9i {

	public MethodProxyOraclev10g(Method main, StorageDesign storageDesign) {
		super(main, storageDesign);
	}
	public MethodProxyOraclev10g(Design design, String objectID, String tag, StorageDesign storageDesign) {
		 super(design, objectID, tag, storageDesign); 
	}
	@Override    
    public void copy(StorageDesign storageDesign) {
        MethodProxyOraclev10g m = null;
        // The lookup goes through the target design's method proxy set, so the design must be a
        // StorageDesignOraclev10g and any found entry must be a MethodProxyOraclev10g, or a cast
        // throws.
        StorageObject so = ((StorageDesignOraclev10g)storageDesign).getMethodProxySet().getByName(getName());
        // A raw source proxy, or a name with no match, leaves the target untouched.
        if (so != null && !isRawObject()) {
            m = (MethodProxyOraclev10g)so;
        }
        if (m != null) {   
        	m.setName(getName());
        	m.setIsStatic(getIsStatic());
        	m.setImplLanguage(getImplLanguage());
        	m.setJavaName(getJavaName());
        	m.setCName(getCName());
        	m.setCLibrary(getCLibrary());
        	m.setWithContext(getWithContext());
        	m.setCPartemeters(getCPartemeters());
        	m.setConstructor(getConstructor());
        	m.setOverriding(getOverriding());
        	m.setIsFinal(getIsFinal());
        	m.setInstantiable(getInstantiable());
        	m.setCopySelf(getCopySelf());
        	m.setAgentArguments(getAgentArguments());
        	m.setPLSQLBody(getPLSQLBody());
        	m.setPragmaClause(getPragmaClause());   
        	m.setDeterministic(getDeterministic());  
        	m.setParallel(getParallel());
        	m.setPartitioningAndStreaming(getPartitioningAndStreaming());
        	m.setPipeliningAndAggregation(getPipeliningAndAggregation());
        	m.setPipeliningAndAggregationImpl(getPipeliningAndAggregationImpl());
        	m.setComment(getComment());	
        	// Clearing the raw flag marks the target as filled in by this copy.
        	m.setRawObject(false);
        }        
    }
}
