/*
 * An Oracle 10g storage template for list partitions, built on the list template base class with
 * the given storage design. Its property dialog method is empty, so it opens no dialog of its own.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelObjectSetListener;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StorageObjectListener;
import oracle.dbtools.crest.model.design.storage.oracle.ListStorageTemplatePartitionOracle;

/** 
 * Oracle 10g storage template for list partitions.
 */

public class ListStorageTemplatePartitionOraclev10g extends
        ListStorageTemplatePartitionOracle implements ModelObjectSetListener,
        StorageObjectListener {

    public ListStorageTemplatePartitionOraclev10g(StorageDesign storage) {
        super(storage);
    }

    public void showPropertyDialog() {
    }
}
