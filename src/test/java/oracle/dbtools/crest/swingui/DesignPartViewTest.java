/*
 * Checks a relational diagram view: how removing shapes takes connected lines along, where a
 * line's labels go, and how a table view adds lines for its foreign keys. The line helper builds a
 * foreign key line on a view from x,y pairs, each pair becoming one edge point in order. Shapes
 * get only bounds, so in the first test a line belongs to a shape by where its end points lie.
 */
package oracle.dbtools.crest.swingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import oracle.dbtools.crest.model.Constants;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.swingui.relational.DPVRelational;
import oracle.dbtools.crest.swingui.relational.TVFKRelation;
import oracle.dbtools.crest.swingui.relational.TVTable;

import org.junit.Test;

public class DesignPartViewTest {

    private static TVFKRelation line(DesignPartView dpv, double... xy) {
        TVFKRelation line = new TVFKRelation(dpv);
        for (int i = 0; i < xy.length; i += 2) {
            line.getEdgePoints().add(new Point2D.Double(xy[i], xy[i + 1]));
        }
        return line;
    }

    @Test
    public void removingAShapeTakesTheLinesEndingOnItOnlyWhenCascading() {
        // A view with no model is enough for shapes and lines.
        DesignPartView dpv = new DPVRelational(null);
        TVTable dept = new TVTable(dpv);
        dept.setBounds(new Rectangle(0, 0, 100, 100));
        TVTable emp = new TVTable(dpv);
        emp.setBounds(new Rectangle(300, 0, 100, 100));
        // The line runs from EMP's left edge at x 300 to DEPT's right edge at x 100; the far line
        // touches neither table.
        TVFKRelation fk = line(dpv, 300, 50, 200, 50, 100, 50);
        TVFKRelation far = line(dpv, 500, 500, 600, 600);

        // Non-cascading removal takes EMP only and leaves the line.
        dpv.removeViewNoneCascade(emp);
        assertTrue(dpv.getTopviewsList().contains(fk));
        // Cascading removal of DEPT also drops the line ending on it, leaving only the far line
        // and no table shapes.
        dpv.removeView(dept);
        assertFalse(dpv.getTopviewsList().contains(fk));
        assertEquals(1, dpv.getTopviewsList().size());
        assertTrue(dpv.getTVShapes().isEmpty());
        assertTrue(dpv.getTopviewsList().contains(far));
    }

    @Test
    public void labelsSitOnTheMiddleAndTheEndsOfTheLine() {
        TVFKRelation fk = line(new DPVRelational(null), 0, 0, 10, 0, 10, 20, 30, 20);
        // The expected label box is centred at (10,10), the midpoint of the middle segment from
        // (10,0) to (10,20); the end labels are empty boxes at (10,0) and (20,20).
        fk.displayLabel("FK_1", fk.getLabelBounds(), 1);
        assertEquals(new Rectangle2D.Double(-4, 3, 28, 14), fk.getLabelBounds());
        assertEquals(new Rectangle2D.Double(10, 0, 0, 0), fk.getSourceLabelBounds());
        assertEquals(new Rectangle2D.Double(20, 20, 0, 0), fk.getTargetLabelBounds());
        // Removing the connection resets the label box to an empty rectangle at the origin.
        fk.removeConnection();
        assertEquals(new Rectangle2D.Double(), fk.getLabelBounds());
    }

    @Test
    public void aTableViewDrawsTheMissingLinesOfItsForeignKeys() {
        RelationalDesign model = new Design().getRelationalDesign();
        Table dept = model.createTable();
        Index pk = dept.createIndex();
        pk.setIndexState(Constants.PRIMARY_CONSTRAINT);
        pk.add(dept.createColumn());
        Table emp = model.createTable();
        FKIndexAssociation fk = emp.addFK(pk);
        // Unlike the shape tests, this view is given the model.
        DesignPartView dpv = new DPVRelational(model);
        dpv.addViewFor(dept);
        TVTable empView = (TVTable) dpv.addViewFor(emp);
        // Adding views for both tables draws no line for the foreign key by itself.
        assertNull(dpv.getViewFor(fk));
        empView.addTVFKRelations();
        assertTrue(dpv.getViewFor(fk) instanceof TVFKRelation);
        // Three top views: the two tables and the new line.
        assertEquals(3, dpv.getTopviewsList().size());
    }
}
