/*
 * Decides whether a context picked in a comparison needs DDL, and writes that DDL into the
 * caller's buffer through a version-specific generator. doAppend sets a generate flag and a drop
 * flag from the selection's state. When a drop is needed, it is written first through a fresh
 * CSSBDropContextOracle, and the create text follows from the v10g or v9i generator, chosen by the
 * context's class. Those generators are cached fields, so they are shared across calls on one
 * instance. canHandle admits only selections holding a ContextOracle, which keeps the cast in
 * doAppend valid.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBContextOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBContextOraclev9i;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.ContextComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.ContextOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.ContextOraclev10g;

public class CSSBContextOracle extends AbstractCSSBOracle {
    private SSBContextOraclev10g ssbContextOraclev10g = null;
    private SSBContextOraclev9i ssbContextOraclev9i = null;

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CompareObjectSelection sourceTypeSel = (CompareObjectSelection) object;
		boolean drop = false;
		boolean generate = false;
		// A new context is always generated without a drop. A modified one is dropped first only
		// when its NAMESPACE property is selected and not filtered.
		if (sourceTypeSel.canBeCreate()) {
			generate = true;
		} else if (sourceTypeSel.isDDLModified()) {
			generate = true;
			EngPropertyHolder ph = sourceTypeSel.getPropertiesComparator().getPropertyHolderByName(ContextComparatorOracle.NAMESPACE);
			// If the comparator has no NAMESPACE holder, the context is still regenerated but not
			// dropped.
			if (ph != null && ph.isSelected() && !ph.isFiltered()) drop = true;
		}
		if (generate) {
			if (drop) {
				// A new drop builder is made on each call rather than cached. Its text goes into
				// oldbuffer before the generator writes the create statement.
				CSSBDropContextOracle cssbDropContextOracle = new CSSBDropContextOracle();
                cssbDropContextOracle.doAppend(oldbuffer, object, prettyPrint);
			}
			ContextOracle context = (ContextOracle) sourceTypeSel.getObject();
            // v10g contexts use the v10g generator, and all others use the v9i one. Both are
            // created on first use and then reused.
            if (context instanceof ContextOraclev10g) {
                if (ssbContextOraclev10g == null) {
                    ssbContextOraclev10g = new SSBContextOraclev10g();
                    ssbContextOraclev10g.setDDLGenerator(getDDLGenerator());
                }
                ssbContextOraclev10g.doAppend(oldbuffer, context, prettyPrint);
            } else {
                if (ssbContextOraclev9i == null) {
                    ssbContextOraclev9i = new SSBContextOraclev9i();
                    ssbContextOraclev9i.setDDLGenerator(getDDLGenerator());
                }
                ssbContextOraclev9i.doAppend(oldbuffer, context, prettyPrint);
            }
		}
	}

	@Override
	public boolean canHandle(Object object) {
		// A selection that is neither creatable nor DDL-modified reaches doAppend but writes
		// nothing.
		return ((CompareObjectSelection)object).getObject() instanceof ContextOracle;
	}

}
