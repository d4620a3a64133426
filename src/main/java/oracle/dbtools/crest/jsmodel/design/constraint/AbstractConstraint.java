/*
 * Base for design-model constraints that keep their settings as string key/value properties. Every
 * property call is forwarded to a property map that getDelegate creates lazily, so subclasses can
 * reroute storage by overriding the property methods or getDelegate. The display text is the
 * subclass type name. Equality and copying walk the property names and compare or transfer each
 * value.
 */
package oracle.dbtools.crest.jsmodel.design.constraint;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.ModelObject;
import oracle.dbtools.crest.jsmodel.design.Constraint;
import oracle.dbtools.crest.util.propertymap.PropertyMapImplementation;

public abstract class AbstractConstraint extends ModelObject implements Constraint {

    /**
     * Stays null until the first property access; read it only through getDelegate so it is never
     * used before it exists.
     */
    private PropertyMapImplementation delegate = null;

    public AbstractConstraint() {
        super();
    }

    public abstract String getTypename();

    @Override
    public String getLongName() {
        // Only the type name is appended, so the long name and toString both equal getTypename().
        return new StringBuffer()
                .append(getTypename())
                .toString();
    }

    @Override
    public String toString() {
        return getLongName();
    }

    /**
     * Iterates the property names, not the stored values.
     */
    public Iterator values() {
        return getPropertyNames();
    }

    public String getProperty(String key) {
        return getDelegate().getProperty(key);
    }

    public void setProperty(String key, String value) {
        getDelegate().setProperty(key, value);
    }

    public void clearProperties() {
        getDelegate().clearProperties();
    }

    public Iterator getPropertyNames() {
        return getDelegate().getPropertyNames();
    }

    public void removeProperty(String key) {
        getDelegate().removeProperty(key);
    }

    public boolean hasProperty(String key, String value) {
        return getDelegate().hasProperty(key, value);
    }

    public boolean hasProperty(String key) {
        return getDelegate().hasProperty(key);
    }

    protected PropertyMapImplementation getDelegate() {
        if (delegate == null) {
            delegate = new PropertyMapImplementation();
        }

        return delegate;
    }

    /**
     * The keys of both objects are walked. A key with no value on either side fails. Values match
     * after trimming and ignoring case, e.g. " ABC" equals "abc".
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AbstractConstraint)) {
            return false;
        }

        AbstractConstraint constr = (AbstractConstraint) obj;
        Iterator it = getPropertyNames();
        while (it.hasNext()) {
            String key = (String) it.next();

            String value = constr.getProperty(key);
            if (value == null) {
                return false;
            }

            String v2 = getProperty(key);
            if (v2 == null) {
                return false;
            }

            if (!value.trim().equalsIgnoreCase(v2.trim())) {
                return false;
            }
        }

        // This second pass catches keys present only on the other object, which the first pass
        // never looked at.
        it = constr.getPropertyNames();
        while (it.hasNext()) {
            if (getProperty((String) it.next()) == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Replaces the target's properties with this object's: the target is cleared first, then each
     * key is copied. An empty-string value is not copied; the key is removed from the target
     * instead, while a null value is passed to setProperty.
     */
    public void copyTo(Constraint c2) {
        c2.clearProperties();

        Iterator it = getPropertyNames();
        while (it.hasNext()) {
            String key = (String) it.next();
            String val = getProperty(key);
            if (!"".equals(val)) {
                c2.setProperty(key, val);
            } else {
                c2.removeProperty(key);
            }
        }
    }
}
