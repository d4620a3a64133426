/*
 * Proxy set over the datatypes design's method parameter set. It creates a MethodParamProxy either
 * from a parameter object or from a design, ID string and name.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;

public class MethodParamProxySet extends ProxyDesignObjectSet {

    public MethodParamProxySet(StorageDesign sd) {
        super(sd);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getDesign().getDataTypesDesign().getMethodParamSet();
    }

    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new MethodParamProxy((MethodParam) object, getStorageDesign());
    }

    protected RelationalObjectProxy createProxy(Design d, String idString, String objectName) {
        return new MethodParamProxy(d, idString, objectName, getStorageDesign());
    }

    public MethodParamProxy getByName(String name) {
        Iterator it = getElements().iterator();
        MethodParamProxy temp = null;
        while (it.hasNext()) {
            temp = (MethodParamProxy) it.next();
            // The proxy name is matched case-insensitively. The first match in element order is
            // returned, none gives null, and a null name throws.
            if (name.equalsIgnoreCase(temp.getName())) {
                return temp;
            }
        }
        return null;
    }

}
