/*
 * Holds TSDPPolicy objects. createElement makes a policy, applies the given ID when it is not
 * null, adds the policy here and sets its back-reference so that its remove can take it out of
 * this set. TSDPPolicy.TYPE_NAME is reported as the default name prefix.
 */
package oracle.dbtools.crest.jsmodel;

public class TSDPPolicySet extends ModelIDObjectSet {

    public TSDPPolicy createTSDPPolicy() {
        return (TSDPPolicy) createElement(null);
    }

    @Override
    public ModelIDObject createElement(String id) {
        TSDPPolicy tsdpPolicy = new TSDPPolicy();
        if (id != null) {
            tsdpPolicy.setObjectID(id);
        }
        add(tsdpPolicy);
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

    private static final Object[] PROTO_TYPE = new TSDPPolicy[0];
}
