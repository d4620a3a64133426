/*
 * Adds nothing to its parent class; the v9i LOB item set instantiates this type.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemOracle;

public class HashPartitionLobItemOraclev9i extends HashPartitionLobItemOracle {

}
