/*
 * Check constraint that stores one implementation text per database type, keyed by the type's
 * name, plus a generic text under GenericConstraint.NAME_GENERIC_CONSTRAINT. getTypeFor maps a
 * GenericConstraint, an RDBMSType or an Integer index into the default type set to a
 * ConstraintType; any other argument gives null. getImplementation resolves the text by walking
 * from a type up its parent chain and then to the generic text. getImplementationFor and
 * getConstraintFor read only the exact key. The string helpers render non-blank entries for
 * display.
 */
package oracle.dbtools.crest.jsmodel.design.constraint;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.Messages;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.storage.ConstraintType;
import oracle.dbtools.crest.jsmodel.design.storage.RDBMSType;

public class CheckConstraint extends AbstractConstraint {

    /**
     * The candidate types are the whole default RDBMS type set, not only the types that have
     * stored text.
     */
    public Object[] getTypes() {
        return Design.getDefaultRDBMSTypeSet().toArray();
    }

    /**
     * Arguments that getTypeFor cannot map are ignored without error; the cast makes the call
     * below go to add(ConstraintType, String).
     */
    public void add(Object type, String implementation) {
        ConstraintType rdbmsType = (ConstraintType)getTypeFor(type);
        if (rdbmsType != null)
            add(rdbmsType, implementation);
    }

    public Object getTypeFor(Object type) {
        ConstraintType object = null;
        if (type instanceof GenericConstraint)
            object = (GenericConstraint)type;
        else if (type instanceof RDBMSType)
            object =  (RDBMSType)type;
        else if (type instanceof Integer)
            object =  Design.getDefaultRDBMSTypeSet().get((Integer)type);

        return object;
    }

    public void add(ConstraintType type, String implementation) {
        setProperty(type.getTypeName(), implementation);
    }

    /**
     * check for implementation using rdbmsType if does not exist use parent if parent of parent etc till either implementation found or none exists for any type,
     * then fall back to the generic constraint
     * empty string if none exists
     */
    public String getImplementation(Object type) {
        // A null type yields a localized message rather than an empty string.
        if (type == null)
            return Messages.getString("CheckConstraint.NoRDBMSTypeChoosen");
        Object objectType = getTypeFor(type);

        String string = getProperty(((ConstraintType)objectType).getTypeName());
        // Example: the type's own key is empty and its parent holds "x > 0", so the loop stops at
        // the parent and returns "x > 0"; if no ancestor has text, the generic text is used.
        if (string == null || "".equals(string)) {
            while(((ConstraintType)objectType).getParentType() != null) {
                objectType = ((ConstraintType)objectType).getParentType();
                string = getProperty(((ConstraintType)objectType).getTypeName());
                if (string != null && !"".equals(string))
                    break;
            }
            if (string == null || "".equals(string))
                string = getGenericConstraint();
        }

        // Null is mapped to "", so once the null-type check is passed the caller never receives
        // null.
        string = string == null ? "" : string;
        return string;
    }

    /**
     * implementation stored for exactly this type, without checking parents
     * null if none exists
     */
    public String getImplementationFor(Object type) {
        if (type == null)
            return null;
        Object objectType = getTypeFor(type);

        return getProperty(((ConstraintType)objectType).getTypeName());
    }

    public String getTypename() {
        return "Check constraint";
    }

    public boolean isType(String typeConstant) {
        return "check constraint".equals(typeConstant);
    }

    public String getType() {
        return "check constraint";
    }

    /**
     * Blank means whitespace only. Because getImplementation falls back to the generic text, a
     * non-blank generic text alone makes every type non-empty.
     */
    public boolean isEmpty() {
        for (int i = 0; i < getTypes().length; i++) {
            if (getImplementation(getTypes()[i]) != null && !"".equalsIgnoreCase(getImplementation(getTypes()[i]).trim()))
                return false;
        }
        if (getGenericConstraint() != null && !"".equals(getGenericConstraint().trim()))
            return false;
        return true;
    }


    //
    // RDBMS Types.
    //

    public String getConstraintFor(Object type) {
        return getProperty(((ConstraintType)type).getTypeName());
    }

    /**
     * return value when nothing found for specific RDBMS Type
     * @return String
     */
    public String getGenericConstraint() {
        return getProperty(GenericConstraint.NAME_GENERIC_CONSTRAINT);
    }


    public String getValueForKey(String key) {
        String value = getProperty(key);
        if (value != null)
            return value.trim();
        return "";
    }

    /**
     * Joins property names with "\n "; the trim removes the trailing separator, so keys A and B
     * give "A\n B".
     */
    public String getKeysAsString() {
        StringBuffer sb = new StringBuffer();
        Iterator it = getPropertyNames();
        while (it.hasNext()) {
            String key = (String)it.next();
            sb.append(key).append("\n ");
        }
        return sb.toString().trim();
    }

    /**
     * Works like getKeysAsString but over trimmed values, and skips null or blank ones.
     */
    public String getValuesAsString() {
        StringBuffer sb = new StringBuffer();
        Iterator it = getPropertyNames();
        while (it.hasNext()) {
            String key = (String)it.next();
            String value = getProperty(key);
            if (value != null && !"".equals(value.trim()))
                sb.append(value.trim()).append("\n ");
        }
        return sb.toString().trim();
    }

    /**
     * Each non-blank entry is written as its untrimmed value, then "type -" and its key; unlike
     * the other helpers, the result is not trimmed.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        Iterator it = getPropertyNames();
        while (it.hasNext()) {
            String key = (String)it.next();
            String value = getProperty(key);
            if (value != null && !"".equals(value.toString().trim()))
                sb.append(value).append("\n type - ").append(key).append("\n ");
        }
        return sb.toString();
    }
}
