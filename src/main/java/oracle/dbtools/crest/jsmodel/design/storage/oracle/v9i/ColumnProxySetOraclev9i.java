/*
 * Supplies the v9i column proxy type to the generic column proxy set: each createProxy override
 * builds a ColumnProxyOraclev9i bound to this set's storage design, either wrapping an existing
 * Column or from a design, object ID and long name.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.Column;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.ColumnProxySetOracle;

public class ColumnProxySetOraclev9i extends ColumnProxySetOracle {


	public ColumnProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// Any DesignObject that is not a Column fails this cast with a ClassCastException.
		return new ColumnProxyOraclev9i((Column) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design,
			String objectID, String longName) {
		return new ColumnProxyOraclev9i(design, objectID, longName,
				getStorageDesign());
	}

}
