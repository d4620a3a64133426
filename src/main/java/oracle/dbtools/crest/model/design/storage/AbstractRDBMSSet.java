/*
 * Keeps RDBMS objects in an insertion-ordered list and adds through basicAdd only when no element
 * already equals the new one; for AbstractRDBMSObject, equality means the same long name. Lookups
 * by name scan the list and compare long names ignoring case, so exists and basicGet agree on what
 * matches.
 */
package oracle.dbtools.crest.model.design.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Set of RDBMS objects kept in an ArrayList; basicAdd skips duplicates.
 */
public class AbstractRDBMSSet {

    private List map;

    public AbstractRDBMSSet() {
        this.map = new ArrayList();
    }

    /**
     * Returns the backing list itself, so objects added through it do not go through basicAdd's
     * duplicate check.
     */
    public Collection getValueSet() {
        return this.map;
    }

    public int size() {
        return this.map.size();
    }

    public boolean contains(Object object) {
        return this.map.contains(object);
    }

    public Iterator iterator() {
        return this.map.iterator();
    }

    /**
     * The duplicate check is a linear contains scan, so each add costs time proportional to the
     * set's size.
     */
    protected void basicAdd(AbstractRDBMSObject object) {
        if (!this.map.contains(object)) {
            this.map.add(object);
        }
    }

    public boolean exists(String name) {
        Iterator it = this.iterator();
        while (it.hasNext()) {
            AbstractRDBMSObject obj = (AbstractRDBMSObject) it.next();
            if (name.equalsIgnoreCase(obj.getLongName()))
                return true;
        }
        return false;
    }

    /**
     * Returns the first element whose long name matches ignoring case, or null. For example, "emp"
     * finds an object with the long name "EMP". The name must be non-null, because
     * equalsIgnoreCase is called on it.
     */
    public AbstractRDBMSObject basicGet(String name) {
        Iterator it = this.iterator();
        while (it.hasNext()) {
            AbstractRDBMSObject obj = (AbstractRDBMSObject) it.next();
            if (name.equalsIgnoreCase(obj.getLongName()))
                return obj;
        }
        return null;
    }
    
    
}
