/*
 * Creates FK proxies for this set's storage design, either by wrapping an existing index or from a
 * design, ID and long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.FKProxySetOracle;

public class FKProxySetOraclev10g extends FKProxySetOracle 
{

	public FKProxySetOraclev10g(StorageDesign design) 
	{
		super(design);	
	}
	
	protected RelationalObjectProxy createProxy(DesignObject object)
	{
		// The object must be an Index; any other DesignObject throws ClassCastException.
		return new FKProxyOraclev10g((Index)object,getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design,String id,String longName) 
	{
		return new FKProxyOraclev10g(design, id, longName, getStorageDesign());
	}

}
