package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.storage.RelationalObjectProxySet;

/**
* A listener for changes in a RelationalObjectProxySet (changes in membership)
*/
public interface RelationalObjectProxySetListener {
    /**
     * Responds to changes that have occurred in a RelationalObjectProxySet
     * @param set The object set that changed
     * @param event The change event
     */
    public void changed(RelationalObjectProxySet set, ModelObjectSetEvent event);
}
