package oracle.dbtools.crest.model.design.compare;

/**
 * Says whether the property of this name takes part in a comparison.
 */
public class PropertyFilter {

    private String name;
    private boolean selected;

    public PropertyFilter(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
