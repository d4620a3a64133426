/*
 * Keeps meta objects in an insertion-ordered list without duplicates, and finds them by long name
 * while ignoring case. The duplicate check uses the objects' equals, which compares long names
 * case-sensitively, so two objects whose long names differ only in case can both be added.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract container class for collecting meta objects.
 * Allows retrieving an object by its name, adding object, and containment check
 * 
 */
public class AbstractRDBMSSet {
    private List map =new ArrayList();
    
    /**
     * Returns the backing list itself, so anything added through it skips the duplicate check in
     * basicAdd.
     */
    public Collection getValueSet() {
        return map;
    }
    
    public int size() {
        return map.size();
    }
    
    public boolean contains(Object object) {
        return map.contains(object);
    }
    
    public Iterator iterator() {
        return map.iterator();
    }
    
    protected void basicAdd(AbstractRDBMSObject object) {
        if (!map.contains(object))
            map.add(object);
    }
    
    /**
     * Scans the list in order. A null name throws NullPointerException once the list has an
     * element.
     */
    public boolean exists(String name) {
        Iterator it = iterator();
        while(it.hasNext()) {
            AbstractRDBMSObject obj = (AbstractRDBMSObject)it.next();
            if (name.equalsIgnoreCase(obj.getLongName())) return true;
        }
        return false;
    }
    
    public AbstractRDBMSObject basicGet(String name) {
        Iterator it = iterator();
        while(it.hasNext()) {
            AbstractRDBMSObject obj = (AbstractRDBMSObject)it.next();
            if (name.equalsIgnoreCase(obj.getLongName())) return obj;
        }
        return null;
    }
}
