package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.DesignObjectSet;

/**
 * a listener to EventSets like DesignObjectSet
 */
public interface SetListener {
    /**
     * a change occured to the set
     * 
     * @param set
     *            the set which changed
     * @param sce
     *            the type of change
     */
    void changed(DesignObjectSet set, SetEvent sce);
}
