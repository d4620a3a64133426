/*
 * Supplies a v9i LOB storage type that adds nothing to its parent.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.storage.oracle.LobStorageOracle;

public class LobStorageOraclev9i extends LobStorageOracle {

	public LobStorageOraclev9i() {
		super();
	}

}
