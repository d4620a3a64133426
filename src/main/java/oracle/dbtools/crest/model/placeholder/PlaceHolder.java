package oracle.dbtools.crest.model.placeholder;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.util.GUID;

/**PlaceHolder class acts as a proxy for another object
 */
public class PlaceHolder extends DesignObject {
    protected Object object;
    private Object parent;

    public PlaceHolder(DesignPart designPart) {
        super(designPart);
    }

    public PlaceHolder(DesignPart designPart, String name) {
        super(designPart);
        setName(name);
    }

    public void setObject(Object obj) {
        object = obj;
    }

    public Object getObject() {
        return object;
    }
    
    /**
     * Returns the wrapped object only when it is a DesignObject, otherwise null.
     */
    public DesignObject getDesignObject(){
    	if(object instanceof DesignObject){
    		return (DesignObject)object;
    	}
    	return null;
    }

    public String getName() {
        //  Wrappers to DesignObjects should always respond the name given
        if (object != null) {
            if (object instanceof DesignObject) {
                return ((DesignObject)object).getName();
            }
        }
        
        return super.getName();
    }

    public boolean isDesignLevelAccessibleObject() {
        return false;
    }

    public String getObjectTypeName() {
        return "PlaceHolder";
    }

    public String getIDPrefix() {
        return getPreference("PlaceHolder");
    }

    /**
     * A placeholder is always a leaf: no children, null for any index and -1 for any child.
     */
    public int getNumberOfChildren() {
        return 0;
    }

    public ModelObject getChild(int index) {
        return null;
    }

    public int getIndexForChild(ModelObject child) {
        return -1;
    }

    public boolean isLeaf() {
        return true;
    }
    
    public void setParent(Object p){
    	parent = p;
    }

    /**
     * A parent set here takes precedence over the inherited one; setting null brings back the
     * inherited parent.
     */
    public Object getParent() {
    	if(parent != null){
    		return parent;
    	}
        return super.getParent();
    }

    public void showPropertyDialog() {
        // @TODO: Currently does not support any property dialogs
    }

    /**
     * The text shown is that of the wrapped object, when one is set.
     */
    public String toString() {
        return getObject() != null ? getObject().toString() : super.toString();
    }

    /**
     * The ID is resolved once. The first non-null value, from the wrapped design object or a fresh
     * GUID, is kept in id and returned by every later call.
     */
    public String getObjectID() {
        //  Take over the identifier of the wrapped design object if there is none yet
        if (id == null && getDesignObject() != null) {
            id = getDesignObject().getObjectID();
        }
        
        //  Make sure that there is always a valid identifier
        if (id == null) {
            id = (new GUID()).toString();
        }

        resetShortID();     //  Force short ID recalculation when needed

        return id;
    }
}
