/*
 * Copies a tablespace quota item into another storage design, matched by name. An existing target
 * item is updated unless this item is raw; if there is no match, a new item is created. The
 * tablespace is resolved by name in the target, with a raw placeholder created when it is absent.
 * Size and comment are then copied and the target is marked not raw.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.QuotaItemOracle;

public class QuotaItemOraclev10g extends QuotaItemOracle
{
    public QuotaItemOraclev10g()
    {

    }

    public void copy(StorageDesign targetDesign)
    {
        QuotaItemOraclev10g quotaItem = null;
        StorageObject stObject = (StorageObject)((StorageDesignOraclev10g) targetDesign).getQuotaItemSet().getByName(this.getName());
        if (stObject != null)
        {
            // A raw source never overwrites an existing target item; quotaItem stays null and
            // nothing is copied.
            if(!this.isRawObject())
            {
                quotaItem = (QuotaItemOraclev10g)stObject;
            }
        }
        else
        {
            quotaItem = (QuotaItemOraclev10g)((StorageDesignOraclev10g) targetDesign).getQuotaItemSet().createQuotaItem();
        }

        if (quotaItem != null)
        {
            quotaItem.setName(this.getName());
            // With no tablespace on the source, the target item's tablespace is left unchanged.
            if (this.getTableSpace() != null)
            {
                TableSpaceOraclev10g tableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().getByName(this.getTableSpace().getName());
                if (tableSpace == null)
                {
                    TableSpaceOraclev10g newTableSpace = (TableSpaceOraclev10g)((StorageDesignOraclev10g) targetDesign).getTableSpaceSet().createTableSpace();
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
            quotaItem.setRawObject(false);
        }
    }
}
