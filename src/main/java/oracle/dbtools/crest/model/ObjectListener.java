package oracle.dbtools.crest.model;

import oracle.dbtools.crest.model.design.DesignObject;

/**
* Interested in changes in a design object
*
 */
public interface ObjectListener {
    /**
    * Signals changes have taken place in an observed object
    * @param object the object that has been changed
    * @param event an instance of the ObjectChangeEvent class
    * indicating what kind of change has taken place
    */
    public void changed(DesignObject object,ObjectChangeEvent event);
}
