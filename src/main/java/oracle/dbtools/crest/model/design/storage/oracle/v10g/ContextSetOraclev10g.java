/*
 * Creates 10g context elements: each gets the given ID, a generated name, this set's storage
 * design and design, and is added to the set before being returned.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.storage.oracle.ContextSetOracle;

public class ContextSetOraclev10g extends ContextSetOracle {

    public ModelIDObject createElement(String id) {
        ContextOraclev10g e = new ContextOraclev10g();
        e.setStorageDesign(getStorageDesign());
        e.setObjectID(id);
        e.setName(createName());
        e.setDesign(getDesign());        
        add(e);
        return e;
    }

}
