/*
 * Factory for Oracle 10g data files: createElement builds a DataFileOraclev10g, attaches this
 * set's storage design and design, assigns the given ID and a generated name, then adds it to the
 * set and returns it.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v10g;

import oracle.dbtools.crest.jsmodel.ModelIDObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.DataFileSetOracle;

/**
 * Collection of data files.
 *
 */
public class DataFileSetOraclev10g extends DataFileSetOracle {

    /**
     * @see oracle.dbtools.crest.jsmodel.ModelIDObjectSet#createElement(java.lang.String)
     */
    public ModelIDObject createElement(String id) {
        DataFileOraclev10g dataFile = new DataFileOraclev10g();
        dataFile.setStorageDesign(getStorageDesign());
        dataFile.setObjectID(id);
        dataFile.setName(createName());

        // initialize data file
        dataFile.setDesign(getDesign());
        add(dataFile);
        return dataFile;
    }
}
