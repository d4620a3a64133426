/*
 * Represents a structured type's method at storage level and keeps a child collection of its
 * parameter proxies in step with the design. On construction it fills the collection from the
 * method's current parameters, then listens to the storage design's parameter proxy set. From that
 * set it adds proxies whose parameter belongs to this method and removes proxies by object ID.
 * When the method reports an order change, the collection is reordered to match the method's
 * parameter list. A storage-level comment is kept only when it differs from the method's own.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.Messages;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.RelationalObjectProxySetListener;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.datatypes.Method;
import oracle.dbtools.crest.model.design.datatypes.MethodParam;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;
import oracle.dbtools.crest.util.logging.Logger;

public class MethodProxy extends RelationalObjectProxy implements RelationalObjectProxySetListener {
    private boolean bodyChanged = false;
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;
    /**
     * This is the only tree child of the proxy, and each parameter proxy added to it gets the
     * collection as its parent.
     */
    protected StorageObjectCollection params;
    public static final String TYPE_NAME = "Method";

    public MethodProxy(Method object, StorageDesign sd) {
        super(object, sd);
        initParams(sd);
    }

    public MethodProxy(Design design, String newName, String oldName, StorageDesign sd) {
        super(design, newName, oldName, sd);
        initParams(sd);
    }

    private void initParams(StorageDesign sd) {
        params = new StorageObjectCollection();
        params.setParent(this);
        params.setName(Messages.getString("MethodProxy.MethodParams"));
        sd.getMethodParamProxySet();
        // Existing parameters are picked up first, and the listener then handles later additions
        // and removals. The collection must already exist before either step runs.
        addMethodParamProxiesFromDesign();
        sd.getMethodParamProxySet().addSetListener(this);
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    public String getOldObjectTypeName() {
        return "MethodParam";
    }

    public StructuredType getStructuredType() {
        return ((Method) getObject()).getStructuredType();
    }

    public Method getMethod() {
        return (Method) getObject();
    }

    public boolean isBodyChanged() {
        return bodyChanged;
    }

    public void setBodyChanged(boolean bodyChanged) {
        this.bodyChanged = bodyChanged;
    }
    
    public boolean isCommentChanged() {
        return commentChanged;
    }

    public void setCommentChanged(boolean commentChanged) {
        this.commentChanged = commentChanged;
    }
    
    public boolean isCommentInRDBMSChanged() {
        return commentInRDBMSChanged;
    }
    
    public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }
    
    /**
     * Gets the proxy's own comment if it was changed, otherwise the method's comment
     */
    public String getComment() {
        if (isCommentChanged()) {
            return super.getComment();
        }
        // When no storage-level change is flagged, the method's comment is returned even if an
        // older proxy comment is still stored in the superclass.
        return getObject().getComment();
    }
    
    /**
     * Sets the proxy's own comment when it differs from the method's comment
     */
    public void setComment(String comment) {
        // The comment must not be null. Setting it back to the method's own text only clears the
        // flag, so getComment falls back to the method's comment.
        if (!comment.equals(getObject().getComment())) {
            super.setComment(comment);
            setCommentChanged(true);
        } else {
            setCommentChanged(false);
        }
    }

    /**
     * The parameter collection is the only child, at index 0. Any other index gives null, and an
     * unknown child gives -1.
     */
    public int getNumberOfChildren() {
        return 1;
    }

    public ModelObject getChild(int location) {
        switch (location) {
        case 0:
            return params;
        }
        return null;
    }

    public Object getChildPlain(int location) {

        return getChild(location);
    }

    public int getIndexForChild(ModelObject child) {
        // Children are compared by identity, not with equals.
        if (child == this.params) {
            return 0;
        }

        return -1;
    }

    public int getIndexForChild(Object child) {
        if (child == this.params) {
            return 0;
        }

        return -1;
    }

    public boolean isLeaf() {
        return false;
    }

    public void changed(DesignObject obj, ObjectChangeEvent event) {
        super.changed(obj, event);
        // Order changes in the method are copied onto the parameter collection. Other events are
        // handled only by the superclass.
        if (event == ObjectChangeEvent.ORDER_CHANGED) {
            syncParamsOrder();
        }
    }

    public void changed(RelationalObjectProxySet po, ModelObjectSetEvent event) {        
        // event type 1: added, 0: removed
        if (event.isType(1)) {
            if (event.getAffected() instanceof MethodParamProxy) {
                MethodParamProxy map = (MethodParamProxy) event.getAffected();                
                // An identity check against the parameter's parent lets only parameters of this
                // very method join the collection.
                if (this.getObject() == map.getObject().getParent()) {                    
                    map.setParent(this.params);
                    params.add(event.getAffected());
                }
            }       
        } else if (event.isType(0)) {
            if (event.getAffected() instanceof MethodParamProxy) {
                MethodParamProxy map = (MethodParamProxy) event.getAffected();                
                if (map == null || map.getObject() == null) {
                    return;
                }
                try{                    
                    // Removal uses the parameter's object ID. A runtime failure here is logged
                    // rather than passed back to the set that fired the event.
                    params.remove(map.getObject().getObjectID());                    
                } catch (RuntimeException e) {
                    Logger.error(e);                    
                 }      
            }    
        }
    }

    private void addMethodParamProxiesFromDesign() {
        Iterator it = getMethod().getParameters().iterator();
        while (it.hasNext()) {
            MethodParam object = (MethodParam) it.next();
            // Parameters that have no proxy in the storage design yet are skipped here. If such a
            // proxy is added later, the add branch of changed picks it up.
            MethodParamProxy proxy = (MethodParamProxy) getStorageDesign().getStorageObject(object.getObjectID());
            if (proxy != null) {
                proxy.setParent(params);
                params.add(proxy);
            }
        }
    }

    public StorageObjectCollection getParams() {
        return params;
    }

    public RepositoryObject getPAC_Element() {
        if (pac_Element == null) {
            StructuredType st = getStructuredType();
            if (st != null) {
                StorageObject proxy = getStorageDesign().getStorageObject(st.getObjectID());
                setPAC_Element(proxy);
            }
        }
        return super.getPAC_Element();
    }

    /**
     * Walks the method's parameters in order and moves the matching proxy to position k. k is
     * counted for unmatched parameters too. For example, with parameters a, b, c and a collection
     * holding c, a, b, a moves to 0, b to 1 and c to 2. The last proxy moved is then removed and
     * added again.
     */
    private void syncParamsOrder() {
        List list = new ArrayList();
        params.addAllElementsTo(list);
        Iterator it = ((Method) getObject()).getParameters().iterator();
        int k = 0;
        ModelIDObject temp = null;
        while (it.hasNext()) {
            DesignObject dobj = (DesignObject) it.next();
            // The lookup searches a snapshot list taken before any move, so reordering the
            // collection does not disturb the search.
            ModelIDObject mobj = getByID(list, dobj.getObjectID());
            if (mobj != null) {
                params.moveElementToIndex(mobj, k);
                temp = mobj;
            }
            k++;
        }
        if (temp != null) {
            params.remove(temp);
            params.add(temp);
        }
    }

    private ModelIDObject getByID(List list, String id) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ModelIDObject mobj = (ModelIDObject) it.next();
            // This is a linear search by object ID, returning null when the ID is absent.
            if (id.equals(mobj.getObjectID())) {
                return mobj;
            }
        }
        return null;
    }
    
	@Override
	public String getStorageName() {
		return "";
	}
}
