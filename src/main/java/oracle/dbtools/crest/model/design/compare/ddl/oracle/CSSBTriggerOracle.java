/*
 * Writes the DDL of a trigger from the compare through the Oracle 10g trigger builder, which is
 * created once and given this builder's generator on each call. Nothing is written unless the
 * trigger can be created or its DDL differs. A changed trigger with a selected name change is
 * first dropped through CSSBDropTriggerOracle.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBTriggerOraclev10g;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.TriggerOracle;

/**
 * Writes a new or changed trigger with its CREATE OR REPLACE TRIGGER; a renamed trigger is dropped
 * under its old name first.
 */
public class CSSBTriggerOracle extends AbstractCSSBOracle {

    private SSBTriggerOraclev10g ssbTrigger;

    @Override
    public boolean canHandle(Object object) {
        return ((CompareObjectSelection) object).getObject() instanceof TriggerOracle;
    }

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sel = (CompareObjectSelection) object;
        if (!sel.canBeCreate() && !sel.isDDLModified()) {
            return;
        }
        // The name check is made only for an existing trigger; a missing, unselected or unmodified
        // NAME holder means no drop is written.
        if (!sel.canBeCreate()) {
            EngPropertyHolder ph = sel.getPropertiesComparator().getPropertyHolderByName(PropertyNames.NAME);
            if (ph != null && ph.isSelected() && ph.isModified()) {
                new CSSBDropTriggerOracle().doAppend(oldbuffer, sel, prettyPrint);
            }
        }
        if (ssbTrigger == null) {
            ssbTrigger = new SSBTriggerOraclev10g();
        }
        ssbTrigger.setDDLGenerator(getDDLGenerator());
        ssbTrigger.appendTo(oldbuffer, sel.getObject(), prettyPrint);
    }
}
