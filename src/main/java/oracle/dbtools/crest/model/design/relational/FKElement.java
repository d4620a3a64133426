package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.DesignPart;

/**
 * An element that a foreign key can hold or refer to: a table column or a view column.
 */
public abstract class FKElement extends ContainedObjectWithDomain {

    public FKElement(DesignPart designPart) {
        super(designPart);
    }

    public boolean isFKElement() {
        return true;
    }
}
