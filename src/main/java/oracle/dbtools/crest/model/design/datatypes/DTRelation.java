package oracle.dbtools.crest.model.design.datatypes;

import java.util.ArrayList;
import java.util.List;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * Generic class describing the DesignObject directed binary relation between DT
 * objects (class/collection/reference)
 *
 */
public class DTRelation extends AbstractDTObject {

    /**
     * Prototype for toArray calls so the result is typed Connection[].
     */
    public static final Object[] CONNECTION_PROTO_ARRAY = new Connection[0];

    /**
     * SOURCE and DESTINATION index both DT_OBJECTS and CONNECTIONS; any other endpoint value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int SOURCE = 0;

    public static final int DESTINATION = 1;

    private final AbstractDTObject[] DT_OBJECTS = new AbstractDTObject[2];

    /**
     * One Connection per endpoint is created with the relation and never replaced. The same object
     * is added to and removed from whichever DT object sits at that endpoint.
     */
    private final Connection[] CONNECTIONS = new Connection[] {
                                                 new SourceConnection(), new DestinationConnection()
                                             };

    /**
     * These fields are separate from DT_OBJECTS: setDTObject, getSourceDTObject and
     * getTargetDTObject never read or write them.
     */
    private AbstractDTObject source;

    private AbstractDTObject destination;

    /**
     * Constructor
     *
     * @param designPart
     */
    public DTRelation(DesignPart designPart) {
        super(designPart);
    }

    /**
     * Add a DTObject to the specified endpoint
     *
     * @param endPoint
     * @param dtObject
     */
    public void setDTObject(int endPoint, AbstractDTObject dtObject) {
        // Setting the same object again returns early, with no connection events and no
        // RELATION_ENDPOINT_CHANGED.
        if (DT_OBJECTS[endPoint] == dtObject) {
            return;
        }

        if (DT_OBJECTS[endPoint] != null) {
            if (DT_OBJECTS[SOURCE] != DT_OBJECTS[DESTINATION]) {
            }

            // The old endpoint fires CONNECTION_REMOVED before the new one fires CONNECTION_ADDED.
            // Both fire before DT_OBJECTS is updated, so a listener calling getDTObject() on the
            // connection still sees the old value.
            DT_OBJECTS[endPoint].remove(CONNECTIONS[endPoint]);
        }

        if (dtObject != null) {
            dtObject.add(CONNECTIONS[endPoint]);
        }

        this.DT_OBJECTS[endPoint] = dtObject;

        // Fired only after the array holds the new endpoint.
        fireChange(ObjectChangeEvent.RELATION_ENDPOINT_CHANGED);
    }

    /**
     * Return the DTObject that is positioned at the specified end point of the
     * relation
     *
     * @param endPoint int
     * @return DTObject
     */
    public AbstractDTObject getDTObject(int endPoint) {
        return DT_OBJECTS[endPoint];
    }

    /**
     * Returns the DTObject that is at the 'right' side of the relation
     *
     * @return DTObject
     */
    public AbstractDTObject getTargetDTObject() {
        return getDTObject(DESTINATION);
    }

    public class DpvInfo {

        DpvInfo() {}
    }

    /**
     * Changes the destination end of the relation to the given DTObject.
     *
     * @param dtObject
     */
    public void setTargetDTObject(AbstractDTObject dtObject) {
        // The early return also skips addToAllDPVs.
        if (getTargetDTObject() == dtObject) {
            return;
        }

        getTargetDTObject();

        setDTObject(DESTINATION, dtObject);
        addToAllDPVs();

    }


    /**
     *Add relation to DpvInfo
     *
     */
    public void addToAllDPVs() {}

    /**
     * Returns the DTObject that is at the 'left' side of the relation
     *
     * @return DTObject
     */
    public AbstractDTObject getSourceDTObject() {
        return getDTObject(SOURCE);
    }

    /**
     * Gets the other endpoint of this DTRelation that is not the given one.
     *
     * @param dtObject
     * @return the target if the given DTObject is the source, otherwise the source
     */
    public AbstractDTObject getOtherDTObject(AbstractDTObject dtObject) {
        // If dtObject is neither endpoint, the source is returned; if both endpoints are the same
        // object, the target is returned.
        if (dtObject == getSourceDTObject()) {
            return getTargetDTObject();
        } else {
            return getSourceDTObject();
        }
    }

    /*
     * Sets the source DTObject at the 'left' side of the relation
     *
     * @param dtObject
     */
    public void setSourceDTObject(AbstractDTObject dtObject) {
        if (getSourceDTObject() == dtObject) {
            return;
        }

        getSourceDTObject();
        setDTObject(SOURCE, dtObject);
        addToAllDPVs();

    }

    public void callRemoveListeners() {
        ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;

        // The event constant is shared, so the relation is set only for this firing and then the
        // previous value is restored.
        Object previous = event.getAffected();
        event.setAffected(this);
        fireChange(event);
        event.setAffected(previous);
    }

    /**
     * Is the relation valid ? Relations are not truely valid after remove call
     *
     * @return true if all 2 endpoints are set.
     */
    public boolean isValid() {
        // remove() clears both endpoints, so a removed relation is never valid.
        if ((getDTObject(SOURCE) != null) && (getDTObject(DESTINATION) != null)) {
            return true;
        }

        return false;
    }


    /**
     * Returns the connection associated with the given endpoint
     *
     * @param endpoint int
     * @return Connection
     */
    public Connection getConnection(int endpoint) {
        return CONNECTIONS[endpoint];
    }

    /**
     * Returns the Connection implementation that is connected with the SOURCE
     * end of the relation
     *
     * @return Relation.Connection
     */
    public Connection getSourceConnection() {
        // 0 is SOURCE.
        return getConnection(0);
    }

    /**
     * Returns the Connection implementation that is connected with the TARGET
     * end of the relation
     *
     * @return Relation.Connection
     */
    public Connection getTargetConnection() {
        // 1 is DESTINATION.
        return getConnection(1);
    }

    public boolean isLeaf() {
        return true;
    }

    /**
     * @return Returns the source.
     */
    public AbstractDTObject getSource() {
        return source;
    }

    /**
     * @param source The source to set.
     */
    public void setSource(AbstractDTObject source) {
        this.source = source;
    }

    /**
     * @return Returns the destination.
     */
    public AbstractDTObject getDestination() {
        return destination;
    }

    /**
     * @param destination The destination to set.
     */
    public void setDestination(AbstractDTObject destination) {
        this.destination = destination;
    }

    /**
     * OVERRIDE
     * @see oracle.dbtools.crest.model.design.DesignObject#getObjectTypeName()
     */
    public String getObjectTypeName() {
        return "DTRelation";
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
        return "DTRelation";
    }

    public void remove() {
        // The superclass removal runs first; the endpoints are then cleared destination first,
        // then source, each step firing its own connection and endpoint events.
        super.remove();

        setDTObject(DESTINATION, null);
        setDTObject(SOURCE, null);

        if (DT_OBJECTS[SOURCE] == DT_OBJECTS[DESTINATION]) {
            int a = 0;
            a = a + 1;
        }


    }


    /**
     * One endpoint of the relation
     */
    public abstract class Connection {

        /**
         * A new connection is optional by default.
         */
        private Boolean optionality = Boolean.TRUE;

        private String nameOn = null;

        /**
         * Returns the DTObject associated with the Connection
         *
         * @return DTObject
         */
        public abstract AbstractDTObject getDTObject();

        /**
         * Returns the textual description associated with the Connection access
         * (either "Source" or "Destination")
         *
         * @return String
         */
        public abstract String getDescriptor();

        /**
         * Returns true if the Connection is DTObjects' outgoing connection
         * (within the confines of this relation). False otherwise.
         *
         * @return boolean
         */
        public abstract boolean isSource();

        /**
         * Return the DTRelation this connection belongs to
         *
         * @return DTRelation
         */
        public DTRelation getDTRelation() {
            return DTRelation.this;
        }

        public String toString() {
            // A relation named "R1" gives "R1Source" for its source end.
            return DTRelation.this.getName() + getDescriptor();
        }

        /**
         * Optionality support
         */
        public boolean isOptional() {
            return optionality.booleanValue();
        }

        public void setOptional(boolean value) {
            optionality = value ? Boolean.TRUE : Boolean.FALSE;
        }

        /**
         * Optionality support
         */
        public Boolean getOptionality() {
            return this.optionality;
        }

        public void setOptionality(Boolean value) {
            // Null maps to FALSE, not to the TRUE default.
            this.optionality = (value == null) ? Boolean.FALSE : value;
        }

        /**
         * Denormalized name of class/ref/inst/coll
         */
        public void setNameOn(String name) {
            this.nameOn = name;
        }

        public String getNameOn() {
            return nameOn;
        }
    }

    /**
     * SourceConnection implementation
     */


    public class SourceConnection extends Connection {

        /**
         * Constructor for SourceConnection
         */
        public SourceConnection() {
            super();
        }

        public AbstractDTObject getDTObject() {
            // Reads the relation's current endpoint on every call, so it follows later setDTObject
            // changes.
            return DTRelation.this.getDTObject(SOURCE);
        }

        /**
         * @see DTRelation.Connection#getDescriptor()
         */
        public String getDescriptor() {
            return "Source";
        }

        /**
         * @see DTRelation.Connection#isSource()
         */
        public boolean isSource() {
            return true;
        }
    }

    /**
     * DestinationConnection implementation
     */


    public class DestinationConnection extends Connection {

        /**
         * Constructor for DestinationConnection
         */
        public DestinationConnection() {
            super();
        }

        public AbstractDTObject getDTObject() {
            return DTRelation.this.getDTObject(DESTINATION);
        }

        /**
         * @see DTRelation.Connection#getDescriptor()
         */
        public String getDescriptor() {
            return "Destination";
        }

        /**
         * @see DTRelation.Connection#isSource()
         */
        public boolean isSource() {
            return false;
        }
    }

    /**
     * @return
     */
    public DesignObject getSourceObject() {
        return getSourceDTObject();
    }

    /**
     * @return
     */
    public DesignObject getTargetObject() {
        return getTargetDTObject();
    }

    public List getAllViews() {
        return new ArrayList();
    }

    public DesignObject getObject() {
        return this;
    }
}
