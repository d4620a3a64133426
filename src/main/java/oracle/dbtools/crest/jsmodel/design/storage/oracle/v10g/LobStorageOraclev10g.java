/*
 * Declares the v10g LOB storage type created by LobStorageSetOraclev10g; adds no members.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageOracle;

public class LobStorageOraclev10g extends LobStorageOracle
{
}
