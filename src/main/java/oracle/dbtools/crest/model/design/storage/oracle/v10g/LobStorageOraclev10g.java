/*
 * Oracle 10g flavour of LOB storage, adding nothing to the inherited behaviour.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.oracle.LobStorageOracle;

public class LobStorageOraclev10g extends LobStorageOracle {

}
