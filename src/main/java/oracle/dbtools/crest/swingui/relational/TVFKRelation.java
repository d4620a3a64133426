/*
 * Draws an FKIndexAssociation model as a connector line on the relation layer. When the design
 * part view shows labels, the line carries the key's name in label slot 1. Its default color and
 * width come from the design-level settings entry for relational foreign keys. Subclasses can
 * replace the normal and selected path colors, which start as black and red.
 */
package oracle.dbtools.crest.swingui.relational;

import java.awt.Color;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TVConnector;
import oracle.dbtools.crest.swingui.TopView;

/**
 * Implements line view of a foreign key relation in the diagram.
 *
 * @see FKIndexAssociation
 * @see FKIndexAssociation.FKConnection
 */
public class TVFKRelation extends TVConnector
{
    /**
     * Defaults used until a subclass calls the protected setters; the getters return whichever
     * value was set last.
     */
    private Color pathColorSelected = Color.red;
    private Color pathColorNormal = Color.black;

    public TVFKRelation( DesignPartView dpv )
    {
        super(dpv);
    }

    public boolean isConnection() 
    {
        return true;
    }
    
    /**
     * Displays the edge label.
     */
    public void displayLabels()
    {
        
        // Label slot 1 is cleared both when labels are hidden and when the name is empty, so a key
        // renamed to an empty name loses its old label.
        if (getDesignPartView().showLabels())
        {
            String fkName = getFKIndexAssociation().getName();
            // Only the exact empty name counts as missing; a name of spaces is still displayed.
            if (!"".equalsIgnoreCase(fkName))//$NON-NLS-1$
            {
                displayLabel(fkName, getLabelBounds(), 1);
            }
            else
            {
                removeLabel(1);
            }
        }
        else
        {
            removeLabel(1);
        }
    }
    
    public void addConnection()
    {
    }
    
    /**
     * The newedge flag does not change behaviour; both overloads end in the same no-argument call.
     */
    public void addConnection( boolean newedge )
    {
        addConnection();
    }
    
    public void resetEdgeParams()
    {
    }
    
    public DesignPartView getDesignPartView() 
    {
        return dpv;
    }

    public FKIndexAssociation getFKIndexAssociation()
    {
        return (FKIndexAssociation)getModel();
    }
    
    public FKIndexAssociation.FKConnection getFKConnection()
    {
        // Reads the connection from the model, which must be an FKIndexAssociation.
        return ((FKIndexAssociation)getModel()).getFKConnection();
    }

    public void repairSelfReference( TopView tv )
    {
    }

    public void changed( DesignObject object, ObjectChangeEvent event )
    {
    }

    public Object getLayerConstraint()
    {
        return RELATION_LAYER;
    }

    protected void setPathColorNormal( Color color )
    {
        pathColorNormal = color;
    }

    protected void setPathColorSelected( Color color )
    {
        pathColorSelected = color;
    }

    protected Color getPathColorNormal()
    {
        return pathColorNormal;
    }

    protected Color getPathColorSelected()
    {
        return pathColorSelected;
    }
    
    public String toString()
    {
        // Trees and lists that print this view show the foreign key's own name.
        return getModel().getName();
    }
    
    @Override
    public Color getDefaultLineColor()
    {
        // Color and width both read the same settings entry, keyed by this literal, so changing
        // that entry restyles every foreign key line in the design.
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Relational Foreign Key").getColor(); //$NON-NLS-1$
    }
    
    @Override
    public int getDefaultLineWidth()
    {
        return getModel().getDesign().getDesignLevelSettings().getDefaultLWCObject("Relational Foreign Key").getWidth(); //$NON-NLS-1$
    }
}
