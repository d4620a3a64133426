/*
 * Holds the model's sensitive types. createElement builds a SensitiveType, applies the given ID
 * when it is not null, adds the type to this set and then points the type back at the set. Passing
 * null keeps the ID the constructor gave it.
 */
package oracle.dbtools.crest.jsmodel;

public class SensitiveTypeSet extends ModelIDObjectSet {

    @Override
    public Object[] getProtoTypeArray() {
        return PROTO_TYPE;
    }

    @Override
    public String getDefaultNamePrefix() {
        return "SensitiveType";
    }

    /**
     * Creates a new sensitive type.
     */
    public SensitiveType createSensitiveType() {
        return (SensitiveType) createElement(null);
    }

    @Override
    public ModelIDObject createElement(String id) {
        SensitiveType sensitiveType = new SensitiveType();
        if (id != null) {
            sensitiveType.setObjectID(id);
        }
        add(sensitiveType);
        sensitiveType.setSensitiveTypeSet(this);

        return sensitiveType;
    }

    private static final Object[] PROTO_TYPE = new SensitiveType[0];
}
