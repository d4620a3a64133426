/*
 * Creates and holds MethodParamProxy objects for the method parameters of the design's data types
 * model. Each proxy is built either from an existing MethodParam or from a design, ID and long
 * name. The set also offers a lookup by name.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;

public class MethodParamProxySet extends ProxyDesignObjectSet
{
    public MethodParamProxySet(final StorageDesign storageDesign)
    {
        super(storageDesign);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet()
    {
        return getDesign().getDataTypesDesign().getMethodParamSet();
    }

    protected RelationalObjectProxy createProxy(final DesignObject object)
    {
        return new MethodParamProxy((MethodParam) object, getStorageDesign());
    }

    protected RelationalObjectProxy createProxy(final Design design, String id, String longName)
    {
        return new MethodParamProxy(design, id, longName, getStorageDesign());
    }

    // REVIEW Maybe this should be right on ModelObjectSet
    public MethodParamProxy getByName(String name)
    {
        MethodParamProxy proxy = null;

        Iterator it = getElements().iterator();

        while (it.hasNext())
        {
            proxy = (MethodParamProxy) it.next();

            // The match ignores case and the first one in set order wins; name must not be null.
            if (name.equalsIgnoreCase(proxy.getName()))
            {
                return proxy;
            }
        }

        return null;
    }
}
