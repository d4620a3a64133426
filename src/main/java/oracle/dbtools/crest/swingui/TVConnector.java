package oracle.dbtools.crest.swingui;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A line between two views, kept as its edge points (source end first) and the text labels shown
 * along it (their bounds). Label slots are 0 at the source end, 1 in the middle and 2 at the target end.
 */
public abstract class TVConnector extends TopView {
    /**
     * Label size per character and per line of text.
     */
    private static final int CHAR_WIDTH = 7;
    private static final int LINE_HEIGHT = 14;
    /**
     * Distance of the end labels from the end points.
     */
    private static final int END_OFFSET = 10;

    private List<Point2D> edgePoints = new ArrayList<Point2D>();
    private Map<Integer, Rectangle2D> labelBounds = new HashMap<Integer, Rectangle2D>();

    public TVConnector(DesignPartView dpv) {
        super(dpv);
    }

    /**
     * The live list of points; the loader and the layout fill it.
     */
    public List getEdgePoints() {
        return edgePoints;
    }

    /**
     * Shows text in the given slot at the location of bounds, sized to the text.
     */
    public void displayLabel(String text, Rectangle2D bounds, int slot) {
        String[] lines = text.split("\n");
        int width = 0;
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, lines[i].length() * CHAR_WIDTH);
        }
        labelBounds.put(slot, new Rectangle2D.Double(bounds.getX(), bounds.getY(), width, lines.length * LINE_HEIGHT));
    }

    public void removeLabel(int slot) {
        labelBounds.remove(slot);
    }

    /**
     * Bounds of the middle label when one is shown, otherwise an empty rectangle; either way
     * centred on the middle of the edge points (origin when there are none).
     */
    public Rectangle2D getLabelBounds() {
        Rectangle2D shown = labelBounds.get(1);
        double w = shown == null ? 0 : shown.getWidth();
        double h = shown == null ? 0 : shown.getHeight();
        Point2D middle = getMiddlePoint();
        return new Rectangle2D.Double(middle.getX() - w / 2, middle.getY() - h / 2, w, h);
    }

    /**
     * Just past the first edge point, towards the second.
     */
    public Rectangle2D getSourceLabelBounds() {
        return endLabelBounds(0, 1);
    }

    /**
     * Just before the last edge point, towards the one before it.
     */
    public Rectangle2D getTargetLabelBounds() {
        int last = edgePoints.size() - 1;
        return endLabelBounds(last, last - 1);
    }

    /**
     * Detaches the line from its ends: its points and labels are dropped.
     */
    public void removeConnection() {
        edgePoints.clear();
        labelBounds.clear();
    }

    private Rectangle2D endLabelBounds(int end, int next) {
        if (end < 0 || end >= edgePoints.size()) {
            return new Rectangle2D.Double();
        }
        Point2D p = edgePoints.get(end);
        double x = p.getX();
        double y = p.getY();
        if (next >= 0 && next < edgePoints.size()) {
            Point2D q = edgePoints.get(next);
            double d = p.distance(q);
            if (d > 0) {
                x += (q.getX() - x) * END_OFFSET / d;
                y += (q.getY() - y) * END_OFFSET / d;
            }
        }
        return new Rectangle2D.Double(x, y, 0, 0);
    }

    /**
     * The middle point for an odd count, the midpoint of the two middle points for an even count.
     */
    private Point2D getMiddlePoint() {
        int pc = edgePoints.size();
        if (pc == 0) {
            return new Point2D.Double();
        }
        if (pc % 2 != 0) {
            return edgePoints.get(pc / 2);
        }
        Point2D p1 = edgePoints.get(pc / 2 - 1);
        Point2D p2 = edgePoints.get(pc / 2);
        return new Point2D.Double((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }
}
