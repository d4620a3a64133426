/*
 * Turns a compared dimension selection into DDL by passing the dimension model object to a
 * version-specific generator that writes into the caller's buffer. doAppend only decides whether
 * to write. The v10g or v9i generator is then picked by the dimension's class, built lazily and
 * wired to this builder's DDL generator on first use. canHandle admits only selections holding a
 * DimensionOracle, which keeps the cast in doAppend valid.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDimensionOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBDimensionOraclev9i;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.storage.oracle.DimensionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.DimensionOraclev10g;

/**
 * Regenerates a dimension without writing a drop first. This happens when the dimension is new, is
 * itself modified, or has modified children.
 */
public class CSSBDimensionOracle extends AbstractCSSBOracle {
    private SSBDimensionOraclev10g ssbDimensionOraclev10g = null;
    private SSBDimensionOraclev9i ssbDimensionOraclev9i = null;
    
    @Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CompareObjectSelection sourceTypeSel = (CompareObjectSelection) object;
		boolean generate = false;
		if (sourceTypeSel.canBeCreate()) {
			generate = true;
		} else if (sourceTypeSel.isDDLModified() || sourceTypeSel.hasDDLModifiedChildren()) {
		    generate = true;
		}
		if (generate) {
			DimensionOracle dimension = (DimensionOracle) sourceTypeSel.getObject();
            // v10g dimensions use the v10g generator, and all others use the v9i one. Each is
            // created once per instance.
            if (dimension instanceof DimensionOraclev10g) {
                if (ssbDimensionOraclev10g == null) {
                    ssbDimensionOraclev10g = new SSBDimensionOraclev10g();
                    ssbDimensionOraclev10g.setDDLGenerator(getDDLGenerator());
                }
                ssbDimensionOraclev10g.doAppend(oldbuffer, dimension, prettyPrint);
            } else {
                if (ssbDimensionOraclev9i == null) {
                    ssbDimensionOraclev9i = new SSBDimensionOraclev9i();
                    ssbDimensionOraclev9i.setDDLGenerator(getDDLGenerator());
                }
                ssbDimensionOraclev9i.doAppend(oldbuffer, dimension, prettyPrint);
            }
		}
	}

	@Override
	public boolean canHandle(Object object) {
		// The same selection type also reaches doAppend for an unchanged dimension, so the filter
		// there decides whether any text is written.
		return ((CompareObjectSelection)object).getObject() instanceof DimensionOracle;
	}

}
