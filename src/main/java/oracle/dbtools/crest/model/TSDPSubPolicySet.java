/*
 * Holds the design-wide TSDP sub policies and creates them. createElement builds a TSDPSubPolicy,
 * applies the given ID when it is not null, adds it to this set and then links it back to this
 * set. The owning TSDPPolicy is not set here.
 */
package oracle.dbtools.crest.model;

public class TSDPSubPolicySet extends ModelIDObjectSet {
    private static final Object[] PROTO_TYPE = new TSDPSubPolicy[0];


    /**
     * Creates a TSDP sub policy object
     * 
     * @return
     */
    public TSDPSubPolicy createTSDPSubPolicy() {
        return (TSDPSubPolicy)createElement(null);
    }    
    
    @Override
    public ModelIDObject createElement(String id)
    {
        TSDPSubPolicy tsdpSubPolicy = new TSDPSubPolicy();
        if(id != null)
        {
            tsdpSubPolicy.setObjectID(id);
        }
        add(tsdpSubPolicy);
        // Despite its name, setTSDPPolicySet stores this TSDPSubPolicySet, which remove() later
        // uses to detach the sub policy.
        tsdpSubPolicy.setTSDPPolicySet(this);
        return tsdpSubPolicy;        
    }    

    @Override
    public Object[] getProtoTypeArray() {
        return PROTO_TYPE;
    }

    @Override
    public String getDefaultNamePrefix() {
        return TSDPSubPolicy.TYPE_NAME;
    }

}
