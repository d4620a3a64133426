/*
 * Supplies the v9i column proxy type to the generic Oracle column proxy set. Both overridden
 * factories build a ColumnProxyOraclev9i bound to this set's storage design: one wraps a live
 * Column, and the other is rebuilt from a design, an id and a key.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.ColumnProxySetOracle;

/**
 * @see ColumnProxySetOracle
 */
public class ColumnProxySetOraclev9i extends ColumnProxySetOracle {
	
	public ColumnProxySetOraclev9i(StorageDesign storageDesign){
		super(storageDesign);
	}
	
	/**
	 * @see ColumnProxySetOracle#createProxy(DesignObject)
	 */
	@Override
	protected RelationalObjectProxy createProxy(DesignObject designObject) {
		// Any DesignObject that is not a Column raises ClassCastException at this cast.
		return new ColumnProxyOraclev9i((Column)designObject, getStorageDesign());
	}

	/**
	 * @see ColumnProxySetOracle#createProxy(Design, String, String)
	 */
	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String key) {
		return new ColumnProxyOraclev9i(design, id, key, getStorageDesign());
	}

}
