/*
 * Describes one comparison pairing between a source object and a target object, each named
 * together with its parent, plus a selected flag that starts true. The names are fixed at
 * construction, and toString returns only the source object name, which CompareMapping uses as its
 * map key.
 */
package oracle.dbtools.crest.util.compare;

public class CompareMappingObject
{
    private String sourceParentName;
    private String targetParentName;
    private String sourceObjectName;
    private String targetObjectName;
    private boolean isSelected = true;
    
    /**
     * The parameter order is source parent, source object, target parent, then target object.
     */
    public CompareMappingObject(String sourceParent, String sourceObject,String targetParent,String targetObject)
    {
        this.sourceObjectName = sourceObject;
        this.targetObjectName = targetObject;
        this.sourceParentName = sourceParent;
        this.targetParentName = targetParent;
    }
    
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getSourceObjectName() {
        return sourceObjectName;
    }
    
    public String getTargetObjectName() {
        return targetObjectName;
    }
    
    public String getSourceParentName() {
        return sourceParentName;
    }

    public String getTargetParentName() {
        return targetParentName;
    }

    @Override
    public String toString() {
        return sourceObjectName;
    }
}
