package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBStructuredTypeOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StructuredTypeProxyOraclev10g;

/**
 * Structured type builder for 10g: adds FORCE and the type's global OID.
 */
public class SSBStructuredTypeOraclev10g extends SSBStructuredTypeOraclev9i {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof StructuredTypeProxyOraclev10g && super.canHandle(object);
	}

	@Override
	protected void appendReplaceOptions(StringBuffer buffer, StructuredTypeProxyOracle typeProxy) {
		StructuredTypeProxyOraclev10g proxy = (StructuredTypeProxyOraclev10g) typeProxy;
		appendForceAndOid(this, buffer, proxy.getForceReplace(), proxy.getGlobalOid());
	}

	/**
	 * FORCE when asked, then OID 'oid' when the type has a global OID.
	 */
	static void appendForceAndOid(AbstractSSBOracle builder, StringBuffer buffer, String force, String oid) {
		if ("YES".equalsIgnoreCase(force)) {
			appendStringWithSpace(buffer, "FORCE");
		}
		if (isNotEmpty(oid)) {
			appendStringWithSpace(buffer, "OID");
			appendStringWithSpace(buffer, builder.addQuotes(oid.trim(), true));
		}
	}
}
