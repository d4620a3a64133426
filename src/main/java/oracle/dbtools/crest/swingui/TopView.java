/*
 * Provides the shared state and default behavior of a diagram view bound to one design object:
 * position and size, colors, fonts, line width, hidden elements and an identifier. A view is
 * created with its part view, which registers it, and is then attached to a model through
 * setModel, which points the model back at the view and adds the view as the model's listener.
 * Several methods read from the model, so most calls need setModel first; the design comes from
 * the model or, while there is none, from setDesign. Fonts are resolved from a per-view list when
 * custom formatting is on, and otherwise from design-level defaults for the model's font type.
 */
package oracle.dbtools.crest.swingui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.dbtools.crest.model.ObjectListener;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.EditableFonts;
import oracle.dbtools.crest.model.design.FontObject;
import oracle.dbtools.crest.model.design.FontObjectWr;
import oracle.dbtools.crest.model.metadata.ID_ObjectPropertyTranslator;
import oracle.dbtools.crest.util.GUID;
import oracle.dbtools.crest.util.options.format.DefaultFontAndColor;

/**
 * This is abstract parent of other TopViews.
 * 
 */

public abstract class TopView implements ObjectListener, ID_ObjectPropertyTranslator{
	// classic layer
	public static final Integer DEFAULT_LAYER = new Integer(0);
	/**
	 * Relation views use layer -1, below the classic layer 0 that getLayerConstraint returns by
	 * default.
	 */
	public static final Integer RELATION_LAYER = new Integer(-1);
	
	public static final Dimension TOPVIEW_SIZE = new Dimension(280, 320);
    public final TopView[] EMPTY_ARRAY = new TopView[0];
    
    protected DesignObject model;
    private String viewID = null;
    private String generatorID;
    /**
     * A copy of the constant is used because setBounds changes this Dimension in place, which
     * would otherwise alter TOPVIEW_SIZE.
     */
    protected Dimension size = new Dimension(TOPVIEW_SIZE);
    /**
     * Each view gets its own Point, since move and setBounds change it in place.
     */
    protected Point location = new Point(20, 20);
    protected DesignPartView dpv;
    private int viewNumber = 0;
    
    private Color backgroundColor = null;
    private Color foregroundColor = null;
    protected boolean noBackgroundColor = false;
    protected boolean noForegroundColor = false;
    private boolean useDefaultColor = true;
    /**
     * When false, the no-color flags are read from and written through to the model, and
     * getFontObject skips the per-view font list.
     */
    private boolean useCustomFormat = false;

    private boolean hideElementsInCurrentOnly = false;

    private List hiddenElements;
    /**
     * Fonts are matched by type, ignoring case; getFontObject may append copies of design defaults
     * here.
     */
    private List editableFonts = new ArrayList(); // elements of List are instances of FontObject
    
    private boolean mainObject = false;
    
    private Set showParentChildListeners = new HashSet();
    
    /**
     * Read by getDesign only while no model is attached.
     */
    private Design design; // if cannot get from model then it should be set from the somewhere
    
    
    /**
     * This is constructor you have to use.
     * 
     * @param dpv lays between design and this topView.
     */
    public TopView(DesignPartView dpv) {
        // Registration happens here, so the part view must be non-null; the no-argument
        // constructor below leaves dpv null and registers nothing.
        this.dpv = dpv;
        dpv.registerTopView(this);
    }
    
    public TopView(){ }
    
    public GUIConfiguration getConfiguration() {
        return GUIConfiguration.getInstance();
    }
    
    public Design getDesign(){
        // The model takes precedence; the field set by setDesign is returned only while no model
        // is attached.
        if (model != null) return model.getDesign();
        else return design;
    }
    public void setDesign(Design design) {
    	this.design = design;
    }
          
    public void setModel(DesignObject object){
        // Stop listening to the old model before switching; the new object must be non-null.
        if (model!=null) model.removeObjectListener(this);
        model = object;
        object.setTopView(this);
        model.addObjectListener(this);
    }
    
    public DesignObject getModel(){
        return model;
    }
    
    /**
     * Return the unique ID associated with this topview instance.
     * @return viewID
     */
    public String getViewID(){
    	// The ID is generated on first request and reused afterwards.
    	if (viewID == null) {
    		viewID = new GUID().toString();
    	}
    	return viewID;
    }
    
    /**
     * Set the viewID that can be supplied by another source (file, etc)
     * @param id
     */
    public void setViewID(String id) {
    	// For designs loaded with a version below 2.4 a supplied ID is ignored and the generated
    	// GUID is kept; getDesign must be non-null here.
    	if (getDesign().getLoadedVersion() < 2.4f) return;
    	viewID = id;
    }
    
    public DesignPartView getDesignPartView(){
        return dpv;
    }
    
    public  ContainerView createViewSynonym(DesignPartView dpv) {
    	// The base view supplies no synonym and returns null.
    	return null;
    }
    
    /**
     * Override if isConnection.
     */
    public boolean isConnection(){
        return false;
    }
    
    public void makeSelected() {
    	
    }
    
    public String toString(){
            StringBuffer buf = new StringBuffer();
            // The output is the class name followed by the model in brackets; a missing model
            // prints as "null" inside the brackets.
            buf.append(getClass().getName()).append('[').append(getModel()).append(']');
            return buf.toString();
    }
    
    public boolean calculateConnectionPoints() {
        return false;
    }
    public Object getLayerConstraint() {
        return DEFAULT_LAYER;
    }
    
    public boolean canRemove(){
        return true;
    }

// classic getters
    public Point getLocation() {
        // Returns the live Point, so changes a caller makes to it move the view.
        return location;
    }
    public void setLocation(Point location) {
        // Stores the given Point itself, so later move calls also change the caller's object.
        this.location = location;
    }
    public Dimension getSize() {
        return size;
    }
    public void setSize(Dimension size) {
        this.size = size;
    }
    public void setSize(int arg0, int arg1) {
        setSize(new Dimension(arg0, arg1));
    }
    public void setLocation(int arg0, int arg1) {
        setLocation(new Point(arg0, arg1));
    }
    public void setBounds(Rectangle bounds){
        // Copies values into the existing size and location objects instead of replacing them, so
        // references obtained from getSize and getLocation stay current.
        size.width = bounds.width;
        size.height = bounds.height;
        location.x = bounds.x;
        location.y = bounds.y;
    }
    public Rectangle getBounds(){
        // A new Rectangle is built on each call; changing it neither moves nor resizes the view.
        return new Rectangle(location, size);
    }
    public void move(int dx, int dy) {
        // Example: location (20,20) moved by (5,-3) becomes (25,17).
        location.x = location.x+dx;
        location.y = location.y+dy;
    }
    public void setVisible(boolean b) {
    }
    
    public String getGeneratorID() {
        return generatorID;
    }
    public void setGeneratorID(String topViewID) {
        this.generatorID = topViewID;
    }
    
    public Rectangle getCalculatedBounds(){
        return getBounds();
    }
    public Color getBackgroundColor() {
        return backgroundColor;
    }
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Color getForegroundColor() {
        return foregroundColor;
    }
    public void setForegroundColor(Color foregroundColor) {
        this.foregroundColor = foregroundColor;
    }
    
	public boolean getNoBackgroundColor() {
		// With custom format on, the view's own flag is used, otherwise the model's, which then
		// must be non-null.
		if (useCustomFormat()) return noBackgroundColor;
		else return getModel().getNoBackgroundColor();
	}

	public void setNoBackgroundColor(boolean noBackgroundColor) {
		// The view flag is always updated; the model is written only when custom format is off,
		// keeping both in step in that mode.
		this.noBackgroundColor = noBackgroundColor;
		if (!useCustomFormat()) getModel().setNoBackgroundColor(noBackgroundColor);
	}

	public boolean getNoForegroundColor() {
		if (useCustomFormat()) return noForegroundColor;
		else return getModel().getNoForegroundColor();
	}

	public void setNoForegroundColor(boolean noForegroundColor) {
		this.noForegroundColor = noForegroundColor;
		if (!useCustomFormat()) getModel().setNoForegroundColor(noForegroundColor);
	}

	public boolean useDefaultColor() {
		return useDefaultColor;
	}

	public void setUseDefaultColor(boolean useDefaultColor) {
		this.useDefaultColor = useDefaultColor;
	}

	public boolean useCustomFormat() {
		return useCustomFormat;
	}

	public void setUseCustomFormat(boolean useCustomFormat) {
		this.useCustomFormat = useCustomFormat;
	}

	public List getEditableFonts() {
		return editableFonts;
	}

	public List getDefaultEditableFonts() {
		// Requires the model to implement EditableFonts; the fallback is the immutable
		// Collections.EMPTY_LIST.
		DefaultFontAndColor dfc = getDesign().getDesignLevelSettings().getDefaultFCObject(((EditableFonts)getModel()).getFCObjectType());
		if (dfc != null) return dfc.getEditableFonts();
		else return Collections.EMPTY_LIST;
	}
	
	public FontObject getFontObject(String type){
	        FontObject fo = null;
	        // Example: with custom format on and no "title" entry in the list, the first call
	        // copies the design default for "title" into the list and returns the copy; a later
	        // call with "TITLE" finds that copy by case-insensitive match.
	        if (useCustomFormat()) {
	        	for (Iterator it = editableFonts.iterator(); it.hasNext();){
	        		FontObject next = (FontObject) it.next();
	        		if (type.equalsIgnoreCase(next.getType())) {
	        			fo = next;
	        			break;
	        		}
	        	}
        		if (fo != null) return fo;
        		// search in defaults
        		DefaultFontAndColor dfc = (getModel() instanceof EditableFonts) ? getDesign().getDesignLevelSettings().getDefaultFCObject(((EditableFonts)getModel()).getFCObjectType()) : null;
        		// The instanceof guard above leaves dfc null for models without font settings; the
        		// check below then fails too, so they get null.
        		if (dfc != null) {
        			fo = dfc.getFontObject(type);
        			if (fo != null) {
        				fo = fo.copy();	// make a copy
        				editableFonts.add(fo);	// and add this copy to the fonts list
        				return fo;
        			}
        		}
        	}
        	// else if model is EditableFonts - get default for it
        	if (getModel() instanceof EditableFonts) {
	    		// Without custom format, or when no copy was made, the design-level default object
	    		// itself is returned, or null if there is none.
	    		DefaultFontAndColor dfc = getDesign().getDesignLevelSettings().getDefaultFCObject(((EditableFonts)getModel()).getFCObjectType());
	    		if (dfc != null) {
	    			return dfc.getFontObject(type);
	    		}
	    	}
        	return null;
	}

	public int getLineWidth() {
		return lineWidth;
	}
	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	/**
	 * Starts at 1, the same value getDefaultLineWidth returns.
	 */
	protected int lineWidth = 1;


    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    /**
     * Base defaults are width 1 and black; TVTypeSubstitution reads its values from design-level
     * settings instead.
     */
    public int getDefaultLineWidth(){
        return 1;
    }
    
    public Color getDefaultLineColor(){
        return Color.BLACK;
    }
    
    public List getFontObjectWrappers() {
        // Wrappers are produced only with custom format on and a non-empty font list, and they are
        // rebuilt on every call; otherwise the immutable empty list is returned.
        if (useCustomFormat()) {
            List fonts = getEditableFonts();
            if (fonts.size() > 0) {
                List list = new ArrayList();
                for (Iterator it = fonts.iterator(); it.hasNext();){
                    FontObject fo = (FontObject) it.next();
                    FontObjectWr wr = new FontObjectWr(fo);
                    list.add(wr);
                }
                return list;
            }
        }
        return Collections.EMPTY_LIST;
    }

    public FontObjectWr createFontObjectWr(){
        return new FontObjectWr();
    }

    public void addFontObjectWrapper(FontObjectWr foWr){
        List fonts = getEditableFonts();
        String type = foWr.getFoType();
        // Keeps the enabled flag of any font being replaced; a type with no existing entry is
        // added enabled.
        boolean fontEnabled = true;
        // A wrapper with a null type changes nothing.
        if (type != null) {
            // With custom format on, this lookup may append a default copy, which the remove below
            // takes out again; if it returns a design default that is not in the list, the remove
            // leaves the list unchanged.
            FontObject fo = getFontObject(type);
            if (fo != null) {
                fontEnabled = fo.isFontEnabled();
                fonts.remove(fo);
            }
            // Color(int) uses the low 24 bits as RGB, so the new font color is always opaque.
            fo = new FontObject(type, new Font(foWr.getFontName(), foWr.getFontStyle(), foWr.getFontSize()), new Color(foWr.getColor_RGB()), fontEnabled);
            fonts.add(fo);
        }
    }

    public List getHiddenElements() {
            // Created on first access, so callers get a modifiable list even if nothing was hidden
            // yet.
            if (hiddenElements == null) hiddenElements = new ArrayList();
            return hiddenElements;
    }

    public boolean isHideElementsInCurrentOnly() {
            return hideElementsInCurrentOnly;
    }

    public void setHideElementsInCurrentOnly(boolean hideElementsInCurrentOnly) {
            this.hideElementsInCurrentOnly = hideElementsInCurrentOnly;
    }
    
    
    public String translateObjectToID(String propertyName, Object object) {
        DesignObject dobj = getModel();
        // Delegates to the model and returns null while no model is attached.
        if(dobj != null) {
            return dobj.translateObjectToID(propertyName, object);
        }
        return null;
    }

    /**
     * Delegates the translation to the model, if there is one.
     */
    public Object translateIdToObject(String propertyName, String id) {
        DesignObject dobj = getModel();
        if(dobj != null) {
            return dobj.translateIdToObject(propertyName, id);
        }
        return null;
    }

    public boolean isMainObject() {
        return mainObject;
    }

    public void setAsMainObject(boolean main) {
        this.mainObject = main;
    }

    protected void clearShowParentChildListeners(){
        this.showParentChildListeners.clear();
    }
    
    public void copy(TopView topView){
        // Copies format flags, colors and fonts onto the target; position, size, line width, IDs
        // and the no-color flags are not copied.
        topView.setUseCustomFormat(useCustomFormat());
        topView.setUseDefaultColor(useDefaultColor());
        topView.setBackgroundColor(getBackgroundColor());
        topView.setForegroundColor(getForegroundColor());
        // The target's fonts are replaced only when this view has fonts, and if the target's model
        // is not EditableFonts its list ends up empty.
        if (this.editableFonts.size() > 0){
            topView.getEditableFonts().clear();
            if (topView.getModel() instanceof EditableFonts) {
                for (Iterator it = this.editableFonts.iterator(); it.hasNext();){
                    FontObject next = (FontObject) it.next();
                    topView.getEditableFonts().add(next.copy());
                }
            }
        }
    }

    public Point2D getCenterPoint(){
        Rectangle2D r = getBounds();
        // With the defaults, location (20,20) and size 280 by 320, the center is (160,180).
        return new Point2D.Double(r.getCenterX(), r.getCenterY());
    }
  
}
