/*
 * Declares what a model connection exposes: its source, target and own design objects, and the top
 * views that draw its ends. View lookups take the DesignPartView to search, and restoreTopView and
 * removeTopView change which views are attached.
 */
package oracle.dbtools.crest.model.design;

import java.util.List;

import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/*
 * Used to identify connection types originating/terminating as pure Model.
 *
 */
public interface ConnectionInterface {
    public void setTargetTopView( TopView topView );
    public void setSourceTopView( TopView topView );
    public TopView getTargetTopView( DesignPartView dpv );
    public TopView getSourceTopView( DesignPartView dpv );
    public TopView getViewFor( DesignPartView designPartView );
    public DesignObject getSourceObject();
    public DesignObject getTargetObject();
    public void removeTopView( TopView topView );
    public List getAllViews();
    public void restoreTopView( TopView source, TopView target, TopView toView );
    public DesignObject getObject();
}
