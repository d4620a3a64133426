/*
 * Wraps a collection type for the storage design and keeps a comment override beside it.
 * getComment reads the proxy's own comment only while commentChanged is set, and otherwise reads
 * the wrapped collection type's comment. setComment decides which applies by comparing the new
 * text with the wrapped value.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.datatypes.CollectionType;

/**
 * Proxy for a collection type
 */
public class CollectionTypeProxy extends RelationalObjectProxy {
    
    private boolean commentChanged = false;
    private boolean commentInRDBMSChanged = false;
    
    /**
     * Short type name returned by getObjectTypeName; getOldObjectTypeName supplies the longer
     * legacy label.
     */
    public static final String TYPE_NAME = "ColType";
    
    /** Creates a new instance of CollectionTypeProxy */
    public CollectionTypeProxy(CollectionType collectionType, StorageDesign storageDesign) {
        super(collectionType, storageDesign);
    }
    
    public CollectionTypeProxy(Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }
    
    /**
     * Changes fired by the proxy set are ignored.
     */
    public void changed(RelationalObjectProxySet source, ModelObjectSetEvent event){
    }
    
    public String getObjectTypeName(){
        return TYPE_NAME;
    }
    
    public String getOldObjectTypeName() {
        return "Collection Type";
    }
    
    public CollectionType getCollectionType() {
        return (CollectionType)getObject();
    }
    
    public boolean isCommentChanged() {
        return commentChanged;
    }
    
    public void setCommentChanged(boolean commentChanged) {
        this.commentChanged = commentChanged;
    }
    
    public boolean isCommentInRDBMSChanged() {
        return commentInRDBMSChanged;
    }
    
    public void setCommentInRDBMSChanged(boolean commentInRDBMSChanged) {
        this.commentInRDBMSChanged = commentInRDBMSChanged;
    }
    
    public String getComment() {
        if (isCommentChanged())
            return super.getComment();
        return getObject().getComment();
    }
    
    /**
     * A null comment throws NullPointerException. Setting the same text as the wrapped object only
     * clears the flag, so reads fall back to the object's comment. For example, with object
     * comment "a", setComment("b") reads back "b", and a later setComment("a") reads back "a".
     */
    public void setComment(String comment) {
        if (!comment.equals(getObject().getComment())) {
            super.setComment(comment);
            setCommentChanged(true);
        } else
            setCommentChanged(false);
    }
    
    public StorageObject getSchemaOrOwner() {
        return null;
    }
}
