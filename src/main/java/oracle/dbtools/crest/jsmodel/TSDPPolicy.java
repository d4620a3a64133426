/*
 * Model object for a policy that owns an ordered list of TSDPSubPolicy elements and a raw list of
 * sensitive types. Sub-policies arrive through createSubPolicy or add. These put them in the local
 * list, point them back at this policy and register them in the design's sub-policy set. remove
 * empties the local list, takes the policy out of its TSDPPolicySet and sets the removed flag.
 * When properties are translated, sensitive type IDs are resolved through the design's sensitive
 * type set.
 */
package oracle.dbtools.crest.jsmodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.util.logging.Logger;

public class TSDPPolicy extends ModelIDObject {
    public final static String TYPE_NAME = "TSDPPolicy";

    public TSDPPolicy() {
        // Each instance creates its global ID when it is built and starts with both lists empty.
        createGlobalID();
        elements = new ArrayList<TSDPSubPolicy>();
        sensitiveTypesList = new ArrayList();
    }

    @Override
    public String getOwnerDesignName() {
        return ""; //$NON-NLS-1$
    }

    @Override
    public void showPropertyDialog() {
    }

    @Override
    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    @Override
    public String getIDPrefix() {
        return TYPE_NAME;
    }

    /**
     * This override does nothing, so events passed to fireChange here, including the removal event
     * in remove, reach no listeners through this class.
     */
    @Override
    protected void fireChange(ObjectChangeEvent event) {
    }

    @Override
    public void remove() {
        // isBeingRemoved blocks re-entry while the set removal runs and is reset at the end,
        // whereas removed stays true afterwards. Clearing elements detaches the sub-policies from
        // this list without calling their own remove.
        if (!getIsBeingRemoved()) {
            setIsBeingRemoved(true);

            // children elements
            elements.clear();

            // remove the object itself
            if (getTSDPPolicySet() != null) {
                getTSDPPolicySet().remove(this);
            }

            // fire change
            ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
            // OBJECT_REMOVED is a single shared instance, so this policy is set as the affected
            // object only for this call and cleared right after.
            event.setAffected(this);
            fireChange(event);
            event.setAffected(null); // Clear the event for reuse.
            setIsBeingRemoved(false);
            removed = true;
        }
    }

    protected void setIsBeingRemoved(boolean value) {
        isBeingRemoved = value;
    }

    public boolean getIsBeingRemoved() {
        return isBeingRemoved;
    }

    private boolean                     isBeingRemoved = false;

    private TSDPPolicySet               tsdpPolicySet;

    public void setTSDPPolicySet(TSDPPolicySet set) {
        this.tsdpPolicySet = set;
    }

    public TSDPPolicySet getTSDPPolicySet() {
        return tsdpPolicySet;
    }

    private boolean removed = false;

    /**
     * Indicates whether the object has been removed from the design. This flag
     * is set to true once this TSDPPolicy is removed.
     */
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    private java.util.List<TSDPSubPolicy> elements;

    public java.util.List<TSDPSubPolicy> getElements() {
        return elements;
    }

    public void addTSDPSubPolicy(TSDPSubPolicy element) {
        // Skips duplicates. Unlike add, it does not check read-only state and does not register
        // the element in the design's sub-policy set.
        if (!elements.contains(element)) elements.add(element);
    }

    public void removeTSDPSubPolicy(TSDPSubPolicy element) {
        elements.remove(element);
    }

    public boolean contains(TSDPSubPolicy element) {
        return elements.contains(element);
    }

    public TSDPSubPolicy createSubPolicy() {
        return createSubPolicy(""); //$NON-NLS-1$
    }

    /**
     * Creates a subpolicy and adds it to {@link #elements}.
     * @param name the name of the subpolicy that is created
     * @return the created subpolicy
     */
    public TSDPSubPolicy createSubPolicy(String name) {
        TSDPSubPolicy policy = new TSDPSubPolicy();
        // Goes through add. On a read-only policy the returned sub-policy still points at this
        // policy, but it is in neither the local list nor the design's set.
        policy.setName(name);
        policy.setTsdpPolicy(this);
        this.add(policy);
        return policy;
    }

    /**
     * If this policy is not read only and does not yet contain the object, adds
     * it to the policy and to the design's subpolicy set.
     * 
     * @param object
     *            to add.
     */
    public void add(TSDPSubPolicy object) {
        if (object == null) {
            return;
        }
        // A read-only policy ignores the call, and an element already in the list is ignored as
        // well.
        if (!isReadOnly()) {
            if (this.contains(object)) {
                return;
            }
            if (TSDPSubPolicy.class.isAssignableFrom(object.getClass())) {
                elements.add(object);
                object.setTsdpPolicy(this);
                // getDesign() must return a design here. The element goes into the design's
                // sub-policy set as well as the local list.
                getDesign().getTSDPSubPolicySet().add(object);
                return;
            } else {
                LOGGER.error("Class: " + object.getClass()); //$NON-NLS-1$
                LOGGER.error("Expected: " + TSDPSubPolicy.class); //$NON-NLS-1$
                throw new RuntimeException("Wrong class added to container."); //$NON-NLS-1$
            }
        }
    }

    /**
     * Returns true without any change when the object is already at index; otherwise index must
     * lie between 0 and size minus 1. For example, moving A to 2 in [A,B,C]: removing A gives
     * [B,C], and inserting at 2 gives [B,C,A].
     */
    public boolean moveElementToIndex(TSDPSubPolicy object, int index) {
        if (elements.indexOf(object) == index) {
            return true;
        }
        if (!elements.contains(object)) {
            return false;
        }
        if (elements.size() <= index || index < 0) {
            return false;
        }

        elements.remove(object);
        elements.add(index, object);
        return true;
    }

    /**
     * Linear search of the local list by object ID. The first match is returned, and a null ID or
     * no match gives null.
     */
    public TSDPSubPolicy getElementByID(String localID) {
        if (localID == null) {
            return null;
        }
        TSDPSubPolicy value = null;
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            value = (TSDPSubPolicy) it.next();
            if (localID.equals(value.getObjectID())) {
                it = null;
                return value;
            }
        }
        it = null;
        return null;
    }

    /**
     * Same linear search, matching on name; when names repeat, the earliest one in list order
     * wins.
     */
    public TSDPSubPolicy getElementByName(String name) {
        if (name == null) {
            return null;
        }
        TSDPSubPolicy value = null;
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            value = (TSDPSubPolicy) it.next();
            if (name.equals(value.getName())) {
                it = null;
                return value;
            }
        }
        it = null;
        return null;
    }

    public List getSensitiveTypesList() {
        return sensitiveTypesList;
    }

    public void addSensitiveType(SensitiveType sensitiveType) {
        // Null is ignored, and a type already in the list is not added twice.
        if (sensitiveType == null) {
            return;
        }
        if (!sensitiveTypesList.contains(sensitiveType)) {
            sensitiveTypesList.add(sensitiveType);
        }
    }

    @Override
    public Object translateIdToObject(String propertyName, String id) {
        Object object = null;
        // Property names are compared case-insensitively. For either sensitive type property, the
        // ID is looked up in the design's sensitive type set. Any other property, or a failed
        // lookup, falls back to the superclass.
        if ("sensitiveType".equalsIgnoreCase(propertyName)
                || "sensitiveTypes".equalsIgnoreCase(propertyName)) {
            object = getDesign().getSensitiveTypeSet().getObjectByID(id);
        }

        if (object != null) {
            return object;
        } else {
            return super.translateIdToObject(propertyName, id);
        }
    }

    private List sensitiveTypesList;

    private boolean generateInDDL = true;

    public boolean getGenerateInDDL() {
        return generateInDDL;
    }

    public void setGenerateInDDL(boolean generateInDDL) {
        this.generateInDDL = generateInDDL;
    }

    private static final Logger LOGGER = new Logger(TSDPPolicy.class);
}
