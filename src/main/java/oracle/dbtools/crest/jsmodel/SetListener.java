/*
 * Receives a DesignObjectSet together with the SetEvent describing its change.
 */
package oracle.dbtools.crest.jsmodel;

import oracle.dbtools.crest.jsmodel.design.DesignObjectSet;

public interface SetListener {

    public void changed(DesignObjectSet set, SetEvent event);
}
