/*
 * Contract for storable model objects: a storage path and name, the owning design, and dirty and
 * fully-loaded flags that callers both read and set.
 */
package oracle.dbtools.crest.jsmodel;

import oracle.dbtools.crest.jsmodel.design.Design;

public interface StorableObject {

    public String getStoragePath();

    public String getStorageName();

    public String getName();

    public Design getDesign();

    public boolean isDirty();

    public void setDirty(boolean dirty);
    
    public boolean isLoadedCompletely();
    
    public void setLoadedCompletely(boolean loadedCompletely);

}
