/*
 * Placeholder that stands for a DesignPartView. Once a view is attached, the name, object ID and
 * storage name come from the view; without one, they come from the inherited PlaceHolder behavior.
 * Attaching through the constructor or setDesignPartView stores the view as the wrapped object,
 * points the view back at this placeholder and copies the view's ID. The parent is always the
 * design object set, and no proxy storage object is offered.
 */
package oracle.dbtools.crest.model.placeholder;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.swingui.DesignPartView;

public class DesignPartViewPlaceHolder extends PlaceHolder {
    private DesignPartView dpv;

    public DesignPartViewPlaceHolder(DesignPart dp) {
        super(dp);
    }

    public DesignPartViewPlaceHolder(DesignPart dp, String name) {
        super(dp);
        setName(name);
    }

    public DesignPartViewPlaceHolder(DesignPart dp, DesignPartView dpv) {
        super(dp);
        setObject(dpv);
        // The ID is copied only for a non-null view, so a null view leaves the inherited
        // identifier in place.
        if(dpv!=null){
            setObjectID(dpv.getDPVId());        // Force id to be carried over
        }
        this.dpv = dpv;        
        if(dpv!=null){
            dpv.setPlaceHolder(this);
        }
    }    
  
    public boolean isDesignLevelAccessibleObject() {
        return false;
    }

    public void setDesignPartView(DesignPartView dpv) {
        setObject(dpv);
        this.dpv = dpv;        
        if(dpv!=null){
            dpv.setPlaceHolder(this);
            setObjectID(dpv.getDPVId());        // Force id to be carried over
        }
    }

    public DesignPartView getDesignPartView() {
        return dpv;
    }

    public String getName() {
        return dpv != null ? dpv.getName() : super.getName();
    }

    public boolean setName(String name) {
        if (dpv == null) {
            // Without a view the name is kept by the inherited holder; with one, the name lives
            // only on the view.
            return super.setName(name);
        }
        // Renaming to the current name does nothing. Otherwise the container set is re-sorted so
        // its order follows the new name, and listeners are told of the change.
        if (!getName().equals(name)) {
            dpv.setName(name);
            if (containerSet != null) {
                containerSet.sort();
            }
            fireChange(ObjectChangeEvent.NAME_CHANGED);
        }
        return true;
    }

    public String getObjectTypeName() {
        return "DesignPartViewPlaceHolder";
    }

    public String getIDPrefix() {
        return getPreference("DesignPartViewPlaceHolder");
    }

    //  The parent is always the design object set
    public Object getParent() {
        return getDesignObjectSet();
    }    

    public String getObjectID() {
        if (dpv != null) {
            return dpv.getDPVId();
        }
        // Without a view, the inherited identifier is passed back through setObjectID before it is
        // returned.
        String id = super.getObjectID();
        setObjectID(id);
        return id;
    }   

    public String getStorageName() {
        if (dpv != null) {
            return dpv.getStorageName();
        }
        return super.getStorageName();
    }

    public StorageObject getProxyObject() {
        return null;
    }
}
