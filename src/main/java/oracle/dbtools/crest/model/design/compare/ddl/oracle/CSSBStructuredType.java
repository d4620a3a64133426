/*
 * Decides whether a compared structured type needs DDL and, if so, hands the text to the export
 * builders for the type specification and its body. The drop and generate flags are set from
 * selected DDL-relevant properties in both the logical and the physical property lists, and child
 * changes are checked when no property calls for output. Output depends on the type's proxy in the
 * source storage design: with no proxy, nothing is written, not even the drop. The proxy class
 * selects the v10g or v9i builder pair, which is created on first use and kept in the fields.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBStructuredTypeBodyOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBStructuredTypeOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBStructuredTypeBodyOraclev9i;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBStructuredTypeOraclev9i;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.StructuredTypeComparatorOracle;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StructuredTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StructuredTypeProxyOraclev10g;

public class CSSBStructuredType extends AbstractCSSBOracle {
    /**
     * The builders are cached across doAppend calls and take this builder's DDL generator when
     * they are first created; each pair is always created together.
     */
    private SSBStructuredTypeOraclev10g ssbStructuredTypeOraclev10g = null;
    private SSBStructuredTypeBodyOraclev10g ssbStructuredTypeBodyOraclev10g = null;
    private SSBStructuredTypeOraclev9i ssbStructuredTypeOraclev9i = null;
    private SSBStructuredTypeBodyOraclev9i ssbStructuredTypeBodyOraclev9i = null;

    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        CompareObjectSelection sourceTypeSel = (CompareObjectSelection)object;
        StructuredType sourceStructType = (StructuredType)sourceTypeSel.getObject();
        boolean drop = false;
        boolean generate = false;
        
        if (sourceTypeSel.canBeCreate()) {
            generate = true;
        } else {
            Iterator it = sourceTypeSel.getPropertiesComparator().getPropertiesList().iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder)it.next();
                // Any selected DDL-relevant property triggers generation, and a name change also
                // forces a drop beforehand. The filtered flag is not consulted here.
                if (ph.isSelected() && ph.isDDLHolder()) {
                    if (ph.getName().equals(PropertyNames.NAME)) {
                        drop = true;
                    }
                    generate = true;
                }
            }
            it = sourceTypeSel.getPropertiesComparator().getPhysicalPropertiesList().iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder)it.next();
                if (ph.isSelected() && ph.isDDLHolder()) {
                    // An owner change in the physical list counts only when schema names appear in
                    // the DDL; otherwise it is ignored and sets neither flag.
                    if (ph.getName().equals(StructuredTypeComparatorOracle.OWNER)) {
                        if (sourceTypeSel.getDesign().getSettings().isIncludeSchemaInDDL()) {
                            drop = true;
                            generate = true;
                        }
                    } else {
                        if (ph.getName().equals(PropertyNames.NAME)) {
                            drop = true;
                        }
                        generate = true;
                    }
                }
            }
            if (!generate) {
                // Child changes are asked about only when no property has already triggered
                // generation.
                generate = sourceTypeSel.hasDDLModifiedChildren();
            }
        }
        
        if (generate) {
            StorageDesign sourceSD = getStorageDesign(sourceStructType);
            // The proxy is looked up in the source storage design by the type's object ID, not by
            // its name.
            StructuredTypeProxyOracle sourceSTProxy = (StructuredTypeProxyOracle)sourceSD.getStructuredTypeProxySet().getProxy(sourceStructType.getObjectID());
            if (sourceSTProxy != null) {
                if (drop) {
                    CSSBDropType cssbDropType = new CSSBDropType();
                    // The DROP text is written to the same buffer before the type is regenerated.
                    cssbDropType.doAppend(oldbuffer, object, prettyPrint);
                }
                if (sourceSTProxy instanceof StructuredTypeProxyOraclev10g) {
                    // Testing one field is enough, because the spec builder and the body builder
                    // are always created together.
                    if (ssbStructuredTypeOraclev10g == null) {
                        ssbStructuredTypeOraclev10g = new SSBStructuredTypeOraclev10g();
                        ssbStructuredTypeBodyOraclev10g = new SSBStructuredTypeBodyOraclev10g();
                        ssbStructuredTypeOraclev10g.setDDLGenerator(getDDLGenerator());
                        ssbStructuredTypeBodyOraclev10g.setDDLGenerator(getDDLGenerator());
                    }
                    // The specification is written before the body, and both come from the same
                    // proxy.
                    ssbStructuredTypeOraclev10g.doAppend(oldbuffer, sourceSTProxy, prettyPrint);
                    ssbStructuredTypeBodyOraclev10g.doAppend(oldbuffer, sourceSTProxy, prettyPrint);
                } else {
                    if (ssbStructuredTypeOraclev9i == null) {
                        ssbStructuredTypeOraclev9i = new SSBStructuredTypeOraclev9i();
                        ssbStructuredTypeBodyOraclev9i = new SSBStructuredTypeBodyOraclev9i();
                        ssbStructuredTypeOraclev9i.setDDLGenerator(getDDLGenerator());
                        ssbStructuredTypeBodyOraclev9i.setDDLGenerator(getDDLGenerator());
                    }
                    ssbStructuredTypeOraclev9i.doAppend(oldbuffer, sourceSTProxy, prettyPrint);
                    ssbStructuredTypeBodyOraclev9i.doAppend(oldbuffer, sourceSTProxy, prettyPrint);
                }
            }
        }
    }

    @Override
    public boolean canHandle(Object object) {
        Object modelObject = ((CompareObjectSelection)object).getObject();
        if (modelObject instanceof StructuredType)
            return true;
        return false;
    }

}
