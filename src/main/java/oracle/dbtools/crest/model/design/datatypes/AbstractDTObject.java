package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * Holder class for the relation endpoint/owner for the views and dpvs A-level objects (class/reference/instance)
 *
 */
public class AbstractDTObject extends DesignObject {

    Collection allViews = new ArrayList();

    private List relationConnections = new ArrayList();

    private boolean predefined = false;

    private boolean isNullInstance = false;

    /**
     * Constructor
     *
     * @param designPart
     */
    public AbstractDTObject(DesignPart designPart) {
        super(designPart);

        // The design part must be a DataTypesDesign, or this cast throws ClassCastException; that
        // design then receives this object's change events.
        this.addObjectListener((DataTypesDesign)getDesignPart());
    }

    /**
     * Adds a connection to the relation collection
     *
     * @param c
     */
    void add(DTRelation.Connection c) {
        relationConnections.add(c);

        // The event constant is shared, so it carries the connection only while fireChange runs
        // and is reset to null afterwards; listeners must read getAffected() during the callback.
        ObjectChangeEvent.CONNECTION_ADDED.setAffected(c);
        fireChange(ObjectChangeEvent.CONNECTION_ADDED);
        ObjectChangeEvent.CONNECTION_ADDED.setAffected(null);
    }

    /**
     * Removes a connection from the relation collection
     *
     * @param c
     */
    void remove(DTRelation.Connection c) {
        relationConnections.remove(c);

        ObjectChangeEvent.CONNECTION_REMOVED.setAffected(c);
        fireChange(ObjectChangeEvent.CONNECTION_REMOVED);
        ObjectChangeEvent.CONNECTION_REMOVED.setAffected(null);
    }

    /**
     * @return all relations to/from the object (right now all of them are DTRELATIONS)
     */
    public DTRelation.Connection[] getAllLinks() {
        // The prototype array makes the result a typed Connection[] copy, so callers cannot change
        // the internal list through it.
        return (DTRelation.Connection[])relationConnections
               .toArray(DTRelation.CONNECTION_PROTO_ARRAY);
    }

    /**
     * Remove all links (used upon delete of DT entity)
     */
    public void removeLinks() {

        // Walks from the end so that connections removed from this list during the walk do not
        // shift entries still to be visited; the size check skips the body once the list is empty.
        for (int i = relationConnections.size() - 1; i >= 0; i--) {
            if (relationConnections.size() > 0) {
                DTRelation.Connection c = (DTRelation.Connection)relationConnections.get(i);
                DTRelation dtRelation = c.getDTRelation();
                if (dtRelation != null) {
                    if (dtRelation.getSource() != null) {
                        dtRelation.getSource().remove(c);
                    }
                    if (dtRelation.getTargetDTObject() != null) {
                        dtRelation.getTargetDTObject().remove(c);
                    }
                }
            }
        }
    }

    public void remove() {

        // Order is links first, then views, then the superclass removal.
        removeLinks();

        removeAllViews();
        super.remove();
    }

    public void removeAllViews() {
    }

    public void resetViewNumbers() {
    }

    public int getTopViewsCount() {
        return 0;
    }

    /**
     * OVERRIDE
     * @see oracle.dbtools.crest.model.design.DesignObject#getObjectTypeName()
     */
    public String getObjectTypeName() {
        return null;
    }

    /**
     * OVERRIDE
     * @see oracle.dbtools.crest.model.design.DesignObject#isDesignLevelAccessibleObject()
     */
    public boolean isDesignLevelAccessibleObject() {
        return true;
    }


    /**
     * OVERRIDE
     * @see oracle.dbtools.crest.model.design.DesignObject#getIDPrefix()
     */
    public String getIDPrefix() {
        return null;
    }

    public boolean isPredefined()
    {
        return predefined;
    }

    public void setPredefined(boolean predefined)
    {
        // Fires PREDEFINED_STATUS_CHANGED only on a real change; setting the same value again is
        // silent.
        if(this.predefined!=predefined)
        {
            this.predefined = predefined;
            fireChange(ObjectChangeEvent.PREDEFINED_STATUS_CHANGED);
        }
    }

    public boolean isNullInstance()
    {
        return isNullInstance;
    }

    /**
     * NOT UNDOABLE YET WHEN ADDED
     */
    public void setIsNullInstance(boolean v)
    {
        // Unlike setPredefined, this fires no change event.
        isNullInstance = v;
    }

    /**
     * clash with regular  getAllViews
     */
    public List getAllViewsWithCellViews()
    {
        return new ArrayList();
    }


}
