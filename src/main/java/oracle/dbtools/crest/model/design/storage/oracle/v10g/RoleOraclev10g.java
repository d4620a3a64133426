/*
 * Chooses a role's privilege list by the class of its storage design. The 12c test runs first,
 * then 11g, and any other design uses the 10g list. All three arrays are held on UserOraclev10g.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.RoleOraclev9i;

public class RoleOraclev10g extends RoleOraclev9i
{

    @Override
    public String[] getPrivilegesValues()
    {
        if( getStorageDesign() instanceof StorageDesignOraclev12c)
            return UserOraclev10g.PRIVILEGES_ORA12C;
        if( getStorageDesign() instanceof StorageDesignOraclev11g)
            return UserOraclev10g.PRIVILEGES_ORA11G;
        return UserOraclev10g.PRIVILEGES_ORA10G;
    }
}
