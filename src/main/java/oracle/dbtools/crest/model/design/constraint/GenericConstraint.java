/*
 * Describes the generic constraint type: its name is always "Generic Constraint", it has no
 * parent, and it carries a rule text set by the caller. getStaticInstance creates one shared
 * instance on its first call and returns that same object afterwards.
 */
package oracle.dbtools.crest.model.design.constraint;

import oracle.dbtools.crest.model.design.storage.ConstraintType;
import oracle.dbtools.crest.model.design.storage.RDBMSType;

/** 
 * A class representing general constraint type.
 *
 * 
 */
public class GenericConstraint implements ConstraintType {
    private String constraintRule;
    
    private static GenericConstraint staticInstance = null;

    public static final String NAME_GENERIC_CONSTRAINT = "Generic Constraint"; //$NON-NLS-1$
    
    public String getTypeName() {
        return NAME_GENERIC_CONSTRAINT;
    }
    
    public RDBMSType getParentType() {
        return null;
    }
    
    /**
     * Does nothing, so getParentType stays null.
     */
    public void setParentType(RDBMSType type) {
    }
    
    public String getConstraintRule() {
        return constraintRule;
    }
    
    public void setConstraintRule(String constraint) {
        constraintRule = constraint;
    }
    
    public static GenericConstraint getStaticInstance() {
        if (staticInstance == null)
            staticInstance = new GenericConstraint();
        return staticInstance;
    }
}
