/*
 * Creates 10g quota items. Each one is bound to the set's storage design, given the supplied
 * object ID, a name from createName and the design, and added to the set. Items created outside
 * loading also receive the design's default tablespace.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

/**
 * Oracle 10g quota item collection
 */
public class QuotaItemSetOraclev10g extends QuotaItemSetOracle
{
    @Override
    public ModelIDObject createElement(String objectIDStr)
    {
        QuotaItemOraclev10g item = new QuotaItemOraclev10g();
        item.setStorageDesign(this.getStorageDesign());
        item.setObjectID(objectIDStr);
        item.setName(this.createName());
        item.setDesign(this.getDesign());
        this.add(item);

        // items created outside of loading get the default tablespace
        if (!this.getStorageDesign().isLoading())
        {
            // This runs after the item is already in the set. The cast assumes the storage design
            // is a StorageDesignOracle.
            item.setTableSpace(((StorageDesignOracle)this.getStorageDesign()).getDefaultTableSpace());
        }
        
        return item;
    }
}
