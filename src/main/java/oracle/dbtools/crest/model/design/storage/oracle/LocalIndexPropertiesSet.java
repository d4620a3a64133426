/*
 * Holds the LocalIndexProperties records of a storage design, keyed in practice by the pair of
 * partition and index they belong to. createElement builds each record itself.
 * getOrCreateLocalIndexPropertiesFor searches the set for a pair and creates the record when it is
 * missing, while getLocalIndexPropertiesFor only searches.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.StorageObject;
import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public class LocalIndexPropertiesSet extends StorageObjectSet {

    public LocalIndexPropertiesSet() {
        super();
    }

    private static final Object[] PROTO_ARRAY = new LocalIndexProperties[0];

    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

    public LocalIndexProperties createLocalIndexProperties() {
        return createLocalIndexProperties((String)null);
    }

    public LocalIndexProperties createLocalIndexProperties(String id) {
        return (LocalIndexProperties)createElement(id);
    }

    /**
     * Overrides the inherited factory. The new record gets this set's storage design, the given
     * id, a generated name and the design, and is added to the set before it is returned.
     */
    public ModelIDObject createElement(String id) {

        LocalIndexProperties lip = new LocalIndexProperties();
        lip.setStorageDesign(getStorageDesign());
        lip.setObjectID(id);
        ((StorageObject)lip).setName(this.createName());
        ((StorageObject)lip).setDesign(getDesign());

        this.add(lip);
        return lip;
    }

    public String getDefaultNamePrefix() {
        return "LIP";
    }
    
    public LocalIndexProperties getOrCreateLocalIndexPropertiesFor(StorageObject partition, StorageObject index) {

        LocalIndexProperties result = null;

        Iterator it = this.getElementsList().iterator();
        while (it.hasNext()) {
            LocalIndexProperties lip = (LocalIndexProperties)it.next();
            // Matches by reference, not equals, so only the same partition and index objects
            // count. The first match in list order wins.
            if (lip.getPartition() == partition && lip.getIndex() == index) {
                result = lip;
                break;
            }
        }

        if (result == null) {
            // A new record is added to the set through createElement. setPartition also copies the
            // partition's PAC element.
            result = this.createLocalIndexProperties();
            result.setPartition(partition);
            result.setIndex(index);
        }

        return result;
    }

    public LocalIndexProperties getLocalIndexPropertiesFor(StorageObject partition, StorageObject index) {

        Iterator it = this.getElementsList().iterator();
        while (it.hasNext()) {
            LocalIndexProperties lip = (LocalIndexProperties)it.next();
            if (lip.getPartition() == partition && lip.getIndex() == index) {                
                return lip;
            }
        }
        
        // Returns null when no record matches, and unlike getOrCreate nothing is added.
        return null;
    }

}
