/*
 * Builds v10g view proxies for the storage design. Both createProxy overloads make a
 * TableViewProxyOraclev10g: one from a relational TableView, the other from a design, an object ID
 * and a name.
 */
package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxySetOracle;

public class TableViewProxySetOraclev10g extends TableViewProxySetOracle
{
	public TableViewProxySetOraclev10g(StorageDesign dd)
	{
		super(dd);
	}

	protected RelationalObjectProxy createProxy(DesignObject o){
		return new TableViewProxyOraclev10g((TableView)o,getStorageDesign());
	}

	protected RelationalObjectProxy createProxy(Design design, String id, String name){
		return new TableViewProxyOraclev10g(design, id,name,getStorageDesign());
	}

	public void add(RelationalObjectProxy o){
		super.add(o);
		// While the storage design is loading, proxies are added unchanged. Otherwise each new
		// proxy gets the design's default user, and the cast requires it to be a
		// TableViewProxyOracle.
		if (!getStorageDesign().isLoading()) {
			TableViewProxyOracle toProxyOracle = (TableViewProxyOracle)o;
			// set default values
			toProxyOracle.setUser(((StorageDesignOracle)getStorageDesign()).getDefaultUser());
		}
	}

}
