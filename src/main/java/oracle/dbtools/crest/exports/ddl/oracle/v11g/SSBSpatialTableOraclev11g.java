/*
 * Supplies the v11g index builder for spatial table DDL. getSSBIndex creates one
 * SSBIndexOraclev11g on its first call, gives it this builder's DDL generator, and reuses that
 * same instance afterward.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v11g;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBIndexOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSpatialTableOraclev10g;

public class SSBSpatialTableOraclev11g extends SSBSpatialTableOraclev10g {
	private SSBIndexOraclev11g ssbIndex = null;
	public SSBSpatialTableOraclev11g() {
		super();
	}
	
	protected SSBIndexOraclev10g getSSBIndex() {
		if (ssbIndex == null) {
			ssbIndex = new SSBIndexOraclev11g();
			ssbIndex.setDDLGenerator(getDDLGenerator());
		}
		return ssbIndex;
	}
}
