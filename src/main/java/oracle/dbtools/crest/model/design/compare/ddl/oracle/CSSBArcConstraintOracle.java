/*
 * Writes DDL for the check constraint that enforces a foreign-key arc during a compare. When the
 * arc exists on both sides, the old constraint is first dropped through CSSBDropArcConstraint. The
 * new constraint is then written by SSBArcFK_CheckConstr, and reverse arcs produce nothing.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.oracle.SSBArcFK_CheckConstr;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.relational.FKArc;

public class CSSBArcConstraintOracle extends AbstractCSSBOracle {
    /**
     * Created for the first non-reverse arc and reused afterwards, so it keeps the storage design
     * of that first arc.
     */
    private SSBArcFK_CheckConstr ssbArcFK_CheckConstr = null;

	@Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CompareObjectSelection sel = (CompareObjectSelection)object;
		if (!sel.canBeCreate()) {
			CSSBDropArcConstraint cssbDropArcConstraint = new CSSBDropArcConstraint();
			cssbDropArcConstraint.doAppend(oldbuffer, object, prettyPrint);
		}
		appendArcConstraint(oldbuffer, object, prettyPrint);
	}
	
	public void appendArcConstraint(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CompareObjectSelection sel = (CompareObjectSelection)object;
		// When this node is not selected, the arc is taken from the corresponding node instead.
		if (!sel.isSelected()) {
			sel = sel.getCorrespondentNode();
		}
		FKArc fkArc = (FKArc) sel.getObject();
		if (fkArc != null) {
			// Reverse arcs are skipped, so for them only the drop, if any, is written.
			if (!(fkArc.isReverse())) {
                if (ssbArcFK_CheckConstr == null) {
                    ssbArcFK_CheckConstr = new SSBArcFK_CheckConstr(getStorageDesign(fkArc));
                    ssbArcFK_CheckConstr.setDDLGenerator(getDDLGenerator());
                }
                ssbArcFK_CheckConstr.doAppend(oldbuffer, fkArc, prettyPrint);			    
			}
		}
	}

	@Override
	public boolean canHandle(Object object) {
		return ((CompareObjectSelection)object).getObject() instanceof FKArc;
	}

}
