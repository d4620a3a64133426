/*
 * Abstract collection of not-null constraints for a storage design, with lookups by column,
 * creation helpers, and removal that also unlinks the column and its table. Subclasses supply the
 * two-argument factory that binds a new constraint to a column; the other creators defer to the
 * inherited createElement. Lookups match columns by reference identity, while removal falls back
 * to equals when the column holds no link.
 */
package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.design.storage.StorageObjectSet;

public abstract class NotNullConstraintSetOracle extends StorageObjectSet implements StorageObjectSetOracle {
    /**
     * Empty array typed to the element class, returned by getProtoTypeArray.
     */
    private static final Object[] PROTO_ARRAY = new NotNullConstraintOracle[0];

    public NotNullConstraintSetOracle() {
    }

    /**
     * Passes a null id, leaving the id choice to createElement.
     */
    public NotNullConstraintOracle createNotNullConstraint() {
        return createNotNullConstraint(null);
    }

    public abstract NotNullConstraintOracle createNotNullConstraint(String id, ColumnProxyOracle notNullColumn);

    public NotNullConstraintOracle createNotNullConstraint(String id) {
        return (NotNullConstraintOracle) createElement(id);
    }

    public String getDefaultNamePrefix() {
        return "NNC";
    }

    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

    /**
     * With a linked constraint, only that one is removed. Otherwise every constraint whose column
     * equals the argument is removed, walking from the last index down so a removal does not skip
     * the next element. In both branches the column link is cleared and the table proxy, if any,
     * drops the constraint.
     */
    public void removeNotNullConstraint(ColumnProxyOracle column) {
        NotNullConstraintOracle nnc = column.getNotNullConstraintOracle();
        if (nnc != null) {
            remove(nnc);
            column.setNotNullConstraintOracle(null);
            if (column.getTableProxyR() != null)
                column.getTableProxyR().removeObject(nnc);
        } else
            // the column has no link to its constraint; search the set instead
            for (int i = this.size() - 1; i >= 0; --i) {
                NotNullConstraintOracle notNullConstraint = (NotNullConstraintOracle) getElement(i);
                if (notNullConstraint.getColumn() != null && notNullConstraint.getColumn().equals(column)) {
                    remove(notNullConstraint);
                    column.setNotNullConstraintOracle(null);
                    if (column.getTableProxyR() != null)
                        column.getTableProxyR().removeObject(notNullConstraint);
                }
            }

    }

    /**
     * Compares each pair once. Names match ignoring case, and a pair counts only when both tables
     * have the same user object; for example "nn_a" and "NN_A" on tables of one user give true.
     */
    public boolean hasDublicateNames() {
        for (int i = 0; i < this.getElementsList().size(); i++) {
            NotNullConstraintOracle current =
                (NotNullConstraintOracle) this.getElementsList().get(i);
            for (int j = i + 1; j < this.getElementsList().size(); j++) {
                NotNullConstraintOracle another =
                    (NotNullConstraintOracle) this.getElementsList().get(j);
                if (current.getName().equalsIgnoreCase(another.getName()) &&
                    current.getTable().getUser() == another.getTable().getUser())
                    return true;
            }
        }
        return false;
    }

    /**
     * Creates a constraint only when the column has no linked one, so repeated calls add nothing
     * more; the id is left null.
     */
    public void addNotNullConstraint(ColumnProxyOracle column) {
        if (column.getNotNullConstraintOracle() == null)
            createNotNullConstraint(null, column);
    }


    public boolean hasNotNullConstraint(ColumnProxyOracle col) {
        Iterator it = this.iterator();
        while (it.hasNext()) {
            NotNullConstraintOracle notNullConstraint = (NotNullConstraintOracle) it.next();
            if (notNullConstraint.getColumn() == col)
                return true;
        }
        return false;
    }

    /**
     * Returns the first match by reference, or null when there is none.
     */
    public NotNullConstraintOracle getNotNullConstraint(ColumnProxyOracle col) {
        Iterator it = this.iterator();
        while (it.hasNext()) {
            NotNullConstraintOracle notNullConstraint = (NotNullConstraintOracle) it.next();
            if (notNullConstraint.getColumn() == col)
                return notNullConstraint;
        }
        return null;
    }
}
