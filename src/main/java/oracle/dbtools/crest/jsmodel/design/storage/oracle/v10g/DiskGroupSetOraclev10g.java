/*
 * Creates Oracle 10g disk groups. Each is built for the set's storage design, which must therefore
 * be a StorageDesignOraclev10g, then given the passed ID or none, a generated name and the design,
 * and added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public class DiskGroupSetOraclev10g extends StorageObjectSet {
    private static final Object[] PROTO_ARRAY = new DiskGroupOraclev10g[0];

    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

    public DiskGroupOraclev10g createDiskGroup() {
        return createDiskGroup(null);
    }

    public DiskGroupOraclev10g createDiskGroup(String id) {
        return (DiskGroupOraclev10g)createElement(id);
    }

    @Override
    public ModelIDObject createElement(String id) {
        DiskGroupOraclev10g dg = new DiskGroupOraclev10g(getStorageDesign());
        dg.setStorageDesign(getStorageDesign());
        dg.setObjectID(id);
        dg.setName(createName());
        dg.setDesign(getDesign());
        add(dg);
        return dg;
    }

    /**
     * "DG" matches the disk group's own getIDPrefix.
     */
    public String getDefaultNamePrefix() {
        return "DG";
    }
}
