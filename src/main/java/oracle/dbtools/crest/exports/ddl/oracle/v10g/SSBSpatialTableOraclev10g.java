/*
 * Emits a spatial table the same way as the inherited builder, but writes each spatial index
 * through a lazily created SSBIndexOraclev10g.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBSpatialTableOraclev9i;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.SpatialColumnDefObject;

public class SSBSpatialTableOraclev10g extends SSBSpatialTableOraclev9i {

	private SSBIndexOraclev10g ssbIndex = null;


	@Override
	protected void appendSpatialIndex(StringBuffer buffer, SpatialColumnDefObject spObjects,boolean prettyPrint) {
		Index object = spObjects.getSpatialIndex();
		SSBIndexOraclev10g ssbIndex = getSSBIndex();
		// The index is written only if the index builder accepts it; otherwise nothing is added
		// for it.
		if (ssbIndex.canHandle(object)) {
			ssbIndex.doAppend(buffer, object, prettyPrint);
		}
	}

	protected SSBIndexOraclev10g getSSBIndex(){
		// On first use the index builder receives this builder's DDL generator as it is at that
		// moment, and the same instance is reused afterwards.
		if(ssbIndex == null){
			ssbIndex = new SSBIndexOraclev10g();
			ssbIndex.setDDLGenerator(getDDLGenerator());
		}
		return ssbIndex;
	}

}
// Local Variables:
// mode: java
// c-basic-offset: 4
// tab-width: 4
// End:
