/*
 * Reuses the 9i context builder unchanged but claims only 10g context objects, and only when the
 * 9i checks accept them too.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBContextOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ContextOraclev10g;

/**
 * Context builder of the 10g and later designs.
 */
public class SSBContextOraclev10g extends SSBContextOraclev9i {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof ContextOraclev10g && super.canHandle(object);
	}
}
