/*
 * Makes the proxy set build UniqueOraclev10g objects, either wrapping a relational Index or from a
 * design, ID and long name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.UniqueSetOracle;

public class UniqueSetOraclev10g extends UniqueSetOracle {

	public UniqueSetOraclev10g(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

	/**
	 * The design object must be an Index, or the cast fails.
	 */
	protected RelationalObjectProxy createProxy(DesignObject object)
	{
		return new UniqueOraclev10g((Index) object, getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id, String longName)
	{
		return new UniqueOraclev10g(design, id, longName, getStorageDesign());
	}
}
