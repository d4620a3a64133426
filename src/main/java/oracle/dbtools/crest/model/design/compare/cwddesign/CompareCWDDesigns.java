package oracle.dbtools.crest.model.design.compare.cwddesign;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.CompareObjectSelection;

/**
 * A node of the trees that compare two whole designs (their data types, logical and relational
 * models) rather than two relational models.
 */
public class CompareCWDDesigns extends CompareObjectSelection {

    public CompareCWDDesigns(ModelIDObject object) {
        super(object);
    }

    public CompareCWDDesigns(String name) {
        super(name);
    }
}
