package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.TypeElement;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.StorageObject;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TypeElementProxyOracle;

public class TypeElementProxyOraclev9i extends TypeElementProxyOracle {

    /**
     * Starts as an empty string rather than null.
     */
    private String sqlJAttr = "";

    /**
     * Contructs a TypeElementProxy instance from an existing TypeElement object
     */
    public TypeElementProxyOraclev9i(TypeElement typeElement, StorageDesign storageDesign) {
        super(typeElement, storageDesign);
    }

    /**
     * Constructs a TypeElementProxy instance with the given id and long name
     * 
     * @param design
     *            the current design
     * @param id
     *            the id of the type element
     * @param longName
     *            the long name of the type element
     */
    public TypeElementProxyOraclev9i(Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }

    public String getSqlJAttr() {
        return sqlJAttr;
    }

    public void setSqlJAttr(String sqlJAttr) {
        this.sqlJAttr = sqlJAttr;
        fireDataFieldChange();
    }

    @Override
    public void showPropertyDialog() {
    }

    /**
     * Unlike the other copy methods, this never creates a proxy in the target. If none has this
     * name, or this proxy is raw, nothing is copied.
     */
    @Override
    public void copy(StorageDesign targetDesign) {
        TypeElementProxyOraclev9i typeElementProxy = null;
        StorageObject storageObject = ((StorageDesignOraclev9i) targetDesign)
                .getTypeElementProxySet().getByName(getName());

        if (storageObject != null) {
            if (!this.isRawObject()) {
                typeElementProxy = (TypeElementProxyOraclev9i) storageObject;
            }
        }

        if (typeElementProxy != null) {
            typeElementProxy.setName(this.getName());
            typeElementProxy.setSqlJAttr(this.getSqlJAttr());
            typeElementProxy.setComment(this.getComment());
            typeElementProxy.setRawObject(false);
        }
    }
}
