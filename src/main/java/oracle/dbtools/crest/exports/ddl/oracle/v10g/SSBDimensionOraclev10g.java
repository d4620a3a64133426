/*
 * Writes dimension attributes in the 10g named form on top of the 9i dimension builder, and
 * accepts only 10g dimensions marked for generation.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBDimensionOraclev9i;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionAttributeOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DimensionOraclev10g;

/**
 * Dimension builder for 10g: attributes are named, "ATTRIBUTE name LEVEL level DETERMINES (...)".
 */
public class SSBDimensionOraclev10g extends SSBDimensionOraclev9i {

	@Override
	public boolean canHandle(Object object) {
		return object instanceof DimensionOraclev10g && ((DimensionOraclev10g) object).isMarkedGenerate();
	}

	@Override
	protected void appendAttribute(StringBuffer buffer, DimensionAttributeOracle attribute, boolean prettyPrint) {
		// An attribute without a level writes nothing at all, because the clause needs a LEVEL.
		// The DETERMINES part comes from the inherited appendDetermines.
		if (attribute.getLevel() == null) {
			return;
		}
		appendNewLine(buffer, prettyPrint, 1);
		appendStringWithSpace(buffer, "ATTRIBUTE");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(attribute));
		appendStringWithSpace(buffer, "LEVEL");
		appendStringWithSpace(buffer, storageDesign.getFormatedName(attribute.getLevel()));
		appendDetermines(buffer, attribute);
	}
}
