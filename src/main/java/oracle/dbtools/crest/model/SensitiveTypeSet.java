/*
 * Holds a design's sensitive types and creates them. createElement builds a SensitiveType, gives
 * it the requested ID when one is passed, adds it to this set and then links it back to the set.
 * createSensitiveType does the same with no ID, so the new object keeps the ID it got at
 * construction.
 */
package oracle.dbtools.crest.model;

/**
 * Set of all the Sensitive Types under a design
 */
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
     * Zero-length array typed as SensitiveType and shared by every instance; having no slots, it
     * cannot be changed.
     */
    private static final Object[] PROTO_TYPE = new SensitiveType[0];

    /**
     * Creates a Oracle Sensitive Type object
     * 
     * @return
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
}
