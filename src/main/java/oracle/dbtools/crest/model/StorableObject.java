/*
 * Declares what a storable model object exposes: storage path and name, name, owning Design, and
 * the dirty and loaded-completely flags, each with a getter and setter.
 */
package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.Design;

/**
 * an interface to make StorableObject more abstract
 */
public interface StorableObject {
    String getStoragePath();
    String getStorageName();
    String getName();
    Design getDesign();
    boolean isDirty();    
    void setDirty(boolean isDirty);
    boolean isLoadedCompletely();
    void setLoadedCompletely(boolean loadedCompletely);
    
}
