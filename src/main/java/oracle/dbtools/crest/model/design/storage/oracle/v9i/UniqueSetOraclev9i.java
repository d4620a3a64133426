/*
 * Makes every proxy this set builds a UniqueOraclev9i that shares the set's storage design,
 * whether it is made from an existing Index or from a design, id and long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueSetOracle;

/**
 * Unique-constraint set that creates UniqueOraclev9i proxies.
 */
public class UniqueSetOraclev9i extends UniqueSetOracle {
	public UniqueSetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}
	
	/**
	 * The object is cast to Index, so any other DesignObject throws ClassCastException.
	 */
	protected RelationalObjectProxy createProxy(DesignObject object){
		return new UniqueOraclev9i((Index)object, getStorageDesign());
	}
	/**
	 * No Index is passed here; the new proxy gets only the design, id and long name.
	 */
	protected RelationalObjectProxy createProxy(Design design, String id, String longName){
		return new UniqueOraclev9i(design, id, longName, getStorageDesign());
	}
}
