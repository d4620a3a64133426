/*
 * Concrete v9i hash partition LOB item that adds no behaviour to its parent class.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.storage.oracle.HashPartitionLobItemOracle;

public class HashPartitionLobItemOraclev9i extends HashPartitionLobItemOracle {
	public HashPartitionLobItemOraclev9i() {
		super();
	}
}
