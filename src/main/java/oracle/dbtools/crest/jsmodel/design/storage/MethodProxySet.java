/*
 * Creates and holds MethodProxy objects for the methods in the design's data types model. It looks
 * them up either by name alone or by name plus parameter signature within one structured type. The
 * signature match compares parameter count, then each name in order, then each datatype. For
 * datatypes, it strips a leading qualifier and accepts several equivalent spellings before
 * rejecting a candidate.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.MappingDatatypeNameLogicalDataType;
import oracle.dbtools.crest.jsmodel.datatype.StandardDatatypeNames;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;

public class MethodProxySet extends ProxyDesignObjectSet
{
    public MethodProxySet(final StorageDesign storageDesign)
    {
        super(storageDesign);
    }

    protected DesignObjectSet getPhysicalDesignObjectSet()
    {
        return getDesign().getDataTypesDesign().getMethodSet();
    }

    protected RelationalObjectProxy createProxy(final DesignObject object)
    {
        return new MethodProxy((Method) object, getStorageDesign());
    }

    protected RelationalObjectProxy createProxy(final Design design, String id, String longName)
    {
        return new MethodProxy(design, id, longName, getStorageDesign());
    }

    // REVIEW Maybe this should be right on ModelObjectSet
    public MethodProxy getByName(String name)
    {
        MethodProxy proxy = null;

        Iterator it = getElements().iterator();

        while (it.hasNext())
        {
            proxy = (MethodProxy) it.next();

            // The match ignores case and the first one in set order wins; name must not be null.
            if (name.equalsIgnoreCase(proxy.getName()))
            {
                return proxy;
            }
        }

        return null;
    }

    public MethodProxy getMethodByNameAndParams(StructuredTypeProxy type, String name,
            List paramNames, List paramDatatypes)
    {
        MethodProxy proxy = null;
        // Searches only the methods of the given type, so same-named methods of other types are
        // never returned. Overloads with the same name are told apart by checkMethodParams.
        Iterator it = type.getMethods().iterator();
        while (it.hasNext())
        {
            proxy = (MethodProxy) it.next();
            if (name.equalsIgnoreCase(proxy.getName()))
            {
                if (checkMethodParams(proxy, paramNames, paramDatatypes))
                    return proxy;
            }
        }
        return null;
    }

    private boolean checkMethodParams(MethodProxy proxy, List paramNames, List paramDatatypes)
    {
        // The count check uses paramNames only, so paramDatatypes needs an entry for each name,
        // position by position.
        if (proxy.getParams().size() != paramNames.size())
        {
            return false;
        }
        Iterator itParams = proxy.getParams().iterator();
        MethodParamProxy methodParam;
        String paramName;
        String paramType;
        int subscript = 0;
        int dotIndex;
        while (itParams.hasNext())
        {
            methodParam = (MethodParamProxy) itParams.next();
            paramName = methodParam.getName();
            // Names must match position by position, ignoring case.
            if (!paramName.equalsIgnoreCase((String) paramNames.get(subscript)))
            {
                return false;
            }
            paramType = (String) paramDatatypes.get(subscript);
            // Strip a qualifier before the first dot
            dotIndex = paramType.indexOf(".");
            if (dotIndex >= 0)
            {
                // For example, "X.NUMBER" becomes "NUMBER", while a trailing dot as in "X." leaves
                // the string unchanged.
                if (dotIndex + 1 < paramType.length())
                    paramType = paramType.substring(dotIndex + 1);
            }
            String mpDataType = methodParam.getMethodParam().getDataType();
            if (!paramType.equalsIgnoreCase(mpDataType))
            {
                // A direct mismatch is still accepted in any of four cases: the logical type
                // mapped from the standard name for the selected RDBMS matches; the parameter's
                // RDBMS-specific type matches; the pair is STRING against VARCHAR; or the stored
                // type is "unknown". For example, "STRING" against a stored "VARCHAR" passes.
                String usedDatatype = StandardDatatypeNames.getUsedDatatypeName(paramType);
                String nameLogDT = MappingDatatypeNameLogicalDataType
                        .getNameLogicalDatatype(getSelectedRDBMSType(), usedDatatype);
                if (!nameLogDT.equalsIgnoreCase(mpDataType)
                        && !paramType.equalsIgnoreCase(
                                methodParam.getMethodParam().getDataType(getSelectedRDBMSType().toString()))
                        && !(paramType.equalsIgnoreCase("STRING") && mpDataType.equalsIgnoreCase("VARCHAR"))
                        && !mpDataType.equalsIgnoreCase("unknown"))
                    return false;
            }
            subscript++;
        }
        return true;
    }
}
