/*
 * Holds one compared property: its name, the left and right values as strings, and flags the
 * comparator and callers set. selected marks it for copying, modified records that the sides
 * differ, filtered and excluded control display, and ddlHolder is a plain marker. Values start as
 * "" and every flag starts false except editable. The presentation name falls back to the property
 * name when none is set.
 */
package oracle.dbtools.crest.model.design.engineering;

public class EngPropertyHolder {

    private String name;

    private String leftValue = "";

    private String rightValue = "";
    private String presentationName;

    public EngPropertyHolder(String name) {
        super();
        this.name = name;
    }

    private boolean selected = false;

    private boolean modified = false;

    private boolean editable = true;

    protected boolean ddlHolder = false;

    private boolean filtered = false;
    
    private boolean excluded = false;

    public String getLeftValue() {
        return leftValue;
    }

    public void setLeftValue(String leftValue) {
        this.leftValue = leftValue;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getRightValue() {
        return rightValue;
    }

    public void setRightValue(String rightValue) {
        this.rightValue = rightValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isEditable() {
        // A holder is editable only when it is also modified, so an unchanged property stays
        // read-only whatever setEditable was given.
        return editable && modified;
        
    }
    
    
    public void setEditable(boolean editable){
        this.editable=editable;
    }
    
    
    public boolean isDDLHolder(){
        return ddlHolder;
    }
    
    public void setDDLHolder(boolean val){
        ddlHolder=val;
    }
    
    
    public boolean isFiltered() {
        return filtered;
    }
    
    
    public void setFiltered(boolean val) {
        this.filtered = val;
    }
    
    
    public boolean isExcluded() {
        return excluded;
    }
    
    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    public String getPresentationName() {
        // A null presentation name, the initial state, falls back to the property name.
        if (presentationName == null) {
            return getName();
        }
        return presentationName;
    }

    public void setPresentationName(String presentationName) {
        this.presentationName = presentationName;
    }

    
}
