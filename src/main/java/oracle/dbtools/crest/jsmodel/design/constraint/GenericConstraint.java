package oracle.dbtools.crest.jsmodel.design.constraint;

import oracle.dbtools.crest.jsmodel.design.storage.ConstraintType;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSType;

/**
 * Its type name is the key of the fallback check text. It has no parent, so it ends the parent
 * walk in CheckConstraint.getImplementation.
 */
public class GenericConstraint implements ConstraintType {

    public static final String NAME_GENERIC_CONSTRAINT = "Generic Constraint";

    /**
     * When set on the static instance, the rule is shared by every caller of getStaticInstance.
     */
    private String constraintRule;

    public String getTypeName() {
        return NAME_GENERIC_CONSTRAINT;
    }

    public RDBMSType getParentType() {
        // null because does not have a parent and acts as last check for a constraint when no rdbms check is found
        return null;
    }

    // cannot reset these for a static singleton
    public void setParentType(RDBMSType parentType) {
    }

    public String getConstraintRule() {
        return constraintRule;
    }

    public void setConstraintRule(String constraint) {
        this.constraintRule = constraint;
    }

    //
    // Singleton
    //

    private static GenericConstraint staticInstance;

    /**
     * Created on the first call and reused after that.
     */
    public static GenericConstraint getStaticInstance() {
        if (staticInstance == null)
            staticInstance = new GenericConstraint();

        return staticInstance;
    }

}
