/*
 * Wraps a collection type from the data types design as a storage proxy with the type label
 * TYPE_NAME. The proxy can hold its own comment that overrides the design object's comment.
 * setComment compares the new text with the design object's comment and records whether they
 * differ in commentChanged. getComment reads that flag to choose between the proxy's stored
 * comment and the design object's comment.
 */
package oracle.dbtools.crest.model.design.storage;

import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.datatypes.CollectionType;

public class CollectionTypeProxy extends RelationalObjectProxy {

    private boolean commentChanged = false;

    private boolean commentInRDBMSChanged = false;
    
    public static final String TYPE_NAME = "ColType";

    public CollectionTypeProxy(CollectionType collectionType, StorageDesign storageDesign) {
        super(collectionType, storageDesign);
    }

    public CollectionTypeProxy(Design design, String id, String longName, StorageDesign storageDesign) {
        super(design, id, longName, storageDesign);
    }

    public void changed(RelationalObjectProxySet set, ModelObjectSetEvent event) {
        
    }

    public String getObjectTypeName() {
        return TYPE_NAME;
    }
    
    public String getOldObjectTypeName() {
        return "Collection Type";
    }

    // design object refs

    public CollectionType getCollectionType() {
        return (CollectionType)getObject();
    }

    // 
    // end of: design object refs
    /////////////////////////////////////////////////////////////

    // collection of this type can have a comment

    public boolean isCommentChanged() {
        return this.commentChanged;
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

    /**
     * While the flag is false, the proxy's comment is ignored, so later edits to the design
     * object's comment show through.
     */
    public String getComment() {
        if (isCommentChanged())
            return super.getComment();
        else
            return getObject().getComment(); 
    }

    /**
     * The comment must be non-null. For example, if the design comment is "A", setting "B" stores
     * "B" and sets the flag. Setting "A" afterwards only clears the flag, so the stored "B"
     * remains but getComment returns "A".
     */
    public void setComment(String comment) {
        if (!comment.equals(getObject().getComment())) {
            super.setComment(comment);
            setCommentChanged(true);
        } else
            setCommentChanged(false);
    }



    /**
     * Because this returns null, CollectionTypeProxySet.getByOwnerAndName skips proxies of this
     * class.
     */
    public StorageObject getSchemaOrOwner() {
        return null;
    }
    


}
