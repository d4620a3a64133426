/*
 * Creates v9i quota items for this set, each bound to the storage design, the given id, a
 * generated name and the design, and adds each one to the set.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemSetOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;

public class QuotaItemSetOraclev9i extends QuotaItemSetOracle {
    public ModelIDObject createElement(String id) {
        QuotaItemOraclev9i quotaItem = new QuotaItemOraclev9i();

        quotaItem.setStorageDesign(getStorageDesign());
        quotaItem.setObjectID(id);
        quotaItem.setName(createName());
        quotaItem.setDesign(getDesign());
        add(quotaItem);

        // The default tablespace is assigned only outside loading, so that items read from storage
        // keep the tablespace they were saved with.
        if (!getStorageDesign().isLoading()) {
            quotaItem.setTableSpace(((StorageDesignOracle) getStorageDesign()).getDefaultTableSpace());
        }

        return quotaItem;
    }
}
