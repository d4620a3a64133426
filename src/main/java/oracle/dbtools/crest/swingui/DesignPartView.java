package oracle.dbtools.crest.swingui;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignPart;
import oracle.dbtools.crest.model.placeholder.PlaceHolder;
import oracle.dbtools.crest.util.GUID;

/**
 * A diagram of a design part: the top views (shapes and connectors) placed on it and the display
 * options shared by them. It is plain geometry; subclasses decide which view a model object gets.
 */
public abstract class DesignPartView {
    /**
     * Every view of this diagram, in the order it was registered.
     */
    protected List topViews = new ArrayList();

    private DesignPart designPart;
    private PlaceHolder placeHolder;
    private String name = "";
    private String dpvId;
    private String generatorId;
    /**
     * The diagram options keep their defaults: notation 0, no box-in-box, labels shown.
     */
    private int notation;
    private boolean boxInBox;
    private boolean showLabels = true;
    private boolean showRelAttributes;

    public DesignPartView(DesignPart designPart) {
        this.designPart = designPart;
    }

    /**
     * Builds the view of object for this diagram, or returns null when the diagram shows no such
     * object.
     */
    public abstract TopView createViewFor(DesignObject object);

    public DesignPart getDesignPart() {
        return designPart;
    }

    /**
     * Called by each TopView when it is built with this diagram.
     */
    public void registerTopView(TopView view) {
        if (!topViews.contains(view)) {
            topViews.add(view);
        }
    }

    /**
     * Registers a view whose model is set. Its view number counts the views of the same model
     * already on this diagram, so the first is 0, the second 1.
     */
    public void registerForTreemodel(TopView view) {
        registerTopView(view);
        int number = 0;
        for (Iterator it = topViews.iterator(); it.hasNext();) {
            TopView tv = (TopView) it.next();
            if (tv == view) {
                break;
            }
            if (tv.getModel() != null && tv.getModel() == view.getModel()) {
                number++;
            }
        }
        view.setViewNumber(number);
    }

    public TopView addViewFor(DesignObject object) {
        return createViewFor(object);
    }

    /**
     * Returns the first view of object on this diagram, building one when there is none.
     */
    public TopView openViewFor(DesignObject object) {
        TopView view = getViewFor(object);
        return view != null ? view : addViewFor(object);
    }

    public TopView getViewFor(DesignObject object) {
        for (Iterator it = topViews.iterator(); it.hasNext();) {
            TopView tv = (TopView) it.next();
            if (tv.getModel() == object) {
                return tv;
            }
        }
        return null;
    }

    /**
     * Removes the view only.
     */
    public void removeViewNoneCascade(TopView view) {
        topViews.remove(view);
    }

    /**
     * Removes the view and every connector that starts or ends on its bounds.
     */
    public void removeView(TopView view) {
        removeViewNoneCascade(view);
        if (view.isConnection()) {
            return;
        }
        Rectangle bounds = view.getBounds();
        bounds.grow(1, 1);
        Object[] views = topViews.toArray();
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof TVConnector) {
                List points = ((TVConnector) views[i]).getEdgePoints();
                if (!points.isEmpty() && (bounds.contains((Point2D) points.get(0))
                        || bounds.contains((Point2D) points.get(points.size() - 1)))) {
                    removeViewNoneCascade((TopView) views[i]);
                }
            }
        }
    }

    /**
     * Removes every view of object from this diagram.
     */
    public void removeViewFor(DesignObject object) {
        Object[] views = topViews.toArray();
        for (int i = 0; i < views.length; i++) {
            if (((TopView) views[i]).getModel() == object) {
                removeView((TopView) views[i]);
            }
        }
    }

    /**
     * The live list of all views.
     */
    public List getTopviewsList() {
        return topViews;
    }

    /**
     * A new list of the views that are not connectors.
     */
    public List getTVShapes() {
        List shapes = new ArrayList();
        for (Iterator it = topViews.iterator(); it.hasNext();) {
            TopView tv = (TopView) it.next();
            if (!tv.isConnection()) {
                shapes.add(tv);
            }
        }
        return shapes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Generated once on first request.
     */
    public String getDPVId() {
        if (dpvId == null) {
            dpvId = new GUID().toString();
        }
        return dpvId;
    }

    /**
     * ID of the diagram this one was generated from; null for a diagram made here.
     */
    public String getGeneratorId() {
        return generatorId;
    }

    public PlaceHolder getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(PlaceHolder placeHolder) {
        this.placeHolder = placeHolder;
    }

    /**
     * The file of this diagram: storage path of the design part, then "subviews", then the ID plus
     * ".xml". Null when the path cannot be resolved.
     */
    public String getStorageName() {
        try {
            return new File(getDesignPart().getStoragePath(), "subviews" + File.separator + getDPVId() + ".xml").getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }

    public int getNotation() {
        return notation;
    }

    public boolean isBoxInBox() {
        return boxInBox;
    }

    public boolean showLabels() {
        return showLabels;
    }

    public boolean showRelAttributes() {
        return showRelAttributes;
    }

    public void setShowRelAttributes(boolean showRelAttributes) {
        this.showRelAttributes = showRelAttributes;
    }
}
