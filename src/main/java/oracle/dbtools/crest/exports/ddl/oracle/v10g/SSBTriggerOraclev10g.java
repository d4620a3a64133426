package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBTriggerOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.TriggerOraclev10g;

/**
 * Trigger builder of the 10g and later designs: writes the triggers of those designs as the 9i
 * builder does.
 */
public class SSBTriggerOraclev10g extends SSBTriggerOraclev9i {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof TriggerOraclev10g && super.canHandle(object);
	}
}
