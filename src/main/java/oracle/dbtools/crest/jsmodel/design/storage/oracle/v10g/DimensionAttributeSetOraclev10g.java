/*
 * Factory for Oracle 10g dimension attributes: createElement makes a DimensionAttributeOraclev10g,
 * gives it this set's storage design and design, the supplied ID and a generated name, and adds it
 * to the set before returning it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DimensionAttributeSetOracle;

/**
 * Collection of Dimension Attributes for Dimension.
 *
 */
public class DimensionAttributeSetOraclev10g extends DimensionAttributeSetOracle {
    /**
     * @see oracle.dbtools.crest.jsmodel.ModelIDObjectSet#createElement(java.lang.String)
     */
    public ModelIDObject createElement(String id) {
        DimensionAttributeOraclev10g attr = new DimensionAttributeOraclev10g();
        attr.setStorageDesign(getStorageDesign());
        attr.setObjectID(id);
        attr.setName(createName());

        // initialize dimension attribute
        attr.setDesign(getDesign());
        add(attr);
        return attr;
    }
}
