/*
 * Copies a tablespace quota into another v9i design by name. An existing quota of that name is
 * overwritten only when this one is not raw, and a missing name always gets a new quota. The
 * tablespace is resolved by name in the target, with a raw placeholder of the same name created if
 * it is absent. Size and comment are copied directly, and the target is marked non-raw last. The
 * target design must be a StorageDesignOraclev9i, or the casts throw.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;

public class QuotaItemOraclev9i extends QuotaItemOracle {
    // public methods
    public void showPropertyDialog() {
    }

    // copy object attributes to target design
    public void copy(StorageDesign targetDesign) {
        QuotaItemOraclev9i quotaItem = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev9i) targetDesign).getQuotaItemSet().getByName(getName());

        // For a raw source whose name already exists, quotaItem stays null and the existing target
        // is left untouched.
        if (stObject != null) {
            if (!isRawObject()) {
                quotaItem = (QuotaItemOraclev9i) stObject;
            }
        } else {
            quotaItem = (QuotaItemOraclev9i) ((StorageDesignOraclev9i) targetDesign).getQuotaItemSet().createQuotaItem();
        }

        if (quotaItem != null) {
            quotaItem.setName(getName());

            // A source with no tablespace leaves the target's tablespace as it was. For a newly
            // created quota, that is whatever createQuotaItem assigned.
            if (getTableSpace() != null) {
                TableSpaceOraclev9i tableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                              getTableSpaceSet().getByName(getTableSpace().getName());

                if (tableSpace == null) {
                    TableSpaceOraclev9i newTableSpace = (TableSpaceOraclev9i) ((StorageDesignOraclev9i) targetDesign).
                                                     getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    quotaItem.setTableSpace(newTableSpace);
                } else {
                    quotaItem.setTableSpace(tableSpace);
                }
            }

            quotaItem.setSize(getSize());
            quotaItem.setComment(getComment());
            // Clearing the raw flag last turns a placeholder target into a full quota once its
            // data is in place.
            quotaItem.setRawObject(false);
        }
    }
}
