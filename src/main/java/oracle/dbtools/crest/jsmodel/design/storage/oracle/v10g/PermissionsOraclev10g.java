/*
 * Permissions type for v10g designs that adds nothing to its v9i parent.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i.PermissionsOraclev9i;

public class PermissionsOraclev10g extends PermissionsOraclev9i
{
    
}
