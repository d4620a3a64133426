/*
 * Chooses which privilege list a role offers from the concrete type of its storage design.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.RoleOraclev9i;

public class RoleOraclev10g extends RoleOraclev9i
{
    public String[] getPrivilegesValues()
    {
        // Checks run from newest to oldest. A design that is neither 12c nor 11g, including a null
        // design, gets the 10g list.
        if (getStorageDesign() instanceof StorageDesignOraclev12c)
        {
            return UserOraclev10g.PRIVILEGES_ORA12C;
        }
        else
        {
            if (getStorageDesign() instanceof StorageDesignOraclev11g)
            {
                return UserOraclev10g.PRIVILEGES_ORA11G;
            }
            else
            {            
                return UserOraclev10g.PRIVILEGES_ORA10G;
            }
        }        
    }        
}
