/*
 * Holds the NotNullConstraintOracle objects of a storage design. Subclasses supply the
 * column-bound create method. Lookups by column compare by identity and return the first match.
 * Removal keeps three things in step: the set, the column's back reference and the column's table
 * proxy. hasDublicateNames reports clashing constraint names within the same user.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.jsmodel.design.storage.StorageObjectSet;

public abstract class NotNullConstraintSetOracle
    extends StorageObjectSet
    implements StorageObjectSetOracle
{
    /**
     * Empty array whose element type is NotNullConstraintOracle, returned by getProtoTypeArray.
     */
    private static final Object[] PROTO_ARRAY = new NotNullConstraintOracle[]{};

    public NotNullConstraintSetOracle()
    {
    }
  
    public NotNullConstraintOracle createNotNullConstraint()
    {
    	return createNotNullConstraint(null);
    }
    
    public NotNullConstraintOracle createNotNullConstraint(String id)
    {
        return (NotNullConstraintOracle)createElement(id);
    }
    
    abstract public NotNullConstraintOracle createNotNullConstraint(String id, ColumnProxyOracle column);
    
    public String getDefaultNamePrefix()
    {
        return "NNC";
    }
    
    public Object[] getProtoTypeArray()
    {
        return PROTO_ARRAY;
    }
    
    /**
     * The fast path uses the column's own reference. Without one, the set is scanned and every
     * constraint whose column equals this one is removed. Each removal also clears the column's
     * reference and, when a table proxy exists, removes the constraint from it.
     */
    public void removeNotNullConstraint(ColumnProxyOracle column)
    {
        NotNullConstraintOracle nnc = column.getNotNullConstraintOracle();
        if (nnc != null)
        {
            remove(nnc);
            column.setNotNullConstraintOracle(null);
            if (column.getTableProxyR() != null)
                column.getTableProxyR().removeObject(nnc);
        }
        else
        {
            // The scan runs backwards so that removing an element does not shift the elements
            // still to be visited.
            for (int i = size() - 1 ; i >= 0 ; i--)
            {
                NotNullConstraintOracle notNullConstraint = (NotNullConstraintOracle)getElement(i);
                if ((notNullConstraint.getColumn() != null) && notNullConstraint.getColumn().equals(column))
                {
                    remove(notNullConstraint);
                    column.setNotNullConstraintOracle(null);
                    if (column.getTableProxyR() != null)
                        column.getTableProxyR().removeObject(notNullConstraint);
                }
            }
        }
    }
    
    /**
     * Checks each pair once, so the cost is O(n²). It reports true for names equal ignoring case
     * whose tables have the same user object: "NN_A" and "nn_a" under one user match, but not
     * under two different users.
     */
    public boolean hasDublicateNames()
    {
        NotNullConstraintOracle current;
        NotNullConstraintOracle another;
        for (int i = 0; i < getElementsList().size(); i++)
        {
            current = (NotNullConstraintOracle)getElementsList().get(i);
            for (int j = i + 1; j < getElementsList().size(); j++)
            {
                another = (NotNullConstraintOracle)getElementsList().get(j);
                if (current.getName().equalsIgnoreCase(another.getName()))
                    if (current.getTable().getUser() == another.getTable().getUser())
                        return true;
            }
        }
        return false;
    }
        
    /**
     * Only the column's reference is checked, and when it is set nothing is created; otherwise the
     * subclass builds the constraint with a null id.
     */
    public void addNotNullConstraint(ColumnProxyOracle column)
    {
        if(column.getNotNullConstraintOracle()!=null)
            return;

        createNotNullConstraint(null, column);        
    }
    
    /**
     * Columns are compared by identity, unlike the equals test used in removeNotNullConstraint.
     */
    public boolean hasNotNullConstraint(ColumnProxyOracle col)
    {
        for (Iterator iterator = iterator(); iterator.hasNext();)
        {
            NotNullConstraintOracle notNullConstraint = (NotNullConstraintOracle) iterator.next();
            if(notNullConstraint.getColumn()==col)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the first constraint whose column is this exact object, or null.
     */
    public NotNullConstraintOracle getNotNullConstraint(ColumnProxyOracle col)
    {
        for (Iterator iterator = iterator(); iterator.hasNext();)
        {
            NotNullConstraintOracle notNullConstraint = (NotNullConstraintOracle) iterator.next();
            if(notNullConstraint.getColumn()==col)
            {
                return notNullConstraint;
            }
        }
        return null;
    }
}
