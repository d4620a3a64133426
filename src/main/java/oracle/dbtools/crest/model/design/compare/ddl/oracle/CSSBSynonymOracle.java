/*
 * Writes DDL for a compared synonym when it is missing in the target or when a selected,
 * unfiltered DDL property differs. A change to name, owner or public status first appends a DROP
 * through CSSBDropSynonymOracle. The synonym is then written from the source object by a v10g
 * synonym builder, which is created on first use and reused on later calls.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBSynonymOraclev10g;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.SynonymComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.SynonymOracle;

public class CSSBSynonymOracle extends AbstractCSSBOracle {
    /**
     * Created once, on the first generation, and given this builder's DDL generator; the same
     * builder is used for every synonym after that.
     */
    private SSBSynonymOraclev10g ssbSynonymOraclev10g = null;

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sourceTypeSel = (CompareObjectSelection)object;
        boolean drop = false;
        boolean generate = false;
        
        if (sourceTypeSel.canBeCreate()) {
            generate = true;
        } else {
            Iterator it = sourceTypeSel.getPropertiesComparator().getPropertiesList().iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder)it.next();
                // Every qualifying property turns on generation; only the three properties named
                // below also force a drop.
                if (ph.isSelected() && ph.isDDLHolder() && !ph.isFiltered()) {
                    generate = true;
                    // name, owner and public changes require a drop first
                    if (ph.getName().equals(PropertyNames.NAME) || ph.getName().equals(PropertyNames.USER_NAME) || ph.getName().equals(SynonymComparatorOracle.PUBLIC)) {
                        drop = true;
                    }
                }
            }
        }
        
        if (generate) {
            if (drop) {
                CSSBDropSynonymOracle cssbDropSynonymOracle = new CSSBDropSynonymOracle();
                // The drop is written into the same outer buffer before the create text, using the
                // same selection.
                cssbDropSynonymOracle.doAppend(oldbuffer, object, prettyPrint);
            }
            
            if (ssbSynonymOraclev10g == null) {
                ssbSynonymOraclev10g = new SSBSynonymOraclev10g(); 
                ssbSynonymOraclev10g.setDDLGenerator(getDDLGenerator());
            }
            // The synonym text always comes from the source object, whichever properties changed.
            ssbSynonymOraclev10g.doAppend(oldbuffer, sourceTypeSel.getObject(), prettyPrint);
        }
    }

    @Override
    public boolean canHandle(Object object) {
        Object modelObject = ((CompareObjectSelection)object).getObject();
        if (modelObject instanceof SynonymOracle)
            return true;
        return false;
    }
}
