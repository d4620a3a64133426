/*
 * Oracle 10g permissions, inheriting all behaviour from the 9i version unchanged.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.oracle.v9i.PermissionsOraclev9i;

public class PermissionsOraclev10g extends PermissionsOraclev9i
{

}
