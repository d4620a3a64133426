/*
 * Base class for proxy sets that each mirror one design object set chosen by the subclass.
 * Attaching a design registers this set as a listener on that design set and adds a proxy for each
 * of its objects. isAddingFromDesign is true during that bulk load.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.DesignObjectSet;

public abstract class ProxyDesignObjectSet extends RelationalObjectProxySet {
    private boolean isAddingFromDesign = false;

    public ProxyDesignObjectSet(StorageDesign sd) {
        super(sd);
    }

    public void setDesign(Design design) {
        // The design is set first so that the subclass's design set resolves against the new
        // design.
        super.setDesign(design);
        if (design != null) {
            // Removing before adding keeps this set registered only once when the same design is
            // set again.
            getPhysicalDesignObjectSet().removeSetListener(this);
        }
        if (design != null) {
            getPhysicalDesignObjectSet().addSetListener(this);
            addProxiesFromDesign();
        }
    }

    protected void addProxiesFromDesign() {
        setIsAddingFromDesign(true);
        if (getDesign() != null) {
            Iterator it = getPhysicalDesignObjectSet().iterator();
            while (it.hasNext()) {
                add((DesignObject) it.next());
            }
        }
        setIsAddingFromDesign(false);
    }

    protected abstract DesignObjectSet getPhysicalDesignObjectSet();

    public String getName() {
        // The set's name is taken from the mirrored design set.
        return getPhysicalDesignObjectSet().getName();
    }

    public void setIsAddingFromDesign(boolean value) {
        isAddingFromDesign = value;
    }

    public boolean getIsAddingFromDesign() {
        return isAddingFromDesign;
    }

    protected void unregisterFromDesignObjectSet() {
        getPhysicalDesignObjectSet().removeSetListener(this);
    }
}
