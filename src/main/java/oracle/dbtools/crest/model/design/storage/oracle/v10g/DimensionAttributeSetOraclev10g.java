/*
 * Creates v10g dimension attributes, giving each the set's storage design, the caller's ID, a name
 * from createName and the design, then adding it to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeSetOracle;

public class DimensionAttributeSetOraclev10g extends DimensionAttributeSetOracle
{

	@Override
    public ModelIDObject createElement(String id) {
    	DimensionAttributeOraclev10g attr = new DimensionAttributeOraclev10g();
        attr.setStorageDesign(getStorageDesign());
        attr.setObjectID(id);
        attr.setName(createName());
        attr.setDesign(getDesign());
        add(attr);
        return attr;
    }

}
