package oracle.dbtools.crest.swingui.search;

import oracle.dbtools.crest.model.AbstractDesign;
import oracle.dbtools.crest.model.ModelObjectSet;

/**
 * One kind of object a design offers for searching: its display name, its class, the design and
 * the set that holds the objects.
 */
public class SearchSet {
    private final String name;
    private final Class elementClass;
    private final AbstractDesign design;
    private final ModelObjectSet set;

    public SearchSet(String name, Class elementClass, AbstractDesign design, ModelObjectSet set) {
        this.name = name;
        this.elementClass = elementClass;
        this.design = design;
        this.set = set;
    }

    public String getName() {
        return name;
    }

    public Class getElementClass() {
        return elementClass;
    }

    public AbstractDesign getDesign() {
        return design;
    }

    public ModelObjectSet getSet() {
        return set;
    }

    public String toString() {
        return name;
    }
}
