package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.datatypes.TypeElement;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TypeElementProxySetOracle;

public class TypeElementProxySetOraclev9i extends TypeElementProxySetOracle {

    /**
     * Constructor
     */
    public TypeElementProxySetOraclev9i(StorageDesign storageDesign) {
        super(storageDesign);
    }

    /**
     * Create a proxy for the given design object.
     * 
     * @param object
     *            the design object for which a proxy should be created
     */
    @Override
    protected RelationalObjectProxy createProxy(DesignObject object) {
        // The cast requires object to be a TypeElement; any other DesignObject throws
        // ClassCastException.
        return new TypeElementProxyOraclev9i((TypeElement) object, getStorageDesign());
    }

    /**
     * Create a proxy
     * 
     * @param design
     *            the current design
     * @param id
     *            the id of the object for which a proxy should be created
     * @param longName
     *            the long name of the object for which a proxy should be created
     */
    @Override
    protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
        // Used when only the id and long name are known, not the TypeElement itself.
        return new TypeElementProxyOraclev9i(design, id, longName, getStorageDesign());
    }
}
