/*
 * Draws a logical relation as a connector and manages its three text labels: slot 0 holds the
 * source-side name, slot 2 the target-side name and slot 1 the relation's attributes. Each display
 * method shows or removes its labels according to the diagram's showLabels and showRelAttributes
 * switches, and a removed model clears the two name labels. Line defaults come from the design
 * settings entry keyed "Logical Relation", and subclasses may replace the path colors.
 */
package oracle.dbtools.crest.swingui.logical;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.ContainedObjectWithDomain;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.logical.Attribute;
import oracle.dbtools.crest.model.design.logical.Relation;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TVConnector;

/**
 * <p/>
 * Relation view.
 */
public class TVRelation extends TVConnector {

    /**
     * Default path colors; subclasses overwrite them through the protected setters, as
     * TVInheritanceRelation does in its constructor.
     */
    private Color pathColorSelected = Color.red;
    private Color pathColorNormal = Color.black;

    public TVRelation(DesignPartView dpv) {
        super(dpv);
    }

    public boolean isConnection() {
        return true;
    }

    public DesignPartView getDesignPartView() {
        return dpv;
    }

    public Relation getRelation() {
        return (Relation) getModel();
    }

    /**
     * Remove label if the model has been removed.
     *
     * @param object
     * @param event
     */
    public void changed(DesignObject object, ObjectChangeEvent event) {
        // Only the name labels in slots 0 and 2 are cleared here; the attribute label in slot 1 is
        // left as it is.
        if (ObjectChangeEvent.OBJECT_REMOVED.equals(event)) {
            removeLabel(0);
            removeLabel(2);
        } 
    }

    public void addConnection() {

    }

    /**
     * Display source and target labels if needed.
     */
    public void displayLabels() {
        if (getDesignPartView().showLabels()) {
            String sourceName = getRelation().getNameOnSource();
            // An empty name removes that end's label instead of drawing an empty one.
            if (!"".equalsIgnoreCase(sourceName)) {
                displayLabel(sourceName, getSourceLabelBounds(), 0);
            } else {
                removeLabel(0);
            }
            String targetName = getRelation().getNameOnTarget();
            if (!"".equalsIgnoreCase(targetName)) {
                displayLabel(targetName, getTargetLabelBounds(), 2);
            } else {
                removeLabel(2);
            }
        } else {
            removeLabel(0);
            removeLabel(2);            
        }
    }

    /**
     * Display relation attributes if needed.
     */
    public void displayRelationAttributes() {
        if (getDesignPartView().showRelAttributes()) {
            String attributes = getAttributesAsString();
            // A null text, which getAttributesAsString returns for a relation with no attributes,
            // clears slot 1.
            if (attributes != null) {
                displayLabel(attributes, getLabelBounds(), 1);
            } else {
                removeLabel(1);
            }

        } else {
            removeLabel(1);
        }
    }

    /**
     * Attributes of this relation as text, one per line.
     *
     * @return attributes text or null
     */
    public String getAttributesAsString() {
        // Each attribute gives one line: '*' when nulls are not allowed and 'o' otherwise, then a
        // space and the name. Lines are joined by newlines with none at the end, so under notation
        // 1 a mandatory ID and an optional NOTE give "* ID", a newline, then "o NOTE".
        Collection collection = getRelation().getAttributesCollection();
        if (collection.size() > 0) {
            Iterator it = collection.iterator();
            String result = "";
            String rowText;
            int p = 0;
            while (it.hasNext()) {
                ContainedObjectWithDomain next = (ContainedObjectWithDomain) it.next();
                if (p > 0) {
                    result = result + "\n";
                }
                p++;
                if (!next.getNullsAllowed()) {
                    rowText = "*";
                } else
                    rowText = "o";

                rowText += " " + next.getName();
                int notation = getDesignPartView().getNotation();
                // Any other notation appends four spaces and the logical representation name,
                // which requires each item to be an Attribute for the cast to succeed.
                if (notation != 1) {
                    rowText += "    " + ((Attribute)next).getLogicalRepresentationName();
                } 
                result += rowText;
            }
            return result;
        }
        return null;
    }

    public Collection getRelationshipAttributes() {
        return getRelation().getAttributesCollection();
    }

    public void updateParents() {
    }

    public void resetEdgeParams() {
    }

    public void resetEdgeParams(boolean repaint) {
    }

    public Object getLayerConstraint(){
      return RELATION_LAYER;
    }
    
    protected void setPathColorNormal(Color color) {
        pathColorNormal = color;
    }

    protected void setPathColorSelected(Color color) {
        pathColorSelected = color;
    }

    protected Color getPathColorNormal() {
        return pathColorNormal;
    }

    protected Color getPathColorSelected() {
        return pathColorSelected;
    }

    public String toString() {
        return getModel().getName();
    }

    /**
     * Looked up from the design's settings on every call, so a change to the settings applies the
     * next time the value is read.
     */
    public Color getDefaultLineColor() {
        // add default color
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Logical Relation").getColor();
    }
    
    public int getDefaultLineWidth() {
        // add default  width
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Logical Relation").getWidth();
    }  

}
