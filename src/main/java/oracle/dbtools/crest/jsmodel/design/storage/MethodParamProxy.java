/*
 * Storage-side proxy for a structured type's method parameter. It keeps its own comment-changed
 * flags and forwards datatype questions to the wrapped MethodParam. Its PAC element is found by
 * walking from the parameter to its parent Method, then to that method's StructuredType, and
 * taking the type's storage proxy. It therefore resolves to the same PAC element as its method
 * proxy.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.persistence.db.RepositoryObject;

public class MethodParamProxy extends RelationalObjectProxy
{
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;

    public static final String TYPE_NAME = "MPrm"; //$NON-NLS-1$

    public MethodParamProxy(final MethodParam object,
            final StorageDesign storageDesign)
    {
        super(object, storageDesign);
    }

    public MethodParamProxy(final Design design, String id, String longName, final StorageDesign storageDesign)
    {
        super(design, id, longName, storageDesign);
    }

    @Override
    public String getObjectTypeName()
    {
        return TYPE_NAME;
    }

    @Override
    public String getOldObjectTypeName()
    {
        return "Method Param"; //$NON-NLS-1$
    }

    public MethodParam getMethodParam()
    {
        return (MethodParam) getObject();
    }

    public boolean isCommentChanged()
    {
        return commentChanged;
    }

    public void setCommentChanged(boolean commentChanged)
    {
        this.commentChanged = commentChanged;
    }

    public boolean isCommentInRDBMSChanged()
    {
        return commentInRDBMSChanged;
    }

    public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged)
    {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }

    public String getDatatype(String rdbms)
    {
        // The rdbms argument selects which target's datatype name the MethodParam reports.
        return ((MethodParam) getObject()).getDataType(rdbms);
    }
    
    public RepositoryObject getPAC_Element()
    {
        // Resolution runs lazily and the result is cached. If any link in the chain is null, it is
        // retried on the next call. If the structured type has no storage proxy, null is passed to
        // setPAC_Element.
        if (pac_Element == null)
        {
            MethodParam methodParam = getMethodParam();
            if (methodParam != null)
            {
                // Assumes the parameter's parent is a Method; any other parent type throws
                // ClassCastException.
                Method method = (Method)methodParam.getParent();
                if (method != null)
                {
                    StructuredType structuredType = method.getStructuredType();
                    if (structuredType != null)
                    {
                        StorageObject structuredTypeProxy = 
                                getStorageDesign().getStorageObject(structuredType.getObjectID());
                        setPAC_Element(structuredTypeProxy);
                    }
                }
            }
        }
        return super.getPAC_Element();
    }

    @Override
    public String getStorageName() {
        return "";
    }
}
