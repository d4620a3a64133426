/*
 * Creates the Oracle kind of method proxy for a storage design. Both createProxy overloads build a
 * MethodProxyOracle, one around an existing Method design object and one from a design, class name
 * and name. Each passes this set's storage design to the new proxy.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.storage.MethodProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;

public class MethodProxySetOracle extends MethodProxySet
{
	public MethodProxySetOracle(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

    /**
     * Creates a proxy around the given design object.
     *
     * @return A proxy for the given design object.
     */
    protected RelationalObjectProxy createProxy(DesignObject designObject)
    {
        // A DesignObject that is not a Method fails here with ClassCastException.
        return new MethodProxyOracle((Method)designObject, getStorageDesign());
    }
    
	protected RelationalObjectProxy createProxy(Design design, String className, String name)
	{
		return new MethodProxyOracle(design, className, name, getStorageDesign());
	}
}
