/*
 * Factory for v9i contexts: createElement builds a ContextOraclev9i and binds it to this set's
 * storage design and design. It gives the context the id and a name from createName, then adds it
 * to the set before returning it.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ContextSetOracle;

public class ContextSetOraclev9i extends ContextSetOracle {

	/**
	 * @see StorageObjectSet#createElement(String)
	 */
	@Override
	public ModelIDObject createElement(String id) {
		ContextOraclev9i context = new ContextOraclev9i();
		context.setStorageDesign(getStorageDesign());
		context.setObjectID(id);
		context.setName(createName());
		context.setDesign(getDesign());
		add(context);
		return context;
	}
}
