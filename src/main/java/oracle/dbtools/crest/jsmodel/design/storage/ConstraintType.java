/*
 * Describes a constraint type by its name, tied to a parent RDBMS type.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

public interface ConstraintType {
     public String getTypeName();
     public RDBMSType getParentType();
     public void setParentType(RDBMSType type);
}
