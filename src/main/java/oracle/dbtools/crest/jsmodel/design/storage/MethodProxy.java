/*
 * Storage-side proxy for a structured type's method. It exposes one child node, params, which
 * collects the proxies of the method's parameters. On construction, params is filled with the
 * parameter proxies that already exist. The proxy then listens to the shared method-param proxy
 * set to add or remove parameter proxies as events arrive. When the design method reports an order
 * change, params is rearranged to follow the method's parameter list. A comment set on the proxy
 * is kept only while it differs from the design object's comment.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.RelationalObjectProxySetListener;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.Method;
import oracle.dbtools.crest.jsmodel.design.datatypes.MethodParam;
import oracle.dbtools.crest.jsmodel.design.datatypes.StructuredType;
import oracle.dbtools.crest.jsmodel.persistence.db.RepositoryObject;
import oracle.dbtools.crest.util.logging.Logger;

public class MethodProxy extends RelationalObjectProxy implements RelationalObjectProxySetListener
{
    private boolean bodyChanged = false;
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;

    /**
     * The method's single child node. It holds the MethodParamProxy objects whose parent is set to
     * this collection, in the method's parameter order once syncParamsOrder has run.
     */
    protected StorageObjectCollection params;

    public static final String TYPE_NAME = "Method"; //$NON-NLS-1$

    public MethodProxy(final Method object, final StorageDesign storageDesign)
    {
        super(object, storageDesign);
        // Both constructors end here, so params exists before any change event can reach this
        // proxy.
        initParams(storageDesign);
    }

    public MethodProxy(final Design design, String id, String longName, final StorageDesign storageDesign)
    {
        super(design, id, longName, storageDesign);
        initParams(storageDesign);
    }
    
    private void initParams(final StorageDesign storageDesign)
    {
        params = new StorageObjectCollection();
        params.setParent(this);
        params.setName(Messages.getString("MethodProxy.MethodParams")); //$NON-NLS-1$

        // Register for the changes to refresh.
        storageDesign.getMethodParamProxySet();
        // Loads the proxies that already exist before listening begins, so later additions arrive
        // through changed(RelationalObjectProxySet, ...).
        addMethodParamProxiesFromDesign();
        storageDesign.getMethodParamProxySet().addSetListener(this);
    }

    @Override
    public String getObjectTypeName()
    {
        return TYPE_NAME;
    }

    @Override
    public String getOldObjectTypeName()
    {
        return "MethodParam"; //$NON-NLS-1$
    }

    public StructuredType getStructuredType()
    {
        return ((Method) getObject()).getStructuredType();
    }

    public Method getMethod()
    {
        return (Method) getObject();
    }

    public boolean isBodyChanged()
    {
        return bodyChanged;
    }

    public void setBodyChanged(boolean bodyChanged)
    {
        this.bodyChanged = bodyChanged;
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

    public String getComment()
    {
        // The proxy's own comment is reported only while it differs from the design object's
        // comment; otherwise the design comment shows through.
        if (isCommentChanged())
        {
            return super.getComment();
        }
        else
        {
            return getObject().getComment();
        }
    }

    public void setComment(String comment)
    {
        // comment must be non-null. A value equal to the design comment clears the flag without
        // being stored, so getComment falls back to the design object.
        if (!comment.equals(getObject().getComment()))
        {
            super.setComment(comment);
            setCommentChanged(true);
        }
        else
        {
            setCommentChanged(false);
        }
    }

    public int getNumberOfChildren()
    {
        // There is always exactly one child, the params collection, which matches getChild and
        // both getIndexForChild overloads.
        return 1;
    }

    public ModelObject getChild(int index)
    {
        switch (index)
        {
            case 0:
                return params;
            default:
                return null;
        }
    }

    public Object getChildPlain(int index)
    {
        return getChild(index);
    }

    public int getIndexForChild(ModelObject child)
    {
        // Uses an identity comparison: only the params instance itself maps to 0, and everything
        // else maps to -1.
        if (child == params)
        {
            return 0;
        }
        return -1;
    }

    public int getIndexForChild(Object child)
    {
        if (child == params)
        {
            return 0;
        }
        return -1;
    }

    public boolean isLeaf()
    {
        return false;
    }

    public void changed(DesignObject obj, ObjectChangeEvent event)
    {
        super.changed(obj, event);
        // The base handling runs first. Then params is reordered, but only when the design
        // method's parameter order changed.
        if (event == ObjectChangeEvent.ORDER_CHANGED)
        {
            syncParamsOrder();
        }
    }

    public void changed(RelationalObjectProxySet set, ModelObjectSetEvent event)
    {
        // Type 1 events add a parameter proxy only when its design object's parent is this method,
        // because every MethodProxy listens to the same set.
        if (event.isType(1))
        {
            if (event.getAffected() instanceof MethodParamProxy)
            {
            	MethodParamProxy map = (MethodParamProxy) event.getAffected();

                if (getObject() == map.getObject().getParent())
                {
                    map.setParent(params);
                    params.add(event.getAffected());
                }

            }
        }
        else if (event.isType(0))
        {
            // Type 0 events remove by the design object's ID without checking the parent method. A
            // failing remove is logged rather than propagated.
            if (event.getAffected() instanceof MethodParamProxy)
            {
            	MethodParamProxy map = (MethodParamProxy) event.getAffected();

                if (map != null && map.getObject() != null)
                {
                    try
                    {
                        params.remove(map.getObject().getObjectID());
                    }
                    catch (RuntimeException e)
                    {
                        Logger.error(e);
                    }
                }
            }
        }
    }

    /**
     * Adds the existing proxies of the method's parameters to the params collection.
     */
    private void addMethodParamProxiesFromDesign()
    {
        MethodParam methodParam;
        MethodParamProxy methodParamProxy;
        // Parameters that have no proxy registered under their ID in the storage design are
        // skipped.
        Iterator it = getMethod().getParameters().iterator();

        while (it.hasNext())
        {
            methodParam = (MethodParam) it.next();
            methodParamProxy = (MethodParamProxy) getStorageDesign()
                    .getStorageObject(methodParam.getObjectID());
            if (methodParamProxy != null)
            {
                methodParamProxy.setParent(params);
                params.add(methodParamProxy);
            }
        }
    }

    public StorageObjectCollection getParams()
    {
        return params;
    }

    public RepositoryObject getPAC_Element()
    {
        // Resolved lazily to the storage proxy of the owning structured type and cached; retried
        // on each call while it is null.
        if (pac_Element == null)
        {
            StructuredType structuredType = getStructuredType();
            if (structuredType != null)
            {
                StorageObject structuredTypeProxy = 
                        getStorageDesign().getStorageObject(structuredType.getObjectID());
                setPAC_Element(structuredTypeProxy);
            }
        }
        return super.getPAC_Element();
    }

    private void syncParamsOrder()
    {
        // Takes a snapshot of params so that lookups by ID are not affected by the moves made
        // during the loop.
        final List list = new ArrayList();
        params.addAllElementsTo(list);

        int k=0;
        ModelIDObject temp = null;
        for (Iterator i = ((Method) getObject()).getParameters().iterator(); i.hasNext();)
        {
            final DesignObject dobj = (DesignObject) i.next();
            // Example: params is [b, a] and the method order is [a, b]. a moves to index 0, giving
            // [a, b], then b moves to index 1. k advances even for parameters with no proxy, which
            // keeps positions aligned with the method's list.
            ModelIDObject mobj = getByID(list, dobj.getObjectID());

            if (mobj != null)
            {
                params.moveElementToIndex(mobj, k);
                temp = mobj;
            }
            k++;
        }

        // The last proxy that was moved is removed and then added once more.
        if (temp != null)
        {
            params.remove(temp);
            params.add(temp);
        }
    }

    private ModelIDObject getByID(final List list, final String id)
    {
        ModelIDObject obj;

        for (final Iterator i = list.iterator(); i.hasNext();)
        {
            obj = (ModelIDObject) i.next();

            // id must be non-null, and the comparison is exact, not case-insensitive.
            if (id.equals(obj.getObjectID()))
            {
                return obj;
            }
        }

        return null;
    }

    @Override
    public String getStorageName() {
        return "";
    }
}
