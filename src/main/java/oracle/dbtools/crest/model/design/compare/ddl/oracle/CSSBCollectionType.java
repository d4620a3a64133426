/*
 * Decides whether a collection type needs DDL and whether the existing type must be dropped first,
 * then passes the type's Oracle proxy to a version-specific writer. A type that can be created is
 * always generated with no drop. For an existing type, selected DDL-relevant logical and physical
 * properties decide. Any such property triggers generation, and a NAME change also forces a drop.
 * The drop goes through CSSBDropType and always comes before the new definition.
 */
package oracle.dbtools.crest.model.design.compare.ddl.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.exports.ddl.oracle.v10g.SSBCollectionTypeOraclev10g;
import oracle.dbtools.crest.exports.ddl.oracle.v9i.SSBCollectionTypeOraclev9i;
import oracle.dbtools.crest.model.design.PropertyNames;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;
import oracle.dbtools.crest.model.design.compare.ddl.AbstractCSSBOracle;
import oracle.dbtools.crest.model.design.compare.storage.oracle.CollectionTypeComparatorOracle;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.CollectionTypeProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.CollectionTypeProxyOraclev10g;

public class CSSBCollectionType extends AbstractCSSBOracle {
    /**
     * Both writers are created on first use and reused, each bound to the DDL generator current at
     * that moment.
     */
    private SSBCollectionTypeOraclev10g ssbCollectionTypeOraclev10g = null;
    private SSBCollectionTypeOraclev9i ssbCollectionTypeOraclev9i = null;

    @Override
	protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
		CompareObjectSelection sourceTypeSel = (CompareObjectSelection) object;
		boolean drop = false;
		boolean generate = false;
		// A new type only needs creating, so drop stays false.
		if (sourceTypeSel.canBeCreate()) {
			generate = true;
		} else {
	        Iterator it = sourceTypeSel.getPropertiesComparator().getPropertiesList().iterator();
	        while(it.hasNext()) {
	            EngPropertyHolder ph = (EngPropertyHolder) it.next();
	            // Only properties that are both selected and DDL holders count; a selected NAME
	            // change needs the old type dropped, since the type is recreated under its new
	            // name.
	            if (ph.isSelected() && ph.isDDLHolder()) {
	                if (ph.getName().equals(PropertyNames.NAME)) {
	                    drop = true;
	                }
	                generate = true;
	            }
	        }

	        it = sourceTypeSel.getPropertiesComparator().getPhysicalPropertiesList().iterator();
	        while(it.hasNext()) {
	            EngPropertyHolder ph = (EngPropertyHolder) it.next();
	            if (ph.isSelected() && ph.isDDLHolder()) {
					// An OWNER change counts only when the schema is included in DDL; otherwise it
					// triggers neither drop nor generation.
					if(ph.getName().equals(CollectionTypeComparatorOracle.OWNER)) {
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
		}
		if (generate) {
			CollectionType sourceCollType = (CollectionType) sourceTypeSel.getObject();
			StorageDesign sourceSD = getStorageDesign(sourceCollType);
			CollectionTypeProxyOracle sourceCTProxy = (CollectionTypeProxyOracle) sourceSD.getCollectionTypeProxySet().getProxy(sourceCollType.getObjectID());
			// Without a proxy nothing is written, not even the drop.
			if (sourceCTProxy == null) {
				return;
			}
			if (drop) {
				CSSBDropType cssbDropType = new CSSBDropType();
				cssbDropType.doAppend(oldbuffer, object, prettyPrint);
			}
			// A v10g proxy goes to the v10g writer; any other proxy class goes to the v9i writer.
			if (sourceCTProxy instanceof CollectionTypeProxyOraclev10g) {
                if (ssbCollectionTypeOraclev10g == null) {
                    ssbCollectionTypeOraclev10g = new SSBCollectionTypeOraclev10g();
                    ssbCollectionTypeOraclev10g.setDDLGenerator(getDDLGenerator());
                }
                ssbCollectionTypeOraclev10g.doAppend(oldbuffer, sourceCTProxy, prettyPrint);			    
			} else {
                if (ssbCollectionTypeOraclev9i == null) {
                    ssbCollectionTypeOraclev9i = new SSBCollectionTypeOraclev9i();
                    ssbCollectionTypeOraclev9i.setDDLGenerator(getDDLGenerator());
                }
                ssbCollectionTypeOraclev9i.doAppend(oldbuffer, sourceCTProxy, prettyPrint);               
			}
		}
	}

	@Override
	public boolean canHandle(Object object) {
		return ((CompareObjectSelection)object).getObject() instanceof CollectionType;
	}

}
