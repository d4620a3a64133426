/*
 * Creates Oracle 10g external table columns: each gets the set's storage design and design, the
 * passed ID and a generated name, and is added to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableColumnSetOracle;

public class ExternalTableColumnSetOraclev10g extends
        ExternalTableColumnSetOracle {
    public ExternalTableColumnSetOraclev10g() {
        super();
    }

    public ModelIDObject createElement(String id) {
        ExternalTableColumnOraclev10g col =
                new ExternalTableColumnOraclev10g();
        col.setStorageDesign(getStorageDesign());
        col.setObjectID(id);
        col.setName(createName());
        col.setDesign(getDesign());
        add(col);
        return col;
    }

}
