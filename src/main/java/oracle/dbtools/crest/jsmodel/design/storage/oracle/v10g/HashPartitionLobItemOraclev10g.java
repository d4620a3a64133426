/*
 * Oracle 10g hash-partition LOB item that adds nothing to its Oracle base class.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionLobItemOracle;

public class HashPartitionLobItemOraclev10g extends HashPartitionLobItemOracle {

}
