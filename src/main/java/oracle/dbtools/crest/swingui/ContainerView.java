package oracle.dbtools.crest.swingui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.dbtools.crest.model.ObjectChangeEvent;
import oracle.dbtools.crest.model.design.DesignObject;

/**
 * This is the abstract base class for all views that act as containers
 */
public abstract class ContainerView extends TopView {
	/**
	 * These are distinct codes, not in order around the border, so they cannot be compared or
	 * stepped arithmetically.
	 */
	public static final int BORDER_N = 8;
	public static final int BORDER_NE = 7;
	public static final int BORDER_E = 11;
	public static final int BORDER_SE = 5;
	public static final int BORDER_S = 9;
	public static final int BORDER_SW = 4;
	public static final int BORDER_W = 10;
	public static final int BORDER_NW = 6;
	
	/**
	 * UPPER equals LEFT and LOWER equals RIGHT, so beginMiddleEnd serves both axes.
	 */
	private static final int LEFT = 0;
	private static final int UPPER = LEFT;
	private static final int MIDDLE = 1;
	private static final int RIGHT = 2;
	private static final int LOWER = RIGHT;
	
	Object selectedObject = null;
	
	/**
	 * Keys are matched by Point2D equals, so only exact coordinates hit. getOtherPointAt uses
	 * distance instead.
	 */
	private HashMap<Point2D, TVConnector>connMap = new HashMap<Point2D, TVConnector>();
	/**
	 * Points closer than this are treated as the same connection point.
	 */
	private double pdelta = 10;
	
	private String comment = "";
	
	double p0x;
	double p1x;
	double p2x;
	double p3x;
	double ix; // intersection x coordinate
	double p0y;
	double p1y;
	double p2y;
	double p3y;
	double iy; // intersection y coordinate
	boolean collisionDetected;
		
	/**
	 * Constructor for Representation classes which are not a TableView but a Topview 
	 * (e.g. diagram)	
	 */
	public ContainerView(DesignPartView dpv) {
		super(dpv);
	}
	
	public ContainerView() {
		super();
	}

	
	public void copyBounds(TopView consumerView) {
		if (consumerView != null) {
			Rectangle r = getBounds();
			consumerView.setBounds(r);
		}
	}

	/**
	 * override to indicate to renderers that ContainedObjects should be rendered in long
	 * non-abbreviated format	
	 */	
	public boolean shouldShowLongNameContained() {
		return false;
	}
	
	/**
	 * @see oracle.dbtools.crest.swingui.TopView#setModel(oracle.dbtools.crest.model.design.DesignObject)
	 */
	public void setModel(DesignObject model) {
		super.setModel(model);
	}


	
	/**
	 * This will decode which border was clicked if a point lies withint the border of a Topview.
	 * Withing a border the user will resize a topview using the left mouse button depressed
	 * @param p 
	 * @return one of 8 values, BORDER_N, BORDER_NE, BORDER_E, BORDER_SE, BORDER_S, BORDER_SW, BORDER_W,
	 * BORDER_NW (also the default)
	 */
	protected int pointInBorder(Point point) {

	
		// This is the band width in pixels. point must be relative to the view's origin, because
		// it is compared against 0 and the width, not against rect.x.
		int cornerRange = 10;
		Rectangle rect = getBounds();
		
		// For a width of 100, x=5 is LEFT, x=50 is MIDDLE and x=95 is RIGHT. x=10 and x=90 are
		// still MIDDLE.
		int xregion = beginMiddleEnd(point.x, cornerRange, rect.width);
		int yregion = beginMiddleEnd(point.y, cornerRange, rect.height);

		
		// valid points are of the following form
		//
		//   xregion
		//  0 1 2
		// 0 x x x
		// 1 x   x
		// 2 x x x
		//
		//  offset = y_width * region_y + region_x
	
		switch( xregion + 7 * yregion) // linear index with 7 as width, combine regions into vertical direction
		{
		// The index xregion + 7*yregion takes the values 0,1,2,7,8,9,14,15,16. For example, right
		// and middle gives 2+7=9, which is BORDER_E.
		case 0: return BORDER_NW;
		case 1: return BORDER_N;
		case 2: return BORDER_NE;
		case 7: return BORDER_W;
		case 9: return BORDER_E;
		
		case 14:	return BORDER_SW;
		case 15:	return BORDER_S;
		case 16:	return BORDER_SE;

		// Only 8, a point in the interior, reaches here. It also returns BORDER_NW, so this value
		// cannot tell the interior from the NW corner.
		default:
			return BORDER_NW;
		
		}
		
	}
	
	private int beginMiddleEnd(int coord,int range, int max) {
		// The first test wins: for a width of 15, x=8 is LEFT even though it also lies within
		// range of the right end. Negative coordinates count as LEFT.
		if (coord < range) {
			return LEFT;
		} else if (coord > max - range) {
			return RIGHT;
		} else {
			return MIDDLE;
		}		
	}
	
	/**
	 * Indicates smallest size of any ContainerView is 50,50
	 */	
	public int minimumComponentSize() {
		return 50;
	}


	public void remove() {
		// Both overloads end in remove(false), so the views are removed and the model is kept.
		remove("");
	}
	public void remove(String undoStr) {
		remove(false);
	}
	protected boolean hasRelations() {
		return false;
	}

	protected int getPreferredIconSize() {
		return 24;
	}
		
	/**
	 * Method to perform private actions for removing. (Remove from reference container, remove icon from
	 * canvas, etc)	
	 */
	protected abstract void doPrivateActions();

	/**	 
	 * This method will remove the underlying Model, it's references and TVItemViews.
	 * If removeModel is false the underlying Model will remain in the ReferenceCollection.
	 * @param removeModel true to remove the model, false to just remove the views
	 *
	 */
	public void remove(boolean removeModel) {	

		// Listeners are cleared before either branch. removeNoneCascade does not clear them.
		clearShowParentChildListeners();
		
		if (removeModel) {
			// With removeModel true, only the model is asked to remove itself; doPrivateActions
			// and removeView are not called from here.
			getModel().remove();		
		} else {		
			doPrivateActions();
			getDesignPartView().removeView(this);		
		}		
	}
	
	/**	
	 * This method will remove the underlying Model & its references but not TVItemViews.
	 * If removeModel is false the underlying Model will remain in the ReferenceCollection.
	 * @param removeModel true to remove the model, false to just remove the views
	 *
	 */
	
	public void removeNoneCascade(boolean removeModel) {	
		
		if (removeModel) {
			getModel().remove();		
		} else {		
			doPrivateActions();
			getDesignPartView().removeViewNoneCascade(this);		
		}		
	}

	
	protected void fireChange(final ObjectChangeEvent oce) {
		
		
	}
	
	/**
	 * Hook for adding type substitutions; does nothing by default
	 */	
	public void addTVTypeSubstitutions() {
	}	

	/**
	 * Hides the relations of the objects contained in this view
	 */	
	protected abstract void hideRelations();
	
	 public boolean canRemove() {
		return true;
	 }
	
	
	
	/**
	 * Returns a Rectangle with the actual bounds of this topview.
	 * @return Rectangle Rectangle	 
	 */
	public Rectangle getActualBounds() {
		return getBounds();
	}
	
	/**
	 * Will set the actual bounds to rect
	 * @param rect
	 * @see getActualBounds
	 */
	public void setActualBoundsRect(Rectangle rect) {
		// The location and size fields are written directly rather than through setBounds.
		location.x = rect.x; location.y = rect.y;
		size.width = rect.width; size.height = rect.height;		
	}
	
	public void setActualBounds(int x, int y, int width, int height) {
		location.x = x; location.y = y;
		size.width = width; size.height = height;	
	}
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String newComment) {
		// A null is stored as "", so getComment never returns null.
		if (newComment != null) {
			comment = newComment;
		} else {
			comment = "";
		}
	}
	
	
    /**
     * Computes the point on the perimeter of this view towards the given point
     * @param source
     * @param p
     * @param simple
     * @param autoroute
     * @return
     */
    public Point2D getPerimeterPoint(Point2D source, Point2D p, boolean simple, boolean autoroute)
    {
    	Rectangle2D bounds = getBounds(); // as our whole shape
    	Point2D cr;
    	// The exact edge crossing is used first. The angle-based fallback below runs only when no
    	// edge crossing is found, for example when p lies inside the bounds.
    	cr = getPerimPoint(bounds, p);
    	if (cr != null) {
    		return cr;
    	}
    	
    	double x = bounds.getX();
    	double y = bounds.getY();
    	double width = bounds.getWidth();
    	double height = bounds.getHeight();
    	
      	
    	
        double xCenter = x + width / 2f;
        double yCenter = y + height / 2f;
        double dx = p.getX() - xCenter; // Compute angle
        double dy = p.getY() - yCenter;
        // atan2 gives -pi..pi. Screen y grows downward, so a negative alpha means p is above the
        // center.
        double alpha = Math.atan2(dy, dx);
        double xout = 0;
        double yout = 0;
        double pi = Math.PI;
        // t is the angle to the lower-right corner. For 200x100, t = atan2(100,200) ≈ 0.464 rad,
        // and alpha beyond pi-t selects the left edge.
        double t = Math.atan2(height, width); // angle for the intersection'
        if (autoroute) { //	autoroute by keeping horz and vert nature of selected side of perimeter
        	// The point is snapped to the middle of the chosen side, so the connector leaves
        	// horizontally or vertically.
        	if (alpha < -pi + t || alpha > pi - t)
			{
				// Left edge
        		xout = x;
				yout = yCenter;
			}
			else if (alpha < -t)
			{
				// Top Perimeter edge
				yout = y;
				xout = xCenter;
			}
			else if (alpha < t)
			{
				// Right Perimeter edge
				xout = x + width;
				yout = yCenter;
			}
			else
			{
				// bottom Perimeter edge
				yout = y + height;
				xout = xCenter;
			}
        } else { // non maintained horz and vert
        	//  Compute the intersection of the line from the center with the
        	//  side selected by the angle

		
        		double k = 1.0;
			
				if (alpha < -pi + t || alpha > pi - t)
				{
					// Left edge
					if(dy < 0) k = -1.0;
					xout = x;
					// Math.abs drops the sign of tan, so k restores it from dy.
					yout = yCenter + k * Math.abs(width * Math.tan(alpha)) / 2.0f;
				}
				else if (alpha < -t)
				{
					// Top Perimeter edge
					if(dx < 0) k = -1.0;
					yout = y;
					xout = xCenter +  k * Math.abs(height / Math.tan(alpha)) / 2.0f;
				}
				else if (alpha < t)
				{
					// Right Perimeter edge
					if(dy < 0) k = -1.0;
					xout = x + width;
					// For a width of 200 and alpha 0.25 (tan ≈ 0.255), the point is about 25.5
					// below the center on the right edge.
					yout = yCenter + k * Math.abs(width * Math.tan(alpha)) / 2.0f;
				}
				else
				{
					// bottom Perimeter edge
					if(dx < 0) k = -1.0;
					yout = y + height;
					xout = xCenter +  k * Math.abs(height / Math.tan(alpha)) / 2.0f;
				}
        	}
        	
        	
    
        return new Point2D.Double(xout, yout);
    }
    
    /**
     * get the perimeter point of the main rectangle
     * @param bounds
     * @param p
     * @return
     */
    Point2D getPerimPoint(Rectangle2D bounds, Point2D p) {

		Point2D cr;
    	double cx = bounds.getCenterX();
    	double cy = bounds.getCenterY();
    	double tx = p.getX();
    	double ty = p.getY();
    	double x = bounds.getX();
    	double y = bounds.getY();
    	double width = bounds.getWidth();
    	double height = bounds.getHeight();
    	
	 	//test edges
    	cr = lineSegmentIntersection(x,y,x + width, y, cx, cy, tx, ty); // top
		if (cr != null) {
			return cr;
		}
		// left
		cr = lineSegmentIntersection(x,y, x, y + height, cx, cy, tx, ty); 
		if (cr != null) {
			return cr;
		}
			
		// right
		cr = lineSegmentIntersection(x + width,y, x + width, y + height, cx, cy, tx, ty); 
		if (cr != null) {
			return cr;
		}
		
		// bottom
		cr = lineSegmentIntersection(x,y + height, x + width, y + height, cx, cy, tx, ty);
		if (cr != null) {
			return cr;
		}

		// cr is null here.
		return cr;
    }
   
	

	 // Returns the intersection point of segment p0-p1 with segment p2-p3,
	 // or null if they do not intersect. The point is also kept in ix and iy.
	 private Point2D lineSegmentIntersection( 
	 double p0x, double p0y, double p1x, double p1y, 
	 double p2x, double p2y, double p3x, double p3y )
	 {
	 double s10_x, s10_y, s32_x, s32_y, s23_x, s23_y;
	 double d, s, t;
	 
	 s10_x = p1x - p0x;
	 s10_y = p1y - p0y;
	 s32_x = p3x - p2x;
	 s32_y = p3y - p2y;
	 s23_x = p0x - p2x;
	 s23_y = p0y - p2y;
	 
	 // d is the cross product of the two directions. When it is 0 the segments are parallel or
	 // collinear, and no intersection is reported even if they overlap.
	 d = s10_x * s32_y - s32_x * s10_y;
	 if ( d != 0 ) {
		 // s measures the position along p2-p3. Both ends are included, so a target point lying
		 // exactly on the edge still counts.
		 s = s10_x * s23_y - s10_y * s23_x;
		 if ( ( s <= 0.0f ) && ( ( d < 0.0f ) && ( s >= d ) ) ||
		 ( ( s >= 0.0f ) && ( ( d > 0.0f ) && ( s <= d ) ) ) ) {
			 t = s32_x * s23_y - s32_y * s23_x;
			 // t measures the position along p0-p1 with both ends excluded.
			 if (  ( ( t <= 0.0f ) && ( ( d < 0.0f ) && ( t > d ) ) ) ||
			 ( ( t >= 0.0f ) && ( ( d > 0.0f ) && ( t < d ) ) ) ) 
			{
				 // t becomes a fraction along p0-p1. For example, an edge from x=0 to x=100 hit at
				 // x=25 gives t=0.25.
				 t = t/d;
				 
				 collisionDetected = true;
				 ix = p0x + ( t * s10_x );
				 iy = p0y + ( t * s10_y );
				 return new Point2D.Double(ix,iy);
			 }
		 }
	 }
	 return null;
    }

	
	public void addConnection(Point2D p, TVConnector tvc){
		// An equal point replaces the connector stored earlier.
		connMap.put(p, tvc);
	}
	
	/**
	 * Returns null when nothing is near p. For p (0,0), a key at (6,8) lies exactly 10 away and
	 * does not match. HashMap order is unspecified, so with several candidates the one returned is
	 * arbitrary.
	 */
	public Point2D getOtherPointAt(Point2D p, TVConnector tvc) {
		Iterator<Map.Entry<Point2D, TVConnector>>it = connMap.entrySet().iterator();
		while(it.hasNext()) { // use pdelta to compare points
			Map.Entry<Point2D, TVConnector>e = it.next();
			// tvc is compared by identity, so the connector's own points are skipped.
			if(e.getValue() != tvc){
				if(e.getKey().distance(p) < pdelta)
					return e.getKey();
			}
		}
		return null;
	}


}
