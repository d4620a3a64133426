/*
 * Models one TSDP sub policy: a masking rule made of an expression, a mask type, an optional
 * MaskTemplate and datatype, length, schema and table properties. Each sub policy is linked both
 * to the TSDPSubPolicySet that holds it and to the TSDPPolicy that owns it; remove() detaches it
 * from both under an is-being-removed guard. copy transfers the descriptive and masking values
 * onto another sub policy, and translateIdToObject resolves a mask template ID through the
 * design's MaskTemplateSet.
 */
package oracle.dbtools.crest.model;

public class TSDPSubPolicy extends ModelIDObject {
    public static final String TYPE_NAME = "TSDPSubPolicy";

    private boolean isBeingRemoved = false;
    private TSDPSubPolicySet tsdpSubPolicySet;
    private boolean removed = false;
    private String expression;
    /**
     * maskType starts as an empty string, while the other strings start null and propertyLenght
     * starts at 0.
     */
    private String maskType = "";
    private MaskTemplate maskTemplate;
    private String propertyDatatype;
    private int propertyLenght;
    private String propertyParentSchema;
    private String propertyParentTable;
    /**
     * Owning policy, set by TSDPPolicy.add and createSubPolicy; remove() uses it to drop this sub
     * policy from that policy's list.
     */
    private TSDPPolicy tsdpPolicy;



    public TSDPSubPolicy() {
        super();
        createGlobalID();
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
     * i.e. "TSDPSubPolicy"
     * 
     * @return
     */
    @Override
    public String getObjectTypeName() {
        return TYPE_NAME;
    }

    @Override
    public String getIDPrefix() {
        return TSDPSubPolicy.TYPE_NAME;
    }

    /**
     * Empty override, so the removal event fired in remove() reaches no listener through this
     * class.
     */
    @Override
    protected void fireChange(ObjectChangeEvent event) {

    }

    @Override
    public void remove() {
        // Re-entry guard: a call back into remove() from either detach step below returns at once.
        if (getIsBeingRemoved()) {
            // object is already removed or is beeing removed
            return;
        }
        setIsBeingRemoved(true);        
        if (getTSDPSubPolicySet() != null) {
            getTSDPSubPolicySet().remove(this);
        }
        
        if(getTsdpPolicy() != null)
        {
            // This only removes the sub policy from the policy's list; the tsdpPolicy field itself
            // keeps its value.
            getTsdpPolicy().removeTSDPSubPolicy(this);
        }

        // OBJECT_REMOVED is shared, so its affected object is set back after firing (to the
        // object of an enclosing removal, else null).
        ObjectChangeEvent event = ObjectChangeEvent.OBJECT_REMOVED;
        Object previous = event.getAffected();
        event.setAffected(this);
        fireChange(event);
        event.setAffected(previous);

        setIsBeingRemoved(false);
        // Set after the guard is cleared, so isRemoved reports true from now on.
        removed = true;
    }

    protected void setIsBeingRemoved(boolean value) {
        isBeingRemoved = value;
    }

    public boolean getIsBeingRemoved() {
        return isBeingRemoved;
    }

    /**
     * sets the sub policy set which contains this sub policy
     * 
     * @param set
     *            the sub policy set to be set
     */
    public void setTSDPPolicySet(TSDPSubPolicySet set) {
        // Stores the containing TSDPSubPolicySet returned by getTSDPSubPolicySet;
        // TSDPSubPolicySet.createElement calls this right after adding.
        tsdpSubPolicySet = set;
    }

    /**
     * gets the sub policy set which contains this sub policy
     * 
     * @return the sub policy set containing this sub policy
     */
    public TSDPSubPolicySet getTSDPSubPolicySet() {
        return this.tsdpSubPolicySet;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getMaskType() {
        return maskType;
    }

    public void setMaskType(String maskType) {
        this.maskType = maskType;
    }

    public MaskTemplate getMaskTemplate() {
        return maskTemplate;
    }

    public void setMaskTemplate(MaskTemplate maskTemplate) {
        this.maskTemplate = maskTemplate;
    }

    public String getPropertyDatatype() {
        return propertyDatatype;
    }

    public void setPropertyDatatype(String propertyDatatype) {
        this.propertyDatatype = propertyDatatype;
    }

    public int getPropertyLenght() {
        return propertyLenght;
    }

    public void setPropertyLenght(int propertyLenght) {
        this.propertyLenght = propertyLenght;
    }

    public String getPropertyParentSchema() {
        return propertyParentSchema;
    }

    public void setPropertyParentSchema(String propertyParentSchema) {
        this.propertyParentSchema = propertyParentSchema;
    }

    public String getPropertyParentTable() {
        return propertyParentTable;
    }

    public void setPropertyParentTable(String propertyParentTable) {
        this.propertyParentTable = propertyParentTable;
    }

    public void copy(TSDPSubPolicy subPolicy) {
        // Copies name, comment, notes and every masking property onto subPolicy; its ID, owning
        // policy and set are left as they are, and the MaskTemplate is shared by reference rather
        // than duplicated.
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

    public TSDPPolicy getTsdpPolicy() {
        return tsdpPolicy;
    }

    public void setTsdpPolicy(TSDPPolicy tsdpPolicy) {
        this.tsdpPolicy = tsdpPolicy;
    }

    @Override
    public Object translateIdToObject(String propertyName,  String id) {
        Object object = null;
        // The property name is matched ignoring case; a template ID not found in the design's
        // MaskTemplateSet, or any other property, falls through to the superclass.
        if ("maskTemplate".equalsIgnoreCase(propertyName)) {
            object = getDesign().getMaskTemplateSet().getObjectByID(id);
        }

        if (object != null) {
            return object;
        }
        return super.translateIdToObject(propertyName, id);
    }
}
