/*
 * Holds TSDPSubPolicy objects. createElement makes a sub-policy, applies the given ID when it is
 * not null, adds it here and records this set in it through setTSDPPolicySet, so that the
 * sub-policy's remove can take it out again.
 */
package oracle.dbtools.crest.jsmodel;

public class TSDPSubPolicySet  extends ModelIDObjectSet {

    public TSDPSubPolicy createTSDPSubPolicy() {
        return (TSDPSubPolicy) createElement(null);
    }

    @Override
    public ModelIDObject createElement(String id) {
        TSDPSubPolicy tsdpSubPolicy = new TSDPSubPolicy();
        if (id != null) {
            tsdpSubPolicy.setObjectID(id);
        }
        add(tsdpSubPolicy);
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

    private static final Object[] PROTO_TYPE = new TSDPSubPolicy[0];
}
