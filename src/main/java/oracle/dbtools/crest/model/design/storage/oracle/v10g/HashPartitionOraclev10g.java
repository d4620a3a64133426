/*
 * A hash partition that passes its storage design to the parent class and opens no property
 * dialog, since showPropertyDialog is empty.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.HashPartitionOracle;

public class HashPartitionOraclev10g extends HashPartitionOracle {
    public HashPartitionOraclev10g(StorageDesign storageDesign) {
        super(storageDesign);
    }

    public void showPropertyDialog() {
    }
}
