/*
 * Contract an object implements so repository code can read and set its repository identifiers,
 * checkout state and dirty flag, ask whether it may be deleted, link it to another repository
 * object through the PAC element accessors, and reach its owning Design.
 */
package oracle.dbtools.crest.model.persistence.db;

import oracle.dbtools.crest.model.design.Design;

/**
*   Interface to the needed functionality on an Object to appear correct in the repository
*/
public interface RepositoryObject {
    String getRepositoryOID();
    void setRepositoryOID(String oid);
    String getRepositoryOVID();
    void setRepositoryOVID(String ovid);
    boolean isCheckedOut();
    void setCheckedOut(boolean checkedOut);
    String getCheckedOutBy();
    void setCheckedOutBy(String userid);
    String getName();
    boolean isCheckedOutByMe();
    void setCheckedOutByMe(boolean checkedOutByMe);
    boolean isDirty();
    void setDirty(boolean dirty);
    
    boolean canBedeleted();
    boolean isPAC_Element();
    RepositoryObject getPAC_Element();
    
    void setPAC_Element(RepositoryObject element);
    
    Design getDesign();
}
