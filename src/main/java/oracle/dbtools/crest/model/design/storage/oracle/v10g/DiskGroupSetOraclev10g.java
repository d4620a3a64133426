/*
 * Holds a design's disk groups and creates them: createElement builds a disk group for the set's
 * storage design, gives it the ID passed in and a generated name, and adds it to the set. The
 * no-argument createDiskGroup passes a null ID.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class DiskGroupSetOraclev10g extends StorageObjectSet {

	/**
	 * Empty typed array, returned as this set's prototype array.
	 */
	private static final Object[] PROTO_ARRAY = new DiskGroupOraclev10g[0];

	public Object[] getProtoTypeArray() {
		return PROTO_ARRAY;
	}

	public DiskGroupOraclev10g createDiskGroup()   {
		return createDiskGroup(null);
	}

	public DiskGroupOraclev10g createDiskGroup(String objectID) {
		return (DiskGroupOraclev10g) createElement(objectID);
	}
	
	@Override
	public ModelIDObject createElement(String objectID) {
		// The constructor already registers the new disk group as a listener on the design's
		// fail-group set.
		DiskGroupOraclev10g dg = new DiskGroupOraclev10g(getStorageDesign());
		dg.setStorageDesign(getStorageDesign());
		dg.setObjectID(objectID);
		dg.setName(createName());
		dg.setDesign(getDesign());
		add(dg);
		return dg;
	}

    @Override
    public String getDefaultNamePrefix() {
        // Prefix "DG" for generated disk group names.
        return "DG";
    }
    
}
