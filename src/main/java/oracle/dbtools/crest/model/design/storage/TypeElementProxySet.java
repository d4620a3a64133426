/*
 * Keeps the storage-design proxies for structured type elements. The backing elements come from
 * the design's data types design, not the physical design. The two createProxy overloads wrap
 * either an existing element or an id and long name in a TypeElementProxy. getByName scans the
 * proxies in iteration order and returns the first whose name equals the argument ignoring case,
 * or null.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;

public class TypeElementProxySet extends ProxyDesignObjectSet {

    public TypeElementProxySet (StorageDesign storageDesignElement) {
        super(storageDesignElement);
    }

    /** 
     * @inheritDoc 
     */
    protected DesignObjectSet getPhysicalDesignObjectSet () {
        return getDesign().getDataTypesDesign().getTypeElementSet();
    }

    protected RelationalObjectProxy createProxy (DesignObject o) {
        return new TypeElementProxy((TypeElement) o, this.getStorageDesign());
    }

    protected RelationalObjectProxy createProxy (Design design, String id, String longName) {
        return new TypeElementProxy(design, id, longName, this.getStorageDesign());
    }

    public TypeElementProxy getByName (String nameUpcase) {
        Iterator iter = this.getElements().iterator();
        TypeElementProxy o = null;
        while (iter.hasNext()) {
            o = (TypeElementProxy) iter.next();
            if (nameUpcase.equalsIgnoreCase(o.getName())) {
                return o;
            }
        }
        return null;
    }

}
