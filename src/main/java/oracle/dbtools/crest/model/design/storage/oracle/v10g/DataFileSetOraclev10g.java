/*
 * Creates v10g data files: each gets the set's storage design, the given ID, a name from
 * createName and the design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.DataFileSetOracle;

public class DataFileSetOraclev10g extends DataFileSetOracle {
    public DataFileSetOraclev10g() {
        super();
    }

    @Override
    public  ModelIDObject createElement(String id) {
        DataFileOraclev10g dataFile = new DataFileOraclev10g();
        dataFile.setStorageDesign(getStorageDesign());
        dataFile.setObjectID(id);
        dataFile.setName(createName());
        dataFile.setDesign(getDesign());
        add(dataFile);
        return dataFile;
    }

}
