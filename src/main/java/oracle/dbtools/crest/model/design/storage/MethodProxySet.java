/*
 * Proxy set over the datatypes design's method set, creating one MethodProxy per method. Besides a
 * case-insensitive name lookup, it finds a method of a given structured type proxy by name and by
 * parameter names and datatypes. That match tolerates a qualifier prefix and several spellings of
 * the same type.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.MappingDatatypeNameLogicalDataType;
import oracle.dbtools.crest.model.datatype.StandardDatatypeNames;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;
import oracle.dbtools.crest.model.design.datatypes.Method;

public class MethodProxySet extends ProxyDesignObjectSet {

    public MethodProxySet(StorageDesign sd) {
        super(sd);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet() {
        return getDesign().getDataTypesDesign().getMethodSet();
    }

    protected RelationalObjectProxy createProxy(DesignObject object) {
        return new MethodProxy((Method) object, getStorageDesign());
    }

    protected RelationalObjectProxy createProxy(Design d, String idString, String objectName) {
        return new MethodProxy(d, idString, objectName, getStorageDesign());
    }

    public MethodProxy getByName(String name) {
        Iterator it = getElements().iterator();
        MethodProxy temp = null;
        while (it.hasNext()) {
            temp = (MethodProxy) it.next();
            if (name.equalsIgnoreCase(temp.getName())) {
                return temp;
            }
        }
        return null;
    }

    public MethodProxy getMethodByNameAndParams(StructuredTypeProxy type, String name, List paramNames, List paramDatatypes) {
        MethodProxy proxy = null;
        // Searches the type's own methods rather than this set, and returns the first overload
        // whose name and parameters both match.
        Iterator it = type.getMethods().iterator();
        while (it.hasNext()) {
            proxy = (MethodProxy) it.next();
            if (name.equalsIgnoreCase(proxy.getName())) {
                if (checkMethodParams(proxy, paramNames, paramDatatypes)) {
                    return proxy; 
                }
            }
        }
        return null;
    }
    
    private boolean checkMethodParams(MethodProxy method, List paramNames, List paramDatatypes) {
        // Only the size of the name list is checked. paramDatatypes must hold at least as many
        // entries, because it is indexed in step with paramNames.
        if (method.getParams().size() != paramNames.size()) {
            return false;
        }
        Iterator itParams = method.getParams().iterator();
        int subscript = 0;
        while (itParams.hasNext()) {
            MethodParamProxy methodParam = (MethodParamProxy) itParams.next(); 
            String paramName = methodParam.getName();
            if (!paramName.equalsIgnoreCase((String) paramNames.get(subscript))) {
                return false;
            }
            String paramType = (String) paramDatatypes.get(subscript++);
            int dotIndex = paramType.indexOf("."); //$NON-NLS-1$
            // Drops everything up to the first dot, so S.NUMBER becomes NUMBER. A trailing dot, as
            // in NUMBER., leaves the text unchanged.
            if (dotIndex >= 0 && dotIndex + 1 < paramType.length()) {
                paramType = paramType.substring(dotIndex + 1);
            }
            String mpDataType = methodParam.getMethodParam().getDataType();
            if (!paramType.equalsIgnoreCase(mpDataType)) {
                // check logical datatype name 
                String usedDatatype = StandardDatatypeNames.getUsedDatatypeName(paramType);
                String nameLogDT = MappingDatatypeNameLogicalDataType.getNameLogicalDatatype(getSelectedRDBMSType(), usedDatatype); 
                // A mismatch still passes if any one of these holds: the logical datatype name for
                // the selected RDBMS matches, the parameter's RDBMS-specific type matches, STRING
                // meets VARCHAR, or the stored type is unknown. The overload is rejected only when
                // all of them fail.
                if (!nameLogDT.equalsIgnoreCase(mpDataType) && !paramType.equalsIgnoreCase(methodParam.getMethodParam().getDataType(getSelectedRDBMSType().toString())) &&
                        !(paramType.equalsIgnoreCase("STRING") && mpDataType.equalsIgnoreCase("VARCHAR")) &&
                        !mpDataType.equalsIgnoreCase("unknown")) {
                    return false;
                }
            }
        }
        return true;
    }
}
