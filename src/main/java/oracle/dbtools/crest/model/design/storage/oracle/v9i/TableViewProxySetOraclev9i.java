/*
 * Gives the inherited view proxy set its v9i proxy type, and gives each proxy added outside design
 * loading the storage design's default user. Both createProxy overrides bind the new
 * TableViewProxyOraclev9i to this set's storage design.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v9i;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxySetOracle;

public class TableViewProxySetOraclev9i extends TableViewProxySetOracle {

	public TableViewProxySetOraclev9i(StorageDesign storageDesign) {
		super(storageDesign);
	}

	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The cast requires a TableView; any other DesignObject throws ClassCastException.
		return new TableViewProxyOraclev9i((TableView) object, getStorageDesign());
	}

	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		return new TableViewProxyOraclev9i(design, id, longName, getStorageDesign());
	}

	/**
	 * The proxy is stored by super.add first and only then given the default user. While the
	 * design is loading, it keeps whatever user it already has. The casts require a
	 * TableViewProxyOracle and a StorageDesignOracle.
	 */
	@Override
	public void add(RelationalObjectProxy proxy) {
	      super.add(proxy);
	      
	      // add the default user unless the design is being loaded
	      if (!getStorageDesign().isLoading()) {
	          ((TableViewProxyOracle)proxy).setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
	      }
	  }
}
