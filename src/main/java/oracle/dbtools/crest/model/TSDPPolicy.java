/*
 * Models a TSDP policy that owns an ordered list of TSDPSubPolicy objects and a list of sensitive
 * types, plus a generateInDDL flag that starts true. Sub policies come in through createSubPolicy
 * or add, which link each one back to this policy and also register it in the design's
 * TSDPSubPolicySet. moveElementToIndex reorders them, and getElementByID and getElementByName look
 * them up. remove() detaches the policy from its TSDPPolicySet under an is-being-removed guard,
 * and translateIdToObject resolves sensitive type IDs through the design's SensitiveTypeSet.
 */
package oracle.dbtools.crest.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.util.logging.Logger;

/**
 * Represent a Oracle Database TSDP policy
 */
public class TSDPPolicy extends ModelIDObject {
    public static final String TYPE_NAME = "TSDPPolicy";

    private boolean isBeingRemoved = false;
    private TSDPPolicySet tsdpPolicySet;
    private boolean removed = false;
    /**
     * Sub policies in their stored order; add and addTSDPSubPolicy keep each one at most once.
     */
    private List<TSDPSubPolicy> elements;
    /**
     * Raw list meant for SensitiveType objects; addSensitiveType skips null and duplicates.
     */
    private List sensitiveTypesList;
    private boolean generateInDDL = true;

    private static final Logger LOGGER = new Logger(TSDPPolicy.class);


    public TSDPPolicy() {
        super();
        // The global ID and both lists are set up here and the lists are never reassigned, so
        // getElements and getSensitiveTypesList never return null.
        createGlobalID();
        elements = new ArrayList<TSDPSubPolicy>();
        sensitiveTypesList = new ArrayList();
    }

    @Override
    public String getOwnerDesignName() {
        return ""; // not used
    }

    @Override
    public void showPropertyDialog() {

    }

    /**
     * gets the Oracle Database object type which makes this a unique type of objects
     * i.e. "TSDPPolicy"
     * 
     * @return
     */
    @Override
    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    @Override
    public String getIDPrefix() {
        return TSDPPolicy.TYPE_NAME;
    }

    /**
     * Empty override: calls to fireChange on a TSDPPolicy, including the one in remove(), do
     * nothing.
     */
    @Override
    protected void fireChange(ObjectChangeEvent event) {

    }

    @Override
    public void remove() {
        // Re-entry guard: if the set's remove calls back into remove() while this call runs, that
        // inner call returns at once.
        if (getIsBeingRemoved()) {
            // object is already removed or is beeing removed
            return;
        }
        setIsBeingRemoved(true);

        // Only this policy's list is emptied; the sub policy objects themselves are neither
        // removed nor unlinked here.
        elements.clear();
        if (getTSDPPolicySet() != null) {
            getTSDPPolicySet().remove(this);
        }

        // OBJECT_REMOVED is a shared instance, so its affected object is set back right after
        // firing (to the object of an enclosing removal, else null).
        ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
        Object previous = event.getAffected();
        event.setAffected(this);
        fireChange(event);
        event.setAffected(previous);

        // The guard is cleared and removed is set, so isRemoved reports true from now on.
        setIsBeingRemoved(false);
        removed = true;
    }

    protected void setIsBeingRemoved(boolean value) {
        isBeingRemoved = value;
    }

    public boolean getIsBeingRemoved() {
        return isBeingRemoved;
    }

    /**
     * sets the policy set which contains this policy
     * 
     * @param set
     *            the policy set to be set
     */
    public void setTSDPPolicySet(TSDPPolicySet set) {
        tsdpPolicySet = set;
    }

    /**
     * gets the policy set which contains this policy
     * 
     * @return the policy set containing this policy
     */
    public TSDPPolicySet getTSDPPolicySet() {
        return tsdpPolicySet;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public List<TSDPSubPolicy> getElements()
    {
        return  this.elements;
    }

    /**
     * Appends only when absent; unlike add, it neither sets the back reference nor touches the
     * design's TSDPSubPolicySet.
     */
    public void addTSDPSubPolicy(TSDPSubPolicy element) {
        if (!elements.contains(element)) {
            elements.add(element);
        }
    }


    public void removeTSDPSubPolicy(TSDPSubPolicy element) {
        elements.remove(element);
    }



    public boolean contains(TSDPSubPolicy element) {
        return elements.contains(element);
    }


    public TSDPSubPolicy createSubPolicy() {
        return createSubPolicy("");
    }

    /**
     * The name is set before add, and the sub policy is returned even when add skips it because
     * this policy is read-only.
     */
    public TSDPSubPolicy createSubPolicy(String name) {
        TSDPSubPolicy policy = new TSDPSubPolicy();
        policy.setName(name);
        policy.setTsdpPolicy(this);
        add(policy);
        return policy;
    }


    public void add(TSDPSubPolicy object) {
        // Null input and a read-only policy are ignored without error.
        if (object == null || isReadOnly()) {
            return;
        }
        if (contains(object)) {
            // object is already in set
            return;
        }

        if (!TSDPSubPolicy.class.isAssignableFrom(object.getClass())) {
            LOGGER.error("Class: " + object.getClass());
            LOGGER.error("Expected: " + TSDPSubPolicy.class);
            throw new RuntimeException("Wrong class added to container.");
        }
        elements.add(object);
        object.setTsdpPolicy(this);

        // Registers the sub policy design-wide as well, so getDesign() must return a design at
        // this point.
        getDesign().getTSDPSubPolicySet().add(object);

    }


    /**
     * tries to move object to index newIndex
     * 
     * @param object
     * @param newIndex
     * @return true -- storing was successful
     */
    public boolean moveElementToIndex(TSDPSubPolicy object, int newIndex) {
        if (elements.indexOf(object) == newIndex) {
            return true;
        }
        // Returns false without change for an object not in the list or an index outside 0 to
        // size-1.
        if (!elements.contains(object) || elements.size() <= newIndex || newIndex < 0) {
            return false;
        }
        // Example: elements [a, b, c], moving a to 2: the check passes since 2 < 3, removing a
        // leaves [b, c], and inserting at 2 gives [b, c, a].
        elements.remove(object);
        elements.add(newIndex, object);
        return true;
    }



    public TSDPSubPolicy getElementByID(String localID) {
        if (localID == null) {
            return null;
        }
        // Linear scan comparing localID with each sub policy's object ID; the first match wins,
        // and null means none matched.
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            TSDPSubPolicy element = (TSDPSubPolicy) it.next();
            if (localID.equals(element.getObjectID())) {
                it = null;
                return element;
            }
        }
        it = null;
        return null;
    }


    public TSDPSubPolicy getElementByName(String name) {
        if (name == null) {
            return null;
        }
        // Same scan as getElementByID, but on names with case-sensitive equals.
        Iterator it = elements.iterator();
        while (it.hasNext()) {
            TSDPSubPolicy element = (TSDPSubPolicy) it.next();
            if (name.equals(element.getName())) {
                it = null;
                return element;
            }
        }
        it = null;
        return null;
    }


    public List getSensitiveTypesList() {
        return sensitiveTypesList;
    }
    public void addSensitiveType(SensitiveType sensitiveType) {
        if (sensitiveType != null && !sensitiveTypesList.contains(sensitiveType)) {
            sensitiveTypesList.add(sensitiveType);
        }
    }

    @Override
    public Object translateIdToObject(String propertyName,  String id) {
        Object object = null;
        // Either property name, matched ignoring case, is looked up in the design's
        // SensitiveTypeSet; an ID not found there, or any other property, falls through to the
        // superclass.
        if ("sensitiveType".equalsIgnoreCase(propertyName) || "sensitiveTypes".equalsIgnoreCase(propertyName)) {
            object = getDesign().getSensitiveTypeSet().getObjectByID(id);
        }

        if (object != null) {
            return object;
        }
        return super.translateIdToObject(propertyName, id);
    }

    public boolean getGenerateInDDL() {
        return generateInDDL;
    }

    public void setGenerateInDDL(boolean generateInDDL) {
        this.generateInDDL = generateInDDL;
    }
}
