/*
 * Foreign key attribute manager for inheritance relations that reports no foreign key attributes
 * on any side and ignores both change events and plain-to-foreign-key replacement.
 */
package oracle.dbtools.crest.jsmodel.design.logical;

import java.util.Collection;

import oracle.dbtools.crest.jsmodel.ObjectChangeEvent;
import oracle.dbtools.crest.jsmodel.design.DesignObject;

public class InheritanceFKAttributeManager extends FKAttributeManager {

    public InheritanceFKAttributeManager(Relation rel) {
        super(rel);
    }

    public boolean hasFKAttributesInPK(int side) {
        return false;
    }
    
    public void changed(DesignObject sender, ObjectChangeEvent changeevent) {
        // nothing to do
    }

    public void replacePlainWithFKAttributes(Relation.Connection con, Collection col) {
        // nothing to do
    }

    public Attribute[] getFKAttributes(int side) {
        // Returns a new empty array on each call, whatever the side value.
        return new Attribute[0];
    }
}
