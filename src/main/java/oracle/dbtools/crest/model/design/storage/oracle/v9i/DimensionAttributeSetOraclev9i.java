/*
 * Factory for v9i dimension attributes: createElement builds a DimensionAttributeOraclev9i and
 * binds it to this set's storage design and design. It sets the id and a name from createName,
 * then adds the attribute to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeSetOracle;

public class DimensionAttributeSetOraclev9i extends DimensionAttributeSetOracle {
    
    /**
     * @see StorageObjectSet#createElement(String)
     */
	@Override
	public ModelIDObject createElement(String id) {
		DimensionAttributeOraclev9i attr = new DimensionAttributeOraclev9i();
		attr.setStorageDesign(this.getStorageDesign());
		attr.setObjectID(id);
		attr.setName(createName());
		attr.setDesign(this.getDesign());
		add(attr);
		return attr;
	}

}
