/*
 * Holds a design's TSDP policies and creates them. createElement builds a TSDPPolicy, applies the
 * given ID when it is not null, adds the policy to this set and then stores this set as its back
 * reference, which TSDPPolicy.remove() uses to take itself out again.
 */
package oracle.dbtools.crest.model;

/**
 * Set of all the Security Policies under a design
 * 
 */
public class TSDPPolicySet extends ModelIDObjectSet {


    private static final Object[] PROTO_TYPE = new TSDPPolicy[0];


    /**
     * Creates a Oracle Security Policy object
     * 
     * @return
     */
    public TSDPPolicy createTSDPPolicy() {
        return (TSDPPolicy)createElement(null);
    }    
    
    @Override
    public ModelIDObject createElement(String id)
    {
        TSDPPolicy tsdpPolicy = new TSDPPolicy();
        if(id != null)
        {
            tsdpPolicy.setObjectID(id);
        }
        add(tsdpPolicy);
        // The back reference is set after add, so it is not yet in place while add runs.
        tsdpPolicy.setTSDPPolicySet(this);
        return tsdpPolicy;        
    }    

    @Override
    public Object[] getProtoTypeArray() {
        return PROTO_TYPE;
    }

    @Override
    public String getDefaultNamePrefix() {
        return TSDPPolicy.TYPE_NAME;
    }
}
