/*
 * Collects candidate keys across the entities of a design, shares CandidateKeySet's prototype
 * array, and names new keys with the "CK" prefix.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import oracle.dbtools.crest.jsmodel.design.GlobalKeyObjectSet;

public class GlobalCandidateKeySet extends GlobalKeyObjectSet {

    private static final Object[] PROTOARRAY=CandidateKeySet.PROTOARRAY;
    
    
    public GlobalCandidateKeySet(EntitySet es) {
        super(es);
        setDesignPart(es.getDesignPart());
    }

    public Object[] getProtoTypeArray() {
       return PROTOARRAY;
    }

    public String getDefaultNamePrefix() {
        return "CK";
    }
 

    /**
     * The parent is the logical design, not the entity set given to the constructor.
     */
    public Object getParent() {
        return (getDesign().getLogicalDesign());
    }

    public String toString(){
        return "Candidate Unique Identifiers";
    }
    
    

}
