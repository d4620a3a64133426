/*
 * Creates the Oracle kind of method-parameter proxy for a storage design. Both createProxy
 * overloads build a MethodParamProxyOracle, one around an existing MethodParam and one from a
 * design, class name and name. Each passes this set's storage design to the new proxy.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.storage.MethodParamProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

public class MethodParamProxySetOracle extends MethodParamProxySet
{
    public MethodParamProxySetOracle(StorageDesign storageDesign)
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
        // A DesignObject that is not a MethodParam fails here with ClassCastException.
        return new MethodParamProxyOracle((MethodParam)designObject, getStorageDesign());
    }

    protected RelationalObjectProxy createProxy(Design design, String className, String name)
    {
        return new MethodParamProxyOracle(design, className, name, getStorageDesign());
    }
}
