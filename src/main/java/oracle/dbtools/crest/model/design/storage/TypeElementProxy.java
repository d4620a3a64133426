package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.StructuredType;
import oracle.dbtools.crest.model.design.datatypes.TypeElement;
import oracle.dbtools.crest.model.persistence.db.RepositoryObject;

/**
 * Class to act as a proxy for the persistent class.
 */
public class TypeElementProxy extends RelationalObjectProxy {


    public TypeElementProxy (TypeElement typeElement, StorageDesign storageDesign) {
        super(typeElement, storageDesign);
    }

    public TypeElementProxy (Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }

    public String getObjectTypeName () {
        return TYPE_NAME;
    }

    public String getOldObjectTypeName () {
        return "TypeElement";
    }

    public StructuredType getStructuredType () {
        return ((TypeElement) getObject()).getStructuredType();
    }

    public StructuredTypeProxy getStructuredTypeProxy () {
        return (StructuredTypeProxy) getStorageDesign().getProxy(
                ((TypeElement) getObject()).getStructuredType());
    }

    private boolean commentChanged = false;

    public boolean isCommentChanged () {
        return commentChanged;
    }

    public void setCommentChanged (boolean commentChanged) {
        this.commentChanged = commentChanged;
    }

    private boolean commentInRDBMSChanged = false;

    public boolean isCommentInRDBMSChanged () {
        return commentInRDBMSChanged;
    }

    public void setCommentInRDBMSChanged (boolean commentInRDBMSChanged) {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }

    /**
     * The proxy's own comment is used only after setComment stored a differing one. Otherwise the
     * element's comment shows through.
     */
    public String getComment () {
        if (isCommentChanged()) {
            return super.getComment();
        } else {
            return ((TypeElement) getObject()).getComment();
        }

    }

    public void setComment (String comment) {
        // comment must not be null. Setting a value equal to the element's comment clears the
        // changed flag, so later edits to the element show through again. The old proxy value is
        // kept but no longer read.
        if (!comment.equals(((TypeElement) getObject()).getComment())) {
            super.setComment(comment);
            setCommentChanged(true);
        } else {
            setCommentChanged(false);
        }
    }

    /**
     * Gets the datatype name for the specified code table name
     * @param codeName
     * @return String
     */
    public String getDatatype (String codeName) {
        return ((TypeElement) getObject()).getDataType(codeName);
    }

    /**
     * Gets the datatype name for the code table based on the RDBMSType of the API
     * @return String
     */
    public String getDatatype () {
        // The name of the storage design's RDBMS type is used as the code table name.
        return getDatatype(getStorageDesign().getRDBMSType().getName());
    }

    /**
     * This object type is not a top level object.
     *
     * @return false always.
     */
    public boolean isTopLevelObject () {
        return false;
    }

    /**
     * Override to use the structured type proxy when no element is set.
     * @return the element
     */
    public RepositoryObject getPAC_Element () {
        // With no element set, the structured type proxy is stored as the element on first read,
        // so later calls return it directly.
        if (pac_Element == null) {
            setPAC_Element(getStructuredTypeProxy());
        }
        return super.getPAC_Element();
    }

    /**
     * Special type name used for storage of designobject
     */
    public static final String TYPE_NAME = "TElm";

}
