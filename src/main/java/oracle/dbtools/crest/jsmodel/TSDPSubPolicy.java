/*
 * Model object for one sub-policy. It holds an expression, a mask type and mask template, and
 * property datatype, length, parent schema and parent table. It also keeps references to its
 * owning TSDPPolicy and to its TSDPSubPolicySet. remove takes it out of both and sets the removed
 * flag. copy transfers its values onto another instance, and mask template IDs are resolved
 * through the design's mask template set.
 */
package oracle.dbtools.crest.jsmodel;

public class TSDPSubPolicy extends ModelIDObject {

    public final static String TYPE_NAME = "TSDPSubPolicy";

    public TSDPSubPolicy() {
        createGlobalID();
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
     * This override does nothing, so the removal event fired in remove reaches no listeners
     * through this class.
     */
    @Override
    protected void fireChange(ObjectChangeEvent event) {
    }

    @Override
    public void remove() {
        // isBeingRemoved makes a nested call during removal do nothing. The flag is cleared at the
        // end, while removed stays true.
        if (!getIsBeingRemoved()) {
            setIsBeingRemoved(true);

            // remove the object itself
            if (getTSDPSubPolicySet() != null) {
                // The sub-policy leaves the design-level set first and then the parent policy's
                // list; a null reference skips that step.
                getTSDPSubPolicySet().remove(this);
            }
            // remove from parent policy
            if (getTsdpPolicy() != null) {
                getTsdpPolicy().removeTSDPSubPolicy(this);
            }

            // fire change
            ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
            // The shared OBJECT_REMOVED event carries this object only for this call and is
            // cleared afterwards, so the next user does not see a stale object.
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

    private boolean                        isBeingRemoved= false;

    private TSDPSubPolicySet               tsdpSubPolicySet;

    /**
     * Stores the owning TSDPSubPolicySet that getTSDPSubPolicySet returns;
     * TSDPSubPolicySet.createElement sets it.
     */
    public void setTSDPPolicySet(TSDPSubPolicySet set) {
        this.tsdpSubPolicySet = set;
    }

    public TSDPSubPolicySet getTSDPSubPolicySet() {
        return tsdpSubPolicySet;
    }

    private boolean removed = false;

    /**
     * Indicates whether the object has been removed from the design. This flag
     * is set to true once this TSDPSubPolicy is removed.
     */
    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    private String expression;

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    /**
     * Starts as an empty string, while the other string properties start as null.
     */
    private String maskType =""; //$NON-NLS-1$

    public String getMaskType() {
        return maskType;
    }

    public void setMaskType(String maskType) {
        this.maskType = maskType;
    }

    private MaskTemplate maskTemplate;

    public MaskTemplate getMaskTemplate() {
        return maskTemplate;
    }

    public void setMaskTemplate(MaskTemplate maskTemplate) {
        this.maskTemplate = maskTemplate;
    }

    private String propertyDatatype;

    public String getPropertyDatatype() {
        return propertyDatatype;
    }

    public void setPropertyDatatype(String propertyDatatype) {
        this.propertyDatatype = propertyDatatype;
    }

    private int propertyLenght;

    public int getPropertyLenght() {
        return propertyLenght;
    }

    public void setPropertyLenght(int propertyLenght) {
        this.propertyLenght = propertyLenght;
    }

    private String propertyParentSchema;

    public String getPropertyParentSchema() {
        return propertyParentSchema;
    }

    public void setPropertyParentSchema(String propertyParentSchema) {
        this.propertyParentSchema = propertyParentSchema;
    }

    private String propertyParentTable;

    public String getPropertyParentTable() {
        return propertyParentTable;
    }

    public void setPropertyParentTable(String propertyParentTable) {
        this.propertyParentTable = propertyParentTable;
    }

    /**
     * Values flow from this sub-policy onto the argument. The mask template is shared by
     * reference, and the owning policy, the set and the IDs are left as they are.
     */
    public void copy(TSDPSubPolicy subPolicy) {
        subPolicy.setName(getName());
        subPolicy.setComment(getComment());
        subPolicy.setNotes(getNotes());
        subPolicy.setExpression(getExpression());
        subPolicy.setMaskType(getMaskType());
        subPolicy.setMaskTemplate(getMaskTemplate());
        subPolicy.setPropertyDatatype(getPropertyDatatype());
        subPolicy.setPropertyLenght(getPropertyLenght());
        subPolicy.setPropertyParentSchema(getPropertyParentSchema());
        subPolicy.setPropertyParentTable(getPropertyParentTable());
    }

    private TSDPPolicy tsdpPolicy;

    public TSDPPolicy getTsdpPolicy() {
        return tsdpPolicy;
    }

    public void setTsdpPolicy(TSDPPolicy tsdpPolicy) {
        this.tsdpPolicy = tsdpPolicy;
    }

    @Override
    public Object translateIdToObject(String propertyName, String id) {
        Object object = null;
        // Only maskTemplate, compared case-insensitively, is looked up in the design's mask
        // template set. Other properties and unresolved IDs go to the superclass.
        if ("maskTemplate".equalsIgnoreCase(propertyName)) {
            object = getDesign().getMaskTemplateSet().getObjectByID(id);
        }

        if (object != null) {
            return object;
        } else {
            return super.translateIdToObject(propertyName, id);
        }
    }

}
