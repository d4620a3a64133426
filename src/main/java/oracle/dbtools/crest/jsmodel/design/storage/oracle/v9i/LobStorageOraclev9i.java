/*
 * v9i LOB storage type with no members of its own, so all of its behaviour comes from
 * LobStorageOracle.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.LobStorageOracle;

public class LobStorageOraclev9i extends LobStorageOracle {

}
