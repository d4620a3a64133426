/*
 * A hash partition LOB item kind that adds nothing to its parent class.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionLobItemOracle;

public class HashPartitionLobItemOraclev10g extends HashPartitionLobItemOracle {
}
