package oracle.dbtools.crest.jsmodel.design.storage.oracle;

import oracle.dbtools.crest.jsmodel.ModelObjectSet;
import oracle.dbtools.crest.jsmodel.ModelObjectSetEvent;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.KeyObject;
import oracle.dbtools.crest.jsmodel.design.relational.Index;
import oracle.dbtools.crest.jsmodel.design.storage.IndexProxySet;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;

/**
 * Proxy set holding only unique keys of a storage design.
 */
public abstract class UniqueSetOracle extends IndexProxySet {

	
	/**
	 * UniqueSetOracle constructor.
	 * 
	 * @param storageDesign
	 */
	public UniqueSetOracle(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

    /**
     * Handle event when object was added or removed.
     */
    public void changed(ModelObjectSet source, ModelObjectSetEvent event)
    {
        // Added indexes that are not unique are ignored. The affected object must be an Index, or
        // the cast throws.
        if (event.isAdded())
        {
        	Index ind = (Index)event.getAffected();
            if (ind.isUnique())
            {
            	add(ind);
                fireUpdate();
            }
        } else if (event.isRemoved())
        {
        	Index ind = (Index)event.getAffected();
            // Removal is matched by object ID, so an index that is not in the set fires no update.
            if (containsId(ind.getObjectID()))
            {
                remove((Index)event.getAffected());
				fireUpdate();
            }
        }
    }

	/**
	 * Adds only the unique indexes from the array.
	 */
	protected void add(Index[] array)
	{
		// Non-unique entries are skipped. A null array or a null entry throws
		// NullPointerException.
		for (int i = 0; i < array.length; i++)
		{
			Index ind = array[i];
			if (ind.isUnique())
			{
                add(ind);
            }
        }
    }
    /**
	 * Add object but add as a <code>RelationalObjectProxy</code>.
	 * @param object a object to be added.
	 */
	public void add(DesignObject object)
	{
		String id = object.getObjectID();
		// Lookup order is: the existing proxy, then one restored from the recycle map, then a new
		// proxy.
		RelationalObjectProxy proxy = getProxy(id);
		if (proxy == null)
		{
			// Look for a proxy kept in the recycle map.
			proxy = restoreProxyFromRecycleMap(object);
			// A restored proxy is added back without the unique-key check below.
			if (proxy != null)
			{
				add(proxy);
				fireUpdate();
				return;
			}
		}
		if (proxy != null)
		{
			// Already on the list; make sure it is loaded.
			if (!getProxy(id).isLoaded())
				getProxy(id).loadDesignObject();
		}
		else
		{
			// Create a new proxy only for unique keys.
            if ((object instanceof KeyObject) && ((KeyObject)object).isUnique())
            {
				// If add throws IllegalStateException it is swallowed, yet fireUpdate still runs.
				proxy = createProxy(object);
				try
				{
					add(proxy);
				}
				catch(IllegalStateException e)
				{	
					// ignore case when is not allow to add
				}
				fireUpdate();
            }
		}
	}
	
	/**
     * Check any two unique constraint have same names.
     */
    public boolean hasDublicateNames()
    {
        // Pairwise scan over all elements. Names are compared ignoring case, and users are
        // compared by identity. Every element must be a UniqueOracle, or the cast throws.
        for (int i = 0; i < elements.size(); i++)
        {
            UniqueOracle current = (UniqueOracle) elements.get(i);

            for (int j = i + 1; j < elements.size(); j++)
            {
                UniqueOracle another = (UniqueOracle) elements.get(j);

                if (current.getName().equalsIgnoreCase(another.getName())
                    && ((TableProxyOracle) current.getTableProxy()).getUser() == ((TableProxyOracle) another
                        .getTableProxy()).getUser())
                {
                    return true;
                }
            }
        }
        return false;
    }
}
