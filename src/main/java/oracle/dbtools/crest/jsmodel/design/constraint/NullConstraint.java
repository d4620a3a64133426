/*
 * Placeholder constraint meaning none: it displays as "[None]", reports the type "null constraint"
 * and has no values, while its properties use the inherited PropertyMapImplementation.
 */
package oracle.dbtools.crest.jsmodel.design.constraint;

import java.util.Collections;
import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.Constraint;
import oracle.dbtools.crest.util.propertymap.PropertyMapImplementation;

public class NullConstraint extends PropertyMapImplementation implements Constraint {

    /**
     * Renaming is refused: false is returned and the name stays "[None]".
     */
    public boolean setName(String name) {
        return false;
    }

    public String getName() {
        return "[None]";
    }

    public String toString() {
        return getName();
    }

    public boolean isType(String typeConstant) {
        return "null constraint".equals(typeConstant);
    }

    public Iterator values() {
        return Collections.EMPTY_LIST.iterator();
    }

    public String getType() {
        return "null constraint";
    }
}
