/*
 * Copies an Oracle 10g quota item into another storage design, matched by name. An existing target
 * item is updated only when this source is not raw. A missing item is created. The referenced
 * tablespace is resolved by name, and a raw placeholder is created if it is missing. The copy is
 * marked non-raw once the size and comment are transferred.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.oracle.QuotaItemOracle;

/**
 * Oracle 10g quota item
 */
public class QuotaItemOraclev10g extends QuotaItemOracle
{
    /**
     * Copy quota
     * @param targetDesign target design
     */
    @Override
    public void copy(StorageDesign targetDesign)
    {
        QuotaItemOraclev10g quotaItem = null;
        StorageObject stObject = (StorageObject) ((StorageDesignOraclev10g) targetDesign).getQuotaItemSet().getByName(this.getName());
        // If a raw source meets an existing item with this name, quotaItem stays null and the copy
        // does nothing.
        if (stObject != null)
        {
            if (!this.isRawObject())
            {
                quotaItem = (QuotaItemOraclev10g) stObject;
            }
        }
        else
        {
            quotaItem = (QuotaItemOraclev10g) ((StorageDesignOraclev10g) targetDesign).getQuotaItemSet().createQuotaItem();
        }
        if (quotaItem != null)
        {
            quotaItem.setName(this.getName());
            if (this.getTableSpace() != null)
            {
                // A tablespace missing from the target becomes a raw tablespace that holds only
                // the source tablespace's name.
                TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if (tableSpace == null)
                {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g) ((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
                    newTableSpace.setName(this.getTableSpace().getName());
                    newTableSpace.setRawObject(true);
                    quotaItem.setTableSpace(newTableSpace);
                }
                else
                {
                    quotaItem.setTableSpace(tableSpace);
                }
            }
            quotaItem.setSize(this.getSize());
            quotaItem.setComment(this.getComment());

            // The non-raw flag is cleared only after all other fields are copied.
            quotaItem.setRawObject(false);
        }
    }
}
