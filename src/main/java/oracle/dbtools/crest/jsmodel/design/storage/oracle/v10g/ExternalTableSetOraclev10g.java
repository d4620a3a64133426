/*
 * Set of Oracle 10g external tables. createElement builds an ExternalTableOraclev10g for the set's
 * storage design, gives it the id, a generated name and the design, and adds it to the set.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ExternalTableSetOracle;

public class ExternalTableSetOraclev10g extends ExternalTableSetOracle {

    public ModelIDObject createElement(String id) {
        ExternalTableOraclev10g external = new ExternalTableOraclev10g(getStorageDesign());
        external.setObjectID(id);
        external.setName(createName());
        external.setDesign(getDesign());
        add(external);
        return external;
    }

}
