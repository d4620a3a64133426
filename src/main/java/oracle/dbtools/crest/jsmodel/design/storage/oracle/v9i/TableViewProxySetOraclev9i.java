/*
 * View proxy set for v9i storage designs. The createProxy overrides build TableViewProxyOraclev9i
 * objects bound to this set's storage design. add gives each added proxy the default user unless
 * the storage design is loading.
 */
package oracle.dbtools.crest.jsmodel.design.storage.oracle.v9i;

import oracle.dbtools.crest.jsmodel.design.Design;
import oracle.dbtools.crest.jsmodel.design.DesignObject;
import oracle.dbtools.crest.jsmodel.design.relational.TableView;
import oracle.dbtools.crest.jsmodel.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.jsmodel.design.storage.StorageDesign;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.jsmodel.design.storage.oracle.TableViewProxySetOracle;

public class TableViewProxySetOraclev9i extends TableViewProxySetOracle {

	public TableViewProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		return new TableViewProxyOraclev9i((TableView) object, getStorageDesign());
	}
 
	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new TableViewProxyOraclev9i(design, id, longName, getStorageDesign());
	}

	@Override
	public void add(RelationalObjectProxy proxy) {
		super.add(proxy);
		// This check runs after super.add, so the proxy is already in the set when its user is
		// set. During loading the user is left as it is, and the proxy must be a
		// TableViewProxyOracle for the cast to succeed.
		if(!getStorageDesign().isLoading())
			((TableViewProxyOracle) proxy).setUser(((StorageDesignOracle) getStorageDesign()).getDefaultUser());
	}

}
