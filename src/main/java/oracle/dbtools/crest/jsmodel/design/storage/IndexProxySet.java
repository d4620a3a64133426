/*
 * Mirrors the physical design's global index set, keeping only indexes that are neither primary
 * keys nor unique. setDesign attaches this set as a listener and bulk-loads the indexes already
 * present. After that, changed() applies each add or remove event from the physical set with the
 * same filter. It fires an update only when this set actually changed. Lookups walk the proxies
 * linearly.
 */
package oracle.dbtools.crest.jsmodel.design.storage;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.ModelObjectSetListener;
import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.relational.Index;

/**
 * Abstract class that represents the non-unique, non-PK indexes of the design.
 *
 */
public abstract class IndexProxySet extends RelationalObjectProxySet implements ModelObjectSetListener
{
    /**
     * Creates an index proxy set on top of the given storage design.
     *
     * @param storageDesign The storage design from which we will get the indexes.
     */
    public IndexProxySet(final StorageDesign storageDesign)
    {
        super(storageDesign);
    }

    public void setDesign(final Design design)
    {
        // Detaches from the physical set before the design changes. Re-attaching happens below
        // only for a non-null design, so setDesign(null) leaves this set unregistered.
        if (getDesign() != null)
        {
            getPhysicalModelObjectSet().removeSetListener(this);
        }

        super.setDesign(design);

        if (design != null)
        {
            // Listening starts before the bulk load, and the bulk load itself fires no update.
            getPhysicalModelObjectSet().addSetListener(this);

            // Add all indexes already in the physical set.
            add((Index[]) getPhysicalModelObjectSet().toArray());
        }
    }

    protected ModelObjectSet getPhysicalModelObjectSet()
    {
        return getStorageDesign().getPhysicalDesign().getGlobalIndexSet();
    }

    protected void add(final Index[] array)
    {
        for (int i = 0; i < array.length; i++)
        {
            Index ind = array[i];
            // For example, a unique index or a primary-key index is skipped, while a plain
            // non-unique index is added.
            if (!(ind.isPK() || ind.isUnique()))
                add(ind);
        }
    }

    public void changed(final ModelObjectSet set, final ModelObjectSetEvent event)
    {
        if (event.isAdded())
        {
            Index ind = (Index) event.getAffected();
            if (!(ind.isPK() || ind.isUnique()))
            {
                add(ind);
                fireUpdate();
            }
        }
        else if (event.isRemoved())
        {
            Index ind = (Index) event.getAffected();
            // PK and unique indexes were never added, so the ID check skips them and no update
            // fires for an unrelated removal.
            if (containsId(ind.getObjectID()))
            {
                remove((Index) event.getAffected());
                fireUpdate();
            }
        }
    }

    public List getIndexList()
    {
        return getObjectList();
    }

    public IndexProxy getByName(String name)
    {
        for (Iterator it = iterator(); it.hasNext();)
        {
            IndexProxy index = (IndexProxy) it.next();
            // The match is case-sensitive and the first one wins; name must not be null.
            if (name.equals(index.getName()))
            {
                return index;
            }
        }
        return null;
    }

    /**
     * Any exception thrown while matching, including one from a null name or a failing table
     * lookup, is swallowed and reported as no match (null).
     */
    public IndexProxy getByNameAndTableName(String name, String tableName)
    {
        try
        {
            for (Iterator it = iterator(); it.hasNext();)
            {
                IndexProxy index = (IndexProxy) it.next();
                if ((name.equals(index.getName()))
                        && (tableName.equals(index.getTableName())))
                {
                    return index;
                }
            }
        }
        catch (Exception e)
        {
            return null;
        }
        return null;
    }

    /**
     * Unregisters the index proxy set from handling the index set of the design.
     */
    protected void unregisterFromDesignObjectSet()
    {
        // Undoes the listener registration made in setDesign.
        getPhysicalModelObjectSet().removeSetListener(this);
    }

}
