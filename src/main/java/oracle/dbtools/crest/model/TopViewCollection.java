package oracle.dbtools.crest.model;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.dbtools.crest.swingui.DesignPartView;
import oracle.dbtools.crest.swingui.TopView;

/**
 *  A list of {@link oracle.dbtools.crest.swingui.TopView}'s
 */
public class TopViewCollection extends ArrayList {
    
    /**
     * the DesignPartView this collection is for
     */
    public DesignPartView dpv;
    /**
     * checks if the passed topview has a view id which is already used 
     * by another topview inside this topview container
     * 
     * @param view
     * @param vid
     * @return
     */
    public boolean containsViewID(TopView view,String vid) {
        // The view being checked is skipped by identity, so its own ID never counts as taken. IDs
        // compare ignoring case. A null vid throws NullPointerException once another view is
        // present, and every element must be a TopView.
        Iterator it = iterator();
        while (it.hasNext()) {
            TopView v = (TopView) it.next();
            if(v == view)
                continue;
            if(vid.equalsIgnoreCase(v.getViewID())){
                return true;
            }
        }
        return false;
    }
    /**
     * set the DesignPartView for which this collection is for
     * @param dpv
     */
    public void setDPV(DesignPartView dpv){
        this.dpv = dpv;
    }
    /**
     * get the DesignPartView for which this collection is for 
     * @return
     */
    public DesignPartView getDPV(){
        return dpv;
    }
}
