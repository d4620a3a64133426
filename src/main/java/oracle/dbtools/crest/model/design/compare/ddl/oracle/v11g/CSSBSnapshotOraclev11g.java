/*
 * Supplies the v11g snapshot DDL builder to the inherited v10g compare logic, creating it lazily
 * in the inherited ssbSnapshotOracle field so that later calls reuse the same instance.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle.v11g;

import java.util.Map;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSnapshotOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBSnapshotOraclev11g;
import oracle.dbtools.crest.exports.ddl.oracle.v11g.SSBTableOraclev11g;
import oracle.dbtools.crest.model.design.compare.ddl.oracle.v10g.CSSBSnapshotOraclev10g;

public class CSSBSnapshotOraclev11g extends CSSBSnapshotOraclev10g{

	public CSSBSnapshotOraclev11g(Map fkList) {
		super(fkList);
	}
	
	@Override
	protected SSBSnapshotOraclev10g getSSBSnapshotOracle() {
		// Built once on first use; the v11g snapshot builder is paired with a v11g table builder.
		if(ssbSnapshotOracle== null){
			ssbSnapshotOracle = new SSBSnapshotOraclev11g();
			// The table builder is attached only when the field is empty, so an already-set
			// snapshot builder keeps whatever table builder it has.
			ssbSnapshotOracle.setSSBTableOraclev10g(new SSBTableOraclev11g());
		}
		return ssbSnapshotOracle;
	}

}
