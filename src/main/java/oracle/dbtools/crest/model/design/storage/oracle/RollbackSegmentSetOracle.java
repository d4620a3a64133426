package oracle.dbtools.crest.model.design.storage.oracle;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

/**
 * A group of Rollback Segment objects.
 */
public abstract class RollbackSegmentSetOracle extends StorageObjectSet {
    /**
     * Shared empty array of the element type, returned by getProtoTypeArray.
     */
    private static final Object[] PROTO_ARRAY = new RollbackSegmentOracle[0];

    // OVERRIDDEN METHODS

    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

    /**
     * Create a Rollback segment object with default ID
     */
    public RollbackSegmentOracle createRollbackSegment() {
        // Passes a null ID on to createElement.
        return createRollbackSegment(null);
    }

    /**
     * Create a Rollback segment object with specific ID
     */
    public RollbackSegmentOracle createRollbackSegment(String id) {
        // The created element is cast, so this set must produce RollbackSegmentOracle objects.
        return (RollbackSegmentOracle) createElement(id);
    }


    /**
     * Get the prefix to use when a default name is to be assigned.
     * 
     * @return the prefix
     * 
     */
    public String getDefaultNamePrefix() {
        // Matches RollbackSegmentOracle.getIDPrefix.
        return "RollbackSeg";
    }
}
