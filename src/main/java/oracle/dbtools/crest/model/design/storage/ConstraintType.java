/*
 * Describes a constraint type by its name and a settable parent RDBMS type.
 */
package oracle.dbtools.crest.model.design.storage;

public interface ConstraintType {
    public String getTypeName();
    public RDBMSType getParentType();
    public void setParentType(RDBMSType type);

}
