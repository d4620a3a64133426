package oracle.dbtools.crest.model.design.storage.oracle.v10g;

import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.DesignObject;
import oracle.dbtools.crest.model.design.relational.Table;
import oracle.dbtools.crest.model.design.storage.RelationalObjectProxy;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxySetOracle;

/**
 * Collection of TableProxy objects for Oracle v10g
 */
public class TableProxySetOraclev10g extends TableProxySetOracle {
	public TableProxySetOraclev10g(StorageDesign storageDesign)
	{
		super(storageDesign);
	}

	/**
	* Creates table proxy
	* @param object Table relational object for which we creates the proxy in storage design
	*/
	@Override
	protected RelationalObjectProxy createProxy(DesignObject object) {
		// The object must be a Table; any other DesignObject fails the cast with a
		// ClassCastException.
		return new TableProxyOraclev10g((Table) object, this.getStorageDesign());
	}

	/**
	* Creates table proxy
	* @param design Design - Logical design for which we creates the proxy in storage design
	* @param id table id
	* @param longName table name
	*/
	@Override
	protected RelationalObjectProxy createProxy(Design design, String id, String longName) {
		// Builds the proxy from a design, ID and name, without a Table instance.
		return new TableProxyOraclev10g(design, id, longName, this.getStorageDesign());
	}
}
