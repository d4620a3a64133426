/*
 * Creates v9i contexts for the set: each new element gets the set's storage design and design, the
 * given object ID and a generated name, and is added to the set before being returned.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ContextSetOracle;

public class ContextSetOraclev9i extends ContextSetOracle {

	@Override
	public ModelIDObject createElement(String objectID) {
		ContextOraclev9i context = new ContextOraclev9i();
		context.setStorageDesign(getStorageDesign());
		context.setObjectID(objectID);
		context.setName(createName());
		context.setDesign(getDesign());
		add(context);
		return context;
	}
}
