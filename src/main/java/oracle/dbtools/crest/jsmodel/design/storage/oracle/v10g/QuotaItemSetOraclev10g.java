/*
 * Creates v10g quota items bound to the set's storage design, with the requested ID and a
 * generated name. Each is added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.QuotaItemSetOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;

public class QuotaItemSetOraclev10g extends QuotaItemSetOracle
{    
    public ModelIDObject createElement(String id)
    {
        QuotaItemOraclev10g quotaItem = new QuotaItemOraclev10g();
        quotaItem.setStorageDesign(getStorageDesign());    
        quotaItem.setObjectID(id);
        quotaItem.setName(createName());
        quotaItem.setDesign(getDesign());
        add(quotaItem);
        // Outside loading, a fresh item starts on the design's default tablespace. While the
        // design is loading, the tablespace is left unset.
        if (!getStorageDesign().isLoading())
        {
            quotaItem.setTableSpace(((StorageDesignOracle)getStorageDesign()).getDefaultTableSpace());
        }
        return quotaItem;
    }    
}
