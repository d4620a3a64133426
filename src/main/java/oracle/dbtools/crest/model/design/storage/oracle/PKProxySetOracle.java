package oracle.dbtools.crest.model.design.storage.oracle;

import java.util.Iterator;

import oracle.dbtools.crest.model.ModelObjectSet;
import oracle.dbtools.crest.model.ModelObjectSetEvent;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.IndexProxy;
import oracle.dbtools.crest.model.design.storage.IndexProxySet;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;

/**
 * Keeps index proxies for primary keys only, and at most one primary-key proxy per table: a new
 * one replaces the one already held for the same table.
 */
public abstract class PKProxySetOracle extends IndexProxySet
{

	public PKProxySetOracle(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	public void changed(ModelObjectSet set, ModelObjectSetEvent event)
	{
		if (event.isAdded())
		{
			// Only primary-key indexes are taken from added events; others are ignored.
			Index ind = (Index) event.getAffected();
			if (ind.isPK())
			{
				add(ind);
				fireUpdate();
			}
		} else if (event.isRemoved())
		{
			Index ind = (Index) event.getAffected();
			// Removal is matched by object ID, so indexes that never got a proxy are skipped
			// without firing an update.
			if (containsId(ind.getObjectID()))
			{
				remove((Index) event.getAffected());
				fireUpdate();
			}
		}
	}

	@Override
	protected void add(Index[] array) {
		for(int i=0; i<array.length; i++) {
	    	 Index ind = array[i];
	    		 // Non-primary-key indexes in the array are skipped.
	    		 if(ind.isPK())add(ind);
	     }
	}
	
	@Override
	public void add(DesignObject object) {
		String id = object.getObjectID();
		//check if proxy is already there
		RelationalObjectProxy proxy = getProxy(id);
		// Lookup order is an existing proxy, then a recycled one, then a new one.
		if (proxy == null){
			//otherwise check if we have a proxy in the recycleMap we can recycle
			proxy = restoreProxyFromRecycleMap(object);
			if (proxy != null) { //we got one where we can just link the object
				// A recycled proxy fires its own update and returns; the new-proxy path below
				// fires none here.
				add(proxy);
				fireUpdate();
				return;
			}
		}
		if (proxy != null){
			//we already have a proxy. Lets make sure it is loaded
			if (!getProxy(id).isLoaded()){
				getProxy(id).loadDesignObject();
			}
		}
		else if (object instanceof KeyObject && ((KeyObject)object).isPK()){
				//create the proxy
				//it depends upon the subclasses how to exactly create it
				proxy = createProxy(object);
				//make sure not to add another Index proxy for the same table
				Iterator it = iterator();
				IndexProxy pk = null;
				// pk stays non-null only for a different proxy on the same non-null table; that
				// one is replaced.
				while (it.hasNext()){
					pk = (IndexProxy)it.next();
					if (pk.equals(proxy))
						pk = null;
					else if (pk.getTable() != null && pk.getTable().equals(((IndexProxy)proxy).getTable()))
						break;
					else
						pk = null;
				}
				// An IllegalStateException from remove or add is ignored, leaving the set as far
				// as those calls got.
				try{
				if (pk != null)
					remove(pk);
				
				add(proxy);
				}catch(IllegalStateException is){
					//ignored
				}
				
		}
		
	}
	
	/**
	 * True if two primary keys share a name, ignoring case, and their tables have the same user
	 * object (compared by reference).
	 */
	public boolean hasDublicateNames(){
		//this set is relevant for Oracle only...
		
		for (int i=0; i < elements.size(); i++) {
			PKProxyOracle current = (PKProxyOracle)elements.get(i);
			for (int j = i+1; j < elements.size(); j++) {
				PKProxyOracle another = (PKProxyOracle)elements.get(j);
				if (current.getName().equalsIgnoreCase(another.getName())) {
					if (((TableProxyOracle)current.getTableProxy()).getUser() ==   ((TableProxyOracle)another.getTableProxy()).getUser())  {
						return true;
					} 
				}
			}
		}
		return false;
	}
}
