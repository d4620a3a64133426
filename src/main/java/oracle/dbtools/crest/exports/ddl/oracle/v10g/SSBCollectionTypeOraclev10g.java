/*
 * Builds the DDL of a 10g collection type by reusing the 9i builder. It takes over only objects
 * that are 10g collection type proxies and changes only the replace options it writes.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBCollectionTypeOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.CollectionTypeProxyOraclev10g;

/**
 * Collection type builder for 10g: adds FORCE and the type's global OID.
 */
public class SSBCollectionTypeOraclev10g extends SSBCollectionTypeOraclev9i {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof CollectionTypeProxyOraclev10g && super.canHandle(object);
	}

	@Override
	protected void appendReplaceOptions(StringBuffer buffer, CollectionTypeProxyOracle typeProxy) {
		CollectionTypeProxyOraclev10g proxy = (CollectionTypeProxyOraclev10g) typeProxy;
		// The cast relies on canHandle having accepted only 10g proxies. The shared helper of the
		// 10g structured type builder writes the force flag and the global OID.
		SSBStructuredTypeOraclev10g.appendForceAndOid(this, buffer, proxy.getForceReplace(), proxy.getGlobalOid());
	}
}
