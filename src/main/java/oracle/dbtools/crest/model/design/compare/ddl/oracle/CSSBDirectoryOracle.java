/*
 * Generates DDL for a directory chosen in a comparison by delegating to the v10g directory
 * generator, after first emitting a drop when required. A selection is generated when it can be
 * created or when its DDL is modified. A modified one is dropped first only if its NAME property
 * holder is selected and not filtered out. canHandle tests the selection's own object, not its
 * correspondent node.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBDirectoryOraclev10g;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.oracle.DirectoryOracle;

public class CSSBDirectoryOracle extends AbstractCSSBOracle
{

   /**
    * This is created lazily on first use, wired to this generator's DDL generator, and reused for
    * every later call on the same instance.
    */
   private SSBDirectoryOraclev10g ssbDirectoryOraclev10g = null;


    protected void doAppend(StringBuffer oldbuffer,Object object,boolean prettyPrint)
    {
        CompareObjectSelection sourceTypeSel = (CompareObjectSelection)object;
        boolean drop            = false;
        boolean generate        = false;

        // The create case takes priority, so a creatable selection never reaches the rename check
        // and is never dropped first.
        if (sourceTypeSel.canBeCreate())
            generate = true;
        else
        if (sourceTypeSel.isDDLModified())
        {
            generate = true;
            // a renamed directory has to be dropped and created again
            EngPropertyHolder ph = sourceTypeSel.getPropertiesComparator().getPropertyHolderByName(PropertyNames.NAME);
            // A modified directory with no NAME property holder is regenerated without a drop.
            if (ph != null)
            {
                if (ph.isSelected()&& !ph.isFiltered())
                {
                    drop = true;
                }
            }
        }

        if (generate)
        {
            if (drop)
            {
                CSSBDropDirectoryOracle cssbDropDirectoryOracle = new CSSBDropDirectoryOracle();
                // The drop is written to oldbuffer before the create, so the output lists the two
                // statements in that order.
                cssbDropDirectoryOracle.doAppend(oldbuffer, object, prettyPrint);
            }
            if (ssbDirectoryOraclev10g == null)
            {
                ssbDirectoryOraclev10g = new SSBDirectoryOraclev10g();
                ssbDirectoryOraclev10g.setDDLGenerator(getDDLGenerator());
            }
            // The create statement is built from the selection's own object.
            ssbDirectoryOraclev10g.doAppend(oldbuffer, sourceTypeSel.getObject(), prettyPrint);
        }
    }

    public boolean canHandle(Object object)
    {
        return ((CompareObjectSelection)object).getObject() instanceof DirectoryOracle;
    }
}
